/*
 * Click handler for one gift cell: marks that cell selected, records its position on the panel,
 * reports the gift to the panel callback, then redraws the grid.
 */
package org.cyritra.bloc.ui.widget;

import android.view.View;

class GiftItemClickListener implements View.OnClickListener {
    final GiftPanelView.GiftAdapter adapter;
    final GiftPanelView.GiftAdapter.GiftViewHolder holder;
    /**
     * Position captured when the cell was bound, used both as the selection index and to look up
     * the gift.
     */
    final int position ;
    GiftItemClickListener(GiftPanelView.GiftAdapter giftAdapter,GiftPanelView.GiftAdapter.GiftViewHolder viewHolder,int index) {
        adapter = giftAdapter;
        holder = viewHolder ;
        position = index ;
    }

    public void onClick(View v) {
        // These visibility changes act on the clicked holder at once; the notifyDataSetChanged
        // below then rebinds every cell, and bindItem redraws the highlights from
        // selectedPosition.
        if(adapter.panel.selectedPosition==-1){
            holder.selectedBg.setVisibility(View.VISIBLE);
            holder.selectImage.setVisibility(View.VISIBLE);
        }else if (adapter.panel.selectedPosition == position){
            holder.selectedBg.setVisibility(View.VISIBLE);
            holder.selectImage.setVisibility(View.VISIBLE);
        }else {
            holder.selectImage.setVisibility(View.INVISIBLE);
            holder.selectedBg.setVisibility(View.INVISIBLE);
        }
        adapter.panel.selectedPosition = position ;
        // The callback is skipped when none was given or the gift at this position is null.
        if(adapter.panel.callback!=null&&adapter.gifts.get(position)!=null)
        adapter.panel.callback.onCall(adapter.gifts.get(position));
        adapter.notifyDataSetChanged();
    }
}
