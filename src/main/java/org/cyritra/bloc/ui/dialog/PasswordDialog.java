/*
 * Centered room password prompt that also closes on an outside touch. The constructor stores a
 * PasswordDialogListener and builds the view, and onClick handles the close and confirm buttons,
 * passing the entered text on only when it passes the blank check.
 */
package org.cyritra.bloc.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * @Description: 输入房间密码的对话窗口
 */
public class PasswordDialog extends BaseSystemDialog implements View.OnClickListener {
    
    private TextView sureButton;
    
    private EditText passwordInput;
    
    private ImageView closeButton;
    
    private PasswordDialogListener listener;
    
    public PasswordDialog(Context context, PasswordDialogListener listener) {
        super(context);
        this.listener = listener;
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
        // Using the longer side makes the width the same in either orientation.
        return (int)((float)Math.max(metrics.widthPixels, metrics.heightPixels) * 0.5);
    }
    
    @Override
    public int getDialogHeight() {
        // Half of each side, e.g. 1920x1080 gives 960x540 px.
        return (int)((float)Math.min(metrics.widthPixels, metrics.heightPixels) * 0.5);
    }
    
    protected void initWindow() {
        View contentView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_make_friend_pwd_dialog), null);
        setContentView(contentView);
        
        sureButton = (TextView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_pwd_sure));
        sureButton.setOnClickListener(this);
        
        // The input has no listener of its own; its text is read only when confirm is tapped.
        passwordInput = (EditText) contentView.findViewById(ResUtils.id(context, R.id.make_friend_pwd_edit));
        
        closeButton = (ImageView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_pwd_close));
        closeButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // Closing this way never calls the listener.
            dismiss();
        } else if (v == sureButton) {
            // Trimming first makes a value of only spaces count as blank, e.g. "  " becomes "".
            String password = passwordInput.getText().toString().trim();
            // A blank password keeps the dialog open so the user can retry; only a non-blank value
            // is passed on and closes it.
            if (NumberStringUtils.isBlank(password)) {
                Toast.makeText(context, ResUtils.id(context, R.string.bloc_vlive_make_friend_password_emtry), Toast.LENGTH_SHORT).show();
            } else {
                if (listener != null) {
                    // The value passed on has already been trimmed.
                    listener.onPasswordEntered(password);
                }
                dismiss();
            }
        }
    }
    
    public interface PasswordDialogListener {
        /**
         * Receives the trimmed text, which has already passed the blank check.
         */
        void onPasswordEntered(String pwd);
    }
}
