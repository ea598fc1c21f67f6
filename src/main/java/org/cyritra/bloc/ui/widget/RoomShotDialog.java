/*
 * Offers three fixed radio choices and, on confirm, starts a token fetch whose callback depends on
 * which choice is checked. setShotType and sendShotRequest wrap two upload calls for other classes
 * in the package to invoke, and each sends its result to its own callback class. The fields
 * roleInfo, context and userId are package-visible, so they can be read from elsewhere in the
 * package.
 */
package org.cyritra.bloc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ResUtils;

public class RoomShotDialog extends Dialog implements View.OnClickListener {
    VLiveRoleInfoResult roleInfo;

    Context context;

    private RadioButton radioOne;

    private RadioButton radioTwo;

    private RadioButton radioThree;

    private TextView confirmButton;

    private String roomId;

    String userId;

    public RoomShotDialog(Context context, int theme, VLiveRoleInfoResult roleInfo,
            String roomId, String userId) {
        super(context, theme);
        this.context = context;
        this.roleInfo = roleInfo;
        this.roomId = roomId;
        this.userId = userId;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResUtils.id(context, R.layout.bloc_vlive_room_shot_dialog), null);
        // The three buttons come from the layout and only get the shared radio drawable here;
        // which one is checked decides the callback used on confirm.
        radioOne = (RadioButton)view.findViewById(ResUtils.id(context, R.id.radio_button_1));
        radioOne.setButtonDrawable(ResUtils.id(context, R.drawable.bloc_vlive_auth_radio_btn));
        radioTwo = (RadioButton)view.findViewById(ResUtils.id(context, R.id.radio_button_2));
        radioTwo.setButtonDrawable(ResUtils.id(context, R.drawable.bloc_vlive_auth_radio_btn));
        radioThree = (RadioButton)view.findViewById(ResUtils.id(context, R.id.radio_button_3));
        radioThree.setButtonDrawable(ResUtils.id(context, R.drawable.bloc_vlive_auth_radio_btn));
        confirmButton = (TextView)view.findViewById(ResUtils.id(context, R.id.txt_confirm));
        confirmButton.setOnClickListener(this);
        view.findViewById(ResUtils.id(context, R.id.img_close)).setOnClickListener(new DismissClickListener(this));
        this.setContentView(view);
    }

    final void setShotType(String authContent, String roomId, String userId) {
        // The arguments are reordered for this call: userId first, then roomId, then authContent,
        // followed by the fixed "3".
        CommonUtils.uploadUserInfo(userId, roomId, authContent, "3", new MicDownCallBack(this));
    }

    final void sendShotRequest(String userId, String roomId, String authContent,
            String authExpire) {
        // Results go to OperationCallBack, while setShotType's results go to MicDownCallBack.
        CommonUtils.uploadRoomSetting(context, new OperationCallBack(this), userId, roomId, authContent, authExpire);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The checks run in order one, two, three; if none is checked, confirm does nothing
            // and the dialog stays open.
            if (radioOne.isChecked()) {
                CommonUtils.fetchToken2(context, new CommentCallBack(this));
            } else if (radioTwo.isChecked()) {
                CommonUtils.fetchToken2(context, new ReplyCallBack(this));
            } else if (radioThree.isChecked()) {
                CommonUtils.fetchToken2(context, new ConfirmCallBack(this));
            }
        }
    }
}
