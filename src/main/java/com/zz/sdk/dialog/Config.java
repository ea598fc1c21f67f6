package com.zz.sdk.dialog;

/**
 * Switches of the dialog stack.
 */
final class Config {

    /**
     * The SDK's own activity closes with its last dialog.
     */
    static boolean finishActivityOnClose = true;
}
