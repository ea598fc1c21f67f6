/*
 * Integer ids for the SDK's layout resources, whose names cover activities, dialogs, list items
 * and toolbars. The 35 fields hold 2130903040 through 2130903074, one value apiece and in the same
 * order as their names, so each layout id here is distinct.
 */
package com.zz.sdk;

public final class R$layout {
    /**
     * The first five names have no zzsdk_ prefix and take 2130903040 to 2130903044. The zzsdk_
     * layouts start right after at 2130903045.
     */
    public static final int activity_author = 2130903040;
    public static final int activity_brower = 2130903041;
    public static final int author_progressdialog = 2130903042;
    public static final int jpay_activity = 2130903043;
    public static final int jpay_loading_dialog = 2130903044;
    /**
     * From here each zzsdk_dialog_ id is one above the line before, ending with zzsdk_dialog_web
     * at 2130903066.
     */
    public static final int zzsdk_dialog_account_login = 2130903045;
    public static final int zzsdk_dialog_account_register = 2130903046;
    public static final int zzsdk_dialog_anti_addiction = 2130903047;
    public static final int zzsdk_dialog_audio_code = 2130903048;
    public static final int zzsdk_dialog_base_toolbar = 2130903049;
    public static final int zzsdk_dialog_custom = 2130903050;
    public static final int zzsdk_dialog_find_pwd = 2130903051;
    public static final int zzsdk_dialog_gift_realname = 2130903052;
    public static final int zzsdk_dialog_help_support = 2130903053;
    public static final int zzsdk_dialog_loading = 2130903054;
    public static final int zzsdk_dialog_login = 2130903055;
    public static final int zzsdk_dialog_login_history = 2130903056;
    public static final int zzsdk_dialog_modify_password = 2130903057;
    public static final int zzsdk_dialog_new_help_support = 2130903058;
    public static final int zzsdk_dialog_phone_bind = 2130903059;
    public static final int zzsdk_dialog_phone_forget_pwd = 2130903060;
    public static final int zzsdk_dialog_phone_login = 2130903061;
    public static final int zzsdk_dialog_phone_reg = 2130903062;
    public static final int zzsdk_dialog_realname = 2130903063;
    public static final int zzsdk_dialog_safe_guide = 2130903064;
    public static final int zzsdk_dialog_set_account = 2130903065;
    public static final int zzsdk_dialog_web = 2130903066;
    /**
     * The last eight ids, 2130903067 to 2130903074, belong to two zzsdk_item_ layouts followed by
     * six zzsdk_layout_ entries.
     */
    public static final int zzsdk_item_login_history_popwindow = 2130903067;
    public static final int zzsdk_item_realname_gift = 2130903068;
    public static final int zzsdk_layout_auto_login = 2130903069;
    public static final int zzsdk_layout_bottom_phone_email = 2130903070;
    public static final int zzsdk_layout_login_history_popwindow = 2130903071;
    public static final int zzsdk_layout_toolbar = 2130903072;
    public static final int zzsdk_layout_toolbar_later = 2130903073;
    public static final int zzsdk_layout_toolbar_main_color = 2130903074;
}
