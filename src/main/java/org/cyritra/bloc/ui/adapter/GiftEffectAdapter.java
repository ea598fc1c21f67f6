/*
 * Shows gift-send effects in a RecyclerView, one row per VLiveGiftResult: sender nick, receiver
 * name, gift image, a half-transparent tinted background, and the sent count drawn as digit
 * images. The caller's list is changed in place by addGift, removeGift and updateGift, and each
 * one sends the matching notify call so only that row is redrawn. onCreateViewHolder and
 * onBindViewHolder pass their work to createItemHolder and convertItem. convertItem ends by
 * calling bindGiftNumber, which gets one image per digit from getDigitDrawable.
 */
package org.cyritra.bloc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.zz.sdk.lib.widget.roundview.RoundLinearLayout;
import android.support.v7.widget.RecyclerView;

public class GiftEffectAdapter extends RecyclerView.Adapter {
	/**
	 * Assigned straight from the constructor argument, so the caller and this adapter share one
	 * list. Any change made outside the add, remove and update methods needs the caller's own
	 * notify call.
	 */
	private ArrayList<VLiveGiftResult> gifts;
	private Context context;
	private LayoutInflater inflater;

	public GiftEffectAdapter(Context context, ArrayList<VLiveGiftResult> data) {
		this.context = context;
		this.gifts = data;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Fills up to four left-aligned digit slots and hides unused slots with INVISIBLE, so they
	 * keep their space. Counts above 9999 are clamped, so 12345 shows as 9999. Each branch sets
	 * the visibility of all four slots because reused holders may still show digits from a longer
	 * number.
	 */
	private void bindGiftNumber(int giftNumber, BaseViewHolder helper) {
		if (giftNumber > 9999)
			giftNumber = 9999; // 超过9999显示为9999
		// The digit count is the length of the decimal string. A negative count includes the minus
		// sign in that length and gives negative digits, for which getDigitDrawable returns null.
		String s = String.valueOf(giftNumber);
		int number = s.length();
		if (number == 1) {
			getEffectView(helper, R.id.make_firend_gift_effect_one)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) % 10));
			getEffectView(helper, R.id.make_firend_gift_effect_one)
					.setVisibility(View.VISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_two)
					.setVisibility(View.INVISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_three)
					.setVisibility(View.INVISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_four)
					.setVisibility(View.INVISIBLE);
		}
		if (number == 2) {
			getEffectView(helper, R.id.make_firend_gift_effect_one)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) / 10));
			getEffectView(helper, R.id.make_firend_gift_effect_two)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) % 10));
			getEffectView(helper, R.id.make_firend_gift_effect_one)
					.setVisibility(View.VISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_two)
					.setVisibility(View.VISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_three)
					.setVisibility(View.INVISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_four)
					.setVisibility(View.INVISIBLE);
		}
		// Example: 357 gives 357/100 = 3, 357%100/10 = 5 and 357%100%10 = 7 in the first three
		// slots, and the fourth slot is hidden.
		if (number == 3) {
			getEffectView(helper, R.id.make_firend_gift_effect_one)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) / 100));
			getEffectView(helper, R.id.make_firend_gift_effect_two)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) % 100 / 10));
			getEffectView(helper, R.id.make_firend_gift_effect_three)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) % 100 % 10));
			getEffectView(helper, R.id.make_firend_gift_effect_one)
					.setVisibility(View.VISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_two)
					.setVisibility(View.VISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_three)
					.setVisibility(View.VISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_four)
					.setVisibility(View.INVISIBLE);
		}
		if (number == 4) {
			getEffectView(helper, R.id.make_firend_gift_effect_one)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) / 1000));
			getEffectView(helper, R.id.make_firend_gift_effect_two)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) / 100 % 10));
			getEffectView(helper, R.id.make_firend_gift_effect_three)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) / 10 % 10));
			getEffectView(helper, R.id.make_firend_gift_effect_four)
					.setImageDrawable(
							getDigitDrawable(Integer.valueOf(giftNumber) % 10));
			getEffectView(helper, R.id.make_firend_gift_effect_one)
					.setVisibility(View.VISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_two)
					.setVisibility(View.VISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_three)
					.setVisibility(View.VISIBLE);
			getEffectView(helper, R.id.make_firend_gift_effect_four)
					.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Maps a digit from 0 to 9 to its image, resolved through ResUtils.id and loaded from the
	 * context's resources. Any other value returns null, which clears the slot's image.
	 */
	private Drawable getDigitDrawable(int digit) {
		Drawable drawable = null;
		switch (digit) {
		case 0:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_zero));
			break;
		case 1:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_one));
			break;
		case 2:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_two));
			break;
		case 3:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_three));
			break;
		case 4:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_four));
			break;
		case 5:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_five));
			break;
		case 6:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_six));
			break;
		case 7:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_seven));
			break;
		case 8:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_eight));
			break;
		case 9:
			drawable = context
					.getResources()
					.getDrawable(
							ResUtils.id(context,
									R.drawable.bloc_vlive_send_gift_nine));
			break;

		default:
			break;
		}
		return drawable;
	}

	/**
	 * 获取要更新的View
	 */
	private ImageView getEffectView(BaseViewHolder helper, int viewId) {
		return helper.getView(viewId);
	}

	/**
	 * The parent is passed so the layout params are built for it. attachToRoot is false because
	 * the RecyclerView attaches the row itself.
	 */
	public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
		View convertView = inflater
				.inflate(ResUtils.id(context,
						R.layout.bloc_vlive_make_friend_gift_effect_item), parent, false);
		return new BaseViewHolder(convertView);
	}

	/**
	 * An empty list, or an index at or past the end, is ignored. Otherwise the item is removed and
	 * only that row is animated out.
	 */
	public void removeGift(int index) {
		if (gifts.size() < 1 || index >= gifts.size())
			return;
		gifts.remove(index);
		notifyItemRemoved(index);
	}

	/**
	 * The index may be from 0 to the current size. Any other value makes ArrayList throw before
	 * notifyItemInserted runs.
	 */
	public void addGift(int index, VLiveGiftResult gift) {
		gifts.add(index, gift);
		notifyItemInserted(index);
	}

	public void convertItem(BaseViewHolder helper, int position) {

		VLiveGiftResult gift = gifts.get(position);

		int colorInteger = 0;
		// A null or malformed color string makes parseColor throw. The error is printed and
		// colorInteger stays 0, which selects the default tint below.
		try {
			colorInteger = Color.parseColor(gift.getBgColor());
		} catch (Throwable t) {
			t.printStackTrace();
		}

		RoundLinearLayout group = (RoundLinearLayout) helper
				.getView(R.id.make_firend_gift_effect_bg);
		group.setCornerRadius_TR(9);
		group.setCornerRadius_BR(9);
		// Zero also covers a parsed fully transparent black. It falls back to the fixed RGB 222,
		// 75, 120 at alpha 127.
		if (colorInteger == 0) {
			group.getDelegate().setBackgroundColor(
					Color.argb(127, 222, 75, 120));
		} else {
			// The parsed alpha is dropped and replaced by 127. For "#FF3366", 0xFFFF3366 gives red
			// 255, green 51 and blue 102.
			int red = (colorInteger & 0x00ff0000) >> 16;
			int green = (colorInteger & 0x0000ff00) >> 8;
			int blue = (colorInteger & 0x000000ff);
			group.getDelegate()
					.setBackgroundColor(Color.argb(127, red, green, blue));
		}

		helper.setText(R.id.make_firend_gift_effect_send,
				gift.getSendGiftNick());
		helper.setText(R.id.make_firend_gift_effect_receive, gift.getRname());
		ImageView giftImg = helper.getView(R.id.make_firend_gift_effect_gift);

		// A blank URL skips the load, so the ImageView keeps whatever drawable it already had.
		if (!NumberStringUtils.isBlank(gift.getGiftUrl())) {
			ImageLoader.loadImage(gift.getGiftUrl(), -100, giftImg);
		}
		bindGiftNumber(gift.getShotNum(), helper);
	}

	/**
	 * The index must name an existing item. notifyItemChanged rebinds just that row instead of
	 * animating a removal and an insertion.
	 */
	public void updateGift(int index, VLiveGiftResult gift) {
		gifts.remove(index);
		gifts.add(index, gift);
		notifyItemChanged(index);
	}

	@Override
	public int getItemCount() {
		return gifts.size();
	}

	/**
	 * The cast holds because onCreateViewHolder always returns a BaseViewHolder from
	 * createItemHolder.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		convertItem((BaseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createItemHolder(parent, viewType);
	}
}
