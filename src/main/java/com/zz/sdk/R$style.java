/*
 * Integer ids for the SDK's themes and styles. The twelve fields cover 2131165184 to 2131165195
 * once each, though value order does not follow name order.
 */
package com.zz.sdk;

public final class R$style {
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165185;
    public static final int CustomProgressDialog = 2131165186;
    public static final int Theme_Activity_Translucent = 2131165187;
    /**
     * The edit text style holds 2131165195 and the edit title style 2131165194, the two highest
     * ids here, listed in reverse of their value order.
     */
    public static final int ZZStyleRealnameEditText = 2131165195;
    public static final int ZZStyleRealnameEditTitle = 2131165194;
    public static final int ZZThemeAppDialog = 2131165190;
    public static final int ZZThemeAppDialogAnimation = 2131165191;
    public static final int ZZThemeAutoLoginDialog = 2131165192;
    public static final int ZZThemeAutoLoginDialogAnimation = 2131165193;
    public static final int ZZThemeCustomDialog = 2131165189;
    public static final int app_base_theme = 2131165188;
}
