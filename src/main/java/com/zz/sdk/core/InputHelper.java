/*
 * Static helpers that the SDK's form dialogs call. They style a field's icon, underline and extra
 * button by focus, toggle password visibility, check phones and passwords with a toast on failure,
 * and show server results. registerCodeObserver watches the SMS provider on the main looper and
 * copies a 4 to 6 digit run from the newest inbox message into a code field. handlePassword checks
 * the password, calls the server on a new thread, then returns to the UI thread to save the
 * account or show the error.
 */
package com.zz.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.data.ApiResult;
import com.zz.sdk.data.LoginInfo;
import com.zz.sdk.dialog.AccountBindDialog;
import com.zz.sdk.dialog.DialogStack;
import com.zz.sdk.dialog.ForgetPwdDialog;
import com.zz.sdk.dialog.PhoneLoginDialog;
import com.zz.sdk.lib.widget.TipDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the forms share: focus styles, the password eye, phone checks, result messages and the SMS
 * code reader.
 */
public class InputHelper {

    /**
     * The icon takes the focused or the normal drawable, and the line under the field is marked
     * selected while the field has focus.
     */
    public static void updateFocusStyle(Context context, ImageView icon, boolean focused, Drawable focusedDrawable, Drawable normalDrawable, View line) {
        // Either view may be null, so a field without an icon or an underline still works; a null
        // drawable clears the icon.
        if (icon != null) {
            icon.setImageDrawable(focused ? focusedDrawable : normalDrawable);
        }
        if (line != null) {
            line.setSelected(focused);
        }
    }

    /**
     * setFocusStyle, applyFocusStyle, updateFocusViews, setIconState and updateFocusIcon each pass
     * their arguments unchanged to updateFocusStyle.
     */
    public static void setFocusStyle(Context context, ImageView icon, boolean focused, Drawable focusedDrawable, Drawable normalDrawable, View line) {
        updateFocusStyle(context, icon, focused, focusedDrawable, normalDrawable, line);
    }

    public static void applyFocusStyle(Context context, ImageView icon, boolean focused, Drawable focusedDrawable, Drawable normalDrawable, View line) {
        updateFocusStyle(context, icon, focused, focusedDrawable, normalDrawable, line);
    }

    public static void updateFocusViews(Context context, ImageView icon, boolean focused, Drawable focusedDrawable, Drawable normalDrawable, View line) {
        updateFocusStyle(context, icon, focused, focusedDrawable, normalDrawable, line);
    }

    public static void setIconState(Context context, ImageView icon, boolean focused, Drawable focusedDrawable, Drawable normalDrawable, View line) {
        updateFocusStyle(context, icon, focused, focusedDrawable, normalDrawable, line);
    }

    public static void updateFocusIcon(Context context, ImageView icon, boolean focused, Drawable focusedDrawable, Drawable normalDrawable, View line) {
        updateFocusStyle(context, icon, focused, focusedDrawable, normalDrawable, line);
    }

    /**
     * The field's extra button shows only while the field has focus; returns whether it shows.
     */
    public static boolean updateFocus(boolean focused, View button) {
        if (button != null) {
            // The button is set to GONE rather than INVISIBLE, so it gives up its space in the
            // layout when the field loses focus.
            button.setVisibility(focused ? View.VISIBLE : View.GONE);
        }
        return focused;
    }

    /**
     * showToggle, toggleEnabled and updateIcon each return updateFocus's result.
     */
    public static boolean showToggle(boolean focused, View button) {
        return updateFocus(focused, button);
    }

    public static boolean toggleEnabled(boolean focused, View button) {
        return updateFocus(focused, button);
    }

    public static boolean updateIcon(boolean focused, View button) {
        return updateFocus(focused, button);
    }

    public static boolean togglePasswordVisible(boolean visible, Context context, EditText edit, ImageView eye) {
        // PhoneLoginDialog.toggleNewPasswordVisibility does the work, and its result is passed
        // back unchanged; togglePassword leads here too.
        return PhoneLoginDialog.toggleNewPasswordVisibility(visible, context, edit, eye);
    }

    public static boolean togglePassword(boolean visible, Context context, EditText edit, ImageView eye) {
        return togglePasswordVisible(visible, context, edit, eye);
    }

    /**
     * The phone typed in the field, or null, with the reason shown, when it is no phone number.
     */
    public static String checkPhone(EditText edit) {
        // The trimmed text is what gets checked and returned. validatePhone answers a Pair: first
        // is a Boolean verdict, and second is the message shown when that verdict is false.
        String phone = edit.getText().toString().trim();
        Pair check = com.zz.sdk.core.AccountManager.validatePhone(phone);
        if (!(Boolean) check.first) {
            Toast.makeText(edit.getContext(), (CharSequence) check.second, Toast.LENGTH_SHORT).show();
            return null;
        }
        return phone;
    }

    public static String getNonEmptyText(TextView edit) {
        String text = edit.getText().toString().trim();
        // Returns null for an empty field and for one holding only spaces, so callers test for
        // null.
        return text.length() == 0 ? null : text;
    }

