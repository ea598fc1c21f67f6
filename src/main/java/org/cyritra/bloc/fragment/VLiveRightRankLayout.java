/*
 * Shows a charm rank list, with up to three leading anchors as large heads in a header view and
 * the rest as rows of a RecyclerView with pull-to-refresh. The single-argument constructor
 * inflates the root and calls initViews, which wires the views and ends in loadRankData.
 * loadRankData restores a cached list, passes it to showRankList, builds the adapter over the
 * remaining entries and starts fetchRankList. showRankList renders the heads from its argument but
 * trims the first three from the anchorResults field, the list the adapter is built with, so
 * header and rows do not repeat entries. requestRankByType and onRefresh start further loads whose
 * callbacks receive this layout.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.base.LayoutQuickAdapter;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import org.json.JSONObject;

public class VLiveRightRankLayout extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {
    View rankView;
    EasyRecyclerView recyclerView;
    RankAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    TextView rankText;
    VLiveRoleInfoResult roleInfo;
    Context context;
    /**
     * Starts as an empty list, so the adapter has data even when no cached rank exists.
     */
    LinkedList<VLiveAnchorResult> anchorResults = new LinkedList<>();
    TextView nickNameText;
    CircleImageView headImage;
    TextView valueText;
    String cacheKey;
    /**
     * Holds the top heads; initViews points it at the container inside rankView.
     */
    private LinearLayout topThreeContainer;
    private View rootView;
    private long lastUpdateTime = 0;

    public VLiveRightRankLayout(Context context) {
        super(context);
        this.context = context;
        // Inflated first, because initViews looks up its views in rootView.
        rootView = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_charm_list), null);
        initViews();
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * Only stores the context and inflates nothing, so the view fields stay null; only the
     * single-argument constructor builds the layout.
     */
    public VLiveRightRankLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    void requestRankByType(final String rankKey) {
        // The fixed "2" is sent along with the rank key, and the result goes to a callback that
        // receives this layout.
        CommonUtils.fetchChartsList(this.context, new ChartResultCallBack2(this), rankKey, "2");
    }

    /**
     * The heads are built from the argument, while trimming acts on the anchorResults field; in
     * loadRankData both are the same list.
     */
    void showRankList(LinkedList<VLiveAnchorResult> anchorResults) {
        try {

            if ((anchorResults != null) && (!anchorResults.isEmpty())) {
                rankView.setVisibility(View.VISIBLE);
                // Clearing first keeps repeated calls from stacking heads.
                if (topThreeContainer.getChildCount() != 0) {
                    topThreeContainer.removeAllViews();
                }
                int size = anchorResults.size();
                // With three or more entries the container gets second, first, third in that
                // order; with two, first then second; with one, only the first.
                if (size >= 3) {
                    addRightHead(anchorResults.get(1), anchorResults.size());
                    addFirstHead(anchorResults.get(0));
                    addThreeHead(anchorResults.get(2));
                } else if (size >= 2) {
                    addFirstHead(anchorResults.get(0));
                    addRightHead(anchorResults.get(1), anchorResults.size());
                } else if (size >= 1) {
                    addFirstHead(anchorResults.get(0));
                }
                // Removes the shown heads from the field; for example, 5 entries leave ranks 4 and
                // 5 for the adapter rows.
                removeTopThree(this.anchorResults);
            } else {
                topThreeContainer.removeAllViews();
                // INVISIBLE keeps the header's space, unlike the GONE set in initViews.
                rankView.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {
            // Any failure is printed, and the header is left as far as it got.
            e.printStackTrace();
        }


    }

    private void addFirstHead(VLiveAnchorResult vLiveAnchorResult) {
        if (vLiveAnchorResult != null) {
            // Weight 1.0 on each head shares the container width equally among the heads.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            View headView = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_usercenter_first_head), null);
            CircleImageView imageView = (CircleImageView) headView.findViewById(ResUtils.id(this.context, R.id.img_anchor_head_first));
            ImageLoader.loadImage(vLiveAnchorResult.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, imageView);

            TextView nickNameText = (TextView) headView.findViewById(ResUtils.id(this.context, R.id.txt_first_anchor_nickName));
            // Concatenating with "" turns a null name into the text "null".
            nickNameText.setText("" + vLiveAnchorResult.getName());

            TextView valueText = (TextView) headView.findViewById(ResUtils.id(this.context, R.id.txt_first_anchor_charm));
            Drawable drawable = getResources().getDrawable(ResUtils.id(this.context, R.drawable.bloc_vlive_left_icon_selected));
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            valueText.setCompoundDrawables(drawable, null, null, null);
            // The value is narrowed to int before formatting.
            valueText.setText(NumberStringUtils.formatCount((int) vLiveAnchorResult.getValue()));

            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            topThreeContainer.addView(headView, layoutParams);
        }
    }

    /**
     * Builds the head the same way as addFirstHead but with its own layout; size is the full list
     * length.
     */
    private void addRightHead(VLiveAnchorResult vLiveAnchorResult, int size) {
        if (vLiveAnchorResult != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            View headView = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_usercenter_right_head), null);
            CircleImageView imageView = (CircleImageView) headView.findViewById(ResUtils.id(this.context, R.id.img_anchor_head_first));
            ImageLoader.loadImage(vLiveAnchorResult.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, imageView);

            TextView nickNameText = (TextView) headView.findViewById(ResUtils.id(this.context, R.id.txt_first_anchor_nickName));
            nickNameText.setText("" + vLiveAnchorResult.getName());

            TextView valueText = (TextView) headView.findViewById(ResUtils.id(this.context, R.id.txt_first_anchor_charm));
            Drawable drawable = getResources().getDrawable(ResUtils.id(this.context, R.drawable.bloc_vlive_left_icon_selected));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            valueText.setCompoundDrawables(drawable, null, null, null);
            valueText.setText(NumberStringUtils.formatCount((int) vLiveAnchorResult.getValue()));

            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            topThreeContainer.addView(headView, layoutParams);
            // txt_null_two stays visible only when fewer than three entries exist, which is the
            // two-entry case.
            if (size >= 3) {
                View nullTwoView = headView.findViewById(ResUtils.id(this.context, R.id.txt_null_two));
                nullTwoView.setVisibility(View.GONE);
            }
        }
    }

    private void removeTopThree(LinkedList<VLiveAnchorResult> anchorResults) {

        // Removes at most three; for example, 2 entries leave an empty list and 7 leave 4.
        int count = anchorResults.size() >= 3 ? 3 : anchorResults.size();
        for (int i = 0; i < count; i++) {
            anchorResults.remove(0);
        }
    }


    /**
     * Unlike the other two head builders, this one sets the name as returned, so a null name
     * leaves the text empty.
     */
    private void addThreeHead(VLiveAnchorResult vLiveAnchorResult) {
        if (vLiveAnchorResult != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            View headView = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_usercenter_three_head), null);
            CircleImageView imageView = (CircleImageView) headView.findViewById(ResUtils.id(this.context, R.id.img_anchor_head_first));
            ImageLoader.loadImage(vLiveAnchorResult.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, imageView);

            TextView nickNameText = (TextView) headView.findViewById(ResUtils.id(this.context, R.id.txt_first_anchor_nickName));
            nickNameText.setText(vLiveAnchorResult.getName());

            TextView valueText = (TextView) headView.findViewById(ResUtils.id(this.context, R.id.txt_first_anchor_charm));
            Drawable drawable = getResources().getDrawable(ResUtils.id(this.context, R.drawable.bloc_vlive_left_icon_selected));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            valueText.setCompoundDrawables(drawable, null, null, null);
            valueText.setText(NumberStringUtils.formatCount((int) vLiveAnchorResult.getValue()));

            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            topThreeContainer.addView(headView, layoutParams);
        }
    }


    private void loadRankData() {
        try {

            // The store keeps a time value under charm_list_data_2, and a blank value counts as 0.
            String s = CacheStore.getString(context, "charm_list_data_2");
            long liveTime = !NumberStringUtils.isBlank(s) ? Long.parseLong(s) : 0;
            long time = System.currentTimeMillis();
            // Checked against the current time before the cached list under charm_list_2 is read.
            CacheStore.checkExpiry(time, liveTime, "charm_list_2", "charm_list_data_2", context);
            String json = CacheStore.getString(context, "charm_list_2");
            if (!NumberStringUtils.isBlank(json)) {
                JSONObject result = new JSONObject(json);
                VLiveChartsResult chartsResult = new VLiveChartsResult();
                chartsResult.parseJson(result);
                // The parsed list replaces the field, so showRankList trims the same list the
                // adapter gets below.
                anchorResults = chartsResult.getRankList();
                showRankList(anchorResults);
            }

            // Replaces the two-column staggered grid set in initViews with a single-column list.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter = new RankAdapter(this.anchorResults));
            // rankView, which holds the top heads, sits above the rows as the adapter header.
            adapter.addHeaderView(rankView);
            // The cached list is shown first, and then a fresh fetch starts.
            fetchRankList();
        } catch (Throwable e) {
            // Parse and cache failures are printed and swallowed.
            e.printStackTrace();
        }


    }

    protected void initViews() {
        topThreeContainer = new LinearLayout(context);
        topThreeContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topThreeContainer.setBackgroundDrawable(context.getResources().getDrawable(ResUtils.id(this.context, R.drawable.bloc_vlive_charm_rank_top_three)));
        rankView = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_right_rank_layout), null);

        // The container used from here on is the one inside the inflated header view.
        topThreeContainer = (LinearLayout) rankView.findViewById(ResUtils.id(this.context, R.id.layout_top_three));
        // Hidden until showRankList receives a non-empty list.
        rankView.setVisibility(View.GONE);

        recyclerView = (EasyRecyclerView) rootView.findViewById(ResUtils.id(context, R.id.usercenter_recyler_charm_list));
        // loadRankData later replaces this with a LinearLayoutManager.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, DisplayUtils.dip2px(context, 2), 0));
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResUtils.id(context, R.id.usercenter_recyler_charm_swipeLayout));
        refreshLayout.setColorSchemeColors(Color.rgb(0x29, 0x83, 0xcf));
        refreshLayout.setOnRefreshListener(this);
        rankText = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_rank));
        nickNameText = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_nickName));
        valueText = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_value));
        headImage = (CircleImageView) rootView.findViewById(ResUtils.id(context, R.id.img_head));
        // Runs after all lookups, because it uses recyclerView, topThreeContainer and rankView.
        loadRankData();

    }

    public void fetchRankList() {
        CommonUtils.fetchToken2(this.context, new RankSelectCallback(this));
    }

    @Override
    public void onRefresh() {
        // Shows the spinner when a refresh starts without a swipe, then starts the same fetch as a
        // swipe does.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        fetchRankList();
    }

    /**
     * The adapter is created in loadRankData, so calling this earlier finds it null.
     */
    public void setAnchorResults(LinkedList<VLiveAnchorResult> anchorResults) {
        this.anchorResults = anchorResults;
        adapter.notifyDataSetChanged();
    }


    /**
     * Binds each VLiveAnchorResult to a bloc_vlive_charm_item row showing avatar, rank, name and
     * value.
     */
    class RankAdapter extends LayoutQuickAdapter {

        public RankAdapter(List<VLiveAnchorResult> data) {
            super(data);
        }

        @Override
        public int getLayoutResId() {
            return ResUtils.id(mContext, R.layout.bloc_vlive_charm_item);

        }

        protected void bindItem(BaseViewHolder helper, VLiveAnchorResult item) {
            // Rows show the rank stored in the item, not the row index.
            int position = item.getRank();
            ImageView headImg = (ImageView) helper.getView(R.id.usercenter_live_image_charm_head);

            ImageLoader.loadImage(item.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, headImg);


            // Both branches write the plain number; for example, 7 gives "7" and 12 gives "12".
            if (position < 10) {
                helper.setText(R.id.usercenter_txt_rank_charm, "" + position);
            } else {
                helper.setText(R.id.usercenter_txt_rank_charm, "" + position);
            }
            helper.setText(R.id.usercenter_live_txt_nickname, item.getName());
            Drawable drawable = VLiveRightRankLayout.this.getResources().getDrawable(ResUtils.id(mContext, R.drawable.bloc_vlive_right_small_icon));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView valueText = (TextView) helper.getView(R.id.usercenter_live_txt_charm_value);
            // The icon goes to the right of the value, after its bounds are set.
            valueText.setCompoundDrawables(null, null, drawable, null);
            helper.setText(R.id.usercenter_live_txt_charm_value, NumberStringUtils.formatCount((int) item.getValue()));
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Items must be VLiveAnchorResult, or the cast throws.
            bindItem(helper, (VLiveAnchorResult) item);
        }
    }


}
