/*
 * The base of the SDK's stacked dialogs. setParams merges a map into the dialog's ParamMap and
 * picks up a DialogCallback under key_callback. prepare inflates the toolbar frame, places the
 * subclass's layout in it, sets the back and close buttons from key_show_back and key_show_close,
 * and then calls initViews, so any parameters these read must be set before prepare runs. Back
 * goes to DialogStack.dismissTopAndShowNext and close to DialogStack.clearAll. destroy calls
 * release, which closes any waiting box.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.base.StackedDialog;
import com.zz.sdk.callback.DialogCallback;
import com.zz.sdk.core.ResourceUtil;

import java.util.Map;

/**
 * The SDK's screens: a title bar (back, title, close) over the screen's layout, the parameters it was
 * started with, a waiting box and messages.
 */
public abstract class BaseDialog extends StackedDialog {

    protected final Activity activity;

    protected final Activity context;

    /**
     * Bound to the main looper, so runOnUi and postDelayed run their work on the UI thread
     * whatever thread posts it.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected DialogCallback callback;

    private final ParamMap params = new ParamMap();

    private View mainLayout;

    private View closeButton;

    private android.app.ProgressDialog loading;

    public BaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
    }

    public BaseDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        this.context = activity;
    }

    int getLayoutId() {
        return 0;
    }

    void initViews() {
    }

    int getStyle() {
        return 0;
    }

    protected boolean isOverlay() {
        return false;
    }

    protected View getOldView() {
        return null;
    }

    protected boolean shouldShowTitle() {
        return true;
    }

    /**
     * Builds the window: the title bar and the screen's own layout, then its views.
     */
    void prepare() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View frame = LayoutInflater.from(activity).inflate(R.layout.zzsdk_dialog_base_toolbar, null);
        // ResourceUtil.getResId swaps an id from the SDK's own R tables for the app's. With
        // attachToRoot true, inflate adds the layout into layoutContent and returns that container
        // rather than the layout's root.
        mainLayout = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, getLayoutId()), (ViewGroup) frame.findViewById(R.id.layoutContent), true);
        frame.findViewById(R.id.layoutToolBar).setVisibility(shouldShowTitle() ? View.VISIBLE : View.GONE);
        View back = frame.findViewById(R.id.imgTBack);
        back.setVisibility((Boolean) getParam("key_show_back", Boolean.TRUE) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        closeButton = frame.findViewById(R.id.imgTClose);
        closeButton.setVisibility((Boolean) getParam("key_show_close", Boolean.TRUE) ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogStack.clearAll(activity);
            }
        });
        setContentView(frame);
        // Not cancelable, so touching outside does not cancel the dialog; screens leave through
        // DialogStack instead.
        setCancelable(false);
        // initViews runs after setContentView, so findViewById in subclasses finds the inflated
        // views.
        initViews();
    }

    /**
     * Back closes this screen and shows the one under it.
     */
    @Override
    public void onBackPressed() {
        DialogStack.dismissTopAndShowNext(activity);
    }

    public void setParams(Map map) {
        if (map != null) {
            // Keys are merged rather than replaced: matching keys are overwritten and the others
            // kept. A null map only reapplies the current parameters.
            params.putAll(map);
        }
        applyParams(params);
    }

    public void applyParams(Map map) {
        if (map.get("key_callback") instanceof DialogCallback) {
            callback = (DialogCallback) map.get("key_callback");
        }
    }

    public Object getParam(Object key) {
        return params.get(key);
    }

    public Object getParam(Object key, Object defaultValue) {
        // containsKey lets a stored null come back as null instead of as defaultValue.
        return params.containsKey(key) ? params.get(key) : defaultValue;
    }

    public Object getArgument(Object key, Object defaultValue) {
        return getParam(key, defaultValue);
    }

    public Map getParams() {
        return params;
    }

    public ParamMap newParams() {
        return new ParamMap();
    }

    /**
     * This screen's parameters, to hand on to the next screen.
     */
    public Map getBundle() {
        // A new ParamMap is built on each call, so changing it does not touch this screen's own
        // parameters.
        return new ParamMap().with("key_callback", callback);
    }

    protected View getMainLayout() {
        return mainLayout;
    }

    public void onShown() {
    }

    public void onHide() {
    }

    public void onRefresh() {
    }

    @Override
    public void onResume() {
        onRefresh();
    }

    @Override
    public void onPause() {
        onHide();
    }

    /**
     * Lets go of what the screen holds; called when it is destroyed.
     */
    public void release() {
        hideLoading();
    }

    @Override
    public void destroy() {
        // release runs before super.destroy. A subclass that extends release, as AliasPage does,
        // should call super.release so the waiting box still closes.
        release();
        super.destroy();
    }

    public void onConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        onConfigChanged(newConfig);
    }

    /**
     * Sets the toolbar's txtTTitle view rather than the window title, so prepare must already have
     * set the content view.
     */
    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.txtTTitle)).setText(titleId);
    }

    public void setCloseButtonVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        showLoading(getString(R.string.zzsdk_wait));
    }

    public void showLoading(int messageId) {
        showLoading(getString(messageId));
    }

    public void showLoading(CharSequence message) {
        // Any open waiting box is dismissed first, so only one is held and hideLoading can close
        // it. The box is indeterminate, and the user cannot cancel it.
        hideLoading();
        loading = android.app.ProgressDialog.show(activity, null, message, true, false);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    public void showToast(CharSequence message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int messageId) {
        showToast(messageId);
    }

    public void showMessage(int messageId) {
        showToast(messageId);
    }

    public void showMessage(CharSequence message) {
        showToast(message);
    }

    public String getString(int id) {
        // The id goes through ResourceUtil.getResId, so an id from the SDK's own tables resolves
        // to the app's string. The int forms of showToast, showMessage and showLoading all come
        // here.
        return activity.getString(ResourceUtil.getResId(activity, id));
    }

    public String getResString(int id) {
        return getString(id);
    }

    public int getViewId(View view) {
        return view.getId();
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void runOnUi(Runnable runnable) {
        handler.post(runnable);
    }
}
