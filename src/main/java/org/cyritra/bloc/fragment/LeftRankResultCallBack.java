/*
 * Applies a charts reply to the left rank page. The pull-to-refresh spinner stops on any reply. On
 * success the user's own row is filled in, the top three are rendered, the rank list is shown in
 * the recycler and the raw data is cached together with a timestamp.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import android.support.v7.widget.LinearLayoutManager;

class LeftRankResultCallBack implements CallBack {
	final VLiveLeftRankLayout owner;

	LeftRankResultCallBack(VLiveLeftRankLayout layout) {
		this.owner = layout;
	}

	public void handleResult(VLiveChartsResult result) {
		this.owner.refreshLayout.setRefreshing(false);
		if (result.isSuccess()) {
			this.owner.roleInfo = result.getOwnInfo();
			if (this.owner.roleInfo != null) {
				this.owner.nickNameText.setText(this.owner.roleInfo.getRoleName());
				// A rank of 0 shows the not-in-list text instead of a number.
				if (this.owner.roleInfo.getRank() == 0) {
					this.owner.rankText.setText(
							this.owner.context.getResources().getString(ResUtils.id(this.owner.context, R.string.bloc_vlive_not_enter_list)));
				} else {
					this.owner.rankText.setText("" + this.owner.roleInfo.getRank());
				}

				// The value is narrowed to int before it is formatted.
				this.owner.valueText
						.setText(NumberStringUtils.formatCount((int) this.owner.roleInfo.getValue()));
				ImageLoader.loadImage(this.owner.roleInfo.getAvatar(),
						R.drawable.bloc_vlive_avatar_defalut_head, this.owner.headImage);
			}

			this.owner.anchorResults = result.getRankList();
			this.owner.renderTopThree(this.owner.anchorResults);
			// The layout manager and adapter are created only on the first success; later replies
			// reuse the adapter, removing every header before adding it back so it appears once,
			// and then replace its data.
			if (this.owner.rankAdapter == null) {
				this.owner.rankRecycler.setLayoutManager(new LinearLayoutManager(this.owner.context));
				this.owner.rankAdapter = this.owner.new RankAdapter(this.owner.anchorResults);
				this.owner.rankRecycler.setAdapter(this.owner.rankAdapter);
				this.owner.rankAdapter.addHeaderView(this.owner.headerView);
			} else {
				this.owner.rankAdapter.removeAllHeaderView();
				this.owner.rankAdapter.addHeaderView(this.owner.headerView);
				this.owner.rankAdapter.setNewData(this.owner.anchorResults);
			}

			// cache the raw list and the time it was stored
			CacheStore.putString(this.owner.context, "charm_list", result.getSrouceData());
			CacheStore.putString(this.owner.context, "charm_list_data", "" + System.currentTimeMillis());
		}

	}

	@Override
	public void onCall(Object result) {
		this.handleResult((VLiveChartsResult) result);
	}
}
