/*
 * Sets the record's upload state to 1 when an upload starts. If the dialog's list contains the
 * record, found by indexOf, its row is refreshed.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.db.RecordData;

class UploadStartRunnable implements Runnable
{
	final RecordVideoUploadListener parent;
	final RecordData record;

	UploadStartRunnable(RecordVideoUploadListener parent, RecordData record)
	{
		this.parent = parent;
		this.record = record;
	}

	@Override
	public void run()
	{
		record.setUploadState(1);
		int index = parent.dialog.records.indexOf(record);
		if (index != -1)
		{
			parent.dialog.adapter.notifyItemChanged(index);
		}
	}
}
