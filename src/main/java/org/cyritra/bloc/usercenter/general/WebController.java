/*
 * Hosts one web page inside an activity and bridges the page's JavaScript to native features:
 * sharing text, links and images, copying links, record settings kept in files, comment input,
 * photo picking, contact access and broadcasts to the host app. The constructor stores the
 * configuration, registers the contact receiver and builds the third-party share dialog. bindViews
 * then attaches the views and configures the WebView, and it must run before anything loads,
 * because isActive stays false until webView is set. Page calls arrive through JsBridge and go to
 * private handlers, which either send broadcasts with action "org.cyritra.bloc" and a "type" extra
 * or answer the page through "javascript:" URLs. The loading flag is shared by the three image
 * download paths, so only one download thread is started at a time.
 */
package org.cyritra.bloc.usercenter.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.receiver.ISDKReceiver;
import org.cyritra.bloc.third.ShareDialog2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.dialog.CommentDialog;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.PermissionUtil;
import org.cyritra.bloc.utils.RecordShareUtil;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.photo.PhotoPicker;

@SuppressWarnings("deprecation")
public class WebController implements OnShareListener {

	/**
	 * Joined by joinKey to form the suffix of the three record setting file names that
	 * getRecordSetting reads and updateRecordSettings writes.
	 */
	private String userKey, roomKey;
	/**
	 * After baseParams, getBaseParam searches these three JSON strings in this order; they are
	 * also passed on to the record share dialog.
	 */
	String userInfoJson, configJson, extraJson;

	/**
	 * Returned unchanged to the page by JsBridge.getRoleToken and set only through setRoleToken.
	 */
	private String roleToken;

	/**
	 * The constructor replaces this empty map, so after the one-argument constructor the field
	 * holds null.
	 */
	Map<String, Object> params = new HashMap<>();
	private Map<String, Object> extraParams = new HashMap<>();
	/**
	 * Set to true just before a download thread starts; while it is true, loadCachedImage,
	 * downloadAndShare and shareWithCachedImage start no new thread and drop the request.
	 */
	boolean loading = false;
	WebView webView;
	Activity activity;
	/**
	 * A Handler built without a looper binds to the looper of the thread that creates it. Tasks
	 * coming from background threads are posted here, so the controller has to be constructed on
	 * the main thread.
	 */
	Handler mainHandler = new Handler();
	private View customView;
	private FrameLayout customViewContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	ProgressBar progressBar;
	int progress = 0;
	ShareDialog2 thirdPartyShare;
	Map<String, String> baseParams = new HashMap<>();
	WebPageListener listener;
	ArrayList<Integer> shareTypes = new ArrayList<>();
	/**
	 * When true, postRecordResult finishes the activity after it sends the post result broadcast.
	 */
	private boolean finishOnPost = false;
	/**
	 * Name of the page function that invokeJsCallback calls with a status; set by
	 * handleReportedContact.
	 */
	private String jsCallbackName;

	ShareConfigResponse2 recordOptions;
	Map<String, String> shareRecordParams = new HashMap<>();

	/**
	 * Registered by initReceiver from the constructor and unregistered in destroy.
	 */
	private BroadcastReceiver contactReceiver = new ContactReceiver(this);

	/**
	 * Example: uid "u1" and rid "r9" give "u1:r9", so the HD flag file becomes "record_hd_u1:r9"
	 * under the storage root.
	 */
	private String joinKey(String uid, String rid) {
		return uid + ":" + rid;
	}

	/**
	 * Drives the progress bar, full-screen custom views such as video, and file chooser requests,
	 * which are handed to the listener.
	 */
	private class ChromeClient extends WebChromeClient {
		/**
		 * Orientation saved when a custom view is shown and restored when it is hidden.
		 */
		int savedOrientation;

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		/**
		 * For example, 40 makes the bar visible and sets it to 40, while 100 hides the bar without
		 * updating its value.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progress = newProgress;
			if (newProgress == 100) {
				progressBar.setVisibility(View.INVISIBLE);
			} else {
				if (View.INVISIBLE == progressBar.getVisibility()) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// The orientation is saved, landscape forced and the WebView hidden before the
			// duplicate check. If a custom view is already showing, the new one is declined at
			// once through its own callback.
			savedOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webView.setVisibility(View.GONE);

			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			customViewContainer.addView(view);
			customViewContainer.setVisibility(View.VISIBLE);
			customView = view;
			customViewCallback = callback;
		}

		/**
		 * Does nothing unless a custom view is showing. Otherwise it removes the view, tells
		 * WebView through the saved callback and restores the WebView and the saved orientation.
		 */
		@Override
		public void onHideCustomView() {
			if (customView != null) {
				customViewContainer.setVisibility(View.GONE);
				customViewContainer.removeView(customView);
				customView.setVisibility(View.GONE);
				customView = null;
				customViewCallback.onCustomViewHidden();
				webView.setVisibility(View.VISIBLE);
				activity.setRequestedOrientation(savedOrientation);
			}
		}

