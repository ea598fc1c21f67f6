/*
 * Holds one process-wide account state (the stored current account, the uid of the last login, the
 * token and any real name given this session) and wraps the server's account calls. Each
 * login-style call goes through call to ApiClient with a single try, and on success remember saves
 * the account through AccountStore and makes it current. handleLoginResult takes a login answer,
 * sets the uid, tells the callback and SDKManager, then clears the DialogStack. The validators
 * return a pair of an ok flag and a message that is empty when ok.
 */
package com.zz.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.zz.sdk.ParamChain;
import com.zz.sdk.SDKManager;
import com.zz.sdk.callback.DialogCallback;
import com.zz.sdk.data.AccountInfo;
import com.zz.sdk.data.ApiResult;
import com.zz.sdk.data.LoginInfo;
import com.zz.sdk.dialog.BaseDialog;
import com.zz.sdk.dialog.DialogStack;
import com.zz.sdk.model.AccountStore;
import com.zz.sdk.model.RegisterRequest;

/**
 * The logged-in account and the account calls of the server: input rules, logins and codes.
 */
public class AccountManager {

    private static AccountManager instance;

    private final Context context;

    /**
     * The account of the last login on this device.
     */
    public RegisterRequest currentAccount;

    String uid;

    private String token;

    private String realName;

    private int roleInfoState = 1;

    /**
     * The first entry of AccountStore's getAccounts(0) becomes the current account; with none
     * stored it stays null, and getUsername and getPassword then return null.
     */
    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
        RegisterRequest[] accounts = AccountStore.getInstance(this.context).getAccounts(0);
        if (accounts.length > 0) {
            currentAccount = accounts[0];
        }
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    private static Pair<Boolean, CharSequence> check(boolean ok, String message) {
        return new Pair<Boolean, CharSequence>(ok, ok ? "" : message);
    }

