/*
 * Applies a fetched chart result to a VLiveRightRankLayout by writing straight into the layout's
 * fields. It first stops the pull-to-refresh spinner. On success it fills in the viewer's own row
 * (name, rank, value, avatar), hands the rank list to the layout and its RankAdapter, and caches
 * the raw result with a fetch timestamp in CacheStore. On failure only the spinner is stopped.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import android.support.v7.widget.LinearLayoutManager;

class ChartResultCallBack2 implements CallBack {
    final VLiveRightRankLayout layout;

    ChartResultCallBack2(VLiveRightRankLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCall(Object o) {
        handleResult((VLiveChartsResult) o);
    }

    public void handleResult(VLiveChartsResult result) {
        // Done before the success check, so the spinner also clears when the request fails.
        layout.refreshLayout.setRefreshing(false);

        if (result.isSuccess()) {
            layout.roleInfo = result.getOwnInfo();
            if (layout.roleInfo != null) {
                layout.nickNameText.setText(layout.roleInfo.getRoleName());
                // A rank of 0 shows the localized not-on-list string instead of a number; rank 5
                // shows "5".
                if (layout.roleInfo.getRank() == 0) {
                    layout.rankText.setText(layout.context.getString(ResUtils.id(layout.context, R.string.bloc_vlive_not_enter_list)));
                } else {
                    layout.rankText.setText("" + layout.roleInfo.getRank());
                }

                // getValue() is narrowed to int before formatCount formats it.
                layout.valueText.setText(NumberStringUtils.formatCount((int) layout.roleInfo.getValue()));
                ImageLoader.loadImage(layout.roleInfo.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head,
                        layout.headImage);
            }
            layout.anchorResults = result.getRankList();
            layout.showRankList(layout.anchorResults);
            // The first result creates the layout manager and adapter. Later results reuse the
            // adapter: they remove the header before re-adding rankView, so the header is never
            // added twice, and then swap in the new data.
            if (layout.adapter == null) {
                layout.recyclerView.setLayoutManager(new LinearLayoutManager(layout.context));
                layout.adapter = layout.new RankAdapter(layout.anchorResults);
                layout.recyclerView.setAdapter(layout.adapter);
                layout.adapter.addHeaderView(layout.rankView);
            } else {
                layout.adapter.removeAllHeaderView();
                layout.adapter.addHeaderView(layout.rankView);
                layout.adapter.setNewData(layout.anchorResults);
            }
            // cache the raw list data and the time it was fetched
            CacheStore.putString(layout.context, "charm_list_2", result.getSrouceData());
            // The fetch time is stored as a decimal string of epoch milliseconds, under its own
            // key next to the raw data.
            CacheStore.putString(layout.context, "charm_list_data_2", "" + System.currentTimeMillis());
        }
    }
}