		// For Android 5.0+
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// Returning true tells WebView the request is being handled, so the result has to
			// reach it later through filePathCallback from the listener.
			if (listener != null) {
				listener.showFileChooser(filePathCallback, fileChooserParams);
			}
			return true;
		}

		public void openFileChooser(ValueCallback<Uri> uploadFiles) {
			openFileChooser(uploadFiles, "*/*");
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
			if (listener != null) {
				listener.openFileChooser2(uploadFile, acceptType);
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
			openFileChooser(uploadFile, acceptType);
		}
	}

	/**
	 * Callbacks to the hosting screen for closing, bar visibility, page lifecycle, history,
	 * refresh and file choosing.
	 */
	public interface WebPageListener {
		void close();

		void setBarVisible(boolean visible);

		void onPageFinished2(WebView view, String url, boolean isSuccess);

		void onPageStarted2(WebView view, String url, Bitmap favicon);

		void onHistoryUpdated(WebView view, String url, boolean isReload);

		void refresh();

		// For Android 5.0+
		void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

		void openFileChooser2(ValueCallback<Uri> uploadFile, String acceptType);
	}

	private class PageClient extends WebViewClient {
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			if (listener != null) {
				listener.onHistoryUpdated(view, url, isReload);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// When reportPageEvents is set, both the finish and the error paths send the same
			// record state through ISDKReceiver, stamped with the current time.
			if (reportPageEvents) {
				ISDKReceiver.sendRecordState(activity, false, 0, "", "", System.currentTimeMillis());
			}
			super.onPageFinished(view, url);
			if (listener != null) {
				listener.onPageFinished2(view, url, true);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (listener != null) {
				listener.onPageStarted2(view, url, favicon);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLs starting with "http" are loaded in this same WebView and true is returned. URLs
			// containing the two markers, checked case-insensitively, go to another app through
			// openExternalUrl. For anything else false is returned, so WebView handles the URL
			// itself.
			boolean b = true;
			if (url.startsWith("http") || url.startsWith("https")) {
				view.loadUrl(url);
			} else if (url.toLowerCase().contains("platformapi/startapp") || url.toLowerCase().contains("mqqopensdkapi")) {
				// 打开支付宝/QQ
				openExternalUrl(url);
			} else {
				b = false;
			}
			return b;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The listener gets the failure as a finished page with isSuccess false, together with
			// the failing URL.
			if (reportPageEvents) {
				ISDKReceiver.sendRecordState(activity, false, 0, "", "", System.currentTimeMillis());
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (listener != null) {
				listener.onPageFinished2(view, failingUrl, false);
			}
		}
	}

	/**
	 * Passes null for every collection and string and false for page event reporting; initReceiver
	 * still runs, so ShareDialog2 receives null params and shareTypes.
	 */
	public WebController(Activity activity) {
		this(activity, null, null, null, null, null, null, null, null, null, null, null, false);
	}

	public WebController(Activity activity, WebPageListener webListener, Map<String, Object> params, String userKey,
			String roomKey, String userInfo, Map<String, String> baseParams, String commonConfig, String config,
			ArrayList<Integer> shareTypes, Map<String, String> shareRecordParams,
			ShareConfigResponse2 recordOptions, boolean reportPageEvents) {
		// Only stores state; the views are attached later by bindViews.
		this.activity = activity;
		listener = webListener;
		this.params = params;
		this.shareTypes = shareTypes;
		this.userKey = userKey;
		this.roomKey = roomKey;
		userInfoJson = userInfo;
		configJson = commonConfig;
		extraJson = config;
		this.baseParams = baseParams;
		this.shareRecordParams = shareRecordParams;
		this.recordOptions = recordOptions;
		this.reportPageEvents = reportPageEvents;
		initReceiver();
	}

	/**
	 * Every caller in this class passes type 5, with share_result 0, 1 or 2 for success, failure
	 * or cancel, and the platform share type.
	 */
	private void broadcastShareResult(int result, int shareResult, int shareType) {
		Intent intent = new Intent();
		intent.setAction("org.cyritra.bloc");
		intent.putExtra("type", result);
		intent.putExtra("share_result", shareResult);
		intent.putExtra("shareType", shareType);
		activity.sendBroadcast(intent);
	}

	/**
	 * Reads the share url, description and title from the page, falling back to loadUrl when
	 * evaluateJavascript is unavailable or fails.
	 */
	private void injectShareScript(WebView webView) {
		// From API 19 the two scripts run through evaluateJavascript and their results go to the
		// two callback objects. The second script builds an object c with u taken from #shareurl's
		// innerHTML, d from #descinfo's innerHTML (empty when the element is missing) and t from
		// the page title, and evaluating c returns it.
		int sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk >= 19) {
			try {
				webView.evaluateJavascript("setShare();", new JsStringCallback(this));
				webView.evaluateJavascript(
						"var a=document.getElementById('shareurl'),b=document.getElementById('descinfo'),c={};"
								+ "if(a)c.u=''+a.innerHTML;else c.u='';if(b)c.d=''+b.innerHTML;else c.d='';c.t=document.title;c;",
						new JsStringCallbackImpl(this));
				// The fallback runs only below API 19 or when evaluateJavascript throws.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logger.info("share", "start ...");
		webView.loadUrl("javascript:setShare()");

		// The fallback script passes c to window.local_obj.shareInfo, which reaches
		// JsBridge.shareInfo and then shareFromUrl, so the bridge must already be registered by
		// initWebView.
		webView.loadUrl(
				"javascript:var a=document.getElementById('shareurl'),b=document.getElementById('descinfo'),c={};"
						+ "if(a)c.u=''+a.innerHTML;else c.u='';if(b)c.d=''+b.innerHTML;else c.d='';c.t=document.title;;window.local_obj.shareInfo(c);");
	}

	/**
	 * Builds the record for the share dialog. If the cover is already cached as a ".png" in
	 * thumbDir the dialog opens at once; otherwise a RecordShareThread is started, unless a
	 * download is already running.
	 */
	private void shareWithCachedImage(String title, String videoid, String imgurl) throws Exception {
		RecordData rd = new RecordData();
		rd.setTitle(title);
		rd.setVideoId(videoid);
		rd.setCoverUrl(imgurl);

		// The cache name is FileUtils.encrypt of the image URL, and the cover path is recorded on
		// the record even before the file exists.
		String fileName = FileUtils.encrypt(imgurl);
		File imageFile = new File(StoragePaths.dirs.thumbDir + fileName + ".png");
		rd.setCoverPath(StoragePaths.dirs.thumbDir + fileName + ".png");

		if (imageFile.exists()) {
			RecordShareUtil.getInstance().showShareDialog(activity, rd, null, params, shareTypes, userInfoJson, baseParams,
					configJson, extraJson, shareRecordParams, recordOptions);
		} else {
			if (!loading) {
				loading = true;
				setProgressVisibility(View.VISIBLE);
				new RecordShareThread(this, imageFile, imgurl, rd).start();
			}
		}
	}

	/**
	 * The image path is null when no file is given. The share task runs at once on the main thread
	 * and is posted to mainHandler from any other thread, such as a bridge call or a download
	 * thread.
	 */
	void shareContent(String title, String description, String shareURL, final File image) {
		ShareContent wcMsg = new ShareContent("", image != null ? image.getAbsolutePath() : null);
		wcMsg.setText(description);
		wcMsg.setTitle(title);
		wcMsg.setUrl(shareURL);
		Runnable r = new ShareContentTask(this, wcMsg);
		if (Looper.getMainLooper() == Looper.myLooper()) {
			r.run();
		} else {
			mainHandler.post(r);
		}
	}

	/**
	 * Returns quietly once the activity is finishing or no WebView is bound. An empty imgUrl
	 * shares text only; otherwise the image is fetched or reused first.
	 */
	private void shareMsg2(String title, String description, String shareURL, String imgUrl) throws Exception {
		Logger.info("WebController shareMsg(...) title = [" + title + "], url = [" + shareURL + "], desc = ["
				+ description + "], imgUrl = [" + imgUrl + "]");
		if (!isActive()) {
			return;
		}

		if (NumberStringUtils.isEmpty(imgUrl)) {
			shareContent(title, description, shareURL, null);
		} else {
			downloadAndShare(title, description, shareURL, imgUrl);
		}
	}

	/**
	 * A cached ".jpg" under rootPath is handed to cb at once on the calling thread. Otherwise an
	 * ImageDownloadThread is started; if loading is already set, the request is dropped and cb is
	 * not called.
	 */
	private void loadCachedImage(String rootPath, final String imgUrl, final CallBack<String> cb) throws Exception {
		String fileName = FileUtils.encrypt(imgUrl);
		final File imageFile = new File(rootPath + fileName + ".jpg");
		if (imageFile.exists()) {
			if (cb != null) {
				cb.onCall(imageFile.getAbsolutePath());
			}
		} else {
			if (!loading) {
				loading = true;
				setProgressVisibility(View.VISIBLE);
				new ImageDownloadThread(this, imageFile, imgUrl, cb).start();
			}
		}
	}

	/**
	 * Returns null for a null json or a missing key, and also when optString throws.
	 */
	public String optStringOrNull(String key, JSONObject json) {
		String s = null;
		try {
			if (json != null) {
				s = json.optString(key, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Share images are cached in shareDir, apart from the picDir used by savePic.
	 */
	void loadImage(String url, CallBack<String> back) throws Exception {
		loadCachedImage(StoragePaths.dirs.shareDir, url, back);
	}

	public void goBack() {
		if (isActive() && webView != null && webView.canGoBack()) {
			webView.goBack();
		}
	}

	@SuppressWarnings("unused")
	final class JsBridge {
		final WebController controller = WebController.this;

		private JsBridge() {
		}

		@JavascriptInterface
		public void onResponseCopyLink(String url) {
			// Calls that CacheUtil.isFastClick(2) reports as too quick are ignored, and the same
			// guard is used by the page share and save picture calls.
			if (!CacheUtil.isFastClick(2)) {
				CacheUtil.copyText(activity, url);
				showToast(activity.getString(ResUtils.id(activity, R.string.bloc_copy_clipboard)));
			}
		}

		@JavascriptInterface
		public void shareInfo(String s) {
			shareFromUrl(s);
		}

		@JavascriptInterface
		public void onResponseShareLink(String url) {
			Logger.debug("WebController", "shareUrl" + url);
			// Only a non-empty link is shared, with empty title and description and no image.
			if (url != null && url.length() > 0) {
				shareContent("", "", url, null);
			}
		}

		@JavascriptInterface
		public void onResponsePageShare(String data) {
			Logger.debug("WebController",
					"onResponse JavaScript request to onResponsePageShare and " + data);
			// Any failure in sharePage, such as malformed JSON, leads to a retry toast instead of
			// a silent log.
			if (!CacheUtil.isFastClick(2)) {
				try {
					sharePage(data);
				} catch (Exception e) {
					showRetryToast();
				}
			} else {
				Logger.debug("WebController",
						"onResponse JavaScript request to onResponsePageShare but why????");
			}
		}

		@JavascriptInterface
		public void onResponseSavePic(String url) {
			if (!CacheUtil.isFastClick(2)) {
				try {
					// Only the image URL is passed, so the picture is downloaded to shareDir and
					// shared with null title, description and link.
					shareMsg2(null, null, null, url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@JavascriptInterface
		public void onResponseCloseWebview() {
			// listener is null after the one-argument constructor; the resulting exception is
			// caught here.
			try {
				listener.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public String getRoleToken() {
			return roleToken;
		}

		@JavascriptInterface
		public void onResponseSdkRedirect(String target, String action, String data, boolean isClose) {
			try {
				Logger.info("target = [" + target + "], action = [" + action + "], data = [" + data
						+ "], isClose = [" + isClose + "]");
				// The screen is closed first and the request dispatched after. "game" becomes a
				// broadcast of type 1 carrying action and data, "sdk" goes to
				// CommonUtils.handleSdkAction, and any other target is ignored.
				if(isClose) {
					listener.close();
				}
				if(target != null) {
					if (target.equals("game")) {
						Intent intent = new Intent();
						intent.setAction("org.cyritra.bloc");
						intent.putExtra("type", 1);
						intent.putExtra("action", action);
						intent.putExtra("data", data);
						activity.sendBroadcast(intent);
					} else if(target.equals("sdk")) {
						CommonUtils.handleSdkAction(activity, action);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public String getBaseParam(String key) {
			// Lookup order is baseParams, userInfoJson, configJson, extraJson. Example: for a key
			// missing from baseParams but present in configJson, that value is returned. A key
			// found nowhere gives "", and so does a malformed JSON string, even when a later
			// source holds the key.
			String v = baseParams.get(key);
			try {
				if (v == null && userInfoJson != null) {
					JSONObject j = new JSONObject(userInfoJson);
					v = optStringOrNull(key, j);
				}
				if (v == null && configJson != null) {
					JSONObject j = new JSONObject(configJson);
					v = optStringOrNull(key, j);
				}
				if (v == null && extraJson != null) {
					JSONObject j = new JSONObject(extraJson);
					v = optStringOrNull(key, j);
				}
				if (v == null) {
					v = "";
				}
			} catch (Throwable e) {
				e.printStackTrace();
				v = "";
			}
			return v;
		}

		@JavascriptInterface
		public void enterFMRoom(String data) {
			try {
				// Blank data or an inactive controller does nothing; otherwise the data is
				// broadcast with action "org.cyritra.bloc.joinroom" and DismissTask runs on the UI
				// thread.
				if (!NumberStringUtils.isBlank(data) && isActive()) {
					Intent intent = new Intent("org.cyritra.bloc.joinroom");
					intent.putExtra("data", data);
					activity.sendBroadcast(intent);
					activity.runOnUiThread(new DismissTask(this));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void barController(boolean isShow) {
			listener.setBarVisible(isShow);
		}

		@JavascriptInterface
		public void showSource(String s) {
			Logger.info("HTML", s);
		}

		@JavascriptInterface
		public void onStartChushouLive() {
			// From API 21 a type 3 broadcast is sent; older devices get an unsupported-version
			// toast instead.
			if (Build.VERSION.SDK_INT >= 21) {
				Intent intent = new Intent();
				intent.setAction("org.cyritra.bloc");
				intent.putExtra("type", 3);
				activity.sendBroadcast(intent);
			} else {
				Toast.makeText(activity, ResUtils.id(activity, R.string.bloc_web_live_version_unsupport), Toast.LENGTH_SHORT).show();
			}
		}

		@JavascriptInterface
		public void appJScommentInput(String data) {
			showCommentInput(data);
		}

		@JavascriptInterface
		public void onResponseCall(String action) {
			try {
				Logger.debug("WebController", "onResponseCall " + action);
				// Parse errors from the action JSON are only printed, so the page gets no reply.
				dispatchJsAction(action);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void upLoadLocalImages(String data) {
			uploadLocalImages(data);
		}

		@JavascriptInterface
		public void savePic(String data) {
			try {
				// The image is cached under picDir, and the callback receives the local path once
				// the file exists.
				loadCachedImage(StoragePaths.dirs.picDir, data, new SaveAlbumCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void shareRecord(String data) {
			Logger.info("WebController", "shareRecord msg=" + data);
			try {
				shareRecord2(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public String getRecordSetting() {
			String msg = null;
			try {
				// With no saved files the result has enableRecord false, enableHDRecord false and
				// enableMicrophone true; any failure returns null to the page.
				Map<String, Object> jsonMap = new HashMap<>();
				String fn = "record_float_" + joinKey(userKey, roomKey);
				String fn2 = "record_hd_" + joinKey(userKey, roomKey);
				String fn3 = "record_sound_" + joinKey(userKey, roomKey);
				jsonMap.put("enableRecord", FileUtils.readBoolean(StoragePaths.dirs.root + fn, false));
				jsonMap.put("enableHDRecord", FileUtils.readBoolean(StoragePaths.dirs.root + fn2, false));
				jsonMap.put("enableMicrophone", FileUtils.readBoolean(StoragePaths.dirs.root + fn3, true));
				JSONObject json = new JSONObject(jsonMap);
				Logger.info("WebController", "getRecordSetting msg=" + json.toString());
				msg = json.toString();
			} catch (Exception e) {
				e.printStackTrace();
				msg = null;
			}
			return msg;
		}

		@JavascriptInterface
		public void recordSwitch(String data) {
			Logger.info("WebController", "recordSwitch msg=" + data);
			try {
				updateRecordSettings(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void postRecordVideo(String data) {
			Logger.info("WebController", "postRecordVideo msg=" + data);
			try {
				postRecordResult(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void setProgressVisibility(final int m) {
		// Does nothing before bindViews provides the bar; from a background thread the change is
		// posted as a SetVisibilityTask.
		if (progressBar != null) {
			if (Looper.getMainLooper() == Looper.myLooper()) {
				progressBar.setVisibility(m);
			} else {
				mainHandler.post(new SetVisibilityTask(this, m));
			}
		}
	}

	private void shareImageUrl(JSONObject jsonObject) throws Exception {
		// Shares only the picture: a missing "image_url" becomes "", which takes the text-only
		// path in shareMsg2.
		if (jsonObject == null || jsonObject.length() < 0) {
			return;
		}
		String imgUrl = jsonObject.optString("image_url");
		Logger.info("WebController imgUrl:", imgUrl);
		shareMsg2(null, null, null, imgUrl);
	}

	private void downloadAndShare(String title, String description, String shareURL, String imgUrl) throws Exception {
		// A cached ".jpg" in shareDir is shared at once. Otherwise an ImageSaveThread is started
		// with the share text, unless a download is already running.
		String fileName = FileUtils.encrypt(imgUrl);
		File imageFile = new File(StoragePaths.dirs.shareDir + fileName + ".jpg");
		if (imageFile.exists()) {
			shareContent(title, description, shareURL, imageFile);
		} else {
			if (!loading) {
				loading = true;
				setProgressVisibility(View.VISIBLE);
				new ImageSaveThread(this, imageFile, imgUrl, title, description, shareURL).start();
			}
		}
	}

	/*****************************
	 * 分享消息
	 *****************************/
	void shareFromUrl(String json) {
		try {
			Logger.debug("share-url", json);
			if (json != null && json.length() > 0) {
				// The values come from innerHTML, which escapes "&" as "&amp;", so link query
				// strings are restored before parsing. Keys t, d and u match the object built by
				// injectShareScript.
				json = json.replaceAll("&amp;", "&");
				JSONObject jb = new JSONObject(json);
				shareContent(jb.optString("t"), jb.optString("d"), jb.optString("u"), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void shareMultiPages(JSONObject jo) {
		jo = jo.optJSONObject("data");
		if (jo != null) {
			JSONObject tmp;
			final Map<Integer, JSONObject> jsonMap = new HashMap<>();
			// Keys "1" to "5" are read from data; a missing key is stored as null, so the map
			// always holds exactly the keys 1 to 5.
			for (int i = 1; i <= 5; i++) {
				tmp = jo.optJSONObject("" + i);
				jsonMap.put(i, tmp);
			}
			Runnable r = new ShareDialogTask(this, jsonMap);
			if (Looper.getMainLooper() == Looper.myLooper()) {
				r.run();
			} else {
				mainHandler.post(r);
			}
		}
	}

	private void sharePage(String data) throws Exception {
		Logger.debug("share-url", data);
		if (data != null && data.length() > 0) {
			// Keys title, desc, link and image_url are read; a missing one becomes "" through
			// optString.
			data = data.replaceAll("&amp;", "&");
			JSONObject jb = new JSONObject(data);
			shareMsg2(jb.optString("title"), jb.optString("desc"), jb.optString("link"), jb.optString("image_url"));
		}
	}

	private void handleShareAction(JSONObject jsonObject) throws Exception {
		// Both type and data must be present and non-null. Type 0 reads data as an object holding
		// image_url. Type 1 reads data with optString, which also turns an object value into its
		// JSON text, so sharePage accepts data sent either as a string or as an object.
		if (!jsonObject.isNull("data") && !jsonObject.isNull("type")) {
			int type = jsonObject.optInt("type");
			if (type == 0) {
				shareImageUrl(jsonObject.optJSONObject("data"));
			} else if (type == 1) {
				sharePage(jsonObject.optString("data"));
			}
		}
	}

	/******************************
	 * Dispatches an action object sent by the page.
	 *****************************/
	private void dispatchJsAction(String json) throws Exception {
		// Example: {"action":"share","type":1,"data":{"title":"T","link":"L"}} reaches sharePage.
		// Action names match without regard to case, and an unknown or empty action is only
		// logged.
		JSONObject jsonObject = new JSONObject(json);
		String action = jsonObject.optString("action");

		if (action != null && action.length() > 0) {
			if (action.equalsIgnoreCase("share")) {
				handleShareAction(jsonObject);
			} else if (action.equalsIgnoreCase("toBuy")) {
				openRecharge(json);
			} else if (action.equalsIgnoreCase("shareNew")) {
				shareMultiPages(jsonObject);
			} else if (action.equalsIgnoreCase("reportedContact")) {
				handleReportedContact(jsonObject);
			} else {
				Logger.debug("WebController", "kit_resetCallByjavascript no support action");
			}
		} else {
			Logger.debug("WebController", "parseByJavascriptData action is null");
		}
	}

	private void openRecharge(String data) throws Exception {
		// Does nothing without a listener. Otherwise the whole original JSON is broadcast as
		// "recharge" with type 2, and then the page is closed.
		if (listener != null) {
			Logger.info("WebController", "receive recharge request and prepare publish data " + data);

			Intent intent = new Intent();
			intent.setAction("org.cyritra.bloc");
			intent.putExtra("type", 2);
			intent.putExtra("recharge", data);
			activity.sendBroadcast(intent);
			listener.close();
		}
	}

	private void initReceiver() {
		// RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps from delivering
		// broadcasts to this receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(contactReceiver, new IntentFilter("org.cyritra.bloc.contact"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(contactReceiver, new IntentFilter("org.cyritra.bloc.contact"));
		}

		activity.getResources();
		Log.e("WebController", "WebController: " + params);
		// Built here, so the share dialog exists before any page is bound and can receive
		// forwarded intents and activity results.
		thirdPartyShare = new ShareDialog2(activity, params, shareTypes);
	}

	private void openExternalUrl(String url) {
		try {
			Intent intent;
			// The intent is parsed from an intent-scheme URL. The BROWSABLE category and the
			// cleared component leave resolution to the system among browsable activities. Parse
			// errors and a missing handler are only printed.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void initWebView() {
		// A failure in this block is printed and does not stop the clients and settings below from
		// being installed.
		try {
			WebSettings ws = webView.getSettings();
			ws.setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new JsBridge(), "local_obj");
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.getBackground().setAlpha(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new ChromeClient());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	}

	/**
	 * Expects {"data":{"maxCount":n}}; blank input, missing data or n of zero or less is ignored,
	 * otherwise the picker opens with n as the limit.
	 */
	private void uploadLocalImages(String msg) {
		if (NumberStringUtils.isBlank(msg)) {
			return;
		}

		try {
			JSONObject json = new JSONObject(msg);
			JSONObject data = json.optJSONObject("data");

			if (data == null) {
				Logger.debug("data is null");
				return;
			}

			int maxCount = data.optInt("maxCount", 0);

			if (maxCount <= 0) {
				Logger.debug("upLoadLocalImages maxCount <= 0");
				return;
			}

			PhotoPicker.start(activity, 2, null, maxCount);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void showCommentInput(String input) {
		if (NumberStringUtils.isBlank(input)) {
			return;
		}

		try {
			JSONObject json = new JSONObject(input);
			// id and type default to ""; the shared CommentDialog instance is cleared in destroy.
			String id = json.optString("id", "");
			String type = json.optString("type", "");

			CommentDialog cd = CommentDialog.getInstance(activity);
			cd.setPrimaryData(id).setSecondaryData(type).setListener(new JsDialogCallback(this, cd)).show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void setRoleToken(String roleToken) {
		this.roleToken = roleToken;
	}

	/**
	 * Builds "javascript:vue.name(args)" with the arguments inserted as they are, so callers must
	 * quote string values themselves. Example: method "refresh" with "1" and "'x'" gives
	 * javascript:vue.refresh(1,'x'). Loading is posted to the UI thread.
	 */
	public void callJsMethod(String method, String... params) {
		if (webView == null || NumberStringUtils.isBlank(method)) {
			return;
		}

		StringBuilder buffer = new StringBuilder();
		buffer.append("javascript:vue.");
		buffer.append(method);
		buffer.append("(");
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				buffer.append(params[i]);
				if (i < params.length - 1) {
					buffer.append(",");
				}
			}
		}
		buffer.append(")");
		Logger.info("callJavaScriptMethod:" + buffer.toString());
		activity.runOnUiThread(new WebLoadUrlTask(this, buffer));
	}

	/**
	 * False before bindViews and once the activity is finishing.
	 */
	private boolean isActive() {
		return (activity != null && !activity.isFinishing() && webView != null);
	}

	private void handleReportedContact(JSONObject jo) {
		try {
			jo = jo.optJSONObject("data");
			if (jo != null) {
				// The callback name is stored before the permission check so that invokeJsCallback
				// can answer later. With permission a type 6 broadcast is sent; without it,
				// permission is requested.
				jsCallbackName = jo.optString("callback");
				if (!NumberStringUtils.isBlank(jsCallbackName)) {
					if (PermissionUtil.hasContactsPermission(activity)) {
						sendTypeBroadcast(6);
					} else {
						PermissionUtil.requestContactsPermission(activity);
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Any failure reports status 1 to the page callback.
			invokeJsCallback(1);
		}
	}

	private void updateRecordSettings(String msg) throws Exception {
		if (NumberStringUtils.isBlank(msg)) {
			return;
		}

		JSONObject tmp = new JSONObject(msg);
		// getJSONObject throws when "data" is missing, and recordSwitch catches it, so nothing is
		// written.
		JSONObject json = tmp.getJSONObject("data");
		boolean enable = json.optBoolean("enableRecord");
		boolean hd = json.optBoolean("enableHDRecord");
		boolean mic = json.optBoolean("enableMicrophone");

		String fn = "record_float_" + joinKey(userKey, roomKey);
		String fn2 = "record_hd_" + joinKey(userKey, roomKey);
		String fn3 = "record_sound_" + joinKey(userKey, roomKey);

		// The stored record flag is read before the new values are written, so a toast shows only
		// on a change. Example: stored false and incoming true shows the "open" toast; true to
		// true shows none.
		boolean ol = FileUtils.readBoolean(StoragePaths.dirs.root + fn, false);
		if (!ol && enable) {
			showToast(activity.getString(ResUtils.id(activity, R.string.bloc_record_float_open)));
		}
		if (ol && !enable) {
			showToast(activity.getString(ResUtils.id(activity, R.string.bloc_record_float_close)));
		}

		// Each flag is stored as "1" or "0" in its own file under the storage root.
		FileUtils.writeString(StoragePaths.dirs.root + fn, (enable ? "1" : "0"), false);
		FileUtils.writeString(StoragePaths.dirs.root + fn2, (hd ? "1" : "0"), false);
		FileUtils.writeString(StoragePaths.dirs.root + fn3, (mic ? "1" : "0"), false);
	}

	private void shareRecord2(String msg) throws Exception {
		if (NumberStringUtils.isBlank(msg)) {
			return;
		}

		JSONObject tmp = new JSONObject(msg);
		JSONObject json = tmp.getJSONObject("data");
		String title = json.optString("title");
		String videoId = json.optString("videoId");
		String coverURL = json.optString("coverURL");

		// The JSON is parsed before this check, so malformed input throws even when the controller
		// is inactive.
		if (!isActive()) {
			return;
		}

		// Without a cover URL the dialog opens at once with no image; otherwise the cover is
		// fetched or reused through shareWithCachedImage.
		if (NumberStringUtils.isEmpty(coverURL)) {
			RecordData rd = new RecordData();
			rd.setTitle(title);
			rd.setVideoId(videoId);
			rd.setCoverUrl(coverURL);
			RecordShareUtil.getInstance().showShareDialog(activity, rd, null, params, shareTypes, userInfoJson, baseParams,
					configJson, extraJson, shareRecordParams, recordOptions);
		} else {
			shareWithCachedImage(title, videoId, coverURL);
		}
	}

	public void sendResultToJs(int type, Object state) {
		if (webView != null) {
			// Example: a failed share calls javascript:jsCallback(0,1); state is inserted as it
			// is, like the arguments in callJsMethod.
			webView.loadUrl("javascript:jsCallback(" + type + "," + state + ")");
		}
	}

	private void postRecordResult(String msg) throws Exception {
		if (NumberStringUtils.isBlank(msg)) {
			return;
		}

		JSONObject tmp = new JSONObject(msg);
		JSONObject json = tmp.getJSONObject("data");

		// A missing "postStaus" gives false and a missing "tId" gives 0 in the broadcast.
		boolean isSuccess = json.optBoolean("postStaus"); // 拼写错误
		int tid = json.optInt("tId");

		Intent intent = new Intent();
		intent.setAction("org.cyritra.share.hero");
		intent.putExtra("postStaus", isSuccess);
		intent.putExtra("tId", tid);
		activity.sendBroadcast(intent);
		if (finishOnPost && activity != null) {
			activity.finish();
		}
	}

	protected void showToast(final String s) {
		// Toasts are shown directly on the main thread and posted as a ToastTask from any other
		// thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
		} else {
			mainHandler.post(new ToastTask(this, s));
		}
	}

	/**
	 * Run destroy only once: a second unregisterReceiver throws IllegalArgumentException, which is
	 * caught here and skips the WebView teardown below.
	 */
	public void destroy() {
		try {
			activity.unregisterReceiver(contactReceiver);
			if (webView != null) {
				// The WebView is detached from its parent before destroy so that no layout still
				// holds it.
				ViewGroup vg = (ViewGroup) webView.getParent();
				if (vg != null) {
					vg.removeView(webView);
				}
				webView.removeAllViews();
				webView.destroy();
			}
			CommentDialog.clearInstance();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void refreshShareScript() {
		// Requires bindViews first, because the bound webView is passed straight in.
		injectShareScript(webView);
	}

	public void reload() {
		if (isActive() && webView != null) {
			webView.reload();
		}
	}

	public void loadUrl(String url) {
		if (isActive() && webView != null) {
			webView.loadUrl(url);
			Log.d("WebController", "onStart: " + url);
		}
	}

	public void goForward() {
		if (isActive() && webView != null && webView.canGoForward()) {
			webView.goForward();
		}
	}

	public void onNewIntent(Intent intent) {
		// The three forwarders below pass lifecycle events to the third-party share dialog when it
		// exists; activity results also go to RecordShareUtil.
		if (thirdPartyShare != null) {
			thirdPartyShare.forwardIntent(intent);
		}
	}

	public void onDestroy() {
		// The receiver and WebView are released before the third-party share resources.
		destroy();
		if (thirdPartyShare != null) {
			thirdPartyShare.releaseThirds();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (thirdPartyShare != null) {
			thirdPartyShare.handleActivityResult(requestCode, resultCode, data);
		}
		RecordShareUtil.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void invokeJsCallback(int status) {
		try {
			// Example: callback "onContact" with status 1 loads javascript:onContact(1); nothing
			// happens before a callback name is set.
			if (webView != null && !NumberStringUtils.isBlank(jsCallbackName)) {
				webView.loadUrl("javascript:" + jsCallbackName + "(" + status + ")");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void sendTypeBroadcast(int type) {
		Intent intent = new Intent();
		intent.setAction("org.cyritra.bloc");
		intent.putExtra("type", type);
		activity.sendBroadcast(intent);
	}

	public void bindViews(WebView webView, FrameLayout customViewContainer, ProgressBar bar) {
		// Must run before loadUrl, reload or any share call, since all of them check webView or
		// isActive.
		this.webView = webView;
		this.customViewContainer = customViewContainer;
		progressBar = bar;
	
		initWebView();
	}

	public void setFinishOnPost(boolean finish) {
		finishOnPost = finish;
	}

	/**
	 * Field initializers run before the constructor body, so the value passed to the constructor
	 * stands despite this late declaration.
	 */
	private boolean reportPageEvents = false;

	protected void showRetryToast() {
		showToast(activity.getString(ResUtils.id(activity, R.string.bloc_web_retry)));
	}

	@Override
	public void onShareSucceed(int i) {
		Logger.info("WebController ShareResult: onShareSucceed shareType = [" + i + "]");
		final Resources r = activity.getResources();
		Toast.makeText(activity, activity.getString(r.getIdentifier("bloc_share_succeed", "string", activity.getPackageName())), Toast.LENGTH_SHORT).show();
		sendResultToJs(0, 0);
		broadcastShareResult(5, 0, i);
	}

	@Override
	public void onShareFailed(int i, String msg) {
		Logger.info("WebController ShareResult: onShareFailed shareType = [" + i + "]");
		final Resources r = activity.getResources();
		// A non-empty message from the share platform is shown verbatim instead of the generic
		// failure text.
		if(NumberStringUtils.isEmpty(msg)) {
			Toast.makeText(activity, activity.getString(r.getIdentifier("bloc_share_failed", "string", activity.getPackageName())), Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		sendResultToJs(0, 1);
		broadcastShareResult(5, 1, i);

	}

	@Override
	public void onShareCancel(int i) {
		Logger.info("WebController ShareResult: onShareCancel shareType = [" + i + "]");
		final Resources r = activity.getResources();
		Toast.makeText(activity, activity.getString(r.getIdentifier("bloc_share_cancel", "string", activity.getPackageName())), Toast.LENGTH_SHORT).show();
		sendResultToJs(0, 2);
		broadcastShareResult(5, 2, i);

	}
}