    /**
     * Shows why a call failed: the server's message, or the network's fault when no answer came.
     */
    public static void showError(Context context, ApiResult result, Object extra) {
        // A null result, or a negative code such as ApiResult's default -1 left when fromJson got
        // no "result", shows net_error. Any other code, success included, shows getMessage().
        String message = result == null || result.getStatusCode() < 0 ? context.getString(R.string.net_error) : result.getMessage();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * showResult and handleResult pass straight to showError.
     */
    public static void showResult(Context context, ApiResult result, Object extra) {
        showError(context, result, extra);
    }

    public static void handleResult(Context context, ApiResult result, Object extra) {
        showError(context, result, extra);
    }

    /**
     * Watches the SMS inbox while the dialog is open and puts the digits of a new message into the
     * code field.
     */
    public static ContentObserver registerCodeObserver(final Activity activity, EditText phoneEdit, final EditText codeEdit) {
        final Uri inbox = Uri.parse("content://sms/inbox");
        // The Handler on the main looper makes onChange run on the UI thread, where setting
        // codeEdit's text belongs.
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                Cursor cursor = null;
                try {
                    // Sorting by date, newest first, makes moveToFirst land on the newest message;
                    // only the body column is read.
                    cursor = activity.getContentResolver().query(inbox, new String[]{"body"}, null, null, "date desc");
                    if (cursor != null && cursor.moveToFirst()) {
                        // find takes the first run of 4 to 6 digits. For example, "code 12345678"
                        // yields 123456, because the match stops at six digits. A null body
                        // throws, and the catch below logs it.
                        Matcher m = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
                        if (m.find()) {
                            codeEdit.setText(m.group());
                        }
                    }
                } catch (Exception e) {
                    Logger.log("sms: " + e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        };
        try {
            activity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
        } catch (Exception e) {
            Logger.log("sms observer: " + e);
        }
        return observer;
    }

    public static void setupTip(TextView tip) {
        tip.setText(R.string.zzsdk_not_get_code);
    }

    public static void setupIcon(ImageView icon) {
        icon.setImageResource(R.drawable.zzsdk_ic_logo);
    }

    /**
     * The change-password screen: the app's name, the account's name, and the forgotten-password
     * button.
     */
    public static void setupViews(TextView password, boolean visible, TextView appName, TextView account, View submit, View forget, View clear) {
        // The field's context is cast to Activity. Forget opens ForgetPwdDialog on that activity's
        // DialogStack.
        final Activity activity = (Activity) password.getContext();
        appName.setText(R.string.app_name);
        account.setText(com.zz.sdk.core.AccountManager.getInstance(activity).getUsername());
        forget.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogStack.startDialog(activity, ForgetPwdDialog.class, null);
            }
        });
    }

    public static void initBackButton(ImageView back) {
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogStack.dismissTopAndShowNext((Activity) v.getContext());
            }
        });
    }

    public static void openAgreement(Activity activity) {
        new TipDialog(activity).setTitle(activity.getString(R.string.zzsdk_protocol)).setMessage(activity.getString(R.string.zzsdk_protocol_hint)).setPositiveButton(activity.getString(R.string.zzsdk_confirm_), null).show();
    }

    /**
     * Sets the account's new password on the server; the answer is shown.
     */
    public static void handlePassword(final Activity activity, final String password) {
        // The check runs on the calling thread before any network work; when it fails, only its
        // message is shown.
        Pair check = com.zz.sdk.core.AccountManager.validatePassword(password);
        if (!(Boolean) check.first) {
            Toast.makeText(activity, (CharSequence) check.second, Toast.LENGTH_SHORT).show();
            return;
        }
        final com.zz.sdk.core.AccountManager manager = com.zz.sdk.core.AccountManager.getInstance(activity);
        final String account = manager.getUsername();
        // resetPassword is a network call, so it runs on a new thread. runOnUiThread brings the
        // result back, because the toast and saveAccount run there.
        new Thread() {
            @Override
            public void run() {
                final LoginInfo result = ApiClient.getInstance(activity).resetPassword(account, password, null);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (result.isSuccess()) {
                            // The new password is stored only on success, in a fresh AccountInfo
                            // whose type stays 0.
                            com.zz.sdk.data.AccountInfo info = new com.zz.sdk.data.AccountInfo();
                            info.account = account;
                            info.password = password;
                            manager.saveAccount(info, null);
                            Toast.makeText(activity, R.string.zzsdk_modify_success, Toast.LENGTH_SHORT).show();
                        } else {
                            showError(activity, result, null);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Another account: the login screen opens.
     */
    public static void handleAccount(Activity activity, String account) {
        // TextUtils.isEmpty covers both null and "", so neither opens AccountBindDialog.
        if (!TextUtils.isEmpty(account)) {
            DialogStack.startDialog(activity, AccountBindDialog.class, null);
        }
    }
}
