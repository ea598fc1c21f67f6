/*
 * Holds the ids of the custom view attributes that R$styleable groups into ZZ_FancyButton (the fb_
 * names) and ZZ_RoundView (the rv_ names). Fields are listed by name, but their values follow
 * styleable index order instead. Each field is a static final int with a constant initializer, so
 * Java copies the value into every class that reads it. A changed value therefore reaches callers
 * only once they are recompiled.
 */
package com.zz.sdk;

public final class R$attr {
    /**
     * The 27 fb_ ids fill 2130771968 to 2130771994 without gaps. Subtracting 2130771968 gives the
     * position in ZZ_FancyButton, so fb_borderColor, 2130771985, is entry 17, which matches
     * ZZ_FancyButton_fb_borderColor.
     */
    public static final int fb_borderColor = 2130771985;
    public static final int fb_borderWidth = 2130771986;
    public static final int fb_defaultColor = 2130771968;
    public static final int fb_disabledBorderColor = 2130771990;
    public static final int fb_disabledColor = 2130771988;
    public static final int fb_disabledTextColor = 2130771989;
    public static final int fb_focusColor = 2130771987;
    public static final int fb_fontIconResource = 2130771976;
    public static final int fb_fontIconSize = 2130771977;
    public static final int fb_ghost = 2130771993;
    public static final int fb_iconColor = 2130771971;
    public static final int fb_iconFont = 2130771973;
    public static final int fb_iconPaddingBottom = 2130771984;
    public static final int fb_iconPaddingLeft = 2130771981;
    public static final int fb_iconPaddingRight = 2130771982;
    public static final int fb_iconPaddingTop = 2130771983;
    public static final int fb_iconPosition = 2130771978;
    public static final int fb_iconResource = 2130771975;
    public static final int fb_radius = 2130771991;
    public static final int fb_text = 2130771969;
    public static final int fb_textAllCaps = 2130771992;
    public static final int fb_textColor = 2130771970;
    public static final int fb_textFont = 2130771972;
    public static final int fb_textGravity = 2130771980;
    public static final int fb_textPosition = 2130771979;
    public static final int fb_textSize = 2130771974;
    public static final int fb_useSystemFont = 2130771994;
    /**
     * The 13 rv_ ids carry on straight after the last fb_ id, running from 2130771995 to
     * 2130772007. For example, rv_cornerRadius_BL minus rv_backgroundColor is 11, which is its
     * index in ZZ_RoundView.
     */
    public static final int rv_backgroundColor = 2130771995;
    public static final int rv_backgroundPressColor = 2130771996;
    public static final int rv_cornerRadius = 2130771997;
    public static final int rv_cornerRadius_BL = 2130772006;
    public static final int rv_cornerRadius_BR = 2130772007;
    public static final int rv_cornerRadius_TL = 2130772004;
    public static final int rv_cornerRadius_TR = 2130772005;
    public static final int rv_isRadiusHalfHeight = 2130772002;
    public static final int rv_isWidthHeightEqual = 2130772003;
    public static final int rv_strokeColor = 2130771999;
    public static final int rv_strokePressColor = 2130772000;
    public static final int rv_strokeWidth = 2130771998;
    public static final int rv_textPressColor = 2130772001;
}
