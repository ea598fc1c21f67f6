/*
 * Lets the user rename a cached record. The constructor loads the record at the given position
 * from ItemCache for the current user key and prefills the input with its title, with the cursor
 * at the end. Confirming a non-blank, changed title of at most 13 characters saves it through
 * RecordDataHelper. It also asks VideoUploadManager to update the remote copy when the upload
 * state is 2, and reports the position to the listener.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ItemCache;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VideoUploadManager;

/**
 * @ClassName: RenameRecordDialog
 * @Description: 重命名录像的对话框
 * 
 */
public final class RenameRecordDialog extends RecordBaseDialog implements View.OnClickListener {
    
    /**
     * The list position given at construction, handed back to onConfirm after a successful rename.
     */
    private int index;
    
    private RecordData record;
    
    private EditText renameInput;
    
    public RenameRecordDialog(Activity activity, int position) {
        super(activity);
        this.index = position;
        this.record = ItemCache.getInstance().getItem(CommonUtils.getUserKey(this.activity), position);
        // renameInput must already be bound by initViews here, since it is dereferenced right
        // after super returns.
        renameInput.setText(record.getTitle());
        renameInput.setSelection(record.getTitle().length());
    }
    
    @Override
    protected void initViews() {
        closeButton = (ImageView) findViewById(R.id.dialog_rename_close);
        closeButton.setOnClickListener(this);
        
        cancelButton = (TextView) findViewById(R.id.dialog_rename_cancle);
        cancelButton.setOnClickListener(this);
        
        sureButton = (TextView) findViewById(R.id.dialog_rename_sure);
        sureButton.setOnClickListener(this);
        
        renameInput = (EditText) findViewById(R.id.dialog_rename_edittext);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.bloc_record_dialog_rename;
    }
    
    @Override
    protected int getDialogWidth() {
        return (int)((float)Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.5);
    }
    
    @Override
    protected int getDialogHeight() {
        return (int)((float)Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.5);
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtils.id(activity, R.id.dialog_rename_sure)) {
            String newRecordName = renameInput.getText().toString().trim();
            // Blank or whitespace-only input shows a toast and returns before dismiss, so the
            // dialog stays open for another try.
            if (NumberStringUtils.isBlank(newRecordName)) {
                Toast.makeText(activity, ResUtils.id(activity, R.string.bloc_record_no_input), Toast.LENGTH_SHORT)
                        .show();
                return;
            } else if (!newRecordName.equals(record.getTitle())) {
                int length = newRecordName.length();
                // Length is counted after trimming; a 14-character name is rejected with a toast
                // and the dialog stays open, while 13 is accepted.
                if (length > 13) {
                    Toast.makeText(activity, ResUtils.id(activity, R.string.bloc_record_too_much_words),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                
                record.setTitle(newRecordName);
                RecordDataHelper.getInstance(activity).updateRecord(record);
                
                // Only records in upload state 2 have their title pushed to the server; others
                // change only in the local database.
                if (record.getUploadState() == 2) {
                    VideoUploadManager.getInstance(activity).requestRecordUpdate(record.getVideoId(),
                            record.getTitle(), "", null);
                }
                
                if (listener != null) {
                    listener.onConfirm(index);
                }
            }
        }
        dismiss();
    }
}
