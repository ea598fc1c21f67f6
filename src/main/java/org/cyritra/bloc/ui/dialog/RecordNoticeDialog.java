/*
 * Shows a notice dialog with close, cancel and confirm controls, sized to half the screen. Only
 * the confirm control notifies the base class listener, passing the type given at construction; a
 * click on any of the three controls then dismisses the dialog.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

/**
 * @ClassName: RecordNoticeDialog
 * @Description: 录像提示对话框
 *
 */
public final class RecordNoticeDialog extends RecordBaseDialog implements View.OnClickListener {
    
    /**
     * Passed back unchanged to onConfirm, so one listener can tell which notice was confirmed.
     */
    private int type = 0;
    
    public RecordNoticeDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }
    
    @Override
    protected void initViews() {
        closeButton = (ImageView) findViewById(R.id.dialog_notice_close);
        closeButton.setOnClickListener(this);
        
        cancelButton = (TextView) findViewById(R.id.dialog_notice_cancle);
        cancelButton.setOnClickListener(this);
        
        sureButton = (TextView) findViewById(R.id.dialog_notice_sure);
        sureButton.setOnClickListener(this);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.bloc_record_dialog_notice;
    }
    
    @Override
    protected int getDialogWidth() {
        // Half the longer screen side, truncated; on a 1920 by 1080 display this gives 960, and
        // getDialogHeight gives 540 from the shorter side, so the size is the same in either
        // orientation.
        return (int)((float)Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.5);
    }
    
    @Override
    protected int getDialogHeight() {
        return (int)((float)Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.5);
    }
    
    @Override
    public void onClick(View v) {
        // Close and cancel skip the listener and fall through to dismiss.
        if (v.getId() == ResUtils.id(activity, R.id.dialog_notice_sure)) {
            if (listener != null) {
                listener.onConfirm(type);
            }
        }
        dismiss();
    }
}
