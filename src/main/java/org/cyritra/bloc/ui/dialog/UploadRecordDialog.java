/*
 * Lets the user rename one record and watch its upload. The constructor fills the progress line,
 * the cover and the name field, then registers an upload callback under the record's file path.
 * While the dialog is open, that callback's runnables update the progress and state text.
 * Confirming saves a changed name locally and, for state-2 records, on the server as well. Every
 * dismiss reshows the record list dialog and unregisters the callback.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.interfaces.RecordVideoUploadCallback;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VideoUploadManager;

public final class UploadRecordDialog extends RecordBaseDialog implements View.OnClickListener {
    private RecordData record;
    private EditText renameInput;
    private SeekBar progressBar;
    private TextView progressText;
    TextView stateText;
    private ImageView coverIcon;
    private ImageView coverPlayIcon;
    /**
     * Created with the dialog and no looper argument, so posts run on the creating thread.
     * UploadDialogCallback posts here when an event arrives on another thread.
     */
    Handler handler = new Handler();
    private RecordVideoUploadCallback uploadCallback = new UploadDialogCallback(this);

    public UploadRecordDialog(Activity activity, RecordData record) {
        super(activity);
        this.record = record;
        // Starts at zero of the file size. This touches the views found in initViews, so they must
        // already be bound at this point.
        updateProgress(0, record.getFileSize());
        if (NumberStringUtils.isBlank(record.getCoverPath())) {
            ImageLoader.loadFitImage(record.getCoverUrl(), this.coverIcon);
        } else {
            ImageLoader.loadFile(record.getCoverPath(), this.coverIcon);
        }
        String defaultName = CacheStore.getString(this.activity, "record_default_name", null);
        // The field stays empty when the title is blank or equals the name stored under
        // "record_default_name". Otherwise it shows the title with the cursor placed at its end.
        if (!(NumberStringUtils.isBlank(record.getTitle()) || record.getTitle().equals(defaultName))) {
            this.renameInput.setText(record.getTitle());
            this.renameInput.setSelection(record.getTitle().length());
        }
        VideoUploadManager.getInstance(this.activity).addUploadCallback(record.getFilePath(), this.uploadCallback);
    }

    final void updateProgress(long progress, long totalSize) {
        // The uploaded size is wrapped in a font colour tag and parsed by Html.fromHtml, so only
        // that part is coloured.
        String detailString = "<font color='#FFD03F'>" + FileUtils.formatFileSize(this.activity, progress) + "</font>" + "/" + FileUtils.formatFileSize(this.activity, totalSize);
        this.progressText.setText(Html.fromHtml(detailString));
        // The percent comes from the float ratio. For example, 512 of 2048 bytes gives 25. A total
        // of 0 makes the division NaN, which the int cast turns into 0.
        this.progressBar.setProgress((int) ((((float) progress) / ((float) totalSize)) * 100.0f));
    }

    @Override
    protected void initViews() {
        this.closeButton = (ImageView) findViewById(R.id.dialog_upload_close);
        this.closeButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(R.id.dialog_upload_cancle);
        this.cancelButton.setOnClickListener(this);
        this.sureButton = (TextView) findViewById(R.id.dialog_upload_sure);
        this.sureButton.setOnClickListener(this);
        this.progressBar = (SeekBar) findViewById(R.id.dialog_upload_progress);
        this.progressBar.setOnTouchListener(new SeekBarTouchBlocker(this));
        this.progressText = (TextView) findViewById(R.id.dialog_upload_progress_tex);
        this.stateText = (TextView) findViewById(R.id.dialog_upload_progress_state);
        this.renameInput = (EditText) findViewById(R.id.dialog_upload_rename);
        this.coverIcon = (ImageView) findViewById(R.id.dialog_upload_cover_icon);
        this.coverPlayIcon = (ImageView) findViewById(R.id.dialog_upload_cover_play);
        this.coverPlayIcon.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bloc_record_dialog_upload;
    }

    @Override
    protected int getDialogWidth() {
        // Uses half the longer screen side, for example 960 on a 1920 by 1080 screen. The height
        // below uses 0.6 of the shorter side, which is 648 on that screen.
        return (int) (((float) Math.max(this.displayMetrics.widthPixels, this.displayMetrics.heightPixels)) * 0.5);
    }

    @Override
    protected int getDialogHeight() {
        return (int) (((float) Math.min(this.displayMetrics.widthPixels, this.displayMetrics.heightPixels)) * 0.6);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes the callback with the same path and object the constructor added it with,
        // keeping that registration paired.
        RecordVideoDialog.getInstance(this.activity).show();
        VideoUploadManager.getInstance(this.activity).removeUploadCallback(this.record.getFilePath(), this.uploadCallback);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResUtils.id(this.activity, R.id.dialog_upload_sure)) {
            String inputName = this.renameInput.getText().toString().trim();
            // The trimmed name must be non-blank. A name equal to the current title skips saving
            // and just closes.
            if (NumberStringUtils.isBlank(inputName)) {
                Toast.makeText(this.activity, ResUtils.id(this.activity, R.string.bloc_record_no_input), 0).show();
                return;
            }
            if (!inputName.equals(this.record.getTitle())) {
                // Names longer than 13 characters are refused with a toast, and the dialog stays
                // open.
                if (inputName.length() > 13) {
                    Toast.makeText(this.activity, ResUtils.id(this.activity, R.string.bloc_record_too_much_words), 0).show();
                    return;
                }
                this.record.setTitle(inputName);
                RecordDataHelper.getInstance(this.activity).updateRecord(this.record);
                // Only state-2 records also send the new title to the server, with an empty second
                // value and no callback.
                if (this.record.getUploadState() == 2) {
                    VideoUploadManager.getInstance(this.activity).requestRecordUpdate(this.record.getVideoId(), this.record.getTitle(), "", null);
                }
            }
            dismiss();
        } else if (view.getId() == ResUtils.id(this.activity, R.id.dialog_upload_cover_play)) {
            if (!FileUtils.isFile(this.record.getFilePath())) {
                Toast.makeText(this.activity, ResUtils.id(this.activity, R.string.bloc_record_file_no_exist), 0).show();
            }
            FileUtils.playVideo(this.activity, this.record.getFilePath());
        } else {
            // The close and cancel buttons land here, since only the sure and play buttons are
            // matched above.
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
