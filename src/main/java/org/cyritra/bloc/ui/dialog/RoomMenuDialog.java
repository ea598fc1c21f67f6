package org.cyritra.bloc.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * @Description: 房间信息编辑窗口
 */
public class RoomMenuDialog extends BaseSystemDialog implements TextWatcher, View.OnClickListener {
    
    private LinearLayout upLevelLayout;
    
    private TextView nameLabel;
    
    private TextView passwordLabel;
    
    private EditText nameInput;
    
    private EditText passwordInput;
    
    private TextView upLevelText;
    
    private TextView saveButton;
    
    private TextView exitButton;
    
    private RoomDialogListener listener;
    
    private String roomName;
    
    private String roomPassword;
    
    private boolean editable;
    
    private int level;
    
    /**
     * When editable is false, the fields are shown read-only and the upgrade entry is hidden.
     */
    public RoomMenuDialog(Context context, RoomDialogListener listener, String roomName, String roomPassword, boolean editable, int level) {
        super(context);
        this.listener = listener;
        this.roomName = roomName;
        this.roomPassword = roomPassword;
        this.editable = editable;
        this.level = level;
        // This builds the views, so every field above must be assigned first.
        initWindow();
    }
    
    @Override
    protected int getGravity() {
        // Drawn as a side panel on the right, full height and one fifth of the longer side wide.
        return Gravity.RIGHT;
    }
    
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }
    
    @Override
    public int getDialogWidth() {
        // For example, a 1920x1080 screen gives 384 px.
        return (int) ((float) Math.max(metrics.widthPixels, metrics.heightPixels) * 0.2);
    }
    
    @Override
    public int getDialogHeight() {
        return LayoutParams.MATCH_PARENT;
    }
    
    protected void initWindow() {
        View contentView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_make_friend_menu_dialog), null);
        setContentView(contentView);
        
        nameInput = (EditText) contentView.findViewById(ResUtils.id(context, R.id.make_friend_menu_name));
        passwordInput = (EditText) contentView.findViewById(ResUtils.id(context, R.id.make_friend_menu_password));
        // The initial text is set before the watchers are added, so filling in the fields does not
        // reveal the save button.
        nameInput.setText(this.roomName);
        passwordInput.setText(this.roomPassword);
        nameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        
        upLevelLayout = (LinearLayout) contentView.findViewById(ResUtils.id(context, R.id.make_friend_menu_uplevel));
        upLevelLayout.setOnClickListener(this);
        
        saveButton = (TextView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_menu_save));
        saveButton.setOnClickListener(this);
        // The save button stays hidden until either field is changed.
        saveButton.setVisibility(View.GONE);// 初始不显示
        
        exitButton = (TextView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_menu_exit));
        exitButton.setOnClickListener(this);
        
        nameLabel = (TextView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_menu_name_text));
        passwordLabel = (TextView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_menu_password_text));
        upLevelText = (TextView) contentView.findViewById(ResUtils.id(context, R.id.make_friend_menu_uplevel_text));
        // The level is formatted into the string resource, which is expected to hold one
        // placeholder.
        upLevelText.setText(String.format(context.getString(ResUtils.id(context, R.string.bloc_vlive_make_friend_room_uplevel)), level));
        
        if (!this.editable) {
            nameInput.setEnabled(false);
            nameInput.setHint("");
            passwordInput.setEnabled(false);
            passwordInput.setHint("");
            saveButton.setEnabled(false);
            upLevelLayout.setEnabled(false);
            nameLabel.setText(ResUtils.id(context, R.string.bloc_vlive_make_friend_room_name));
            passwordLabel.setText(ResUtils.id(context, R.string.bloc_vlive_make_friend_room_password));
            upLevelLayout.setVisibility(View.GONE);
        } else {
            nameInput.setEnabled(true);
            nameInput.setHint(ResUtils.id(context, R.string.bloc_vlive_make_friend_hint_roomname));
            passwordInput.setEnabled(true);
            passwordInput.setHint(ResUtils.id(context, R.string.bloc_vlive_make_friend_hint_password));
            saveButton.setEnabled(true);
            upLevelLayout.setEnabled(true);
            nameLabel.setText(ResUtils.id(context, R.string.bloc_vlive_make_friend_change_room_name));
            passwordLabel.setText(ResUtils.id(context, R.string.bloc_vlive_make_friend_change_room_password));
            upLevelLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Every branch except a failed name check falls through to dismiss.
        if (v == saveButton) {
            String roomName = nameInput.getText().toString().trim();
            // A blank or whitespace-only name keeps the dialog open and shows a toast.
            if (NumberStringUtils.isBlank(roomName)) {
                Toast.makeText(context, ResUtils.id(context, R.string.bloc_vlive_make_friend_room_name_emtry), Toast.LENGTH_SHORT).show();
                return;
            } else if (roomName.length() > 15) {
                Toast.makeText(context, ResUtils.id(context, R.string.bloc_vlive_room_name_overrun), Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onConfirm(nameInput.getText().toString().trim(), passwordInput.getText().toString().trim());
            }
        } else if (v == upLevelLayout) {
            if (listener != null) {
                listener.onUpLevel();
            }
        } else if (v == exitButton) {
            if (listener != null) {
                listener.onExit();
            }
        }
        // The dialog closes after any click, including a click on save that passes validation.
        dismiss();
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 内容改变后才显示保存按钮
        saveButton.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    
    }
    
    public interface RoomDialogListener {
        void onConfirm(String name, String password);
        
        void onUpLevel();
        
        void onExit();
    }
}
