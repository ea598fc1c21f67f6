/*
 * A gift-sending panel: it inflates its layout, shows the room's gifts in a four-column grid
 * beside the user's two balances, and lets the user pick one gift and send it. A pick flows from
 * GiftItemClickListener through selfCallBack, which is this layout, into selectedGift; the send
 * button checks the balance for that gift's type and hands the gift to the caller's callBack. The
 * grid is built only after the first layout because item sizes come from the recycler's measured
 * width and height. Tapping the background or cancel removes the panel through VLiveDialog.
 */
package org.cyritra.bloc.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MakeFriendGiftLayout extends LinearLayout implements View.OnClickListener, CallBack {
	private View bgView;
	private FrameLayout contentLayout;
	private RecyclerView giftRecycler;
	private TextView sendButton;
	private TextView cancelButton;
	private TextView rollText;
	private TextView diamondText;
	/**
	 * Gift picked in the grid; null until a cell is tapped, and send does nothing while it is
	 * null.
	 */
	private VLiveGiftResult selectedGift;
	/**
	 * Source of the gift list and of the roll and diamond balances that are shown and checked.
	 */
	private VLiveRoomGiftResult roomGiftResult;
	private LayoutInflater inflater;
	/**
	 * Position of the selected cell, or -1 when none; written by GiftItemClickListener and read by
	 * bindItem.
	 */
	int selectedIndex = -1;
	/**
	 * Caller's callback, given the gift only when send passes the balance check.
	 */
	private CallBack<VLiveGiftResult> callBack;
	/**
	 * Set to this layout in the constructor so cell taps reach onCall and set selectedGift.
	 */
	CallBack<VLiveGiftResult> selfCallBack;
	private Context context;
	private MakeFriendGiftLayout.GiftAdapter giftAdapter;

	public MakeFriendGiftLayout(Context context, VLiveRoomGiftResult roomGiftResult, CallBack<VLiveGiftResult> callBack) {
		super(context);
		this.context = context;
		this.roomGiftResult = roomGiftResult;
		this.selfCallBack = this;
		this.callBack = callBack;
		this.inflater = LayoutInflater.from(this.context);
		this.inflater.inflate(ResUtils.id(this.context, R.layout.bloc_vlive_make_friend_gift_layout), this);
		this.initViews();
	}

	@TargetApi(16)
	private void initViews() {
		this.bgView = this.findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_bg));
		this.bgView.setOnClickListener(this);
		this.contentLayout = (FrameLayout) this.findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_content));
		this.contentLayout.setOnClickListener(this);
		this.giftRecycler = (RecyclerView) this
				.findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_recyclerview));
		this.giftRecycler.setLayoutManager(new GridLayoutManager(this.context, 4));
		this.sendButton = (TextView) this.findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_sure));
		this.sendButton.setOnClickListener(this);
		this.cancelButton = (TextView) this.findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_cancle));
		this.cancelButton.setOnClickListener(this);
		this.rollText = (TextView) this.findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_roll));
		this.diamondText = (TextView) this.findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_diamond));
		// Before the first layout the recycler reports zero width and height, so building the grid
		// waits for this listener.
		this.getViewTreeObserver().addOnGlobalLayoutListener(new GiftLayoutListener(this));
	}

	/**
	 * Builds the grid adapter from the room's gifts, sized from the recycler, and shows both
	 * balances; it needs the recycler to be laid out so its sizes are real.
	 */
	final void refreshGiftList() {
		List giftList = this.roomGiftResult.getGiftList();
		// keep only the first four gifts
		if (giftList.size() > 4) {
			// The source list is cut in place: with six gifts the copy keeps all six, the list is
			// cleared and indices 0 to 3 are put back, so roomGiftResult afterwards holds four.
			ArrayList copy = new ArrayList();
			copy.addAll(giftList);
			giftList.clear();

			for (int index = 0; index < 4; ++index) {
				giftList.add(copy.get(index));
			}
		}

		// The full width is passed; the adapter divides it by four per cell, and each cell takes
		// the full height.
		this.giftAdapter = new MakeFriendGiftLayout.GiftAdapter(this.context, giftList, this.giftRecycler.getWidth(),
				this.giftRecycler.getHeight());
		this.giftRecycler.setAdapter(this.giftAdapter);
		this.rollText.setText(NumberStringUtils.formatCount(this.roomGiftResult.getRoll()));
		this.diamondText.setText(NumberStringUtils.formatCount(this.roomGiftResult.getDiamond()));
	}

	/**
	 * Removes this panel through VLiveDialog.removeExtraView; used by both background and cancel
	 * taps.
	 */
	private void dismissDialog() {
		VLiveDialog.removeExtraView(this);
	}

	/**
	 * Redraws only the two balances from roomGiftResult, leaving the grid and the selection as
	 * they are.
	 */
	public void refreshBalance() {
		this.rollText.setText(NumberStringUtils.formatCount(this.roomGiftResult.getRoll()));
		this.diamondText.setText(NumberStringUtils.formatCount(this.roomGiftResult.getDiamond()));
	}

	public void setGift(VLiveGiftResult gift) {
		this.selectedGift = gift;
	}

	@Override
	public void onCall(Object gift) {
		this.setGift((VLiveGiftResult) gift);
	}

	@Override
	public void onClick(View view) {
		view.getId();
		// Taps on contentLayout also arrive here but match no branch, so touches inside the panel
		// do not close it the way background taps do.
		if (view.equals(this.bgView)) {
			this.dismissDialog();
		} else if (view.equals(this.sendButton)) {
			if (this.selectedGift != null) {
				// Type 1 gifts are paid from roll and type 2 from diamond; for example roll 50 and
				// a cost of 80 give -30, so a toast shows and nothing is sent. Any other type
				// skips the check.
				if (this.selectedGift.getGiftType() == 1) {
					if (this.roomGiftResult.getRoll() - this.selectedGift.getConsume() < 0) {
						Toast.makeText(this.context, ResUtils.id(this.context, R.string.bloc_vlive_balance_not_enough), 0)
								.show();
						return;
					}
				} else if (this.selectedGift.getGiftType() == 2 && this.roomGiftResult.getDiamond()
						- this.selectedGift.getConsume() < 0) {
					Toast.makeText(this.context, ResUtils.id(this.context, R.string.bloc_vlive_balance_not_enough), 0)
							.show();
					return;
				}

				// The button stays off even when callBack is null, and only setSendEnable(true)
				// turns it back on, so repeated taps do not send again.
				this.sendButton.setEnabled(false);
				if (this.callBack != null) {
					this.callBack.onCall(this.selectedGift);
				}
			}
		} else if (view.equals(this.cancelButton)) {
			this.dismissDialog();
		}

	}

	public void setSendEnable(boolean enable) {
		this.sendButton.setEnabled(enable);
	}

	/**
	 * Grid adapter over the gift list; each cell is a quarter of the recycler's width and its full
	 * height, and its click listener updates the enclosing layout's selection.
	 */
	class GiftAdapter extends RecyclerView.Adapter {
		// the enclosing layout, reached by the item click listener
		final MakeFriendGiftLayout owner = MakeFriendGiftLayout.this;
		private Context context;
		List<VLiveGiftResult> gifts = new ArrayList();
		private int itemWidth;
		private int itemHeight;

		public GiftAdapter(Context context, List<VLiveGiftResult> gifts, int itemWidth, int itemHeight) {
			this.context = context;
			this.gifts = gifts;
			this.itemWidth = itemWidth;
			this.itemHeight = itemHeight;
		}

		public MakeFriendGiftLayout.GiftAdapter.GiftViewHolder createItemView(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(this.context)
					.inflate(ResUtils.id(this.context, R.layout.bloc_vlive_make_friend_gift_item), parent, false);
			// For example a 720-pixel-wide recycler gives 180-pixel cells; integer division drops
			// any remainder.
			itemView.getLayoutParams().width = this.itemWidth / 4;
			itemView.getLayoutParams().height = this.itemHeight;
			return MakeFriendGiftLayout.GiftAdapter.this.new GiftViewHolder(itemView);
		}

		/**
		 * Fills one cell: the name, the cost followed by the currency, the image when a URL is
		 * present, and the selected or unselected look taken from selectedIndex.
		 */
		public void bindItem(MakeFriendGiftLayout.GiftAdapter.GiftViewHolder holder, int position) {
			holder.consumeText.setText("" + ((VLiveGiftResult) this.gifts.get(position)).getGiftName());
			holder.consumeNumText.setText(((VLiveGiftResult) this.gifts.get(position)).getConsume()
					+ ((VLiveGiftResult) this.gifts.get(position)).getCurrency());
			if (!NumberStringUtils.isBlank(((VLiveGiftResult) this.gifts.get(position)).getGiftUrl())) {
				ImageLoader.loadImage(((VLiveGiftResult) this.gifts.get(position)).getGiftUrl(), -100, holder.giftImage);
			}

			// Only the cell at selectedIndex gets the selected look; all others, and every cell
			// while it is -1, get the unselected one.
			if (MakeFriendGiftLayout.this.selectedIndex != -1 && MakeFriendGiftLayout.this.selectedIndex == position) {
				holder.selectedBg.setVisibility(0);
				holder.selectIcon.setVisibility(0);
				holder.selectedBgNotSelect.setVisibility(4);
			} else {
				holder.selectedBg.setVisibility(4);
				holder.selectIcon.setVisibility(4);
				holder.selectedBgNotSelect.setVisibility(0);
			}

			// A new listener is made on each bind so it captures this holder and position.
			holder.rootLayout.setOnClickListener(new GiftItemClickListener(this, holder, position));
		}

		@Override
		public int getItemCount() {
			return this.gifts.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			this.bindItem((MakeFriendGiftLayout.GiftAdapter.GiftViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return this.createItemView(parent, viewType);
		}

		/**
		 * The three selection image views are package-visible so GiftItemClickListener can switch
		 * them directly.
		 */
		class GiftViewHolder extends RecyclerView.ViewHolder {
			private FrameLayout rootLayout;
			private LinearLayout giftLayout;
			private ImageView giftImage;
			private TextView consumeText;
			private TextView consumeNumText;
			ImageView selectIcon;
			ImageView selectedBg;
			ImageView selectedBgNotSelect;

			public GiftViewHolder(View itemView) {
				super(itemView);
				this.rootLayout = (FrameLayout) itemView
						.findViewById(ResUtils.id(GiftAdapter.this.context, R.id.layout_root));
				this.giftImage = (ImageView) itemView
						.findViewById(ResUtils.id(GiftAdapter.this.context, R.id.img_gift));
				this.consumeText = (TextView) itemView
						.findViewById(ResUtils.id(GiftAdapter.this.context, R.id.txt_gift_consume));
				this.consumeNumText = (TextView) itemView
						.findViewById(ResUtils.id(GiftAdapter.this.context, R.id.txt_consume_num));
				this.giftLayout = (LinearLayout) itemView
						.findViewById(ResUtils.id(GiftAdapter.this.context, R.id.layout_gift));
				this.selectIcon = (ImageView) itemView
						.findViewById(ResUtils.id(GiftAdapter.this.context, R.id.img_select));
				this.selectedBg = (ImageView) itemView
						.findViewById(ResUtils.id(GiftAdapter.this.context, R.id.img_selected_bg));
				this.selectedBgNotSelect = (ImageView) itemView
						.findViewById(ResUtils.id(GiftAdapter.this.context, R.id.img_selected_bg_not_select));
			}
		}
	}
}
