/*
 * A frame layout that shows one gift notification: the sender's name, the gift's name and image, a
 * tinted background and a combo count drawn with up to four digit images. bindGift loads a
 * VLiveGiftModel into the views and records the start time. createEnterAnimator slides the frame
 * in, animateRightRoot bounces the count, and createExitAnimator slides the frame out. startTimer
 * runs a GiftFrameTimerTask every 299 ms on a Timer thread. The handler delivers messages to this
 * view's handleMessage, where what 1002 redraws the latest combo. Several fields are
 * package-visible and this instance is handed to those helper listeners and to the task.
 */
package org.cyritra.bloc.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.VLiveGiftModel;
import org.cyritra.bloc.utils.AnimatorUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;
import com.zz.sdk.lib.widget.roundview.RoundLinearLayout;

public class VLiveGiftFrameLayout extends FrameLayout implements Handler.Callback{
	
    /**
     * dismissGift calls this with this layout's index so the owner can tell which gift slot
     * finished.
     */
    public interface GiftAnimationListener{
        public void dismiss(int index);
    }

    /**
     * Runnable form of dismissGift. cancelDismiss removes whatever runnable is currently held in
     * dismissRunnable from the handler.
     */
    class DismissRunnable implements Runnable{
        @Override
        public void run() {
        	VLiveGiftFrameLayout.this.dismissGift();
        }
    }

    private Context context;
    ImageView giftImage;
    private ImageView digitOne, digitTwo, digitThree, digitFour;

    private TextView nickNameView;
    private TextView infoView;
    private RoundLinearLayout giftBg;

    /**
     * Copied from the model in bindGift and returned by getGiftType.
     */
    private int giftType = 0;
    /**
     * A fresh Timer is created on each startTimer call. cancelTimer cancels it but keeps the
     * reference.
     */
    private Timer timer;
    VLiveGiftModel currentGift;

    /**
     * Wall-clock milliseconds set by bindGift; getRemainingTime measures elapsed time from here.
     */
    private long giftStartTime;
    /**
     * Holds the first gift that bindGift receives while this field is still null; later binds
     * leave it unchanged.
     */
    VLiveGiftModel initialGift;

    private int giftCount;

    private LayoutInflater inflater;
    
    /**
     * Built with this view as its Callback, so queued messages reach handleMessage on the Looper
     * of the thread that constructed the view.
     */
    Handler handler = new Handler(this);
    private GiftAnimationListener animationListener;
    
    /**
     * Starts at 1, is changed through setIndex, and is reported back through
     * GiftAnimationListener.dismiss.
     */
    private int index = 1;
    
    /**
     * combo is the latest count to show; shownCombo records the value that message 1002 last drew.
     */
    int combo = 0;
    int shownCombo = 0;
    boolean currentShowStatus = false;
    boolean cancelable = true;
    
    LinearLayout animationNumLayout, rightRootLayout;
    private LinearLayout numRootLayout;
    
    Runnable dismissRunnable;
    
    public VLiveGiftFrameLayout(Context context) {
        this(context, null);
    }
    
