/*
 * Base class for share and login channels. It keeps the host activity, a Handler on that
 * activity's main looper and the app-wide GlobalDataStore, and gives subclasses no-op defaults for
 * the intent, result, item and release hooks. A third-party login result is cached in loginResult
 * and also saved under three fixed keys, so every subclass using the same store reads and writes
 * the same saved login. fetchShareConfig shows a progress dialog and passes it, with the caller's
 * callback, to ShareConfigCallback, which handles the fetched channel config.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.db.GlobalDataStore;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.LoginResult;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.LoginResultInterface;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DialogUtils;

public abstract class BaseThird implements ShareChannel, LoginResultInterface {
    protected Activity activity;
    /**
     * Built from the activity's main looper, so work posted here runs on the UI thread whichever
     * thread created the instance.
     */
    protected Handler mainHandler;
    protected LoginResult loginResult;
    protected GlobalDataStore prefs;

    /**
     * Channel code set by the caller through setShareType and reported back in listener callbacks;
     * it is zero until set.
     */
    protected int shareType;

    abstract void applyConfig(Map<String, Object> map);

    public BaseThird(Activity activity2) {
        this.activity = activity2;
        this.mainHandler = new Handler(activity2.getMainLooper());
        this.prefs = GlobalDataStore.getInstance(this.activity);
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int i, int i2, Intent intent) {
    }

    public int getShareType() {
        return this.shareType;
    }

    public void setShareType(int i) {
        this.shareType = i;
    }

    public ArrayList<ShareContent2> createShareItems() {
        return new ArrayList<>();
    }

    @Override
    public void release() {

    }

    protected void fetchShareConfig(String channel,
                                    CallBack<ShareConfigResponse.RConfBean> callBack) {
        // The wait text is looked up by resource name. If the bloc_wait string is missing,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException before any
        // request is made.
        Resources res = this.activity.getResources();
        Dialog dialog = DialogUtils.showProgressDialog(this.activity,
                null,
                this.activity.getString(res.getIdentifier("bloc_wait", "string",
                        this.activity.getPackageName())));
        CommonUtils.fetchShareConfig(this.activity,
                channel,
                this.activity.getPackageName(),
                new ShareConfigCallback(this, dialog, callBack));
    }

    @Override
    public void clearThirdLoginResult() {
        this.prefs.remove("BaseThird_uid");
        this.prefs.remove("BaseThird_token");
        this.prefs.remove("BaseThird_expires");
    }

    @Override
    public List getShareItems() {
        return createShareItems();
    }

    @Override
    public LoginResult readThirdLoginResult() {
        // The memory copy wins, so the store is read at most once per instance until
        // writeThirdLoginResult replaces the cache.
        if (this.loginResult != null) {
            return this.loginResult;
        }
        String uid = this.prefs.getString("BaseThird_uid", "");
        String accessToken = this.prefs.getString("BaseThird_token", "");
        long expiresIn = this.prefs.getLong("BaseThird_expires", -1L);
        // A saved login counts only with a non-empty uid and token and a non-negative expiry. For
        // example, uid "42", token "t" and expires 0 is accepted, while the -1 default for a
        // missing key returns null.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(accessToken) && expiresIn >= 0) {
            this.loginResult = new LoginResult(uid, accessToken, expiresIn);
            return this.loginResult;
        }
        return null;
    }

    @Override
    public void writeThirdLoginResult(LoginResult loginResult2) {
        // loginResult2 must not be null, because its getters are called below. The memory cache is
        // set before the store, so reads on this instance see the new value at once.
        this.loginResult = loginResult2;
        GlobalDataStore.Editor editor = this.prefs.edit();
        editor.putString("BaseThird_uid", loginResult2.getUid());
        editor.putString("BaseThird_token", loginResult2.getAccessToken());
        editor.putLong("BaseThird_expires", loginResult2.getExpiresIn());
        editor.commit();
    }
}
