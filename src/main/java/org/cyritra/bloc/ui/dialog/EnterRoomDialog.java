/*
 * Centered confirmation dialog with confirm, cancel and close buttons that also closes on an
 * outside touch. The constructor stores the NoticeDialogListener and then builds the view in
 * initWindow; onClick dismisses on every button and calls the listener only from confirm.
 */
package org.cyritra.bloc.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

/**
 * @Description: 交友提示对话窗口
 */
public class EnterRoomDialog extends BaseSystemDialog implements View.OnClickListener {
    
    private TextView sureButton;
    
    private TextView cancelButton;
    
    private ImageView closeButton;
    
    private NoticeDialogListener listener;
    
    public EnterRoomDialog(Context context, NoticeDialogListener listener) {
        super(context);
        this.listener = listener;
        // Runs after the listener is stored, so the buttons are wired before the dialog can be
        // shown.
        initWindow();
    }
    
    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
    
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }
    
    @Override
    public int getDialogWidth() {
        // Both sides use 0.4 of a screen side, e.g. 1920x1080 gives 768x432 px.
        return (int)((float)Math.max(metrics.widthPixels, metrics.heightPixels) * 0.4);
    }
    
    @Override
    public int getDialogHeight() {
        // Using the shorter side makes the size the same in portrait and landscape.
        return (int)((float)Math.min(metrics.widthPixels, metrics.heightPixels) * 0.4);
    }
    
    protected void initWindow() {
        View contentView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_make_friend_notice_dialog), null);
        setContentView(contentView);
        
        sureButton = (TextView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_pwd_sure));
        sureButton.setOnClickListener(this);
        
        cancelButton = (TextView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_pwd_cancle));
        cancelButton.setOnClickListener(this);
        
        closeButton = (ImageView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_pwd_close));
        closeButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Close and cancel both dismiss without calling the listener.
        if (v == closeButton || v == cancelButton) {
            dismiss();
        } else if (v == sureButton) {
            // Dismissed after onConfirm whether or not a listener is set.
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }
    
    public interface NoticeDialogListener {
        /**
         * Called only from the confirm button, before the dialog closes.
         */
        void onConfirm();
    }
}
