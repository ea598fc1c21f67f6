/*
 * Forwards a tap on a row's title to the listener's onEditClick, the same callback the edit button
 * uses, with the position read at click time; the tap is ignored when no listener is set.
 */
package org.cyritra.bloc.ui.adapter;

import android.view.View;

import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;

class TitleClickListener implements View.OnClickListener {

    final VideoRecordAdapter adapter;
    final BaseViewHolder holder;

    TitleClickListener(VideoRecordAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEditClick(holder.getAdapterPosition());
        }
    }
}
