/*
 * Shows one radio button per authorization entry, builds a command string as the user picks one,
 * and on confirm sends it through a token fetch and then an upload. Each button's view id is its
 * index in authList, which lets AuthCheckedListener look up the entry from the checked id. Confirm
 * leads to sendAuth, which chains SendRequestCallBack and then ResponseCallBack; the close image
 * only dismisses. The listener classes read and write the package-private fields, so command,
 * roomId, userId and authList are the state they share.
 */
package org.cyritra.bloc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.VLiveAuthResult;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ResUtils;

public class RoomAuthDialog extends Dialog {

    Context context;

    /**
     * Replaced by the constructor's list, so the list passed in must be non-null, and its order
     * fixes the button ids.
     */
    List<VLiveAuthResult> authList = new ArrayList<VLiveAuthResult>();

    /**
     * Set only by AuthCheckedListener on each check, and null until the user picks an option.
     */
    String command;

    String roomId;

    String userId;

    private RadioGroup authGroup;

    public RoomAuthDialog(Context context, List<VLiveAuthResult> authList, int theme,
            String roomId, String userId) {
        super(context, theme);
        this.context = context;
        this.authList = authList;
        this.roomId = roomId;
        this.userId = userId;
        initView();
    }

    /**
     * Maps the five known auth names to localized labels; an entry with any other name still gets
     * a button, but one with no text.
     */
    private RadioButton createAuthButton(VLiveAuthResult authResult) {
        RadioButton authButton = new RadioButton(context);
        authButton.setTextColor(Color.WHITE);
        authButton.setButtonDrawable(ResUtils.id(context, R.drawable.bloc_vlive_auth_radio_btn));
        if (authResult.getAuthName().equals("设置场控")) {
            authButton.setText(context.getResources()
                    .getString(ResUtils.id(context, R.string.bloc_vlive_set_manager)));
        } else if (authResult.getAuthName().equals("禁言")) {
            authButton.setText(context.getResources()
                    .getString(ResUtils.id(context, R.string.bloc_vlive_set_cant_send_msg)));
        } else if (authResult.getAuthName().equals("解禁")) {
            authButton.setText(context.getResources()
                    .getString(ResUtils.id(context, R.string.bloc_vlive_jiejin)));
        } else if (authResult.getAuthName().equals("踢人")) {
            authButton.setText(context.getResources()
                    .getString(ResUtils.id(context, R.string.bloc_vlive_shot_person)));
        } else if (authResult.getAuthName().equals("角色降级")) {
            authButton.setText(context.getResources()
                    .getString(ResUtils.id(context, R.string.bloc_vlive_role_low)));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dip2px(context, 10);
        authButton.setLayoutParams(params);
        return authButton;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResUtils.id(context, R.layout.bloc_vlive_room_auth_dialog), null);
        authGroup = (RadioGroup)view.findViewById(ResUtils.id(context, R.id.radioGroup));
        // Every entry yields a button, so the index i used as its id matches authList positions 0
        // to size-1.
        for (int i = 0; i < authList.size(); i++) {
            RadioButton button = createAuthButton(authList.get(i));
            if (button == null) continue;
            button.setId(i);
            RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.topMargin = DisplayUtils.dip2px(context, 5);
            button.setPadding(DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 5),
                    DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 5));
            authGroup.addView(button, layoutParam);
        }
        authGroup.setOnCheckedChangeListener(new AuthCheckedListener(this));
        view.findViewById(ResUtils.id(context, R.id.img_close)).setOnClickListener(new DismissClickListener2(this));
        view.findViewById(ResUtils.id(context, R.id.txt_confirm)).setOnClickListener(new ConfirmClickListener(this));
        this.setContentView(view);
    }

    /**
     * The command comes in as a parameter, so the later upload uses the value captured at confirm
     * time even if the user checks another option afterwards.
     */
    void sendAuth(String tempCommand) {
        CommonUtils.fetchToken2(context, new SendRequestCallBack(this,tempCommand));
    }

}
