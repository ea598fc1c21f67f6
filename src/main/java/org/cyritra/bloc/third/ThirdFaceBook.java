/*
 * Shares images or links through the Facebook SDK. share first checks that the Facebook app
 * package is installed. It then decodes the image path into a bitmap when there is no URL, or
 * builds link content when there is one. Each route creates a callback, which also sets up the SDK
 * once per instance, and a task; the task runs at once when the share dialog can show that
 * content, and otherwise after a login. The SDK's background work runs on a static thread pool
 * shared by all instances. The host activity must forward onActivityResult so the CallbackManager
 * can deliver login and share results.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.ImageUtils;

public class ThirdFaceBook extends BaseThird   {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = (cpuCount * 2) + 1;
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(128);
    /**
     * The pool is sized from the CPU count: with 4 cores the core size is 5 and the maximum 9. A
     * ThreadPoolExecutor adds threads beyond the core size only once the 128-slot queue is full,
     * and extra threads end after 1 second idle.
     */
    private static final Executor executor = new ThreadPoolExecutor(corePoolSize,
            maxPoolSize,
            (long) 1,
            TimeUnit.SECONDS,
            workQueue);
    /**
     * Created in initSdk and null until the first share on this instance, so onActivityResult
     * checks it before forwarding.
     */
    CallbackManager callbackManager;
    /**
     * Per-instance flag, so each new ThirdFaceBook repeats the SDK setup on its first share.
     */
    private boolean sdkInitialized = false;

    @Override
    public boolean isSessionValid() {
        return false;
    }

    /**
     * Mutable box that lets the share callback reach the task, even though the task is built after
     * the callback it needs.
     */
    class ValueHolder<T> {
        private T value;

        public T getValue() {
            return this.value;
        }

        public void setValue(T t) {
            this.value = t;
        }
    }

    private FacebookCallback<Sharer.Result> createCallback(Context context,
                                                           final ValueHolder<Runnable> valueHolder,
                                                           final OnShareListener onShareListener) {
        // Setting up the SDK here ensures callbackManager exists before loginThenRun registers the
        // login callback with it.
        ensureSdkInitialized(context);
        return new ShareCallback(this, onShareListener, valueHolder);
    }

    private void loginThenRun(Activity activity, Runnable runnable, OnShareListener onShareListener) {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        LoginManager instance = LoginManager.getInstance();
        // With no current token, a login starts with an empty publish-permission list and
        // LoginCallback receives the task to run afterwards. The login result arrives through
        // onActivityResult.
        if (currentAccessToken == null) {
            instance.registerCallback(this.callbackManager,
                    new LoginCallback(this, runnable, onShareListener));
            instance.logInWithPublishPermissions(activity,
                    new ArrayList());
            return;
        }
        runnable.run();
    }

    private void ensureSdkInitialized(Context context) {
        if (!sdkInitialized) {
            initSdk(context);
        }
    }

    private void initSdk(Context context) {
        // setExecutor is called before sdkInitialize, so the shared pool is in place when setup
        // starts.
        FacebookSdk.setExecutor(executor);
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        String applicationId = FacebookSdk.getApplicationId();
        Logger.log("appId :" + applicationId);
        this.callbackManager = CallbackManager.Factory.create();
        AppEventsLogger.activateApp(context,
                applicationId);
        sdkInitialized = true;
    }

    public ThirdFaceBook(Activity activity) {
        super(activity);
    }

    private boolean isFacebookInstalled() {
        try {
            PackageManager packageManager = this.activity.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            return packageManager.getPackageInfo("com.facebook.katana", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (this.callbackManager != null) {
            // Without this call, login and share dialog results never reach the registered
            // callbacks.
            this.callbackManager.onActivityResult(i, i2, intent);
        }
    }
    //分享图片
    public void shareBitmap(Activity activity,
                            Bitmap bitmap,
                            OnShareListener onShareListener) {
        final ValueHolder valueHolder = new ValueHolder();
        FacebookCallback<Sharer.Result> createCallback = createCallback(activity,
                valueHolder,
                onShareListener);
        Runnable sharePhotoTask = new SharePhotoTask(this, bitmap, activity, createCallback);
        // Filling the holder after the callback exists closes the loop between callback and task.
        valueHolder.setValue(sharePhotoTask);
        // If the dialog cannot show photo content, the task waits for a valid access token
        // instead.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            sharePhotoTask.run();
        } else {
            loginThenRun(activity, sharePhotoTask, onShareListener);
        }
    }
    // 分享链接
    public void shareLink(Activity activity,
                          String url,
                          String title,
                          String iconUrl,
                          String description,
                          OnShareListener onShareListener) {
        final ValueHolder valueHolder = new ValueHolder();
        FacebookCallback<Sharer.Result> createCallback = createCallback(activity,
                valueHolder,
                onShareListener);
        // Uri.parse is applied to url and iconUrl as given. When called from share, iconUrl is the
        // content's local image path.
        ShareLinkContent build = new ShareLinkContent.Builder().setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(url))
                .setImageUrl(Uri.parse(iconUrl))
                .build();
        Runnable shareLinkTask = new ShareLinkTask(this, activity, createCallback, build);
        valueHolder.setValue(shareLinkTask);
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareLinkTask.run();
        } else {
            loginThenRun(activity, shareLinkTask, onShareListener);
        }
    }

    @Override
    void applyConfig(Map<String, Object> map) {
        String fb_appid = null;
        if (map != null) {
            // Reads the "WEIBO_APP_KEY" entry, the same string that ThirdExtraKey.FB_APP_ID holds.
            // Any value becomes text through string concatenation, so the number 123 becomes
            // "123".
            Object obj = map.get("WEIBO_APP_KEY");
            if (obj != null) {
                fb_appid = "" + obj;
            }
        }
        // With no map entry, the id falls back to the cached "com.facebook.sdk.ApplicationId"
        // value.
        if (fb_appid == null) {
            fb_appid = CacheStore.getString(this.activity,
                    "com.facebook.sdk.ApplicationId");
        }
        Logger.log("ThirdFaceBook fbAppId:", fb_appid);
        FacebookSdk.setApplicationId(fb_appid);
    }

    @Override
    public void share(ShareContent shareContent, OnShareListener onShareListener) {
        try {
            // If the package is absent and a listener is set, the failure carries a localised
            // not-installed message looked up by resource name. If the listener is null, nothing
            // is reported.
            if (isFacebookInstalled()) {
                String imagePath = shareContent.getImagePath();
                // An empty URL selects an image share from the local image path. Otherwise a link
                // share is made, using the image path as the preview image URL.
                if (TextUtils.isEmpty(shareContent.getUrl())) {
                    Logger.log("ThirdFaceBook imagePath:", imagePath);
                    Bitmap decodeSampledBitmapFromDescriptor = ImageUtils.decodeSampledBitmap(this.activity,
                            imagePath);
                    //分享图片
                    shareBitmap(this.activity, decodeSampledBitmapFromDescriptor, onShareListener);
                    return;
                }
                //分享链接
                shareLink(this.activity,
                        shareContent.getUrl(),
                        shareContent.getTitle(),
                        imagePath,
                        shareContent.getText(),
                        onShareListener);
            } else if (onShareListener != null) {
                // 返回提示安装facebook
                onShareListener.onShareFailed(this.shareType, this.activity.getString(this.activity.getResources().getIdentifier(
                        "bloc_share_facebook_not_install",
                        "string",
                        this.activity.getPackageName())));
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as OutOfMemoryError while decoding the
            // bitmap. The failure message is the throwable's toString.
            if (onShareListener != null) {
                onShareListener.onShareFailed(getShareType(), e.toString());
            }
        }
    }

    @Override
    public void shareWithOptions(ShareContent shareContent, OnShareListener onShareListener, Map<String, Object> map, String str, Map<String, String> map2, String str2, String str3, Map<String, String> map3, ArrayList<Integer> arrayList, ShareConfigResponse2 shareConfigResponse2) {
        // All options are ignored, and the content is shared exactly as share does.
        share(shareContent, onShareListener);
    }

    @Override
    public ArrayList<ShareContent2> createShareItems() {
        // Adds no entries, so this channel returns the empty list from the base class.
        ArrayList<ShareContent2> createShareItems = super.createShareItems();
        this.activity.getResources();
        return createShareItems;
    }

    @Override
    public List getShareItems() {
        return createShareItems();
    }
}
