/*
 * Forwards a delete-button tap to the adapter's listener with the row position read at click time.
 * The upload state is checked on the RecordData captured at bind time, so a row whose item is in
 * state 1 cannot be deleted.
 */
package org.cyritra.bloc.ui.adapter;

import android.view.View;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;

class DeleteClickListener implements View.OnClickListener {

    final VideoRecordAdapter adapter;
    final RecordData item;
    final BaseViewHolder holder;

    DeleteClickListener(VideoRecordAdapter adapter, RecordData item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // no delete while uploading
        if (adapter.listener != null &&
                item.getUploadState() != 1) {
            adapter.listener.onDeleteClick(holder.getAdapterPosition());
        }
    }
}
