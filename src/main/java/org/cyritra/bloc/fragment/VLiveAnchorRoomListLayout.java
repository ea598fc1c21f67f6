/*
 * Shows live rooms in a two-column grid with two tabs ("all" and "follow") and pull-to-refresh,
 * and lets the user enter a room or start a broadcast. Choosing a tab stores its index in
 * selectedTab, which also serves as the page index for cache keys and requests. A refresh first
 * fills the adapter from any unexpired cached JSON for that index, then asks CommonUtils for a
 * token through RoomStringCallback to load fresh data. Entering and starting a room share two
 * guards, network availability and the busy flag. Network work goes to CommonUtils, with callback
 * objects that are handed this layout.
 */
package org.cyritra.bloc.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.LabelResponse;
import org.cyritra.bloc.ui.dialog.StartLiveDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.ui.widget.flowlayout.VLiveFlowLayoutView;
import org.cyritra.bloc.usercenter.entry.VLiveRoomListResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomModel;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.usercenter.log.NetworkUtil2;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VoiceRoomManager;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseSectionQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.entity.SectionEntity;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import org.json.JSONException;
import org.json.JSONObject;

public class VLiveAnchorRoomListLayout extends LinearLayout implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private TextView allTab;
    private TextView followTab;
    private FrameLayout startRadioButton;
    /**
     * Not assigned anywhere in this class, so it stays null unless set from outside; it is
     * forwarded to fetchRoomList and fetchRoomInfo as is.
     */
    String category;
    SwipeRefreshLayout refreshLayout;
    EasyRecyclerView roomRecycler;
    RoomListAdapter roomAdapter;
    /**
     * Backing list handed to RoomListAdapter at construction, so clearing or filling it changes
     * what the adapter shows.
     */
    List<VLiveRoomModel> rooms = new ArrayList<VLiveRoomModel>();
    /**
     * 0 means the "all" tab and 1 the "follow" tab; setCacheData and loadRoomPage also use this
     * value as the page number.
     */
    int selectedTab = 0;
    StartLiveDialog dialog;
    /**
     * Action gate: showLiveDialog and startLive proceed only while this is true and set it to
     * false once they launch a room request; nothing in this class sets it back to true.
     */
    boolean busy = true;
    Context context;


    public VLiveAnchorRoomListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public VLiveAnchorRoomListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Only this constructor builds the UI; the two constructors that take an AttributeSet just
     * store the context, so the views stay null there.
     */
    public VLiveAnchorRoomListLayout(Context context) {
        super(context);
        this.context = context;
        // Inflating with a null parent drops the root element's layout_* attributes, so the params
        // built on the next line are supplied when the view is added.
        rootView = LayoutInflater.from(context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_anchor_room_fragment), null);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Runs before addView because every lookup goes through rootView, which does not need to
        // be attached yet.
        initViews();
        addView(rootView, rootLayoutParams);
    }

    private void initViews() {
        refreshLayout = ((SwipeRefreshLayout) rootView.findViewById(ResUtils.id(context, R.id.room_list_swipeLayout)));
        refreshLayout.setOnRefreshListener(this);
        startRadioButton = (FrameLayout) rootView.findViewById(ResUtils.id(context, R.id.img_start_radio));
        startRadioButton.setOnClickListener(this);
        allTab = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_all));
        followTab = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_my_follow));

        allTab.setOnClickListener(this);
        followTab.setOnClickListener(this);
        refreshLayout.setColorSchemeColors(Color.rgb(0x29, 0x83, 0xcf));
        roomRecycler  = (EasyRecyclerView) rootView.findViewById(ResUtils.id(context, R.id.recyclerView_online));
        roomRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Adds a 2dp spacing (converted to pixels) between grid items.
        roomRecycler.addItemDecoration(new RecycleViewDivider(context, 0, DisplayUtils.dip2px(context, 2), 0));
        // The offline item layout goes in as the section-head layout and the list item layout as
        // the content layout; BaseSectionQuickAdapter decides which one each row uses.
        roomAdapter = new RoomListAdapter(ResUtils.id(context, R.layout.bloc_vlive_offline_list_item), ResUtils.id(context, R.layout.bloc_vlive_list_item), rooms);
        roomRecycler.setAdapter(roomAdapter);
        // Performs the initial tab selection and first load; it must come after setAdapter because
        // the refresh it triggers writes into roomAdapter.
        onClick(allTab);
    }

    void loadRoomPage(String category, final int page){
        // The page is also given to RoomListResultCallback so the response can be matched to the
        // page that asked for it.
        CommonUtils.fetchRoomList(context, new RoomListResultCallback(this,page),category, page);

    }

    final void showLiveDialog(String token, final String roomId, final String touid){
        try {
            // When VoiceRoomManager already holds a non-blank room id, the dialog is shown with
            // action 2 for this room and user, and the network and busy checks are skipped.
            if(!NumberStringUtils.isBlank(VoiceRoomManager.getRoomId())){
                // Casting the context to Activity throws if the layout was built with some other
                // Context; the catch at the end swallows that.
                VLiveDialog.getOrCreate((Activity) context).showDialogAction(2, touid, roomId, null);
            } else if (!NetworkUtil2.isNetworkAvailable(context )) {
                Toast.makeText(context, context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_network_is_connect)), Toast.LENGTH_SHORT).show();
            } else if (!busy) {
                Toast.makeText(context, context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_frequent_operation)), Toast.LENGTH_SHORT).show();
            } else {
                if(NumberStringUtils.isBlank(token)) {
                    // The token fetch starts but is not awaited; fetchRoomInfo below runs in the
                    // same call whether or not a token was missing.
                    CommonUtils.fetchToken2(context, new RoomCodeCallback(this));
                }
                // Cleared before the request is sent, so a second tap while it is in flight shows
                // the "frequent operation" toast instead.
                busy = false;
                VLiveDialog.showPopupDefault();
                //  去进入房间
                CommonUtils.fetchRoomInfo(context, new RoomInfoCallback(this, roomId, touid), category, roomId);
            }
        }catch (Throwable e){
            // Any Throwable from the checks or requests is only printed; the user gets no message.
            e.printStackTrace();
        }
    }

    /**
     * Cache keys depend on the page: for page 0 the stored timestamp is under "room_list_data0"
     * and the list JSON under "room_list0".
     */
    final void setCacheData(final int page){
        try {
            String roomData = CacheStore.getString(context, "room_list_data" +page);
            long key = 0;
            if (!NumberStringUtils.isBlank(roomData)) {
                // A blank or missing timestamp becomes 0 and is passed on as the stored time.
                key = Long.parseLong(roomData);
            }

            // Gets the current time, the stored time and both keys, so any expired entry is
            // handled before the JSON is read below.
            CacheStore.checkExpiry(
                    System.currentTimeMillis(),
                    key,
                    "room_list" + page,
                    "room_list_data" + page,
                    context
            );
            String messageJson = CacheStore.getString(context, "room_list" + page);
            VLiveRoomListResult roomListResult = null;
            // With no cached JSON, roomListResult stays null and the adapter is left as it was.
            if (!NumberStringUtils.isBlank(messageJson)) {
                JSONObject ob = new JSONObject(messageJson);
                roomListResult = new VLiveRoomListResult();
                roomListResult.parseJson(ob);
            }
            if (roomListResult != null) {
                if (roomAdapter == null) {
                    rooms.clear();
                    rooms.addAll(roomListResult.getAllRooms());
                    roomAdapter.notifyDataSetChanged();
                } else {
                    // setNewData replaces the adapter's data with the cached rooms in one step.
                    roomAdapter.setNewData(roomListResult.getAllRooms());
                }
            }
            // The network request follows even when nothing was cached; if parsing throws
            // JSONException, the catch skips this request.
            requestRoomList(page);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Despite the parameter name, this is the page index passed from setCacheData; the token
     * fetch's callback receives it.
     */
    public void requestRoomList(int selectedTab) {
        CommonUtils.fetchToken2(context, new RoomStringCallback(this, selectedTab));
    }

    /**
     * Works like showLiveDialog, but has no voice-room check and passes token where showLiveDialog
     * passes the room id.
     */
    public void startLive(String nickName,String token){
        try{
            if(!NetworkUtil2.isNetworkAvailable(context)) {
                Toast.makeText(context, context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_network_is_connect)), Toast.LENGTH_SHORT).show();
            } else if (!busy) {
                Toast.makeText(context, context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_frequent_operation)), Toast.LENGTH_SHORT).show();
            } else {
                // A blank category starts a token fetch with RoomNumberCallback, but fetchRoomInfo
                // still runs at once with the current category.
                if (NumberStringUtils.isBlank(category)) {
                    CommonUtils.fetchToken2(context, new RoomNumberCallback(this));
                }
                busy = false;
                VLiveDialog.showPopupDefault();
                //  去进入房间
                CommonUtils.fetchRoomInfo(context, new RoomInfoCallBack(this, token, nickName), category, token);
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        if(v == startRadioButton){
            // The start button only requests a token; StartLiveCallback gets this layout to carry
            // on.
            CommonUtils.fetchToken2(context, new StartLiveCallback(this));
        } else if(v == allTab){
            selectedTab = 0;
            allTab.setSelected(true);
            followTab.setSelected(false);
            allTab.setBackgroundDrawable(context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_selected_left)));
            followTab.setBackgroundDrawable(context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_default_right)));
            // The "all" tab runs a full refresh: spinner, cached data, then a network request.
            onRefresh();
        } else if(v == followTab){
            selectedTab = 1;
            followTab.setSelected(true);
            allTab.setSelected(false);

            allTab.setBackgroundDrawable(context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_default_left)));
            followTab.setBackgroundDrawable(context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_selected_right)));

            // The "follow" tab skips the cache and the spinner and loads page 1 (the tab index)
            // directly.
            loadRoomPage(category, selectedTab);
        }
    }

    @Override
    public void onRefresh() {
        // Starts the spinner only if it is not already running; nothing in this method stops it.
        if(!refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(true);
        }
        setCacheData(selectedTab);
    }

    class RoomListAdapter extends BaseSectionQuickAdapter{
        final VLiveAnchorRoomListLayout layout = VLiveAnchorRoomListLayout.this;

        public RoomListAdapter(int headLayoutId,int contentID, List<VLiveRoomModel> data){
            super(headLayoutId, contentID, data);
        }
        /**
         * Fills a section-head row: name with an online or offline suffix, hot badge, audience
         * count, title, up to two tags, avatar and an enter-room click.
         */
        protected void   convertOnline(BaseViewHolder helper, final VLiveRoomModel item) {
            // Only live == 1 counts as online; any other value gets the offline suffix.
            if(item.getLive() == 1){
                helper.setText(R.id.txt_anchor_name, item.getName() + mContext.getResources().getString(ResUtils.id(mContext, R.string.bloc_vlive_anchor_online)));
            } else  {
                helper.setText(R.id.txt_anchor_name, item.getName() + mContext.getResources().getString(ResUtils.id(mContext, ResUtils.id(mContext, R.string.bloc_vlive_anchor_offline_sign))));
            }
            if(item.getHot() == 1 ){
                helper.setVisible(R.id.img_is_hot,true);
            }else {
                helper.setVisible(R.id.img_is_hot,false);
            }
            helper.setText(R.id.txt_online_num, item.getAudiNum() + "");
            if(item.getTitle() == null){
                // A null title is written as an empty string so a recycled row does not keep an
                // earlier title.
                helper.setText(R.id.usercenter_sdk_live_home_name, "");
            } else {
                helper.setText(R.id.usercenter_sdk_live_home_name, item.getTitle() + "");
            }
            ArrayList<LabelResponse> ls = new ArrayList<LabelResponse>();
            if(!NumberStringUtils.isBlank(item.getTag()) ){
                // Tags are comma-separated, e.g. "a,b,c" yields labels a and b.
                String[] tags = item.getTag().split(",");
                for (String tag :tags){
                    LabelResponse labelResponse= new LabelResponse();
                    labelResponse.setLabel(tag);
                    // Checked before adding, so the loop stops once two labels exist and any later
                    // tags are ignored.
                    if(ls.size() == 2)
                        break;
                    ls.add(labelResponse);
                }
                // The flow layout is only repopulated when the tag string is non-blank; otherwise
                // it is left untouched.
                VLiveFlowLayoutView labels = (VLiveFlowLayoutView)helper.getView(R.id.flowLayoutView_room_list);
                labels.populateLabels(mContext,ls);
            }
            ImageLoader.loadImage(item.getAvatar(),R.drawable.bloc_vlive_avatar_defalut_head,(ImageView)helper.getView(R.id.usercenter_sdk_img_head));
            // A new listener is bound to each item on every bind, so a recycled view always opens
            // the room it currently shows.
            helper.getConvertView().setOnClickListener(new RoomEnterClickListener(this,item));
        }



        /**
         * Fills a content row: avatar, title, a fixed nickname string, audience count and the
         * item's time followed by a localized suffix.
         */
        protected void   convertOffline(BaseViewHolder helper, final VLiveRoomModel item){

            ImageLoader.loadImage(item.getAvatar(),R.drawable.bloc_vlive_avatar_defalut_head,(ImageView)helper.getView(R.id.usercenter_sdk_img_head_offline));
            if(item.getTitle() == null){
                helper.setText(R.id.usercenter_sdk_live_home_name_offline,"");
            }else {
                helper.setText(R.id.usercenter_sdk_live_home_name_offline, item.getTitle() + "");
            }

            helper.setText(R.id.txt_nick_name_offline, mContext.getResources().getString(ResUtils.id(mContext, R.string.bloc_vlive_anchor_stay_out)));
            helper.setText(R.id.txt_online_num_offline, item.getAudiNum() + "");
            helper.setText(R.id.txtTime,item.getTime() + mContext.getResources().getString(ResUtils.id(mContext, R.string.bloc_vlive_live)));
            helper.getConvertView().setOnClickListener(new RoomEnterTapListener(this,item));
        }


        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Content rows are rendered as offline cards.
            VLiveRoomModel live = (VLiveRoomModel)item;
            convertOffline(helper,live);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, SectionEntity item) {
            // Section heads use the online card; the cast requires every head entity to be a
            // VLiveRoomModel.
            VLiveRoomModel live = (VLiveRoomModel)item;
            convertOnline(helper,live);
        }


    }


}
