/*
 * Receives upload events for recordings listed in RecordVideoDialog and turns each one into a
 * Runnable that updates the record and its list row. Each method runs its Runnable directly when
 * called on the main thread; otherwise it posts it to the dialog's handler. On failure or success,
 * the listener first removes itself from VideoUploadManager for the record's file path.
 */
package org.cyritra.bloc.ui.dialog;

import android.os.Looper;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.RecordVideoUploadCallback;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.VideoUploadManager;

class RecordVideoUploadListener implements RecordVideoUploadCallback
{
	final RecordVideoDialog dialog;

	RecordVideoUploadListener(RecordVideoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onUploadFailed(RecordData record, String message)
	{
		VideoUploadManager.getInstance(dialog.activity).removeUploadCallback(record.getFilePath(), RecordVideoUploadListener.this);
		UploadFailedRunnable act = new UploadFailedRunnable(this, message, record);

		// Views may only be touched from the main thread, so the Runnable runs inline only when
		// the call already arrives there.
		if (Looper.getMainLooper() == Looper.myLooper())
		{
			act.run();
		}
		else
		{
			dialog.handler.post(act);
		}
	}

	@Override
	public void onUploadProgress(RecordData record, long progress, long total)
	{
		UploadProgressRunnable act = new UploadProgressRunnable(this, record, progress);
		if (Looper.getMainLooper() == Looper.myLooper())
		{
			act.run();
		}
		else
		{
			dialog.handler.post(act);
		}
	}

	@Override
	public void onUploadStart(RecordData record)
	{

		UploadStartRunnable act = new UploadStartRunnable(this, record);
		if (Looper.getMainLooper() == Looper.myLooper())
		{
			act.run();
		}
		else
		{
			dialog.handler.post(act);
		}
	}

	@Override
	public void onUploadSuccess(RecordData record)
	{
		VideoUploadManager.getInstance(dialog.activity).removeUploadCallback(record.getFilePath(), RecordVideoUploadListener.this);
		String recordName = CommonUtils.getUserKey(dialog.activity);
		UploadSuccessRunnable act = new UploadSuccessRunnable(this, record, recordName);
		if (Looper.getMainLooper() == Looper.myLooper())
		{
			act.run();
		}
		else
		{
			dialog.handler.post(act);
		}

	}
}
