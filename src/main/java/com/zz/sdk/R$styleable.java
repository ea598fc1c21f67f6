/*
 * Groups the attribute ids from R$attr into two arrays, ZZ_FancyButton and ZZ_RoundView, and gives
 * each attribute its position in its array. In the usual Android pattern, an array is passed to
 * obtainStyledAttributes and the returned TypedArray is read at these indexes. So each index
 * constant must equal its attribute's position in the array, and reordering either side alone
 * makes a read return a different attribute. Both arrays keep their ids in ascending order, which
 * that lookup relies on.
 */
package com.zz.sdk;

public final class R$styleable {
    /**
     * The constants are listed by name, not by index. The ZZ_FancyButton indexes run 0 to 26 with
     * none repeated; for example, index 17 is fb_borderColor, the eighteenth element of the array
     * below.
     */
    public static final int ZZ_FancyButton_fb_borderColor = 17;
    public static final int ZZ_FancyButton_fb_borderWidth = 18;
    public static final int ZZ_FancyButton_fb_defaultColor = 0;
    public static final int ZZ_FancyButton_fb_disabledBorderColor = 22;
    public static final int ZZ_FancyButton_fb_disabledColor = 20;
    public static final int ZZ_FancyButton_fb_disabledTextColor = 21;
    public static final int ZZ_FancyButton_fb_focusColor = 19;
    public static final int ZZ_FancyButton_fb_fontIconResource = 8;
    public static final int ZZ_FancyButton_fb_fontIconSize = 9;
    public static final int ZZ_FancyButton_fb_ghost = 25;
    public static final int ZZ_FancyButton_fb_iconColor = 3;
    public static final int ZZ_FancyButton_fb_iconFont = 5;
    public static final int ZZ_FancyButton_fb_iconPaddingBottom = 16;
    public static final int ZZ_FancyButton_fb_iconPaddingLeft = 13;
    public static final int ZZ_FancyButton_fb_iconPaddingRight = 14;
    public static final int ZZ_FancyButton_fb_iconPaddingTop = 15;
    public static final int ZZ_FancyButton_fb_iconPosition = 10;
    public static final int ZZ_FancyButton_fb_iconResource = 7;
    public static final int ZZ_FancyButton_fb_radius = 23;
    public static final int ZZ_FancyButton_fb_text = 1;
    public static final int ZZ_FancyButton_fb_textAllCaps = 24;
    public static final int ZZ_FancyButton_fb_textColor = 2;
    public static final int ZZ_FancyButton_fb_textFont = 4;
    public static final int ZZ_FancyButton_fb_textGravity = 12;
    public static final int ZZ_FancyButton_fb_textPosition = 11;
    public static final int ZZ_FancyButton_fb_textSize = 6;
    public static final int ZZ_FancyButton_fb_useSystemFont = 26;
    /**
     * The ZZ_RoundView indexes run 0 to 12. rv_cornerRadius_TL is 9 because it follows
     * rv_isWidthHeightEqual, index 8, in the array below.
     */
    public static final int ZZ_RoundView_rv_backgroundColor = 0;
    public static final int ZZ_RoundView_rv_backgroundPressColor = 1;
    public static final int ZZ_RoundView_rv_cornerRadius = 2;
    public static final int ZZ_RoundView_rv_cornerRadius_BL = 11;
    public static final int ZZ_RoundView_rv_cornerRadius_BR = 12;
    public static final int ZZ_RoundView_rv_cornerRadius_TL = 9;
    public static final int ZZ_RoundView_rv_cornerRadius_TR = 10;
    public static final int ZZ_RoundView_rv_isRadiusHalfHeight = 7;
    public static final int ZZ_RoundView_rv_isWidthHeightEqual = 8;
    public static final int ZZ_RoundView_rv_strokeColor = 4;
    public static final int ZZ_RoundView_rv_strokePressColor = 5;
    public static final int ZZ_RoundView_rv_strokeWidth = 3;
    public static final int ZZ_RoundView_rv_textPressColor = 6;
    /**
     * Twenty-seven entries, from fb_defaultColor at 0 to fb_useSystemFont at 26. Their ids rise by
     * one per entry, so the array is sorted and its length is one past the largest FancyButton
     * index.
     */
    public static final int[] ZZ_FancyButton = {R$attr.fb_defaultColor, R$attr.fb_text, R$attr.fb_textColor, R$attr.fb_iconColor, R$attr.fb_textFont, R$attr.fb_iconFont, R$attr.fb_textSize, R$attr.fb_iconResource, R$attr.fb_fontIconResource, R$attr.fb_fontIconSize, R$attr.fb_iconPosition, R$attr.fb_textPosition, R$attr.fb_textGravity, R$attr.fb_iconPaddingLeft, R$attr.fb_iconPaddingRight, R$attr.fb_iconPaddingTop, R$attr.fb_iconPaddingBottom, R$attr.fb_borderColor, R$attr.fb_borderWidth, R$attr.fb_focusColor, R$attr.fb_disabledColor, R$attr.fb_disabledTextColor, R$attr.fb_disabledBorderColor, R$attr.fb_radius, R$attr.fb_textAllCaps, R$attr.fb_ghost, R$attr.fb_useSystemFont};
    /**
     * Thirteen entries whose ids continue on from the FancyButton array, 2130771995 to 2130772007.
     * A new attribute would need its id placed in sorted position, and every index constant after
     * it shifted by one.
     */
    public static final int[] ZZ_RoundView = {R$attr.rv_backgroundColor, R$attr.rv_backgroundPressColor, R$attr.rv_cornerRadius, R$attr.rv_strokeWidth, R$attr.rv_strokeColor, R$attr.rv_strokePressColor, R$attr.rv_textPressColor, R$attr.rv_isRadiusHalfHeight, R$attr.rv_isWidthHeightEqual, R$attr.rv_cornerRadius_TL, R$attr.rv_cornerRadius_TR, R$attr.rv_cornerRadius_BL, R$attr.rv_cornerRadius_BR};
}
