/*
 * Shows an anchor ranking: a header row with up to three leading entries above a linear list of
 * the rest, plus pull-to-refresh. On construction, initViews finds the views and then calls
 * initRankList. That method loads any unexpired cached ranking JSON, puts the leaders into the
 * header and removes them from anchorResults. It then binds RankAdapter over the remaining entries
 * before asking for fresh data. Fresh data is requested through a token fetch whose
 * RankKeyCallBack is handed this layout.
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

public class VLiveLeftRankLayout extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener{
    private View rootView;
    String userTag;
    SwipeRefreshLayout refreshLayout;
    EasyRecyclerView rankRecycler;
    View headerView;
    RankAdapter rankAdapter;
    private LinearLayout topThreeContainer;
    private long lastUpdateTime = 0;
    Context context;
    TextView rankText;
    TextView nickNameText;
    TextView valueText;
    CircleImageView headImage;
    VLiveRoleInfoResult roleInfo;
    /**
     * Shared list: initRankList replaces it with the cached ranking, renderTopThree removes its
     * first entries, and RankAdapter is built over it.
     */
    LinkedList<VLiveAnchorResult> anchorResults = new LinkedList<VLiveAnchorResult>();

    public VLiveLeftRankLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Only this constructor inflates and initializes views; the three-argument one only stores the
     * context.
     */
    public VLiveLeftRankLayout(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the root's own layout attributes are dropped and
        // MATCH_PARENT params are given to addView below.
        rootView = LayoutInflater.from(context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_left_charm_list), null);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initViews();
        addView(rootView, rootLayoutParams);
    }


    void loadAnchorRank(final String category){
        // Asks CommonUtils for the charts list of the given category with "1" as the last
        // argument; LeftRankResultCallBack gets this layout.
        CommonUtils.fetchChartsList(context, new LeftRankResultCallBack(this), category, "1");

    }

    /**
     * Rebuilds the header from the first entries of the list; a null or empty list clears it and
     * makes it INVISIBLE, which keeps its space, whereas initViews starts it GONE.
     */
    void renderTopThree(LinkedList<VLiveAnchorResult> list){
        try {
            if (list != null && !list.isEmpty()) {
                headerView.setVisibility(View.VISIBLE);
                // Clears the previous header items so a second render does not append duplicates.
                if (topThreeContainer.getChildCount() != 0) {
                    topThreeContainer.removeAllViews();
                }
                // With three or more entries the order of adding is second, first, third, so the
                // leader sits in the middle; with two it is first then second.
                if (list.size() >= 3) {
                    addRankItemWithCount(list.get(1),list.size());
                    addRankItem(list.get(0));
                    addThirdItem(list.get(2));
                } else if (list.size() >= 2) {
                    addRankItem(list.get(0));
                    addRankItemWithCount(list.get(1),list.size());
                } else if (list.size() >= 1) {
                    addRankItem(list.get(0));
                }
                // Trims the field anchorResults, not the argument; the two are the same list when
                // called from initRankList.
                removeTopThree(anchorResults);
            } else {
                topThreeContainer.removeAllViews();
                headerView.setVisibility(View.INVISIBLE);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the leader card from the top-three item layout and appends it to the header
     * container.
     */
    private void addRankItem(VLiveAnchorResult model){
        if(model != null){
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                            1.0f);

            View view = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_charm_rank_topthree_item_layout), null);
            CircleImageView imageHead = (CircleImageView)view.findViewById(ResUtils.id(context, R.id.img_anchor_head_first));
            ImageLoader.loadImage(model.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, imageHead);
            TextView txtNickName = (TextView)view.findViewById(ResUtils.id(context, R.id.txt_first_anchor_nickName));
            txtNickName.setText(model.getName() + "");
            TextView txtCharmNumber = (TextView)view.findViewById(ResUtils.id(context, R.id.txt_first_anchor_charm));
            Drawable drawableLeft = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_right_icon_selected));
            // setCompoundDrawables uses the drawable's bounds, so without this the icon would have
            // zero size and not show.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            txtCharmNumber.setCompoundDrawables(drawableLeft, null, null, null);
            // The value is narrowed to int before formatting.
            txtCharmNumber.setText(NumberStringUtils.formatCount((int) model.getValue()));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            topThreeContainer.addView(view, layoutParams);
        }
    }

    /**
     * Same card as addRankItem but from a different layout; count is the full list size.
     */
    private void addRankItemWithCount(VLiveAnchorResult model,int count){
        if(model != null){
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                            1.0f);

            View view = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_usercenter_anchor_charm_head), null);
            CircleImageView imageHead = (CircleImageView)view.findViewById(ResUtils.id(context, R.id.img_anchor_head_first));
            ImageLoader.loadImage(model.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, imageHead);
            TextView txtNickName = (TextView)view.findViewById(ResUtils.id(context, R.id.txt_first_anchor_nickName));
            txtNickName.setText(model.getName() + "");
            TextView txtCharmNumber = (TextView)view.findViewById(ResUtils.id(context, R.id.txt_first_anchor_charm));
            Drawable drawableLeft = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_right_icon_selected));
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            txtCharmNumber.setCompoundDrawables(drawableLeft, null, null, null);
            txtCharmNumber.setText(NumberStringUtils.formatCount((int) model.getValue()));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            topThreeContainer.addView(view, layoutParams);
            // With three or more entries, the view txt_null_two in this card is hidden.
            if(count >= 3){
                view.findViewById(ResUtils.id(context, R.id.txt_null_two)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes min(3, size) entries from the head, e.g. 5 entries leave 2 and 2 entries leave none.
     */
    private void removeTopThree(LinkedList<VLiveAnchorResult> list){
        int listSize = 3;
        if (list.size() < 3) {
            listSize = list.size();
        }
        for (int i = 0; i < listSize; i++) {
            list.remove(0);
        }
    }


    /**
     * Third-place card, built like the others from its own layout.
     */
    private void addThirdItem(VLiveAnchorResult model){
        if(model != null){
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                            1.0f);

            View view = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_usercenter_anchor_three_charm_head), null);
            CircleImageView imageHead = (CircleImageView)view.findViewById(ResUtils.id(context, R.id.img_anchor_head_first));
            ImageLoader.loadImage(model.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, imageHead);
            TextView txtNickName = (TextView)view.findViewById(ResUtils.id(context, R.id.txt_first_anchor_nickName));
            txtNickName.setText(model.getName() + "");
            TextView txtCharmNumber = (TextView)view.findViewById(ResUtils.id(context, R.id.txt_first_anchor_charm));
            Drawable drawableLeft = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_right_icon_selected));
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            txtCharmNumber.setCompoundDrawables(drawableLeft, null, null, null);
            txtCharmNumber.setText(NumberStringUtils.formatCount((int) model.getValue()));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            topThreeContainer.addView(view, layoutParams);
        }
    }

    /**
     * Reads the cache keys "charm_list_data" (timestamp) and "charm_list" (JSON) in the same way
     * as the room list, then binds the adapter and requests fresh data.
     */
    private void initRankList(){
        try {
            String roomData = CacheStore.getString(context, "charm_list_data");
            long key = 0;
            if (!NumberStringUtils.isBlank(roomData)) {
                // A blank timestamp is passed on as 0.
                key = Long.parseLong(roomData);
            }
            CacheStore.checkExpiry(
                    System.currentTimeMillis(),
                    key,
                    "charm_list",
                    "charm_list_data",
                    context
            );
            String messageJson = CacheStore.getString(context, "charm_list");
            if (!NumberStringUtils.isBlank(messageJson)) {
                JSONObject ob = new JSONObject(messageJson);
                 VLiveChartsResult  chartsResult = new VLiveChartsResult();
                 chartsResult.parseJson(ob);
                // anchorResults is replaced only when cached JSON exists; otherwise the adapter is
                // built over the initial empty list.
                anchorResults = chartsResult.getRankList();
                renderTopThree(anchorResults);
            }
            // Replaces the two-column staggered grid set in initViews with a single-column linear
            // list.
            rankRecycler.setLayoutManager(new LinearLayoutManager(context));
            rankAdapter = new RankAdapter(anchorResults);
            rankRecycler.setAdapter(rankAdapter);
            // The header is added after setAdapter, so the top-three row scrolls as the first item
            // of the list.
            rankAdapter.addHeaderView(headerView);
            // Runs even when there is no cache; any exception above skips it and is only printed.
            requestCharmList();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    protected void initViews() {
        topThreeContainer = new LinearLayout(context);
        topThreeContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topThreeContainer.setBackgroundDrawable(context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_charm_rank_top_three)));
        headerView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_rank_top_three), null);
        // Overwrites the container created above with the one inside the header layout;
        // renderTopThree fills this one.
        topThreeContainer = (LinearLayout) headerView.findViewById(ResUtils.id(context, R.id.layout_top_three));
        // Stays hidden until renderTopThree gets a non-empty list.
        headerView.setVisibility(View.GONE);
        rankRecycler = (EasyRecyclerView)rootView
                .findViewById(ResUtils.id(context, R.id.usercenter_recyler_charm_list));
        rankRecycler.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        rankRecycler.addItemDecoration(new RecycleViewDivider(context, 0, DisplayUtils.dip2px(context,2), 0));

        refreshLayout = ((SwipeRefreshLayout) rootView.findViewById(ResUtils.id(context, R.id.usercenter_recyler_charm_swipeLayout)));
        refreshLayout.setColorSchemeColors(Color.rgb(0x29, 0x83, 0xcf));
        rankText = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_rank));
        nickNameText = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_nickName));
        valueText = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_value));
        headImage = (CircleImageView) rootView.findViewById(ResUtils.id(context, R.id.img_head));
        refreshLayout.setOnRefreshListener(this);
        // Must come last because it uses rankRecycler, headerView and topThreeContainer found
        // above.
        initRankList();
    }
    public void requestCharmList(){
        CommonUtils.fetchToken2(context, new RankKeyCallBack(this));
    }

    @Override
    public void onRefresh() {
        // Starts the spinner if needed; stopping it is not done here.
        if(!refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(true);
        }
        requestCharmList();
    }
    /**
     * Only stores the new list reference and notifies. The adapter was built over the earlier
     * list, so whether it shows the new data depends on LayoutQuickAdapter.
     */
    public void setAnchorResults(LinkedList<VLiveAnchorResult> anchorResults) {
        this.anchorResults = anchorResults;
        rankAdapter.notifyDataSetChanged();
    }

    class RankAdapter extends LayoutQuickAdapter {
        public RankAdapter(List<VLiveAnchorResult> data) {
            super(data);
        }
        @Override
        public int getLayoutResId() {
            // Every row uses the same item layout.
            return ResUtils.id(mContext, R.layout.bloc_vlive_charm_item);
        }
        protected void   convertRank(BaseViewHolder helper, final VLiveAnchorResult item){

            int rank = item.getRank();
            ImageLoader.loadImage(item.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, (ImageView) helper.getView(R.id.usercenter_live_image_charm_head));
            // Both branches write the rank as plain decimal text, e.g. 7 becomes "7" and 12
            // becomes "12".
            if(rank < 10){
                helper.setText(R.id.usercenter_txt_rank_charm, "" + rank);
            }else {
                helper.setText(R.id.usercenter_txt_rank_charm, "" + rank);
            }

            helper.setText(R.id.usercenter_live_txt_nickname, item.getName());
            // The icon is put on the right of the value, unlike the header cards, where it sits on
            // the left.
            Drawable drawableLeft = VLiveLeftRankLayout.this.getResources().getDrawable(ResUtils.id(mContext, R.drawable.bloc_vlive_icon_yinhua));
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            ((TextView)helper.getView(R.id.usercenter_live_txt_charm_value)).setCompoundDrawables(null,null,drawableLeft,null);
            helper.setText(R.id.usercenter_live_txt_charm_value, NumberStringUtils.formatCount((int) item.getValue()));
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertRank(helper, (VLiveAnchorResult) item);
        }
}
}
