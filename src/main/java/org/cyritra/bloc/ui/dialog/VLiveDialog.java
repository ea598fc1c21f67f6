/*
 * Hosts a live home page and room views in a right-aligned dialog that takes the full height and
 * 57% of the longer screen side, kept as one static instance. Static helpers reach that instance,
 * when one exists, to show or hide a loading popup, swap the top content view or add views to an
 * extra layer. contentLayout holds the home page at index 0 and views stacked above it;
 * handleAction and notifyChildMessage inspect the topmost child to decide where data goes. show()
 * registers a receiver for the system close-dialogs broadcast, which dismiss() unregisters.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.fragment.LiveRoomView;
import org.cyritra.bloc.fragment.LiveRoomView2;
import org.cyritra.bloc.fragment.MakeFriendRoomView;
import org.cyritra.bloc.fragment.VLiveLiveHomePageLayout;
import org.cyritra.bloc.ui.widget.LoadingPopupWindow;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VoiceRoomManager;
import com.zz.sdk.lib.widget.roundview.RoundFrameLayout;

public final class VLiveDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by getOrCreate and cleared by dismissInstance; until it is set, getInstance returns
     * null and the static helpers do nothing.
     */
    private static VLiveDialog instance = null;
    private final DisplayMetrics metrics;
    private Activity activity;

    /**
     * One receiver object is reused: show() registers it and dismiss() unregisters it.
     */
    private CloseDialogReceiver closeReceiver = new CloseDialogReceiver();
    /**
     * Time of the last ACTION_DOWN; onTouchEvent treats a release within 400 ms of it as a tap.
     */
    private long touchDownTime;
    /**
     * X and Y of the last ACTION_DOWN, used to measure movement during ACTION_MOVE.
     */
    private float[] touchDownPosition = new float[]{0, 0};
    /**
     * Cleared once the finger moves more than 5 px from the down position on either axis, so a
     * drag is never taken as a tap.
     */
    private boolean tapValid = true;
    boolean touchActive = false;
    private Handler handler = new Handler();
    /**
     * Posted 500 ms after each ACTION_DOWN.
     */
    private Runnable longPressTask = new ShowFlagRunnable(this);

    RoundFrameLayout contentLayout;
    private ImageView closeButton;
    private FrameLayout extraLayout;

    private LoadingPopupWindow popup;

    /**
     * Window setup runs in the constructor, so the home page is built as soon as the dialog
     * exists.
     */
    public VLiveDialog(Activity context) {
        super(context, ResUtils.id(context, R.style.bloc_vlive_dialog));
        metrics = context.getResources().getDisplayMetrics();
        activity = context;
        setupWindow();
    }

    /**
     * Never creates a dialog; callers must handle null until getOrCreate has run.
     */
    public static VLiveDialog getInstance() {
        return instance;
    }

    /**
     * The activity is used only for the first creation; later calls return the existing dialog
     * unchanged.
     */
    public static VLiveDialog getOrCreate(final Activity context) {
        if (instance == null) {
            synchronized (VLiveDialog.class) {
                if (instance == null) {
                    instance = new VLiveDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no dialog exists, so callers must check the result before using the popup.
     */
    public static LoadingPopupWindow showPopup(CharSequence message) {
        VLiveDialog dialog = getInstance();
        if (dialog != null) {
            return dialog.showPopupWindow(message);
        } else {
            return null;
        }
    }

    public static LoadingPopupWindow showPopupDefault() {
        return showPopup((CharSequence) null);
    }

    public static void dismissPopupWindow() {
        VLiveDialog dialog = getInstance();
        if (dialog != null) {
            dialog.dismissPopup();
        }
    }

    public static void replaceContentView(View view) {
        VLiveDialog dialog = getInstance();
        if (dialog != null) {
            dialog.replaceContent(view);
        }
    }

    public static void addExtraView(View view) {
        VLiveDialog dialog = getInstance();
        if (dialog != null) {
            dialog.attachExtraView(view);
        }
    }

    public static void removeExtraView(View view) {
        VLiveDialog dialog = getInstance();
        if (dialog != null) {
            dialog.detachExtraView(view);
        }
    }

    /**
     * dismiss() runs only while the dialog is showing, the state in which show() registered the
     * receiver; the static reference is cleared either way.
     */
    public static void dismissInstance() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        instance = null;
    }

    private void setupWindow() {
        ImageLoader.init(activity.getApplicationContext());
        Window win = this.getWindow();
        // Anchors the dialog to the right edge; its width comes from getDialogWidth when shown.
        win.setGravity(Gravity.RIGHT);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent navigation is in the mask but not in the value, so on KitKat and later
            // that flag is cleared while fullscreen is set.
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Must precede setContentView, as Android requires for window features.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable drawable = new ColorDrawable(0);
        win.setBackgroundDrawable(drawable);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(ResUtils.id(this.activity, R.layout.bloc_vlive_dialog_main));
        bindViews();
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.imgClose);
        extraLayout = (FrameLayout) findViewById(R.id.layoutExtra);
        contentLayout = (RoundFrameLayout) findViewById(R.id.layoutContent);
        closeButton.setOnClickListener(this);

        // Added first, so the home page stays at index 0, where setChildVisibility and the
        // fallback branches look for it.
        VLiveLiveHomePageLayout homePage = new VLiveLiveHomePageLayout(activity);
        contentLayout.addView(homePage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The popup and its dismiss listener are created once; touchable is set again on every call.
     */
    private LoadingPopupWindow getPopup() {
        if (popup == null) {
            popup = new LoadingPopupWindow(activity);
            popup.setOnDismissListener(new VLiveDismissListener(this));
        }
        popup.setTouchable(true);
        return popup;
    }

    /**
     * Only the first child, the home page, is affected; views stacked above it keep their
     * visibility.
     */
    public void setChildVisibility(int visibility) {
        if (contentLayout.getChildCount() > 0) {
            View contentView = contentLayout.getChildAt(0);
            contentView.setVisibility(visibility);
        }
    }

    public void handleAction(final int type, final String webSite, final String fromSite, final String fromSource) {
        // Type must be positive and webSite and fromSite non-blank, or only an error is logged.
        // With no current room id, a topmost home page gets the tab. Room types 0 and 1 show an
        // EnterRoomDialog unless type is 2 and webSite already equals the room id; for example,
        // room type 0, type 2 and the same id do nothing. Room type 2 sends type 2 to
        // showDialogAction and other types to the home page at index 0.
        if (type > 0 && !NumberStringUtils.isBlank(webSite) && !NumberStringUtils.isBlank(fromSite)) {
            if (contentLayout == null || contentLayout.getChildCount() <= 0) {
                return;
            }
            int count = contentLayout.getChildCount();
            final View view = contentLayout.getChildAt(count - 1);
            if (view != null) {
                final String key = VoiceRoomManager.getRoomId();
                if (NumberStringUtils.isBlank(key)) {
                    try {
                        if (view instanceof VLiveLiveHomePageLayout) {
                            VLiveLiveHomePageLayout dialog = (VLiveLiveHomePageLayout) view;
                            dialog.selectTabWithData(type, webSite, fromSite, fromSource);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                } else {
                    try {
                        int roomType = VoiceRoomManager.getRoomType();
                        if (roomType == 0) {
                            if (type != 2 || !key.equals(webSite)) {
                                new EnterRoomDialog(getContext(), new VLiveRoomExitCallback(this, view, type, webSite, fromSite, fromSource)).show();
                            }
                        } else if (roomType == 1) {
                            if (type != 2 || !key.equals(webSite)) {
                                new EnterRoomDialog(getContext(), new VLiveFragmentExitCallback(this, view, type, webSite, fromSite, fromSource)).show();
                            }
                        } else if (roomType == 2) {
                            if (type == 2) {
                                showDialogAction(type, webSite, fromSite, fromSource);
                            } else if (contentLayout.getChildCount() > 0) {
                                View firstView = contentLayout.getChildAt(0);
                                if (firstView != null && (firstView instanceof VLiveLiveHomePageLayout)) {
                                    VLiveLiveHomePageLayout dialog2 = (VLiveLiveHomePageLayout) firstView;
                                    dialog2.selectTabWithData(type, webSite, fromSite, fromSource);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        } else {
            Log.e("bloc", "parameter is incorrect");
        }
    }

    /**
     * Routes text by the topmost child: a home page or a MakeFriendRoomView sets the keyword on
     * the home page, while LiveRoomView2 and LiveRoomView send it as a chat message. The checks
     * run in this order, so a view matching several types takes the first branch.
     */
    public void notifyChildMessage(String content) {
        if (contentLayout == null || contentLayout.getChildCount() <= 0) {
            return;
        }
        int count = contentLayout.getChildCount();
        View view = contentLayout.getChildAt(count - 1);
        if (view != null) {
            if (view instanceof VLiveLiveHomePageLayout) {
                try {
                    VLiveLiveHomePageLayout dialog = (VLiveLiveHomePageLayout) view;
                    dialog.setFriendHallKeyword(content);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                try {
                    if (view instanceof MakeFriendRoomView) {
                        View firstView = contentLayout.getChildAt(0);
                        if (firstView != null && (firstView instanceof VLiveLiveHomePageLayout)) {
                            VLiveLiveHomePageLayout dialog2 = (VLiveLiveHomePageLayout) firstView;
                            dialog2.setFriendHallKeyword(content);
                        }
                    } else if (view instanceof LiveRoomView2) {
                        ((LiveRoomView2) view).sendTextMessage4(content);
                    } else if (view instanceof LiveRoomView) {
                        ((LiveRoomView) view).sendTextMessage3(content);
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        }
    }

    public LoadingPopupWindow showPopupWindow(CharSequence message) {
        LoadingPopupWindow popup = getPopup();
        // Centred on the content layout and moved right by half the close button's width, for
        // example 24 px for a 48 px button.
        popup.setMessage(message).showAtLocation(contentLayout, Gravity.CENTER, closeButton.getWidth() / 2, 0);
        return popup;
    }

    /**
     * The topmost child is handed to the exit callback, together with the action arguments, for
     * use after the EnterRoomDialog.
     */
    public void showDialogAction(int type, String webSite, String fromSite, String fromSource) {
        if (contentLayout == null || contentLayout.getChildCount() <= 0) {
            return;
        }
        int count = contentLayout.getChildCount();
        View view = contentLayout.getChildAt(count - 1);
        if (view != null) {
            new EnterRoomDialog(getContext(), new VLiveHomePageExitCallback(this, view, type, webSite, fromSite, fromSource)).show();
        }
    }

    /**
     * Clears the extra layer and removes any view at index 1, so the stack is the home page plus
     * at most the new view. A parentless view hides the home page and goes on top; null or an
     * attached view just shows the home page again, so replaceContent(null) returns to the home
     * page.
     */
    public void replaceContent(View view) {
        extraLayout.removeAllViews();
        if (contentLayout.getChildCount() >= 2) {
            contentLayout.removeViewAt(1);
        }
        if (view != null && view.getParent() == null) {
            setChildVisibility(View.GONE);
            contentLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            setChildVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // Unregisters the receiver that show() registered.
        super.dismiss();
        activity.unregisterReceiver(closeReceiver);
    }

    /**
     * 57% of the longer side, whatever the orientation: 1920 * 0.57 = 1094.4, truncated to 1094 on
     * a 1920x1080 screen.
     */
    public int getDialogWidth() {
        int displayWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        return (int) ((float) displayWidth * 0.57);
    }

    public int getDialogHeight() {
        // MATCH_PARENT given to Window.setLayout makes the dialog span the full height.
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    public void attachExtraView(View view) {
        if (view == null) {
            return;
        }

        // Checks the parent because Android throws when adding a view that already has a parent.
        if (view.getParent() == null) {
            extraLayout.addView(view);
        }
    }

    public void detachExtraView(View view) {
        if (view == null) {
            return;
        }

        // Removes the view only while it is attached somewhere; a detached view is ignored.
        if (view.getParent() != null) {
            extraLayout.removeView(view);
        }
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    // Resolves the id through ResUtils and tags the view with the requested id
    @Override
    public View findViewById(int id) {
        // The view is tagged with the resolved id as key and the requested id as value; an id
        // missing from the layout leaves view null here.
        int resolvedId = ResUtils.id(activity, id);
        View view = super.findViewById(resolvedId);
        Log.e("test", "test ->" + id + "|" + resolvedId);
        view.setTag(resolvedId, Integer.valueOf(id));
        return view;
    }

    @Override
    public void onClick(View v) {
        // The close button always dismisses, and when CommonUtils reports busy it also notifies
        // the keyboard to close first.
        if (CommonUtils.isBusy()) {
            CommonUtils.notifyCloseKeyBoard();
        }
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap means release within 400 ms of the down event with no move beyond 5 px on either
        // axis: down at (100,100) and up at (103,104) after 300 ms counts, while a 6 px move does
        // not. A tap closes the keyboard when busy and dismisses otherwise. Every event is
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                handler.postDelayed(longPressTask, 500L);
                touchActive = false;
                touchDownPosition[0] = event.getX();
                touchDownPosition[1] = event.getY();
                touchDownTime = System.currentTimeMillis();
                tapValid = true;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float deltaX = Math.abs(event.getX() - touchDownPosition[0]);
                float deltaY = Math.abs(event.getY() - touchDownPosition[1]);
                if (deltaX > 5 || deltaY > 5) {
                    touchActive = true;
                    tapValid = false;
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                touchActive = true;
            }
            break;
            case MotionEvent.ACTION_UP: {
                touchActive = true;
                long deltaTime = System.currentTimeMillis() - touchDownTime;
                if (tapValid && deltaTime <= 400) {
                    if (CommonUtils.isBusy()) {
                        CommonUtils.notifyCloseKeyBoard();
                    } else {
                        dismiss();
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void show() {
        super.show();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.getWindow().setLayout(getDialogWidth(), getDialogHeight());
        // The system sends this broadcast, for example when the home key is pressed, and the
        // receiver then dismisses the dialog.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        activity.registerReceiver(closeReceiver, filter);
    }

    /**
     * Dismisses only while showing, so dismiss() and its unregister call run at most once per
     * broadcast.
     */
    private class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    }

}