    public VLiveGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initView();
    }

    /**
     * Maps 0 to 9 to their digit drawables. Any other value returns null, which leaves the
     * ImageView with no image.
     */
    private Drawable getDigitDrawable(int digit){
        Drawable drawable = null;
        switch (digit){
            case 0:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_zero));
                break;
            case 1:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_one));
                break;
            case 2:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_two));
                break;
            case 3:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_three));
                break;
            case 4:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_four));
                break;
            case 5:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_five));
                break;
            case 6:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_six));
                break;
            case 7:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_seven));
                break;
            case 8:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_eight));
                break;
            case 9:
                drawable = context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_send_gift_nine));
                break;
        }
        return drawable;
    }
    
    /**
     * The layout is inflated without a parent and then added as this frame's only child. Four 10
     * dp square ImageViews are appended to the number row in order, so digitOne is its first child
     * and digitFour its last.
     */
    private void initView() {
        View root = inflater.inflate(ResUtils.id(context, R.layout.bloc_vlive_item_gift), null);
        giftImage = (ImageView) root.findViewById(ResUtils.id(context, R.id.giftIv));
        animationNumLayout = (LinearLayout) root.findViewById(ResUtils.id(context, R.id.layout_animation_num));
        rightRootLayout = (LinearLayout) root.findViewById(ResUtils.id(context, R.id.layout_right_root));
        numRootLayout = (LinearLayout) root.findViewById(ResUtils.id(context, R.id.layout_num_root));
        LinearLayout.LayoutParams numLayoutParams = new LinearLayout.LayoutParams(
        		DisplayUtils.dip2px(context, 10),DisplayUtils.dip2px(context, 10));
        
        digitOne = new ImageView(context);
        numRootLayout.addView(digitOne, numLayoutParams);
        digitTwo = new ImageView(context);
        numRootLayout.addView(digitTwo, numLayoutParams);
        digitThree = new ImageView(context);
        numRootLayout.addView(digitThree, numLayoutParams);
        digitFour = new ImageView(context);
        numRootLayout.addView(digitFour, numLayoutParams);
        
        nickNameView = (TextView) root.findViewById(ResUtils.id(context, R.id.nickNameTv));
        infoView = (TextView) root.findViewById(ResUtils.id(context, R.id.infoTv));
        giftBg = (RoundLinearLayout) root.findViewById(ResUtils.id(context, R.id.layout_gift_bg));
        // Only the top-right and bottom-right corners are rounded.
        giftBg.setCornerRadius_TR(9);
        giftBg.setCornerRadius_BR(9);
        addView(root);
    }
    
    /**
     * The timer and any pending runnable are cancelled before the listener is told, so no further
     * ticks touch this frame after the owner handles the dismissal.
     */
    private void dismissGift(){
    	cancelDismiss();
        if (animationListener != null){
            animationListener.dismiss(index);
        }
    }
        
    private void cancelDismiss() {
		cancelTimer();
		if (dismissRunnable != null){
		    handler.removeCallbacks(dismissRunnable);
		    dismissRunnable = null;
		}
	}
    
    /**
     * The first run comes at once (delay 0) and then every 299 ms. Timer runs the task on its own
     * thread, not the UI thread, while the view changes in this class happen in handleMessage on
     * the handler's thread. Each call makes a new Timer, and cancelTimer only reaches the latest
     * one.
     */
    final void startTimer() {
		GiftFrameTimerTask task = new GiftFrameTimerTask(this);
		timer = new Timer();
		timer.schedule(task, 0, 299);
	}

    /**
     * Counts above 9999 are clamped first. The length of the decimal string then picks how many
     * digit views are filled, and the rest are set to GONE. Example: 347 has length 3, which gives
     * 347/100=3, 347%100/10=4 and 347%100%10=7. 12000 becomes 9999, and 0 shows a single zero.
     */
    final void setImgNum(Integer combo) {
        if (combo > 9999){
            combo = 9999;
        }
        int len = combo.toString().length();
        if (len == 1){
            digitOne.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) % 10));
            digitOne.setVisibility(VISIBLE);
            digitTwo.setVisibility(GONE);
            digitThree.setVisibility(GONE);
            digitFour.setVisibility(GONE);
        } else if (len == 2){
            digitOne.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) / 10));
            digitTwo.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) % 10));
            digitOne.setVisibility(VISIBLE);
            digitTwo.setVisibility(VISIBLE);
            digitThree.setVisibility(GONE);
            digitFour.setVisibility(GONE);
        } else if (len == 3){
            digitOne.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) / 100));
            digitTwo.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) % 100 / 10));
            digitThree.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) % 100 % 10));
            digitOne.setVisibility(VISIBLE);
            digitTwo.setVisibility(VISIBLE);
            digitThree.setVisibility(VISIBLE);
            digitFour.setVisibility(GONE);
        } else if (len == 4){
            digitOne.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) / 1000));
            digitTwo.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) / 100 % 10));
            digitThree.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) / 10 % 10));
            digitFour.setImageDrawable(getDigitDrawable(Integer.valueOf(combo) % 10));
            digitOne.setVisibility(VISIBLE);
            digitTwo.setVisibility(VISIBLE);
            digitThree.setVisibility(VISIBLE);
            digitFour.setVisibility(VISIBLE);
        }
    }

    /**
     * Example: a start of 1000, a now of 1800 and a send time of 3000 give 3000-800=2200 ms left.
     * The result becomes negative once the display time has passed, and currentGift must be
     * non-null.
     */
    public long getRemainingTime(long now){
        long differ = (now - giftStartTime);
        return currentGift.getSendGiftTime() - differ;
    }

    /**
     * The number row is made INVISIBLE, not GONE, so it keeps its space and the layout does not
     * shift when the count appears.
     */
    public void resetViews(){
        giftImage.setVisibility(VISIBLE);
        animationNumLayout.setVisibility(INVISIBLE);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Returns false only for a null gift. Exceptions thrown while filling views are printed and
     * swallowed, and the method still returns true. The start time is reset even when the gift is
     * null.
     */
    public boolean bindGift(VLiveGiftModel gift){
        boolean suc = true;
        setGiftStartTime(System.currentTimeMillis());
        if (initialGift == null){
            initialGift = gift;
        }
        this.currentGift = gift;
        if (this.currentGift != null) {
            try {
                try {
                    // A missing or malformed colour makes parseColor throw, and setbg(0) then
                    // applies the default tint.
                    setbg(Color.parseColor(gift.getGiftColor()));
                } catch (Throwable throwable) {
                    setbg(0);
                }
            	setGiftType(currentGift.getGiftType());
                // A count of zero leaves the previous giftCount and combo unchanged.
                if (gift.getGiftCount() != 0) {
                    giftCount = gift.getGiftCount();
                    combo = gift.getGiftCount();
                }
                
                if (!TextUtils.isEmpty(gift.getSendUserName())){
                    nickNameView.setText(gift.getSendUserName());
                }
                
                // The gift name is written only when the gift id is non-empty.
                if (!TextUtils .isEmpty(gift.getGiftId())) {
                    infoView.setText("" + gift.getGiftName());
                }
                if (!TextUtils.isEmpty(gift.getGiftPic())) {
                    ImageLoader.loadImage(this.currentGift.getGiftPic(), R.drawable.bloc_vlive_avatar_defalut_head, giftImage);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            suc = false;
        }
        return suc;
    }
    
	public boolean isCurrentShowStatus() {
        return currentShowStatus;
    }

	public boolean isCancelable() {
        return cancelable;
    }
	
    /**
     * Safe to call before any timer exists; after cancel, the Timer cannot schedule again, so
     * startTimer has to create a new one.
     */
    public void cancelTimer(){
        if (timer != null){
            timer.cancel();
        }
    }

    /**
     * Drops every queued message and runnable for this handler, then detaches the handler and the
     * listener. After this, handleMessage receives nothing and dismissGift notifies no one.
     */
    public void release(){
        handler.removeCallbacksAndMessages(null);
        handler = null;
        animationListener = null;
    }

    /**
     * Returns null when no gift is bound. Otherwise it plays the background slide from its
     * measured width off the left edge and then the image slide, in sequence through
     * AnimatorUtils.
     */
    public AnimatorSet createEnterAnimator(){
        AnimatorSet set = null;
        resetViews();
        ObjectAnimator enter = AnimatorUtils.translateX(giftBg, -getMeasuredWidth(), 0, 400, new OvershootInterpolator());
        enter.addListener(new GiftFrameShowListener(this));
        if (currentGift != null) {
            Bitmap bitmap = null;
            // When the gift has no picture URL, an asset file named by the gift id is decoded
            // instead. If that file is missing, the bitmap stays null and an empty BitmapDrawable
            // is shown.
            if (currentGift.getGiftPic() == null || "".equals(currentGift.getGiftPic())) {
                try {
                    InputStream is = getContext().getAssets().open(currentGift.getGiftId());
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                giftImage.setImageDrawable(bitmapDrawable);
            } else {
                ImageLoader.loadImage(currentGift.getGiftPic(), R.drawable.bloc_vlive_avatar_defalut_head, giftImage);
            }
            ObjectAnimator bounceIn = AnimatorUtils.translateX(giftImage, -getWidth(), 0, 0, new DecelerateInterpolator());
            bounceIn.addListener(new GiftFrameAnimatorListener(this));
            set = AnimatorUtils.playInSequence(enter, bounceIn);
        }
        return set;
    }

    /**
     * A new animator is built and started on every call, so repeated combo updates each produce a
     * fresh bounce on the right-hand block.
     */
    public void animateRightRoot(){
        ObjectAnimator bounceIn = AnimatorUtils.bounceScale(rightRootLayout);
        bounceIn.addListener(new GiftFrameDelayListener(this));
        bounceIn.start();
    }

    public String getCurrentGiftId(){
        return currentGift != null ? currentGift.getGiftId() : null;
    }

    public String getCurrentSendUserId(){
        return currentGift != null ? currentGift.getSendUserId() : null;
    }
    
    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftType(){
        return giftType;
    }

    public int getIndex(){
        Log.i("GiftFrameLayout", "index : " + index);
        return index;
    }

	/**
	 * The frame is first faded and slid across its own width, then moved by a second animator;
	 * GiftFrameEmptyListener is attached to the first step.
	 */
	public AnimatorSet createExitAnimator() {
        ObjectAnimator beforeExit = AnimatorUtils.fadeSlide(this, 0, getWidth(), 500, 0);
        beforeExit.addListener(new GiftFrameEmptyListener(this));
        ObjectAnimator afterExit = AnimatorUtils.fadeSlide(this, 100.0f, 0, 0, 0);
        return AnimatorUtils.playInSequence(beforeExit, afterExit);
    }

    /**
     * Returns true for every message, so a message with an unknown what is still treated as
     * handled. For 1002, shownCombo is set before the redraw, and the pending dismissal is
     * cancelled so the frame stays up for the new count.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1002:
            	shownCombo = combo;
                setImgNum(combo);
                animateRightRoot();
                cancelDismiss();
                break;
        }
        return true;
    }
 
	public void setCurrentShowStatus(boolean isCurrentShow) {
        this.currentShowStatus = isCurrentShow;
    }

	public void setGiftAnimationListener(GiftAnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Keeps giftCount, combo and the model's count equal. It needs a bound gift, and it is
     * synchronized with setSendGiftTime on this view.
     */
    public synchronized void setGiftCount(int count) {
        this.giftCount = count;
        combo = count;
        currentGift.setGiftCount(giftCount);
    }

    public void setGiftStartTime(Long giftStartTime) {
        this.giftStartTime = giftStartTime;
    }

    public void setGiftType(int giftType){
        this.giftType = giftType;
    }
    
    public void setIndex(int index){
        this.index = index;
    }

    /**
     * Writes the display time into the bound model, which getRemainingTime reads; currentGift must
     * be non-null.
     */
    public synchronized void setSendGiftTime(long time){
        currentGift.setSendGiftTime(time);
    }

	/**
	 * Keeps the red, green and blue bytes and forces alpha to 127, which is about half opacity.
	 * Example: 0xFF3366CC gives argb(127, 51, 102, 204). A value of 0, including a fully
	 * transparent black, uses the default argb(127, 222, 75, 120).
	 */
	public void setbg(int color) {
		if (color != 0) {
			giftBg.getDelegate().setBackgroundColor(Color.argb(127, (color & 0xff0000) >> 16, (color & 0xff00) >> 8, color & 0xff));
			return;
		}
		giftBg.getDelegate().setBackgroundColor(Color.argb(127, 222, 75, 120));
	}

	/**
	 * Changes only combo, not giftCount or the model's count; the new value appears the next time
	 * message 1002 is handled.
	 */
	public void setmCombo(int combo_) {
		combo = combo_;
	}

}
