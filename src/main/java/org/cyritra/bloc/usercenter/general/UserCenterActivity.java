/*
 * Shows a web page in a WebView inside this activity and keeps several toolbar layouts in step
 * with the page's navigation state. onCreate copies the launch intent's extras into fields, looks
 * up the views, and calls prepareUrl, which picks the address either from a direct action URL or
 * from the numeric target. createWebView turns that address into a WebController bound to a
 * WebView, and the controller reports page events back through the listener methods here. onCall
 * takes the config object as a ShareConfigResponse2, restyles the toolbar and rebuilds the
 * controller. Web file requests go through showImageChooser and are answered in onActivityResult,
 * and the static build*Intent methods write the extras that onCreate reads.
 */
package org.cyritra.bloc.usercenter.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.R;
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.callback.ColorInfo;
import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.receiver.ISDKReceiver;
import org.cyritra.bloc.usercenter.DurationTimer;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.usercenter.util.ImageUtils;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.PermissionUtil;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.photo.model.PhotoItem;
import org.cyritra.photo.util.PhotoPathUtils;
import android.support.v4.app.ActivityCompat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the toolbar buttons, as the CallBack that receives the config
 * object, as the page listener for WebController and as the permission-result callback.
 */
public class UserCenterActivity extends Activity implements View.OnClickListener, CallBack, WebController.WebPageListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Static, so whichever instance assigned it last owns it. createWebView and applyShareConfig
     * both replace it, and onDestroy sets it back to null.
     */
    public static WebController webController;
    private FrameLayout videoView;
    /**
     * Set only by showFileChooser. Once it is true, onActivityResult sends a picked image to the
     * array callback alone and skips the single-Uri callback.
     */
    private boolean chooseMulti = false;
    private String rankLevel;
    /**
     * Read from ".translucent". When true, finish plays no exit animation, every toolbar is hidden
     * and fetchBlocInfo is skipped.
     */
    private boolean translucent;
    /**
     * Position string taken from ColorInfo. "top", "right" and "left" pick those bars, and any
     * other non-blank value picks the bottom root.
     */
    String toolbarPosition;

    /**
     * Copied into the global SDKConfig.DEBUG in onCreate, so it also switches debug behaviour for
     * other code that reads SDKConfig.
     */
    private boolean debugMode = false;
    /**
     * Value of ".target". prepareUrl uses it to choose an endpoint only when action does not parse
     * as a URL.
     */
    int target;
    /**
     * Value of ".action". It is either a complete URL opened as is, or a suffix appended to the
     * strategy endpoint when target is 0.
     */
    String action;
    /**
     * Value of ".data". It is appended as the cpdata query parameter when bloc params are on.
     */
    String cpData;
    private String userData;
    private String userData1;
    private String userData2;
    /**
     * Value of ".module". When set and bloc params are on, it replaces typeKey, which is the key
     * for toolbar colours and for the duration timer.
     */
    String module;
    private WebView webView;
    private ImageView backButton;
    private ImageView backTopButton;
    private ImageView backRightButton;
    private ImageView backLeftButton;
    private ImageView refreshTopButton;
    private ImageView refreshDefaultButton;
    private ImageView closeTopButton;
    private ImageView forwardButton;
    private ImageView closeButton;
    private ImageView forwardTopButton;
    private ImageView backDefaultButton;
    private ImageView forwardDefaultButton;
    private ImageView closeDefaultButton;
    private ImageView closeLeftButton;
    private ImageView closeRightButton;
    /**
     * Passed together with the result intent to ImageUtils.getPickedImagePath to find the path of
     * the picked image.
     */
    Intent chooserIntent;
    /**
     * Callback for the single-Uri file request. Each pending callback is answered once and then
     * set to null.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Callback for the array file request. It is answered with a one-element array, or with null
     * on failure or cancel.
     */
    ValueCallback<Uri[]> filePathCallback;
    private List<ImageView> imageViews;
    /**
     * When true, prepareUrl appends gameid, the signed data, cpdata and lang to the address.
     */
    private boolean useBlocParams;
    /**
     * Set by prepareUrl and read by createWebView. If it is blank there, the activity shows a
     * toast and finishes.
     */
    private String targetUrl;
    /**
     * Created only for endpoints chosen by target, never for direct URLs. It is paused and resumed
     * with the activity and reported once in onDestroy.
     */
    private DurationTimer durationTimer;
    private String channelId;
    private String gameId;
    /**
     * Registered at the start of onCreate and unregistered in onDestroy.
     */
    public WechatReceiver wechatReceiver = new WechatReceiver();
    private View refreshView;
    /**
     * Bottom toolbar root. It starts hidden and applyToolbarStyle shows it for any position that
     * is not top, left or right.
     */
    View toolbarRoot;
    View topToolbarRoot;
    private FrameLayout webRoot;
    private ProgressBar progressBar;
    private String roleLevel;
    private String vipLevel;
    private String serverName;
    private String roleName;
    private String serverId;
    private String roleId;


    /**
     * URL-encoded role fields. buildSignedData and buildDataString both overwrite this value.
     */
    String data;
    /**
     * Signature over data and timestamp. It is computed in the same buildSignedData call as those
     * two values.
     */
    String sign;
    String timestamp;
    /**
     * onCreate replaces this with the ".third" extra. When the extra is absent it becomes null,
     * which triggers fetchBlocInfo.
     */
    private Map<String, Object> thirdData = new HashMap<>();
    /**
     * Navigation config from the ".navigation " extra. When present and the activity is not
     * translucent, its colours are applied in onCreate.
     */
    private ShareConfigResponse2 navigation;
    /**
     * Replaced by the ".baseparam" extra and passed unchanged to each WebController.
     */
    private Map<String, String> baseParams = new HashMap<>();
    /**
     * Replaced by the ".webparam" extra. It supplies the game, server, role and channel fields and
     * the token.
     */
    private Map<String, String> webParams = new HashMap<>();
    /**
     * Key into the colour map and into the duration timer. prepareUrl sets it from target or
     * module.
     */
    private String typeKey;
    /**
     * From ".order". When true, back and forward stay disabled, whatever the page history.
     */
    private boolean ordered = false;
    private boolean wltEnabled = false;
    /**
     * Replaced by the ".shareType" extra. applyShareConfig adds to it without removing duplicates.
     */
    private ArrayList<Integer> shareTypes = new ArrayList<>();
    /**
     * 布局及工具条按钮id，从下标2开始的按钮会注册点击事件
     */
    private final int[] viewIds = {R.layout.usercenter_sdk_main, R.id.uc_sdk_webviewtool_back,
            R.id.uc_sdk_webviewtool_forward, R.id.uc_sdk_webviewtool_refresh, R.id.uc_sdk_webviewtool_share,
            R.id.uc_sdk_webviewtool_close, R.id.uc_sdk_webviewtool_back_top, R.id.uc_sdk_webviewtool_close_top,
            R.id.uc_sdk_webviewtool_refresh_top, R.id.uc_sdk_webviewtool_forward_top,
            R.id.uc_sdk_webviewtool_back_default, R.id.uc_sdk_webviewtool_forward_default,
            R.id.uc_sdk_webviewtool_refresh_default, R.id.uc_sdk_webviewtool_close_deufalt,
            R.id.uc_sdk_webviewtool_share_default, R.id.uc_sdk_webviewtool_close_left,
            R.id.uc_sdk_webviewtool_close_right};

    /**
     * 创建webview
     */
    final void createWebView() {
        // Loop index 0 of viewIds is the layout and index 1 is the plain back button, so neither
        // gets a click listener here.
        Log.d("bloc", "UserCenterActivity createWebview");
        // The WebView is created in code and inserted at index 0 of webRoot, so it is drawn
        // beneath every view already in that container.
        webView = new WebView(this);
        webRoot.addView(webView, 0);
        videoView = (FrameLayout) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_video_view));
        // Puts the role fields, freshly encoded by buildDataString, under "data" in thirdData
        // before the controller is built from it.
        thirdData.put("data", buildDataString());

        // Stores the channel id read from webParams in onCreate back into webParams, so the
        // controller receives the map with that key.
        webParams.put("channelId", channelId);
        webController = new WebController(this,//当前的activity 对象
                this,
                thirdData, serverId, roleId, userData, baseParams, userData1, userData2, shareTypes, webParams, navigation, wltEnabled);
        webController.bindViews(webView, videoView, progressBar);
        // The token comes from the ".webparam" map. Only this construction path passes it on.
        webController.setRoleToken(webParams.get("token"));
        // ".finish" is written only by buildRefreshIntent. Every other launch reads the default
        // false.
        webController.setFinishOnPost(getIntent().getBooleanExtra(".finish", false));
        imageViews = new ArrayList<>();
        // Ids missing from the current layout return null and are skipped. Every button found gets
        // a click listener, 20 of padding on each side, and a place in imageViews.
        for (int i = 2; i < viewIds.length; i++) {
            ImageView iv = (ImageView) findViewById(ResUtils.id(this, viewIds[i]));
            if (iv != null) {
                iv.setOnClickListener(this);
                CacheUtil.setTouchPadding(iv, 20, 20, 20, 20);
                imageViews.add(iv);
            }
        }
        //设置初始化路径地址
        if (NumberStringUtils.isBlank(targetUrl)) {
            Toast.makeText(this, ResUtils.id(this, R.string.bloc_wait_retry), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            webController.loadUrl(targetUrl);
        }
    }


    /**
     * 路径地址
     */
    private void prepareUrl() {
        //初始化构建data的数据
        buildSignedData();
        // buildSignedData runs first so that data, sign and timestamp exist before they are
        // appended. If the activity is already closing, no URL or timer is produced.
        if (isFinishing()) {
            return;
        }
        String url = null;
        // Default key for direct URLs. It can still be replaced by module further down.
        typeKey = "tactic";
        // action本身是合法url时直接打开，不记录时长
        boolean isDirectUrl = true;
        try {
            url = new URL(action).toString();
            Logger.info("UsercenterActivity ---url:" + url);
        } catch (Exception e) {
            isDirectUrl = false;
            // Maps each target to an endpoint and key: 1 is strategy/tactic, 2 match/match, 3
            // pull/spread, 4 forum/bbs, 5 zone/createzone, 6 award/bbsaward and 7 club/club.
            // Target 0 with an action gives the strategy endpoint followed by the raw action. Any
            // other value leaves url null.
            if (target == 2) {
                url = ApiUrls.ApiEndpoint.ADDRESS_MATCH.getFullUrl();
                typeKey = "match";
            } else if (target == 1) {
                url = ApiUrls.ApiEndpoint.ADDRESS_STRATEGY.getFullUrl();
                typeKey = "tactic";
            } else if (target == 4) {
                url = ApiUrls.ApiEndpoint.ADDRESS_PRODUCE_FORUM.getFullUrl();
                typeKey = "bbs";
            } else if (target == 5) {
                url = ApiUrls.ApiEndpoint.ADDRESS_PRODUCE_ZONE.getFullUrl();
                typeKey = "createzone";
            } else if (target == 6) {
                url = ApiUrls.ApiEndpoint.ADDRESS_PRODUCE_AWARD.getFullUrl();
                typeKey = "bbsaward";
            } else if (target == 0 && action != null) {
                url = ApiUrls.ApiEndpoint.ADDRESS_STRATEGY.getFullUrl() + action;
                typeKey = "tactic";
            } else if (target == 3) {
                url = ApiUrls.ApiEndpoint.ADDRESS_PULL.getFullUrl();
                typeKey = "spread";
            } else if (target == 7) {
                url = ApiUrls.ApiEndpoint.ADDRESS_USER_CLUB.getFullUrl();
                typeKey = "club";
            }
        }
        // No endpoint matched, for example target 0 with a null action or an unknown target. The
        // user gets the retry toast and the screen closes.
        if (url == null) {
            Toast.makeText(this, ResUtils.id(this, R.string.bloc_wait_retry), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (useBlocParams) {
                StringBuilder sb = new StringBuilder(url);
                String separator;
                // The separator depends on whether the address already has a query. indexOf must
                // be greater than 0, so a '?' at position 0 counts as no query.
                if (url.indexOf('?') > 0) {
                    separator = "&";
                } else {
                    separator = "?";
                }
                sb.append(separator);
                //游戏id
                sb.append("&gameid=").append(URLEncoder.encode(gameId));
                //data, sign, timestamp, cpdata
                if (data != null && data.length() > 0) {
                    // data, sign and timestamp come from buildSignedData. Each is appended only
                    // when non-empty, so values left null by a failed encoding are skipped. The
                    // single-argument URLEncoder.encode uses the platform default charset.
                    sb.append("&data=").append(URLEncoder.encode(data));
                }
                if (sign != null && sign.length() > 0) {
                    sb.append("&sign=").append(URLEncoder.encode(sign));
                }
                if (timestamp != null && timestamp.length() > 0) {
                    sb.append("&timestamp=").append(URLEncoder.encode(timestamp));
                }
                if (cpData != null && cpData.length() > 0) {
                    sb.append("&cpdata=").append(URLEncoder.encode(cpData));
                }
                //语言
                sb.append("&lang=").append(URLEncoder.encode(CacheUtil.getLanguage(this).toLowerCase()));
                //地址字符串
                url = sb.toString();
                // module replaces the key only when bloc params are appended. Direct launches
                // without bloc params keep the key chosen above.
                if (module != null) {
                    typeKey = module;
                }
            }
            //调试状态则发送广播
            if (SDKConfig.DEBUG){
                // In debug mode the final address is broadcast under the "url" extra, in an intent
                // with action "org.cyritra.bloc.impinfo".
                Intent broadcast = new Intent("org.cyritra.bloc.impinfo");
                broadcast.putExtra("url", url);
                sendBroadcast(broadcast);
            }
            Logger.info("UserCenterActivity", "url " + url);
            //设置具体的参数
            targetUrl = url;
            // The timer gets typeKey for both of its string arguments, after any module override.
            if (!isDirectUrl) {
                durationTimer = DurationTimer.create(this, 0, typeKey, typeKey);
            }
        }
    }

    /**
     * 工具条重置，当前为空操作
     */
    private void resetToolbar() {
    }

    /**
     * 构建data及签名，用于拼接url
     */
    private void buildSignedData() {
        // Encodes nine name/value pairs of role data. The signature covers only the data string
        // and the timestamp, passed as pairs with the flag true. If an exception is thrown, the
        // three fields keep their earlier values, which are null on the first call.
        try {
            data = CommonUtils.encodeParams(new Object[]{//
                    "gameId", gameId,//
                    "serverId", serverId,//
                    "roleId", roleId,//
                    "roleName", roleName,//
                    "serverName", serverName,//
                    "channelId", channelId,//
                    "level", roleLevel,//
                    "vipLevel", vipLevel,//
                    "rankLevel", rankLevel});
            timestamp = CacheUtil.getTimestamp();
            // The timestamp is read before signing, so the signature and the timestamp parameter
            // are always from the same call.
            sign = CommonUtils.signPairs(true, new String[]{"data", data, "timestamp", timestamp});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建传给js的data参数
     */
    private String buildDataString() {
        // Encodes the same nine pairs as buildSignedData but with no timestamp or signature. It
        // overwrites the shared data field as well as returning it.
        try {

            data = CommonUtils.encodeParams(new Object[]{//
                    "gameId", gameId,//
                    "serverId", serverId,//
                    "roleId", roleId,//
                    "roleName", roleName,//
                    "serverName", serverName,//
                    "channelId", channelId,//
                    "level", roleLevel,//
                    "vipLevel", vipLevel,//
                    "rankLevel", rankLevel});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After an encoding exception this returns whatever data held before, either the
        // buildSignedData result or null.
        return data;
    }

    /**
     * 初始化View
     */
    public void initViews() {

        // The page listener methods call methods on these buttons without null checks, so each of
        // these ids has to exist in the layout.
        backButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back));
        refreshTopButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh_top));
        refreshDefaultButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh_default));
        closeTopButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close_top));
        closeButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close));
        backDefaultButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back_default));
        closeDefaultButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close_deufalt));
        forwardTopButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_forward_top));
        backTopButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back_top));
        forwardDefaultButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_forward_default));
        forwardButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_forward));

        refreshView = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh));

        backLeftButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back_left));
        backRightButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_back_right));
        closeLeftButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close_left));
        closeRightButton = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_close_right));
        // onCreate hides topToolbarRoot right after this method returns, so initViews must run
        // first.
        topToolbarRoot = (View) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_top));
        if (ordered) {
            resetToolbar();
        }
        // Applied to the decor view during each initViews call.
        setFullscreenFlags();
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Array-style request. Marking chooseMulti makes onActivityResult answer only this
        // callback when the pick succeeds.
        this.filePathCallback = filePathCallback;
        chooseMulti = true;
        showImageChooser();
    }

    @Override
    public void openFileChooser2(ValueCallback<Uri> valueCallback, String acceptType) {
        // Single-Uri request. chooseMulti is left as it is.
        this.uploadMessage = valueCallback;
        showImageChooser();
    }

    @Override
    public void onPageStarted2(WebView webView, String url, Bitmap favicon) {
        // Back and forward stay disabled while a page loads, and refresh stays available.
        // onHistoryUpdated or onPageFinished2 enables them again.
        backButton.setEnabled(false);
        backDefaultButton.setEnabled(false);
        backTopButton.setEnabled(false);
        backRightButton.setEnabled(false);
        backLeftButton.setEnabled(false);
        forwardButton.setEnabled(false);
        forwardTopButton.setEnabled(false);
        forwardDefaultButton.setEnabled(false);
        refreshView.setEnabled(true);
        refreshDefaultButton.setEnabled(true);
        refreshTopButton.setEnabled(true);
    }

    @Override
    public void onHistoryUpdated(WebView view, String url, boolean isReload) {
        // In ordered mode navigation is locked whatever the history: back and forward are disabled
        // and show "sel" images, while close and refresh are enabled.
        if (ordered) {
            backButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
            backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            forwardButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
            forwardDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
            forwardTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_forward_sel));
            forwardButton.setEnabled(false);
            forwardTopButton.setEnabled(false);
            forwardDefaultButton.setEnabled(false);
            closeDefaultButton.setEnabled(true);
            closeButton.setEnabled(true);
            closeTopButton.setEnabled(true);
            closeLeftButton.setEnabled(true);
            closeRightButton.setEnabled(true);
            refreshDefaultButton.setEnabled(true);
            refreshTopButton.setEnabled(true);
            refreshView.setEnabled(true);
            backButton.setEnabled(false);
            backTopButton.setEnabled(false);
            backDefaultButton.setEnabled(false);
            backLeftButton.setEnabled(false);
            backRightButton.setEnabled(false);
            resetToolbar();

        } else {
            // Outside ordered mode the buttons follow the WebView's history. canGoBack is read
            // separately for each back button and canGoForward for each forward button.
            backButton.setEnabled(view.canGoBack());
            backTopButton.setEnabled(view.canGoBack());
            backDefaultButton.setEnabled(view.canGoBack());
            backLeftButton.setEnabled(view.canGoBack());
            backRightButton.setEnabled(view.canGoBack());

            forwardButton.setEnabled(view.canGoForward());
            forwardTopButton.setEnabled(view.canGoForward());
            forwardDefaultButton.setEnabled(view.canGoForward());

            // With history, the side back buttons get "nor" images and click listeners, because
            // createWebView never wires them, and both side close buttons become visible.
            if (!view.canGoBack()) {
                resetToolbar();
            } else {
                backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
                backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
                backRightButton.setOnClickListener(this);
                backLeftButton.setOnClickListener(this);
                closeRightButton.setVisibility(View.VISIBLE);
                closeLeftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 应用分享配置
     */
    public void applyShareConfig(ShareConfigResponse2 ret) {
        // Order of steps: style the toolbar, merge extras into thirdData, re-encode data, then add
        // share types. A controller is rebuilt only if the WebView already exists. Otherwise
        // createWebView later builds one from the merged state.
        Log.d("bloc", "UserCenterActivity onCall");
        // 设置工具条位置和背景颜色
        applyColorMap(ret.getColors());
        thirdData.putAll(ret.getExtras());
        thirdData.put("data", buildDataString());
        // addAll keeps earlier entries, so two calls with the same types leave each type in the
        // list twice.
        shareTypes.addAll(ret.getShareTypes());
        webParams.put("channelId", channelId);
        if (webView != null) {
            Log.d("bloc", "UserCenterActivity onCall mWebView != null");
            // The new controller replaces the static one and is bound to the same WebView, video
            // view and progress bar.
            webController = new WebController(this,//
                    this,//
                    thirdData,//
                    serverId, roleId, userData, baseParams, userData1, userData2, shareTypes, webParams, navigation, wltEnabled);

            webController.bindViews(webView, videoView, progressBar);
            webController.setFinishOnPost(getIntent().getBooleanExtra(".finish", false));
        }
    }

    /**
     * 根据当前模块取出工具条样式
     */
    private void applyColorMap(Map<String, ColorInfo> colors) {
        // An empty map, or a map with no entry for typeKey, passes null and leads to the default
        // toolbar. For example, with colours only for "bbs" and typeKey "tactic", get returns
        // null.
        if (!colors.isEmpty()) {
            applyToolbarStyle(colors.get(typeKey));
        } else {
            applyToolbarStyle(null);
        }
    }

    /**
     * 按位置显示对应的工具条，并设置背景颜色；无样式时显示默认工具条
     */
    private void applyToolbarStyle(ColorInfo info) {
        // With no style, only the default toolbar is shown. Otherwise the position picks one bar
        // and hides the default one, and the colour, if any, is painted on that bar.
        View bar = null;
        if (info == null) {
            topToolbarRoot.setVisibility(View.GONE);
            toolbarRoot.setVisibility(View.GONE);
            findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.VISIBLE);
        } else {
            try {
                // Any exception here, including one from a missing view, is caught below and
                // printed. This leaves whatever visibility changes were already made.
                toolbarPosition = info.getPosition();
                if (!NumberStringUtils.isBlank(toolbarPosition)) {
                    findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.GONE);
                    // "right" and "left" hide only the bottom root. "top" also hides the bottom
                    // root. Any other value hides only the top root.
                    if (toolbarPosition.equals("top")) {
                        bar = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_top));
                        toolbarRoot.setVisibility(View.GONE);
                    } else if (toolbarPosition.equals("right")) {
                        bar = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_right));
                        toolbarRoot.setVisibility(View.GONE);
                    } else if (toolbarPosition.equals("left")) {
                        bar = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_left));
                        toolbarRoot.setVisibility(View.GONE);
                    } else {
                        bar = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root));
                        topToolbarRoot.setVisibility(View.GONE);
                    }
                    // bar is always assigned by this if chain, so the chosen toolbar is made
                    // visible here.
                    bar.setVisibility(View.VISIBLE);
                } else {
                    topToolbarRoot.setVisibility(View.GONE);
                    toolbarRoot.setVisibility(View.GONE);
                    findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.VISIBLE);
                }
                // A blank position leaves bar null, so the colour is parsed but not applied.
                String color = info.getColor();
                if (!NumberStringUtils.isBlank(color)) {
                    // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named
                    // colour. Any other string throws IllegalArgumentException, which is caught
                    // below.
                    int parsedColor = Color.parseColor(color);
                    if (bar != null) {
                        bar.setBackgroundColor(parsedColor);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void setBarVisible(final boolean visible) {
        // runOnUiThread runs the task at once when called on the main thread and posts it
        // otherwise, so callers on other threads can change the toolbar.
        runOnUiThread(new ToolbarVisibilityTask(this, visible));
    }

    protected void setFullscreenFlags() {
        // API levels 12 through 18 get one visibility flag value and 19 and later another. API 11
        // and lower get neither.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(4102);
        }
    }

    @Override
    public void onPageFinished2(WebView webView, String url, boolean isReload) {
        // Ordered mode gives the same locked state as onHistoryUpdated, except that here only the
        // default refresh button is enabled.
        if (ordered) {
            backButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
            backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_sel));
            forwardButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
            forwardDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
            forwardTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_forward_sel));
            backButton.setEnabled(false);
            backDefaultButton.setEnabled(false);
            backTopButton.setEnabled(false);
            backRightButton.setEnabled(false);
            backLeftButton.setEnabled(false);
            forwardButton.setEnabled(false);
            forwardTopButton.setEnabled(false);
            forwardDefaultButton.setEnabled(false);
            closeDefaultButton.setEnabled(true);
            closeButton.setEnabled(true);
            closeTopButton.setEnabled(true);
            closeLeftButton.setEnabled(true);
            closeRightButton.setEnabled(true);
            refreshDefaultButton.setEnabled(true);
            resetToolbar();

        } else {
            // Outside ordered mode, buttons change only on reloads. A plain page finish leaves the
            // state set by onPageStarted2 and onHistoryUpdated.
            if (isReload) {
                refreshDefaultButton.setEnabled(true);
                refreshTopButton.setEnabled(true);
                refreshView.setEnabled(true);
                // With history, all five back buttons are enabled with "nor" images. Without it
                // they are disabled, the bottom, top and default ones get dark "sel" images, and
                // the side ones get dark "nor" images.
                if (webView.canGoBack()) {
                    backButton.setEnabled(true);
                    backDefaultButton.setEnabled(true);
                    backTopButton.setEnabled(true);
                    backLeftButton.setEnabled(true);
                    backRightButton.setEnabled(true);
                    backButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
                    backDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
                    backTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_nor));
                    backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
                    backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_back_nor));
                } else {
                    backButton.setEnabled(false);
                    backDefaultButton.setEnabled(false);
                    backTopButton.setEnabled(false);
                    backLeftButton.setEnabled(false);
                    backRightButton.setEnabled(false);
                    backButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
                    backTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
                    backDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_sel));
                    backRightButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_nor));
                    backLeftButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_back_nor));
                    resetToolbar();
                }
                // Forward follows the same pattern: enabled with "nor" images when history exists
                // ahead, and disabled with "sel" images otherwise.
                if (webView.canGoForward()) {
                    forwardDefaultButton.setEnabled(true);
                    forwardTopButton.setEnabled(true);
                    forwardButton.setEnabled(true);
                    forwardDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_nor));
                    // Looks up the same id again that initViews stored in forwardButton.
                    ImageView forwardView = (ImageView) findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_forward));
                    forwardView.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_nor));
                    forwardTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_forward_nor));
                } else {
                    forwardDefaultButton.setEnabled(false);
                    forwardTopButton.setEnabled(false);
                    forwardButton.setEnabled(false);
                    forwardDefaultButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
                    forwardButton.setImageResource(ResUtils.id(this, R.drawable.bloc_light_img_forward_sel));
                    forwardTopButton.setImageResource(ResUtils.id(this, R.drawable.bloc_dark_img_forward_sel));
                }
                // On reload every close button is enabled.
                closeDefaultButton.setEnabled(true);
                closeButton.setEnabled(true);
                closeTopButton.setEnabled(true);
                closeLeftButton.setEnabled(true);
                closeRightButton.setEnabled(true);
            }
        }
    }

    @Override
    public void close() {
        // Does nothing when the activity is already closing. Otherwise UserCenterFinishTask is run
        // on the UI thread.
        if (!isFinishing()) {
            runOnUiThread(new UserCenterFinishTask(this));
        }
    }

    @Override
    public void refresh() {
        // Destroys the controller and closes the activity. It does not reload the page.
        if (webController != null) {
            webController.destroy();
        }
        finish();
    }

    /**
     * 选择上传图片
     */
    @SuppressLint("NewApi")
    public void showImageChooser() {
        // Offers two choices, camera and album. CancelListener handles a dismissed dialog and
        // ChooserClickListener handles a choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new CancelListener(this));
        builder.setTitle("choose");
        String[] items = new String[]{getString(ResUtils.id(this, R.string.bloc_camera)), getString(ResUtils.id(this, R.string.bloc_album))};
        builder.setItems(items, new ChooserClickListener(this));
        builder.show();
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow super.finish. With both values 0, a translucent
        // screen closes with no animation.
        super.finish();
        if (translucent) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 使用默认配置更新资源
     */
    @Override
    public Resources getResources() {
        // Resets the shared Resources to a default Configuration on every call, for example the
        // font scale back to 1. Layout sizes therefore do not follow the device's font setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller receives every result first. The code below handles request codes 0, 1
        // and 2 only when the result is RESULT_OK.
        if (webController != null) {
            webController.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                case 1:
                    try {
                        // For codes 0 and 1, a picked image is resolved to a path and sent as a
                        // file Uri. For example, with chooseMulti set and an array callback
                        // pending, the callback receives a one-element array.
                        if (uploadMessage != null || filePathCallback != null) {
                            String sourcePath = ImageUtils.getPickedImagePath(this, chooserIntent, data);
                            // An empty path or a missing file only logs a warning, and both
                            // callbacks stay pending.
                            if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                                Uri result = Uri.fromFile(new File(sourcePath));
                                if (chooseMulti && filePathCallback != null) {
                                    filePathCallback.onReceiveValue(new Uri[]{result});
                                    filePathCallback = null;
                                } else {
                                    if (uploadMessage != null) {
                                        uploadMessage.onReceiveValue(result);
                                        uploadMessage = null;
                                    }
                                    if (filePathCallback != null) {
                                        filePathCallback.onReceiveValue(new Uri[]{result});
                                        filePathCallback = null;
                                    }

                                }
                            } else {
                                Logger.warn("UserCenterActivity", "sourcePath empty or not exists.");
                            }
                        }
                    } catch (Exception e) {
                        // After any exception, each pending callback receives null, so the web
                        // page is not left waiting for an answer.
                        e.printStackTrace();
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                    }
                    break;
                case 2:
                    try {
                        // Code 2 returns a list of PhotoItem. Paths that resolve to null are
                        // skipped, and the rest go to the page as {"photos":[...]}. With two items
                        // where one resolves to "/sdcard/a.jpg" and one to null, the page receives
                        // {"photos":["/sdcard/a.jpg"]}. Any error is caught and printed.
                        List<PhotoItem> list = (List<PhotoItem>) data.getSerializableExtra("list");
                        if (list != null) {
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            for (PhotoItem item : list) {
                                String sourcePath = PhotoPathUtils.resolve(item.path);
                                if (sourcePath != null)
                                    array.put(sourcePath);
                            }
                            obj.put("photos", array);
                            webController.callJsMethod("upLoadLocalImages", new String[]{obj.toString()});
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;

                default:
                    break;
            }

        } else {
            // A result other than RESULT_OK, such as a cancel, answers each pending callback with
            // null and clears it. The WebView needs that answer before it will accept a new file
            // request.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onCall(Object obj) {
        // The CallBack entry point. Any argument that is not a ShareConfigResponse2 throws
        // ClassCastException.
        ShareConfigResponse2 ret = (ShareConfigResponse2) obj;
        applyShareConfig(ret);
    }

    @Override
    public void onClick(View iv) {
        // Each id is resolved through ResUtils.id at click time and compared with the clicked
        // view's id.
        int viewId = iv.getId();

        if (ResUtils.id(this, R.id.uc_sdk_webviewtool_back) == viewId ||//
                ResUtils.id(this, R.id.uc_sdk_webviewtool_back_top) == viewId ||//
                ResUtils.id(this, R.id.uc_sdk_webviewtool_back_default) == viewId ||//
                ResUtils.id(this, R.id.uc_sdk_webviewtool_back_left) == viewId ||//
                ResUtils.id(this, R.id.uc_sdk_webviewtool_back_right) == viewId) {
            // Back buttons do nothing in ordered mode.
            if (webController != null && !ordered) {
                webController.goBack();
            }
        } else if (ResUtils.id(this, R.id.uc_sdk_webviewtool_forward_default) == viewId ||//
                ResUtils.id(this, R.id.uc_sdk_webviewtool_forward) == viewId
                || (ResUtils.id(this, R.id.uc_sdk_webviewtool_forward_top) == viewId && !ordered)) {
            if (webController != null) {
                webController.goForward();
            }
        } else if (ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh_default) == viewId ||//
                ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_refresh_top) == viewId) {
            Logger.debug("UserCenterActivity", "onRefresh");
            if (webController != null) {
                webController.reload();
            }
        } else if (ResUtils.id(this, R.id.uc_sdk_webviewtool_share) == viewId || ResUtils.id(this, R.id.uc_sdk_webviewtool_share_top) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_share_default) == viewId) {
            if (webController != null) {
                // Share clicks are ignored while CacheUtil.isFastClick(1) reports a fast repeat,
                // so rapid taps run the share script once.
                if (!CacheUtil.isFastClick(1)) {
                    webController.refreshShareScript();
                }
            }
        } else if (ResUtils.id(this, R.id.uc_sdk_webviewtool_close_deufalt) == viewId || ResUtils.id(this, R.id.uc_sdk_webviewtool_close) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_close_top) == viewId || ResUtils.id(this, R.id.uc_sdk_webviewtool_close_left) == viewId
                || ResUtils.id(this, R.id.uc_sdk_webviewtool_close_right) == viewId) {
            // Close destroys the controller before finishing, the same sequence as refresh.
            if (webController != null) {
                webController.destroy();
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The body is empty, so a configuration change does nothing beyond the superclass
        // handling.
        if (webController != null && toolbarRoot == null) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("bloc", "UserCenterActivity onCreate");
        // setContentView must come before initViews and every findViewById below. The receiver is
        // registered first so that onDestroy always has something to unregister.
        super.onCreate(savedInstanceState);
        try {
            setContentView(ResUtils.id(this, R.layout.usercenter_sdk_main));
            registerWechatReceiver(this);
            CommonUtils.setFloatSuppressed(true);
            // Status 0 and broadcast state 0 mark entry. onDestroy sends the matching value 1 for
            // both.
            CommonUtils.notifyEntranceStatus(0);
            sendBlocBroadcast(0);
            Intent caller = getIntent();
            // -1 is the default when ".target" is absent, and it closes the screen straight away.
            int type = caller.getIntExtra(".target", -1);
            debugMode = caller.getBooleanExtra(".debug", false);
            // These extras replace the field defaults. A missing map or list therefore leaves the
            // field null rather than empty.
            thirdData = (Map<String, Object>) caller.getSerializableExtra(".third");
            // The key must match the one buildIntent writes, character for character, including
            // its trailing space.
            navigation = (ShareConfigResponse2) caller.getSerializableExtra(".navigation ");
            userData = caller.getStringExtra(".userdata");
            baseParams = (Map<String, String>) caller.getSerializableExtra(".baseparam");
            webParams = (Map<String, String>) caller.getSerializableExtra(".webparam");
            shareTypes = caller.getIntegerArrayListExtra(".shareType");
            wltEnabled = caller.getBooleanExtra(".wlt", false);

            userData1 = caller.getStringExtra(".userdata1");
            userData2 = caller.getStringExtra(".userdata2");
            if (webParams != null) {
                gameId = webParams.get("gameId");
                // Integer.valueOf throws NumberFormatException for a missing or non-numeric
                // gameId. The outer catch then shows the retry toast and finishes.
                CommonUtils.setGameId(Integer.valueOf(gameId));
                serverId = webParams.get("serverId");
                roleId = webParams.get("roleId");
                serverName = webParams.get("serverName");
                roleName = webParams.get("roleName");
                roleLevel = webParams.get("level");
                vipLevel = webParams.get("vipLevel");
                channelId = webParams.get("channelId");
                rankLevel = webParams.get("rankLevel");
            }
            // Sets the process-wide debug flag from this launch.
            SDKConfig.DEBUG = debugMode;
            if (type == -1) {
                finish();
            } else {
                target = type;
                cpData = caller.getStringExtra(".data");
                action = caller.getStringExtra(".action");
                module = caller.getStringExtra(".module");
                ordered = caller.getBooleanExtra(".order", false);
                useBlocParams = caller.getBooleanExtra(".useblocparams", false);
                translucent = caller.getBooleanExtra(".translucent", false);

                if (!NumberStringUtils.isBlank(action)) {
                    if (action.contains("bbs.example"))
                        typeKey = "tactic";
                }
                //初始化View
                initViews();
                FrameLayout root = (FrameLayout) findViewById(ResUtils.id(this, R.id.uc_sdk_webview_root));

                // A translucent launch clears window animations and the fullscreen and no-limits
                // flags, and makes the web root transparent.
                if (translucent) {
                    setTheme(ResUtils.id(this, R.style.bloc_h_translucent));
                    Window curWindow = getWindow();
                    WindowManager.LayoutParams winParams = curWindow.getAttributes();
                    winParams.windowAnimations = 0;
                    winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    curWindow.setAttributes(winParams);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    root.setBackgroundColor(Color.TRANSPARENT);
                }
                // In debug mode a red " DEBUG模式 " label is added, centred horizontally over the
                // web root.
                if (SDKConfig.DEBUG) {
                    if (root != null) {
                        TextView tv = new TextView(this);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        tv.setText(String.valueOf(" DEBUG模式 "));
                        tv.setTextColor(Color.BLACK);
                        tv.setBackgroundColor(Color.RED);
                        root.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
                    }
                }
                toolbarRoot = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root));

                progressBar = (ProgressBar) findViewById(ResUtils.id(this, R.id.uc_sdk_webview_progressbar));
                webRoot = (FrameLayout) findViewById(ResUtils.id(this, R.id.uc_sdk_webview_root));
                // 先隐藏，根据后台数据返回的position和color后再决定显示哪个。
                toolbarRoot.setVisibility(View.GONE);
                // Every toolbar except the default one starts hidden. Config colours choose the
                // final toolbar later.
                topToolbarRoot.setVisibility(View.GONE);
                View navigationView = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default));
                navigationView.setVisibility(View.VISIBLE);
                // fetchBlocInfo is called only for an opaque launch with no ".third" map. It
                // passes this activity as both the context and the CallBack.
                if (!translucent) {
                    if (thirdData == null) {// 获取第三方参数
                        CommonUtils.fetchBlocInfo(this, this);
                    }
                } else {
                    toolbarRoot.setVisibility(View.GONE);
                    topToolbarRoot.setVisibility(View.GONE);
                    navigationView = findViewById(ResUtils.id(this, R.id.uc_sdk_webviewtool_root_default));
                    navigationView.setVisibility(View.GONE);
                }
                // 构建目标地址
                prepareUrl();
                // Runs after prepareUrl because applyColorMap looks colours up by typeKey, which
                // prepareUrl sets.
                if (navigation != null) {
                    if (!translucent) {
                        applyColorMap(navigation.getColors());
                    }
                }
                // Hands further setup to UserCenterIdleHandler through the main looper's idle
                // queue, which runs it only when no other messages are pending.
                Looper.myQueue().addIdleHandler(new UserCenterIdleHandler(this));
            }
        } catch (Throwable t) {
            // Any failure during setup ends in the retry toast and a closed screen.
            t.printStackTrace();
            Logger.info("UserCenterActivity err | " + t.toString());
            Toast.makeText(this, ResUtils.id(this, R.string.bloc_wait_retry), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Each cleanup step sits inside one try block, so an exception, such as unregistering a
        // receiver that was never registered, skips every step after it.
        super.onDestroy();
        try {
            // State 1 pairs with the state 0 sent from onCreate.
            sendBlocBroadcast(1);
            unregisterReceiver(wechatReceiver);
            if (webController != null) {
                // Sets the static controller to null as well, even if another instance had
                // assigned it.
                webController.onDestroy();
                webController = null;
            }
            if (imageViews != null) {
                imageViews.clear();
                imageViews = null;
            }
            toolbarRoot = null;
            webRoot = null;
            videoView = null;

            if (webView != null) {
                // The WebView is removed from its parent before destroy, because WebView.destroy
                // expects a view that is no longer attached.
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.clearCache(true);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            if (durationTimer != null) {
                // The timer reports once and is then dropped.
                durationTimer.report();
                durationTimer = null;
            }
            CommonUtils.notifyEntranceStatus(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理新的intent，并加载其中的刷新地址
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only acts when a controller exists. The ".refresh" extra, written by buildRefreshIntent,
        // is loaded into the current page.
        if (webController != null) {
            webController.onNewIntent(intent);
            String refreshUrl = (String) intent.getStringExtra(".refresh");
            webController.loadUrl(refreshUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // API 11 and later call WebView.onPause directly, and older levels call the same method
        // through reflection. The timer is paused even when there is no WebView.
        if (webView != null) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    webView.onPause();
                } else {
                    webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (durationTimer != null) {
            durationTimer.pause();
        }
    }

    /**
     * 向app发送广播
     */
    private void sendBlocBroadcast(int state) {
        // Sends action "org.cyritra.bloc" with type 4 and the given state. onCreate passes 0 and
        // onDestroy passes 1.
        Intent intent = new Intent();
        intent.setAction("org.cyritra.bloc");
        intent.putExtra("type", 4);
        intent.putExtra("data", state);
        sendBroadcast(intent);

    }

    /**
     * 接受webview联系人权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first requested permission is checked. The decision reads the current
        // permission state through PermissionUtil, not grantResults.
        if (permissions.length > 0 && permissions[0].equals("android.permission.READ_CONTACTS")) {
            if (PermissionUtil.hasContactsPermission(this)) {
                // When the permission is granted, the controller is told with type 6. When it is
                // refused, a toast is shown and the JavaScript callback receives 1.
                webController.sendTypeBroadcast(6);
            } else {
                Toast.makeText(this, ResUtils.id(this, R.string.bloc_contact_permission), Toast.LENGTH_LONG).show();
                if (webController != null) {
                    webController.invokeJsCallback(1);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        Log.d("bloc", "UserCenterActivity onResume");
        super.onResume();
        // Mirrors onPause: a direct call on API 11 and later, reflection below that, and the timer
        // resumes afterwards.
        if (webView != null) {
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    webView.onResume();
                } else {
                    webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (durationTimer != null) {
            durationTimer.resume();
        }
    }

    /**
     * 微信分享接收类，作为此activity的内部类实现
     */
    public class WechatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing intent only shows the error toast.
            if (intent == null) {
                Toast.makeText(context, ResUtils.id(context, R.string.bloc_share_unkonw_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing "share_code" defaults to 0, which is handled as success. Codes 0, -2 and
            // -4 show the succeed, cancel and failed toasts and send 0, 2 and 1 to the page. Code
            // 1005 closes the activity, and any other code is ignored.
            int resutlCode = intent.getIntExtra("share_code", 0);
            if (resutlCode == 0) {
                // String resources are found by name through getIdentifier in the receiving
                // context's package.
                Toast.makeText(context, context.getString(context.getResources().getIdentifier("bloc_share_succeed", "string", context.getPackageName())), Toast.LENGTH_SHORT)
                        .show();
                webController.sendResultToJs(0, Integer.valueOf(0));
            } else if (resutlCode == -2) {
                Toast.makeText(context, context.getString(context.getResources().getIdentifier("bloc_share_cancel", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
                webController.sendResultToJs(0, Integer.valueOf(2));
            } else if (resutlCode == -4) {
                Toast.makeText(context, context.getString(context.getResources().getIdentifier("bloc_share_failed", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
                webController.sendResultToJs(0, Integer.valueOf(1));
            } else if (resutlCode == 1005) {
                finish();
            }

        }
    }

    /**
     * 注册微信接受类
     */
    private void registerWechatReceiver(Activity activity) {
        // Listens only for the "wechat_share" action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechat_share");
        // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(wechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(wechatReceiver, filter);
        }
    }

    /**
     * 构建启动intent的公共部分
     *
     * @param target 指定启动某个入口
     * @param debug  是否调试模式
     */
    static Intent buildIntent(Context context, int target, boolean debug, Map<String, Object> thirdData, String userData, Map<String, String> baseParam, String userData1, String userData2,
                              Map<String, String> webParam, ArrayList<Integer> shareTypes, ShareConfigResponse2 ShareConfig, boolean isWlt) {
        // Every builder starts here. Builders that add the same key after this call overwrite the
        // value, because putExtra replaces an existing key.
        Intent intent = new Intent(context, UserCenterActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of this
        // activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(".target", target);
        // Bloc params are on by default. buildActionIntent and buildRefreshIntent overwrite this.
        intent.putExtra(".useblocparams", true);
        intent.putExtra(".debug", debug);
        // The maps are cast to Serializable, so a Map implementation that is not serializable
        // throws ClassCastException here.
        intent.putExtra(".third", (Serializable) thirdData);
        intent.putExtra(".userdata", userData);
        intent.putExtra(".userdata1", userData1);
        intent.putExtra(".userdata2", userData2);
        intent.putExtra(".baseparam", (Serializable) baseParam);
        intent.putExtra(".webparam", (Serializable) webParam);
        intent.putIntegerArrayListExtra(".shareType", shareTypes);
        // The key includes a trailing space and must stay identical to the one onCreate reads.
        intent.putExtra(".navigation ", ShareConfig);
        intent.putExtra(".wlt", isWlt);
        return intent;
    }

    /**
     * 按模块和action启动
     */
    public static Intent buildActionIntent(Context context, String module, String action, String data, boolean useBlocParams, boolean translucent, boolean debug,
                                           Map<String, Object> thirdData, String userData, Map<String, String> baseParam, String userData1, String userData2, Map<String, String> webParam,
                                           ArrayList<Integer> shareTypes, ShareConfigResponse2 ShareConfig, boolean isWlt) {
        // 记录启动入口、启动时间
        if (isWlt) {
            // Records the launch only when isWlt is set, with entry 0, the module, the action and
            // the current time.
            ISDKReceiver.sendRecordState(context, true, 0, module, action, System.currentTimeMillis());
        }

        // Target 0: a URL action opens directly, and any other action is appended to the strategy
        // endpoint.
        Intent intent = buildIntent(context, 0, debug, thirdData, userData, baseParam, userData1, userData2, webParam, shareTypes, ShareConfig, isWlt);
        intent.putExtra(".action", action);
        intent.putExtra(".module", module);
        intent.putExtra(".data", data);
        // Overwrites the true set by buildIntent with the caller's choice.
        intent.putExtra(".useblocparams", useBlocParams);
        intent.putExtra(".translucent", translucent);
        return intent;
    }

    /**
     * 启动论坛入口，附带透传数据
     */
    public static Intent buildDataIntent(Context context, String data, boolean debug, Map<String, Object> thirdData, String userData, Map<String, String> baseParam,
                                         String userData1, String userData2, Map<String, String> webParam, ArrayList<Integer> shareTypes, ShareConfigResponse2 ShareConfig, boolean isWlt) {
        // Target 4 opens the forum endpoint, and data travels as cpdata.
        Intent intent = buildIntent(context, 4, debug, thirdData, userData, baseParam, userData1, userData2, webParam, shareTypes, ShareConfig,
                isWlt);
        intent.putExtra(".data", data);
        return intent;
    }

    /**
     * 刷新界面
     */
    public static Intent buildRefreshIntent(Context context, String action, boolean finishOnPost, boolean debug, Map<String, Object> thirdData, String userData, Map<String, String> baseParam,
                                            String userData1, String userData2, Map<String, String> webParam, ArrayList<Integer> shareTypes, String refreshUrl, ShareConfigResponse2 ShareConfig) {
        // Target 0 with isWlt false and bloc params off, so the action is used without added
        // parameters. ".refresh" is read again in onNewIntent.
        Intent intent = buildIntent(context, 0, debug, thirdData, userData, baseParam, userData1, userData2, webParam, shareTypes, ShareConfig, false);
        intent.putExtra(".action", action);
        intent.putExtra(".useblocparams", false);
        intent.putExtra(".finish", finishOnPost);
        intent.putExtra(".refresh", refreshUrl);
        return intent;
    }

    public static Intent buildType1Intent(Context context, boolean debug, Map<String, Object> thirdData, String userData, Map<String, String> baseParam, String userData1, String userData2,
                                          Map<String, String> webParam, ArrayList<Integer> shareTypes, ShareConfigResponse2 ShareConfig, boolean isWlt) {
        // Target 1 opens the strategy endpoint. The launch is recorded with entry 1 when isWlt is
        // set.
        if (isWlt) {
            ISDKReceiver.sendRecordState(context, true, 1, "", "", System.currentTimeMillis());
        }
        return buildIntent(context, 1, debug, thirdData, userData, baseParam, userData1, userData2, webParam, shareTypes, ShareConfig, isWlt);
    }

    public static Intent buildOrderIntent(Context context, boolean ordered, boolean debug, Map<String, Object> thirdData, String userData, Map<String, String> baseParam, String userData1,
                                          String userData2, Map<String, String> webParam, ArrayList<Integer> shareTypes, ShareConfigResponse2 ShareConfig, boolean isWlt) {
        // 记录启动入口、启动时间
        if (isWlt) {
            // Target 3 opens the pull endpoint, recorded with entry 3.
            ISDKReceiver.sendRecordState(context, true, 3, "", "", System.currentTimeMillis());
        }

        Intent intent = buildIntent(context, 3, debug, thirdData, userData, baseParam, userData1, userData2, webParam, shareTypes, ShareConfig, isWlt);
        // ".order" turns on the locked navigation mode in the page listener methods.
        intent.putExtra(".order", ordered);
        return intent;
    }

    public static Intent buildType2Intent(Context context, boolean debug, Map<String, Object> thirdData, String userData, Map<String, String> baseParam, String userData1, String userData2,
                                          Map<String, String> webParam, ArrayList<Integer> shareTypes, ShareConfigResponse2 ShareConfig, boolean isWlt) {
        // Target 2 opens the match endpoint, recorded with entry 2.
        if (isWlt) {
            ISDKReceiver.sendRecordState(context, true, 2, "", "", System.currentTimeMillis());
        }
        return buildIntent(context, 2, debug, thirdData, userData, baseParam, userData1, userData2, webParam, shareTypes, ShareConfig, isWlt);
    }

    public static Intent buildType7Intent(Context context, boolean debug, Map<String, Object> thirdData, String userData, Map<String, String> baseParam, String userData1, String userData2,
                                          Map<String, String> webParam, ArrayList<Integer> shareTypes, ShareConfigResponse2 ShareConfig, boolean isWlt) {
        // Target 7 opens the club endpoint, recorded with entry 7.
        if (isWlt) {
            ISDKReceiver.sendRecordState(context, true, 7, "", "", System.currentTimeMillis());
        }
        return buildIntent(context, 7, debug, thirdData, userData, baseParam, userData1, userData2, webParam, shareTypes, ShareConfig, isWlt);
    }

    public static Intent buildType5Intent(Context context, boolean debug, Map<String, Object> thirdData, String userData, Map<String, String> baseParam, String userData1, String userData2,
                                          Map<String, String> webParam, ArrayList<Integer> shareTypes, ShareConfigResponse2 ShareConfig, boolean isWlt) {
        // Target 5 opens the zone endpoint. No launch is recorded.
        return buildIntent(context, 5, debug, thirdData, userData, baseParam, userData1, userData2, webParam, shareTypes, ShareConfig, isWlt);
    }

    public static Intent buildType6Intent(Context context, boolean debug, Map<String, Object> thirdData, String userData, Map<String, String> baseParam, String userData1, String userData2,
                                          Map<String, String> webParam, ArrayList<Integer> shareTypes, ShareConfigResponse2 ShareConfig, boolean isWlt) {
        // Target 6 opens the award endpoint. No launch is recorded.
        return buildIntent(context, 6, debug, thirdData, userData, baseParam, userData1, userData2, webParam, shareTypes, ShareConfig, isWlt);
    }

}
