/*
 * Lets the user toggle a high-definition option and a sound option, saving each per user in files
 * under StoragePaths.Dirs.root. initViews loads each saved value into a static flag and into its
 * switch, and only then attaches the switch listeners. The confirm button writes each flag back
 * only when it differs from the file, and every button closes the dialog.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.config.StoragePaths;
import com.kyleduo.switchbutton.SwitchButton;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.ResUtils;

public final class RecordSettingDialog extends RecordBaseDialog implements
		View.OnClickListener {

	private SwitchButton hdSwitch;
	private SwitchButton soundSwitch;
	/**
	 * These are static, so all instances share the values; each new dialog reloads them from the
	 * files in initViews.
	 */
	static boolean hdEnabled = false;
	static boolean soundEnabled = true;

	public RecordSettingDialog(Activity context) {
		super(context);
	}

	@Override
	protected void initViews() {
		closeButton = (ImageView) findViewById(R.id.dialog_setting_close);
		closeButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.dialog_setting_cancle);
		cancelButton.setOnClickListener(this);
		sureButton = (TextView) findViewById(R.id.dialog_setting_sure);
		sureButton.setOnClickListener(this);
		hdSwitch = (SwitchButton) findViewById(R.id.dialog_setting_hd);		
		// The file name combines a fixed prefix with the user key, so each user has a separate
		// file; when nothing is stored, HD reads as false.
		String hdKey = "record_hd_" + CommonUtils.getUserKey(activity);
		hdEnabled = FileUtils.readBoolean(StoragePaths.Dirs.root + hdKey, false);
		// The switch state is set before the listener is attached, so loading the saved value
		// cannot fire it.
		hdSwitch.setCheckedImmediately(hdEnabled);
		hdSwitch.setOnCheckedChangeListener(new SettingFirstSwitchListener(this));
		
		soundSwitch = (SwitchButton) findViewById(R.id.dialog_setting_sound);
		String soundKey = "record_sound_" + CommonUtils.getUserKey(activity);
		// Sound defaults to true when nothing is stored.
		soundEnabled = FileUtils.readBoolean(StoragePaths.Dirs.root + soundKey, true);
		soundSwitch.setCheckedImmediately(soundEnabled);
		soundSwitch.setOnCheckedChangeListener(new SettingSecondSwitchListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bloc_record_dialog_setting;
	}

	@Override
	protected int getDialogWidth() {
		// The longer side sets the width and the shorter the height, so the size is the same in
		// either orientation: 1920x1080 gives 960 by 540.
		return (int) ((float) Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.5);
	}
	
	@Override
	protected int getDialogHeight() {
		return (int) ((float) Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.5);
	}
	
	@Override
	public void onClick(View v) {
		// findViewById gave the views their mapped ids, so the comparison uses the mapped id as
		// well.
		if (v.getId() == ResUtils.id(activity, R.id.dialog_setting_sure)) {
			String hdKey = "record_hd_" + CommonUtils.getUserKey(activity) ;
			if( hdEnabled != FileUtils.readBoolean(StoragePaths.Dirs.root + hdKey, false) ){
				// The value is stored as the string 1 or 0 and written only when it changed.
				FileUtils.writeString(StoragePaths.Dirs.root + hdKey, hdEnabled ? "1" : "0", false);
			}

			String soundKey = "record_sound_" + CommonUtils.getUserKey(activity) ;
			if( soundEnabled != FileUtils.readBoolean(StoragePaths.Dirs.root + soundKey, true) ){
				FileUtils.writeString(StoragePaths.Dirs.root + soundKey, soundEnabled ? "1" : "0", false);
			}
		}

		// Close, cancel and confirm all end here.
		dismiss();
	}

}
