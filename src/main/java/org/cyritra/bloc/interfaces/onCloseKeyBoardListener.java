package org.cyritra.bloc.interfaces;

/**
 * Asked to close the soft keyboard that its view opened.
 */
public interface onCloseKeyBoardListener {
    void onClose();
}
