/*
 * Handles a tap on one gift cell: it sets that cell's highlight views, records the tapped position
 * as the selection, reports the gift to the layout's own callback and asks the adapter to rebind
 * all cells.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class GiftItemClickListener
		implements View.OnClickListener {
	final MakeFriendGiftLayout.GiftAdapter owner;
	final MakeFriendGiftLayout.GiftAdapter.GiftViewHolder holder;
	final int position;

	GiftItemClickListener(MakeFriendGiftLayout.GiftAdapter adapter,
			MakeFriendGiftLayout.GiftAdapter.GiftViewHolder holder, int position) {
		this.owner = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// With nothing selected yet, or the same cell tapped again, this cell gets the selected
		// look; while another cell is selected it gets the unselected look. 0 is View.VISIBLE and
		// 4 is View.INVISIBLE.
		if (this.owner.owner.selectedIndex == -1) {
			this.holder.selectedBg.setVisibility(0);
			this.holder.selectIcon.setVisibility(0);
			this.holder.selectedBgNotSelect.setVisibility(4);
		} else if (this.owner.owner.selectedIndex == this.position) {
			this.holder.selectedBg.setVisibility(0);
			this.holder.selectIcon.setVisibility(0);
			this.holder.selectedBgNotSelect.setVisibility(4);
		} else {
			this.holder.selectIcon.setVisibility(4);
			this.holder.selectedBg.setVisibility(4);
			this.holder.selectedBgNotSelect.setVisibility(0);
		}

		this.owner.owner.selectedIndex = this.position;
		// A null gift at this position is not reported, so selectedGift keeps its old value.
		if (this.owner.owner.selfCallBack != null && this.owner.gifts.get(this.position) != null) {
			this.owner.owner.selfCallBack.onCall(this.owner.gifts.get(this.position));
		}

		// Rebinding lets bindItem redraw every cell from the new selectedIndex.
		this.owner.notifyDataSetChanged();
	}
}