    /**
     * Eleven digits starting with 1: "13800138000" passes, while ten digits or a leading 2 fail;
     * null fails.
     */
    public static Pair<Boolean, CharSequence> validatePhone(String phone) {
        return check(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号");
    }

    public static Pair<Boolean, CharSequence> validateAccount(String account) {
        // \w covers letters, digits and underscore, 4 to 20 of them: "ab_1" passes, "abc" and
        // "ab-cd" fail.
        return check(account != null && account.matches("\\w{4,20}"), "账号为4-20位字母、数字或下划线");
    }

    public static Pair<Boolean, CharSequence> validatePassword(String password) {
        // Any 6 to 20 non-whitespace characters, so a space anywhere fails.
        return check(password != null && password.matches("\\S{6,20}"), "密码为6-20位字符");
    }

    public static Pair<Boolean, CharSequence> validateIdCard(String idCard) {
        // Seventeen digits, then a digit or X or x as the eighteenth character.
        return check(idCard != null && idCard.matches("\\d{17}[\\dXx]"), "请输入18位身份证号码");
    }

    public static Pair<Boolean, CharSequence> validateName(String name) {
        // Names use the password rule, 6 to 20 non-whitespace characters, so a two-character name
        // fails.
        return validatePassword(name);
    }

    public static Pair<Boolean, CharSequence> checkAccount(String account) {
        return validateAccount(account);
    }

    public static Pair<Boolean, CharSequence> checkPassword(String password) {
        return validatePassword(password);
    }

    /**
     * A login answer: on success the account is kept and the game is told, and the dialogs close;
     * otherwise the dialog shows the server's message.
     */
    public static void handleLoginResult(Activity activity, ApiResult result, DialogCallback callback, Object extra, boolean quiet) {
        // The top dialog's loading state is hidden before either branch, so it also goes away on a
        // failed login.
        if (DialogStack.top(activity) instanceof BaseDialog) {
            ((BaseDialog) DialogStack.top(activity)).hideLoading();
        }
        // A null answer, a failure, or a success whose type is not LoginInfo all go to the error
        // display, and the dialogs stay open.
        if (result == null || !result.isSuccess() || !(result instanceof LoginInfo)) {
            InputHelper.showError(activity, result, null);
            return;
        }
        LoginInfo info = (LoginInfo) result;
        AccountManager manager = getInstance(activity);
        manager.uid = info.sdkUserId;
        // Clearing the real name makes getRealNameState ask again for the newly logged-in account.
        manager.realName = null;
        if (callback != null) {
            callback.onResult(info);
        }
        // The sdkUserId is passed as the auth code, so the game gets it in
        // LoginCallbackInfo.authCode; the dialogs are cleared only after both the callback and
        // SDKManager were told.
        SDKManager.getInstance(activity).onLogin(info.sdkUserId, info);
        DialogStack.clearAll(activity);
    }

    /**
     * Tells the server of the login; the answer is only logged.
     */
    public static void reportLogin(ParamChain env, LoginInfo info, boolean quiet) {
        // Reads the static instance's context, so getInstance must have run first; a failed answer
        // is only logged, and nothing is retried.
        ApiResult result = (ApiResult) ApiClient.getInstance(instance.context).request(ApiResult.class, "login/report", 1, "uid", info.sdkUserId);
        Logger.log("reportLogin " + (env == null ? "" : env.getName()) + ": " + result.isSuccess());
    }

    public String getUsername() {
        return currentAccount == null ? null : currentAccount.loginName;
    }

    public String getLoginName() {
        return getUsername();
    }

    public String getAccountName() {
        return getUsername();
    }

    public String getPassword() {
        return currentAccount == null ? null : currentAccount.password;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * The sign is the token itself.
     */
    public String getSign() {
        return token;
    }

    /**
     * 1 while anti-addiction asks the logged-in account for a real name (the server has none and none
     * was given since), else 0.
     */
    public int getRealNameState() {
        // With real name enabled, auth status 0 and no saveName since the last login, the result
        // is 1; after saveName("x") it is 0.
        return FeatureCheck.isRealNameEnabled() && SDKManager.getAuthStatus() == 0 && realName == null ? 1 : 0;
    }

    public int getRoleInfoState() {
        return roleInfoState;
    }

    public void setState(int state) {
        roleInfoState = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void saveName(String name) {
        realName = name;
    }

    /**
     * The new account is handed to AccountStore and also replaces currentAccount, so getUsername
     * and getPassword switch to it at once.
     */
    public void saveAccount(AccountInfo info, ParamChain env) {
        RegisterRequest account = new RegisterRequest();
        account.loginName = info.account;
        account.password = info.password;
        account.loginType = info.type;
        AccountStore.getInstance(context).save(account);
        currentAccount = account;
    }

    /**
     * One try per call; with no answer the result is a fresh instance of the type that reports
     * failure.
     */
    private ApiResult call(Class type, String path, String... params) {
        return (ApiResult) ApiClient.getInstance(context).request(type, path, 1, params);
    }

    /**
     * Logs in with the account and password (the stored accounts' login).
     */
    public ApiResult bind(String account, String password) {
        ApiResult result = call(LoginInfo.class, "bind", "account", account, "password", password);
        remember(result, account, password);
        return result;
    }

    public ApiResult loginWithCode(String account, String phone, String code, String deviceId, String password) {
        ApiResult result = call(LoginInfo.class, "login", "account", account, "phone", phone, "code", code, "deviceId", deviceId, "password", password);
        remember(result, account, password);
        return result;
    }

    /**
     * Logs in with the phone and its SMS code, setting the new password.
     */
    public ApiResult loginByAccount(String phone, String code, String password, String x, String y) {
        // The phone serves as the saved account name when the server's answer has no login name.
        ApiResult result = call(LoginInfo.class, "login/phone", "phone", phone, "code", code, "password", password);
        remember(result, phone, password);
        return result;
    }

    public ApiResult resetPassword(String phone, String password) {
        ApiResult result = call(LoginInfo.class, "password/reset", "phone", phone, "password", password);
        remember(result, phone, password);
        return result;
    }

    /**
     * Asks for the code of the type again (the "no SMS came" choice).
     */
    public ApiResult sendVerifyCode(String phone, int type, String sign) {
        // The type is sent as its decimal string; verifyPhone, checkPhone, verifyCode and
        // bindPhone all make this same call.
        return call(ApiResult.class, "code/send", "phone", phone, "type", String.valueOf(type), "sign", sign);
    }

    public ApiResult verifyPhone(String phone, int type, String sign) {
        return sendVerifyCode(phone, type, sign);
    }

    public ApiResult checkPhone(String phone, int type, String sign) {
        return sendVerifyCode(phone, type, sign);
    }

    public ApiResult verifyCode(String phone, int type, String sign) {
        return sendVerifyCode(phone, type, sign);
    }

    public ApiResult bindPhone(String phone, int type, String sign) {
        return sendVerifyCode(phone, type, sign);
    }

    /**
     * Only a success is saved, under the server's login name or else the typed account; the cast
     * to LoginInfo holds because every caller requests LoginInfo.
     */
    private void remember(ApiResult result, String account, String password) {
        if (result.isSuccess()) {
            AccountInfo info = new AccountInfo();
            info.account = ((LoginInfo) result).getLoginName() == null ? account : ((LoginInfo) result).getLoginName();
            info.password = password;
            saveAccount(info, null);
        }
    }
}
