/*
 * Shows seat cells in a RecyclerView, one per VLiveMfPoxModel, each sized to a third of the given
 * width and half the given height. bindItem draws an empty seat (blank rid) as a forbid, up or add
 * icon. It draws an occupied seat as an avatar, a name and an optional forbid-mic badge, and runs
 * a one-shot talking animation as the cell background when talking is 1. WheatAnimationListener
 * clears that background when the animation ends. WheatClickListener reports the bound position to
 * the optional listener held here.
 */
package org.cyritra.bloc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.widget.FrameAnimationDrawable;
import org.cyritra.bloc.usercenter.entry.VLiveMfPoxModel;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import android.support.v7.widget.RecyclerView;

public class WheatAdapter extends RecyclerView.Adapter {
	private List<VLiveMfPoxModel> models;
	private Context context;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Package-private so WheatClickListener can read it at click time.
	 */
	OnWheatClickListener listener;
	/**
	 * 为了标识是否是只显示上麦的listview
	 */
	private boolean isUpWheat;

	public WheatAdapter(Context context, List<VLiveMfPoxModel> models,
                        int itemWidth, int itemHeight, boolean isUpWheat) {
		this.context = context;
		this.models = models;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.isUpWheat = isUpWheat;
	}

	public BaseViewHolder createWheatHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater
				.from(context)
				.inflate(
						ResUtils.id(context,
								R.layout.bloc_vlive_make_friend_wheat_member_item), parent, false);
		// Three cells across and two down fill itemWidth by itemHeight. For 720 by 400, each cell
		// is 240 by 200, and integer division drops any remainder.
		convertView.getLayoutParams().width = itemWidth / 3;
		convertView.getLayoutParams().height = itemHeight / 2;
		BaseViewHolder helper = new BaseViewHolder(convertView);
		return helper;
	}

	public void setOnWheatClickListener(OnWheatClickListener l) {
		listener = l;
	}

	public void bindItem(BaseViewHolder helper, int pos) {
		VLiveMfPoxModel model = models.get(pos);

		// The icon is a square 5/12 of a cell's width, computed step by step in integers: a width
		// of 720 gives 240, then 20, then 100.
		int imageW = itemWidth / 3 / 12 * 5;
		int imageH = imageW;
		ImageView mic = (ImageView) helper.getView(R.id.make_friend_wheat_icon);
		FrameLayout.LayoutParams micvlp = (FrameLayout.LayoutParams) mic
				.getLayoutParams();
		micvlp.width = imageW;
		micvlp.height = imageH;
		mic.setLayoutParams(micvlp);

		TextView wheatName = (TextView) helper
				.getView(R.id.make_friend_wheat_name);
		TextView wheatFont = (TextView) helper
				.getView(R.id.make_friend_wheat_feng);
		FrameLayout wheatAnim = (FrameLayout) helper
				.getView(R.id.make_friend_wheat_anim);
		LinearLayout.LayoutParams vlp = (LinearLayout.LayoutParams) wheatAnim
				.getLayoutParams();

		// The animation frame is 10dp larger than the icon in each direction.
		vlp.width = DisplayUtils.dip2px(context, 10) + imageW;
		vlp.height = imageH + DisplayUtils.dip2px(context, 10);
		wheatAnim.setLayoutParams(vlp);

		// A blank rid means the seat is empty. Any animation left from the view's earlier use is
		// stopped and removed before the empty state is drawn.
		if (NumberStringUtils.isBlank(model.rid)) {
			// view重用 检测上一个view背景是否有动画，有就停止，没有直接置空
			FrameAnimationDrawable wheatDrawable = (FrameAnimationDrawable) wheatAnim
					.getBackground();
			if (wheatDrawable != null)
				wheatDrawable.stop();
			wheatAnim.setBackgroundDrawable(null);
			wheatName.setVisibility(View.INVISIBLE);
			helper.setVisible(R.id.make_friend_wheat_forbid_mic, false);

			// talkState 1 shows the forbid image and makes wheatFont visible. Otherwise isUpWheat
			// chooses between the up and add icons.
			if (model.talkState == 1) {
				// 禁麦
				wheatFont.setVisibility(View.VISIBLE);
				helper.setImageResource(R.id.make_friend_wheat_icon, ResUtils
						.id(context, R.drawable.bloc_vlive_mf_wheat_forbid));
			} else {
				// 没人用户
				wheatFont.setVisibility(View.GONE);
				if (isUpWheat) {// 是否是对应只显示上麦列表的位置
					helper.setImageResource(R.id.make_friend_wheat_icon,
							ResUtils.id(context, R.drawable.bloc_vlive_mf_up_wheat));
				} else {// 显示空的麦位时所需的图标
					helper.setImageResource(R.id.make_friend_wheat_icon, ResUtils
							.id(context, R.drawable.bloc_vlive_mf_add_wheat));
				}
			}
			helper.setVisible(R.id.make_friend_wheat_vip, false);
		} else {
			// 上麦用户
			if (model.talking == 1) {
				FrameAnimationDrawable wheatDrawable = (FrameAnimationDrawable) wheatAnim
						.getBackground();
				// If the earlier animation is still running on this reused view, the method
				// returns here. On that bind, the avatar, name, forbid badge and click handler are
				// not updated.
				if (wheatDrawable != null && wheatDrawable.isRunning()) {
					return;// wheat动画正在后台执行，return
				}

				// Each start builds a new FrameAnimationDrawable from the one-shot resource, with
				// a listener that removes it from the background when it ends.
				AnimationDrawable anim = (AnimationDrawable) context
						.getResources().getDrawable(
								ResUtils.id(
								context,
												R.drawable.bloc_vlive_talk_anim_yellow_oneshot));
				FrameAnimationDrawable fadrawable = new FrameAnimationDrawable(
						anim);
				fadrawable.setListener(new WheatAnimationListener(this,
						wheatAnim));
				wheatAnim.setBackgroundDrawable(fadrawable);
				fadrawable.start();
			}
			ImageLoader.loadImage(model.avatar,
					R.drawable.bloc_vlive_avatar_defalut_head,
					(ImageView) helper.getView(R.id.make_friend_wheat_icon));
			wheatName.setVisibility(View.VISIBLE);
			wheatName.setText(model.name);
			wheatFont.setVisibility(View.GONE);
			if (model.talkState == 1) {
				// 禁麦
				helper.setVisible(R.id.make_friend_wheat_forbid_mic, true);
			} else {
				helper.setVisible(R.id.make_friend_wheat_forbid_mic, false);
			}

		}
		// The handler keeps the position from this bind and reports that index until the row is
		// bound again.
		helper.getConvertView().setOnClickListener(
				new WheatClickListener(this, pos));
	}

	@Override
	public int getItemCount() {
		return models.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((BaseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createWheatHolder(parent, viewType);
	}

	public interface OnWheatClickListener {
		public void onWheatSelected(int id);
	}

}
