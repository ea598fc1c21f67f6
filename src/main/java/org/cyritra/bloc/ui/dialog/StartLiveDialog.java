/*
 * Shows one of two live-start dialogs, chosen at construction. Without live permission it inflates
 * a notice whose text is the no-permission string formatted with the tip, with close and know
 * buttons. With permission it inflates an invite layout with OK and cancel buttons. Each button
 * gets its own listener class that holds this dialog.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

/**
 * 开播权限提示窗口
 * 
 */
public class StartLiveDialog extends Dialog {
    
    /**
     * StartLiveKnowListener casts this to Activity, so it must be an Activity whenever the
     * no-permission layout is shown.
     */
    Context context;
    
    private View contentView;
    
    /**
     * 用来填充无开播权限的提示语
     */
    private String tip;
    
    /**
     * StartLiveKnowListener reads this on click; set it before the know button is tapped, or no
     * entrance opens.
     */
    String entranceKey;
    
    public StartLiveDialog(Context context, int theme, boolean hasLiveAuth, String tip) {
        super(context, theme);
        this.context = context;
        this.tip = tip;
        if (!hasLiveAuth) {
            this.contentView = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_usercenter_start_live_dialog), null);
            ((TextView) contentView.findViewById(ResUtils.id(this.context, R.id.txt_start_live_tip)))
                    .setText(String.format(this.context.getResources().getString(ResUtils.id(this.context, R.string.bloc_vlive_no_live_auth)), this.tip));
        } else {
            this.contentView = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_invite_live_dialog), null);
        }
        setContentView(contentView);
        setupViews();
        
        if (!hasLiveAuth) {
            contentView.findViewById(ResUtils.id(this.context, R.id.img_close_info)).setOnClickListener(new StartLiveCloseListener(this));
            contentView.findViewById(ResUtils.id(this.context, R.id.txt_know)).setOnClickListener(new StartLiveKnowListener(this));
        } else {
            contentView.findViewById(ResUtils.id(this.context, R.id.txt_ok)).setOnClickListener(new StartLiveOkListener(this));
            contentView.findViewById(ResUtils.id(this.context, R.id.txt_cancel)).setOnClickListener(new StartLiveCancelListener(this));
        }
    }
    
    private void setupViews() {
    
    }
    
    public void setEntranceKey(String entranceKey) {
        this.entranceKey = entranceKey;
    }
}
