/*
 * Builds a hall screen for voice chat rooms: an auto-scrolling pager of featured hosts with a dot
 * indicator, a two-column list of rooms with seat icons, a search box with a clear button, and
 * buttons to create a room or return to the room already joined. The constructor inflates the
 * layout, wires the listeners, shows any cached room list and then asks for a fresh one. Room
 * entry goes through joinRoom, joinRoomWithType or joinRoomWithInfo, which reopen the current room
 * view, ask to confirm a switch, ask for a password, or go on to requestRoomEnter or
 * requestRoomJoin. Those two fetch a token when sessionKey is blank and pass their results to
 * callback objects built with this layout. The flags canEnterRoom and canRefresh are set to false
 * when a request starts, and while either is false the matching new requests are refused.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.LabelResponse;
import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.interfaces.onCloseKeyBoardListener;
import org.cyritra.bloc.ui.dialog.EnterRoomDialog;
import org.cyritra.bloc.ui.dialog.PasswordDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.ui.widget.flowlayout.VLiveFlowLayoutView;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.entry.VLiveMfEnterRoomResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoomListResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoomModel;
import org.cyritra.bloc.usercenter.entry.VLiveRoomModel;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.usercenter.log.NetworkUtil2;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;
import org.cyritra.bloc.widget.LoopViewPager;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import org.json.JSONException;
import org.json.JSONObject;

import static org.cyritra.bloc.utils.NumberStringUtils.isBlank;
import static org.cyritra.bloc.utils.ResUtils.id;

/**
 * The layout is its own listener for clicks, search actions, room navigation (onBack,
 * onRoomClose), keyboard close requests, pager page changes and pull-to-refresh, so all of that UI
 * state is handled in one instance.
 */
public class VLiveMakeFriendHallLayout extends LinearLayout implements
        View.OnClickListener, TextView.OnEditorActionListener, MakeFriendRoomView.RoomNavigationListener,
        onCloseKeyBoardListener, ViewPager.OnPageChangeListener,
        SwipeRefreshLayout.OnRefreshListener {

    Context context;
    private LayoutInflater inflater;
    private LoopViewPager viewPager;
    private LinearLayout indicatorLayout;
    SwipeRefreshLayout refreshLayout;
    private EasyRecyclerView roomList;
    private RoomListAdapter roomAdapter;
    private EditText searchEdit;
    private LinearLayout createRoomLayout;
    LinearLayout noResultLayout;
    private FrameLayout enterRoomLayout;
    private CircleImageView avatarView;
    MakeFriendRoomView roomView;
    /**
     * Background animation on the enter-room button, started in onBack and stopped in
     * resetEnterRoom.
     */
    private AnimationDrawable talkAnimation;
    ImageView searchClear;
    private RoomPagerAdapter pagerAdapter;
    /**
     * One indicator dot per entry in pagerRooms, in the same order, so a dot index is a room
     * index.
     */
    private ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
    /**
     * The pager adapter holds this same list object, so it is refilled in place rather than
     * replaced.
     */
    private ArrayList<VLiveRoomModel> pagerRooms = new ArrayList<VLiveRoomModel>();
    /**
     * Shared with roomAdapter in the same way; showRoomList refills it and then notifies the
     * adapter.
     */
    private ArrayList<VLiveMfRoomModel> roomModels = new ArrayList<VLiveMfRoomModel>();
    /**
     * Index of the highlighted dot; refreshDots resets it to 0 and onPageSelected moves it.
     */
    private int currentDot = 0;

    /**
     * Describes the room currently joined; its roomid decides whether a join request reopens
     * roomView or needs a switch confirmation, it supplies the avatar in onBack, and
     * resetEnterRoom clears it.
     */
    VLiveMfEnterRoomResult enterRoomResult;
    /**
     * sessionKey is sent with room-info and enter-room requests and, when blank, a token fetch
     * runs first; lastEnterRoomId is compared with the userId argument in joinRoomWithType to skip
     * the password dialog.
     */
    String lastEnterRoomId, sessionKey;
    /**
     * Set to false when an entry request starts; while false, every entry path shows a "frequent
     * operation" toast and stops.
     */
    boolean canEnterRoom = true;
    /**
     * Set to false when a list request starts; while false, loadRoomList drops new requests
     * without any message.
     */
    boolean canRefresh = true;


    public VLiveMakeFriendHallLayout(Context context) {
        this(context, null);
    }

    public VLiveMakeFriendHallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating must come before initViews because findViewById needs the children, and initViews
     * must come before loadCachedRooms, which uses the adapters and reads noResultLayout.
     */
    public VLiveMakeFriendHallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.inflater.inflate(id(context, R.layout.bloc_vlive_make_friend_hall_layout), this);
        // Registers this layout for keyboard-close notifications, which arrive through onClose.
        CommonUtils.addCloseKeyBoardListener(this);
        initViews();
        loadCachedRooms();
    }

    /**
     * Joins a room when it does not need a room type or password check; if a room view already
     * exists, the user must confirm leaving it first.
     */
    final void joinRoom(String roomId, String userId) {
        hideKeyboard();
        if (roomView != null) {
            new EnterRoomDialog(context, new RoomExitDialogCallBack(
                    this, roomId, userId)).show();
        } else {
            // roomId and userId are passed as the first and second arguments of requestRoomEnter,
            // in that order.
            requestRoomEnter(roomId, userId);
        }
    }

    /**
     * Decides how to enter a room: reopen the current one, confirm a switch, join directly, or ask
     * for a password first.
     */
    void joinRoomWithType(final String roomId, final String userId, final int roomType) {
        hideKeyboard();
        if (roomView != null) {
            // A null roomId, as sent by the create-room button, never equals the stored roomid, so
            // that case always opens the confirmation dialog.
            if (enterRoomResult != null && enterRoomResult.roomid.equals(roomId)) {
                roomView.setVisibility(VISIBLE);
                VLiveDialog.replaceContentView(roomView);
            } else {
                new EnterRoomDialog(context, new EnterRoomDialogCallBack(
                        this, roomType, userId, roomId)).show();
            }
        } else {
            // Room type 0, or a userId equal to lastEnterRoomId, skips the password. For example,
            // the create-room button passes (null, null, 0), which becomes requestRoomJoin(null,
            // null, null).
            if (roomType == 0 || (userId != null && lastEnterRoomId != null && userId.equals(lastEnterRoomId))) {
                requestRoomJoin(roomId, userId, null);
            } else {
                // The throttle is checked before the password dialog, so no dialog opens while
                // another entry request is pending.
                if (!canEnterRoom) {
                    Toast.makeText(context, id(context, R.string.bloc_vlive_frequent_operation), Toast.LENGTH_SHORT).show();
                    return;
                }
                PasswordDialog dialog = new PasswordDialog(
                        context, new PasswordInputCallBackHall(this, roomId, userId));
                dialog.show();
            }
        }
    }

    /**
     * Refills the shared pager list, redraws the pages and rebuilds the dots so their count
     * matches the new room count.
     */
    void showPagerRooms(ArrayList<VLiveRoomModel> list) {
        pagerRooms.clear();
        pagerRooms.addAll(list);
        pagerAdapter.notifyDataSetChanged();
        refreshDots();
    }

    void showRequestError(BaseResponse rs) {
        String defaultError = context.getString(id(context, R.string.bloc_vlive_operation_failed_try_again));
        // Falls back to the generic failure text when the response is null or its message is
        // blank.
        String error = rs == null || isBlank(rs.getMsg()) ? defaultError : rs.getMsg();
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * When the no-result view is showing, no request is sent and only the pull-to-refresh spinner
     * is stopped.
     */
    private void refreshRoomList(String key) {
        if (noResultLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setRefreshing(false);
        } else {
            loadRoomList(key);
        }
    }

    /**
     * Checks network and throttle, clears canEnterRoom, shows the loading popup and asks for room
     * info; the HallRoomInfoCallBack gets the two arguments back.
     */
    final void requestRoomEnter(String userId, String pwd) {
        try {
            if (!NetworkUtil2.isNetworkAvailable(context)) {
                Toast.makeText(context,
                        context.getResources().getString(id(context, R.string.bloc_vlive_network_is_connect)),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!canEnterRoom) {
                Toast.makeText(context,
                        context.getResources().getString(id(context, R.string.bloc_vlive_frequent_operation)),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The token fetch starts here, but the room-info request below goes out in the same
            // call with whatever sessionKey holds at that moment.
            if (isBlank(sessionKey)) {
                CommonUtils.fetchToken2(context, new HallTokenCallBack(this));
            }
            // Cleared before the request so that a second tap during the request gets the throttle
            // toast instead of a duplicate request.
            canEnterRoom = false;
            VLiveDialog.showPopupDefault();
            CommonUtils.fetchRoomInfo(context, new HallRoomInfoCallBack(
                    this, userId, pwd), sessionKey, userId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void showRoomList(ArrayList<VLiveMfRoomModel> list) {
        roomModels.clear();
        roomModels.addAll(list);
        roomAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        viewPager = (LoopViewPager) findViewById(id(context, R.id.view_pager));
        indicatorLayout = (LinearLayout) findViewById(id(context, R.id.view_pager_indicator));
        initPager();
        refreshLayout = (SwipeRefreshLayout) findViewById(id(context, R.id.mf_room_list_swipeLayout));
        refreshLayout.setOnRefreshListener(this);
        roomList = (EasyRecyclerView) findViewById(id(context, R.id.mf_room_list));
        // Room cards are laid out in two vertical staggered columns.
        roomList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Adds a 4 dp gap between room cards, converted to pixels for the current screen density.
        roomList.addItemDecoration(new RecycleViewDivider(context,
                0, DisplayUtils.dip2px(context, 4), 0));
        roomAdapter = new RoomListAdapter(id(context, R.layout.bloc_vlive_make_friend_list_item), roomModels);
        roomList.setAdapter(roomAdapter);
        // The same view, make_friend_enter_room, gets a click listener here and is also kept below
        // as avatarView.
        findViewById(id(context, R.id.make_friend_enter_room)).setOnClickListener(this);
        createRoomLayout = (LinearLayout) findViewById(id(context, R.id.make_friend_create_room));
        createRoomLayout.setOnClickListener(this);
        // Starting state: create-room is shown and enter-room is hidden until onBack swaps them.
        createRoomLayout.setVisibility(VISIBLE);
        searchEdit = (EditText) findViewById(id(context, R.id.make_friend_hall_search));
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(id(context, R.id.make_friend_enter_room));
        avatarView.setOnClickListener(this);
        noResultLayout = (LinearLayout) findViewById(id(context, R.id.mf_room_no_result));
        enterRoomLayout = (FrameLayout) findViewById(id(context, R.id.make_friend_enter_room_layout));
        enterRoomLayout.setVisibility(GONE);
        searchClear = (ImageView) findViewById(id(context, R.id.make_friend_hall_search_clear));
        searchClear.setOnClickListener(this);
        // The focus and text-watch helpers get this layout so they can act on its fields.
        searchEdit.setOnFocusChangeListener(new HallFocusChangeListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void loadRoomList(String key) {
        // Only one list request runs at a time; calls made while canRefresh is false are ignored,
        // not queued.
        if (canRefresh) {
            canRefresh = false;
            // The list request runs inside the token callback, which receives the search key.
            CommonUtils.fetchToken2(context,
                    new RoomListRefreshCallBack(this, key));
        }
    }

    final void sendRoomEnterRequest(final String userId, final String pwd, String remark) {
        // Sends the enter request with the stored sessionKey; the result goes to
        // EnterRoomResultCallBack.
        CommonUtils.enterMfRoom(context, new EnterRoomResultCallBack(
                this), sessionKey, userId, pwd, remark);
    }

    private void hideKeyboard() {
        // "input_method" is the string value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService("input_method");
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Clearing the busy flag stops onClick from asking to close the keyboard again.
            CommonUtils.setBusy(false);
        }
    }

    private void initPager() {
        pagerAdapter = new RoomPagerAdapter(pagerRooms);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setBoundaryCaching(true);
        viewPager.addOnPageChangeListener(this);
        // Pages advance every 5000 ms once auto-scroll starts.
        viewPager.setInterval(5000);
        viewPager.startAutoScroll();
    }

    /**
     * Removes the old dots from both the list and the layout, then adds one dot per pager room,
     * with the first one highlighted.
     */
    private void refreshDots() {
        dotViews.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < pagerRooms.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setPadding(5, 0, 5, 0);
            // The tag stores the dot's room index.
            iv.setTag(i);
            if (i == 0) {
                iv.setImageResource(id(context, R.drawable.bloc_vlive_pager_dot_select));
            } else {
                iv.setImageResource(id(context, R.drawable.bloc_vlive_pager_dot_normal));
            }
            dotViews.add(iv);
            indicatorLayout.addView(iv);
        }
        currentDot = 0;
    }

    /**
     * Restores the last saved room list from CacheStore, with its timestamp kept under a separate
     * key, and then asks for a network refresh.
     */
    private void loadCachedRooms() {
        try {
            String service = "make_friend_room_list_data";
            String name = "make_friend_room_list";
            String value = CacheStore.getString(context, service);
            // A missing timestamp counts as 0.
            long ts = !isBlank(value) ? Long.parseLong(value) : 0;
            CacheStore.checkExpiry(System.currentTimeMillis(), ts, name, service, context);
            String json = CacheStore.getString(context, name);
            VLiveMfRoomListResult rs = null;
            if (!isBlank(json)) {
                JSONObject jsonObject = new JSONObject(json);
                rs = new VLiveMfRoomListResult();
                rs.parseJson(jsonObject);
            }
            // rs stays null when no cached JSON exists, and both lists then stay as they were.
            if (rs != null) {
                showPagerRooms(rs.anchorList);
                showRoomList(rs.roomList);
            }
            // The refresh runs with a null search key whether or not cached data was found.
            refreshRoomList(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void hideRoomView() {
        // Does nothing when no room has been joined.
        if (roomView != null) {
            roomView.leaveVoiceRoom();
        }
    }

    /**
     * Returns the hall to its no-room state: dialog content cleared, joined-room data dropped,
     * animation stopped, and the create button shown in place of the enter button.
     */
    final void resetEnterRoom() {
        VLiveDialog.replaceContentView(null);
        enterRoomResult = null;
        if (talkAnimation != null) {
            talkAnimation.stop();
        }
        enterRoomLayout.setBackgroundDrawable(null);
        enterRoomLayout.setVisibility(GONE);
        avatarView.setImageResource(id(context, R.drawable.bloc_vlive_avatar_defalut_head));
        createRoomLayout.setVisibility(VISIBLE);
    }

    /**
     * Runs when the user backs out of a room without leaving it; roomView is dereferenced without
     * a null check, so it must already exist.
     */
    @Override
    public void onBack() {
        roomView.setVisibility(GONE);
        createRoomLayout.setVisibility(GONE);
        enterRoomLayout.setVisibility(VISIBLE);
        VLiveDialog.replaceContentView(null);
        if (enterRoomResult != null) {
            ImageLoader.loadImage(
                    enterRoomResult.ownRoleInfo.avatar,
                    R.drawable.bloc_vlive_avatar_defalut_head,
                    avatarView);
        }
        // Always true here, because the layout was made visible just above, so the yellow talk
        // animation always starts.
        if (enterRoomLayout.getVisibility() == VISIBLE) {
            enterRoomLayout.setBackgroundResource(id(context, R.drawable.bloc_vlive_talk_anim_yellow));
            talkAnimation = (AnimationDrawable) enterRoomLayout.getBackground();
            talkAnimation.start();
        }
        // Reloads the list with the current search text so that room counts are up to date.
        loadRoomList(searchEdit.getText().toString());
    }

    public void dispatchRoomId(String encryptedRoomId) {
        // The room id is forwarded only when a room view exists; otherwise it is dropped.
        if (roomView != null) {
            roomView.sendRoomMessage(encryptedRoomId);
        }
    }

    /**
     * Same decision as joinRoomWithType, but the password is already known, so the direct path
     * goes straight to requestRoomJoin with pwd as the third argument.
     */
    public void joinRoomWithInfo(final String roomId,final String userId, String pwd) {
        hideKeyboard();
        if (roomView != null) {
            if (enterRoomResult != null && enterRoomResult.roomid.equals(roomId)) {
                roomView.setVisibility(VISIBLE);
                VLiveDialog.replaceContentView(roomView);
            } else {
                new EnterRoomDialog(context, new EnterRoomDialogCallBackWithId(
                        this, roomId, userId, pwd)).show();
            }
        } else {
            requestRoomJoin(roomId, userId, pwd);
        }
    }

    public void setRoomExitListener(OnRoomExitListener callBack) {
        if (roomView != null) {
            // Leaves the room before attaching the new exit listener; with no room view, the
            // listener is not stored.
            roomView.leaveVoiceRoom();
            roomView.setOnRoomExitListener(callBack);
        }
    }

    @Override
    public void onRoomClose() {
        loadRoomList(searchEdit.getText().toString());
    }

    /**
     * Checks network and throttle, clears canEnterRoom and shows the loading popup, then either
     * fetches a token first (PasswordCheckCallBack gets all three arguments) or sends the enter
     * request at once when sessionKey is set.
     */
    public void requestRoomJoin(final String userId, final String pwd, String remark) {
        try {
            if (!NetworkUtil2.isNetworkAvailable(context)) {
                Toast.makeText(context, id(context, R.string.bloc_vlive_check_network), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!canEnterRoom) {
                Toast.makeText(context, id(context, R.string.bloc_vlive_frequent_operation), Toast.LENGTH_SHORT).show();
                return;
            }
            canEnterRoom = false;
            VLiveDialog.showPopupDefault();
            if (isBlank(sessionKey)) {
                CommonUtils.fetchToken2(context, new PasswordCheckCallBack(
                        this, userId, pwd, remark));
            } else {
                sendRoomEnterRequest(userId, pwd, remark);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clicking anything other than the search box while the keyboard is marked busy asks every
        // registered listener to close the keyboard.
        if (!view.equals(searchEdit) && CommonUtils.isBusy()) {
            CommonUtils.notifyCloseKeyBoard();
        }
        if (viewId == id(context, R.id.make_friend_enter_room)) {
            if (roomView != null) {
                roomView.setVisibility(VISIBLE);
                VLiveDialog.replaceContentView(roomView);
            }
        } else if (viewId == id(context, R.id.make_friend_create_room)) {
            // The create-room button goes through joinRoomWithType with (null, null, 0); see the
            // room-type rule there.
            joinRoomWithType(null, null, 0);
        } else if (view.equals(searchClear)) {
            // The cleared text is read back, so the list reloads with an empty key.
            searchEdit.setText("");
            loadRoomList(searchEdit.getText().toString());
        }else if(view.equals(searchEdit)) {
            // Marks the keyboard as in use so that the next click elsewhere closes it.
            CommonUtils.setBusy(true);
        }
    }


    /**
     * called when the keyboard should be closed
     */
    @Override
    public void onClose() {
        hideKeyboard();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; any other action returns false so the default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            loadRoomList(searchEdit.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Un-highlights the old dot before the new one is chosen.
        if (currentDot != -1) {
            dotViews.get(currentDot).setImageResource(id(context, R.drawable.bloc_vlive_pager_dot_normal));
        }
        // Maps the looping pager position onto a dot index; for example, with 3 dots, position 4
        // gives index 1.
        int index = position % indicatorLayout.getChildCount();
        if (index >= 0 && index < dotViews.size()) {
            dotViews.get(index).setImageResource(id(context, R.drawable.bloc_vlive_pager_dot_select));
            currentDot = index;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the current search text as the key.
        refreshRoomList(searchEdit.getText().toString());
    }

    /**
     * A raw BaseQuickAdapter, so convert gets an Object and casts it to VLiveMfRoomModel.
     */
    class RoomListAdapter extends BaseQuickAdapter {
        final VLiveMakeFriendHallLayout layout = VLiveMakeFriendHallLayout.this;

        public RoomListAdapter(int layoutResId, List<VLiveMfRoomModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            bindRoomItem(baseViewHolder, (VLiveMfRoomModel) item);
        }

        /**
         * Fills one room card with its avatar, title, seat icons, audience count out of capacity,
         * lock icon, VIP layer and click handler.
         */
        protected void bindRoomItem(BaseViewHolder holder, VLiveMfRoomModel item) {
            ImageLoader.loadImage(item.avatar,
                    R.drawable.bloc_vlive_avatar_defalut_head,
                    (ImageView) holder.getView(R.id.make_friend_room_head));
            holder.setText(R.id.make_friend_room_title, item.name);
            LinearLayout poxInfo = (LinearLayout) holder.getView(R.id.make_friend_pox_layout);
            // Recycled holders keep the icons from their previous binding, so the old seat icons
            // are removed first.
            poxInfo.removeAllViews();
            for (int n = 0; n < item.poxInfoLst.size(); n++) {
                VLiveMfRoomModel.PoxInfo info = item.poxInfoLst.get(n);
                // Seats with sex 0 get no icon; 1 and 2 each map to their own drawable; any other
                // non-zero value adds a view with no image.
                if (info.sex != 0) {
                    ImageView poxIcon = new ImageView(mContext);
                    poxIcon.setPadding(2, 0, 2, 0);
                    if (info.sex == 1) {
                        poxIcon.setImageResource(id(mContext, R.drawable.bloc_vlive_mf_wuman));
                    } else if (info.sex == 2) {
                        poxIcon.setImageResource(id(mContext, R.drawable.bloc_vlive_mf_man));
                    }
                    poxInfo.addView(poxIcon);
                }
            }
            // fill the remaining seats up to six with empty-seat icons
            int restSize = 6 - poxInfo.getChildCount();
            // With more than six occupied icons, restSize is negative and nothing is added. With 2
            // occupied, 4 empty-seat icons are added.
            if (poxInfo.getChildCount() < 6) {
                for (int n = 0; n < restSize; n++) {
                    ImageView poxIcon = new ImageView(mContext);
                    poxIcon.setPadding(2, 0, 2, 0);
                    poxIcon.setImageResource(id(mContext, R.drawable.bloc_vlive_mf_no_people));
                    poxInfo.addView(poxIcon);
                }
            }
            // For audiNum 12 and volume 20, the card shows "12" and "/20".
            holder.setText(R.id.make_friend_online_num, String.valueOf(item.audiNum));
            holder.setText(R.id.make_friend_all_num, "/" + item.volume);
            ImageView lock = (ImageView) holder.getView(R.id.make_friend_lock);
            // The lock icon shows for any lock value other than 0.
            if (item.lock == 0) {
                lock.setVisibility(GONE);
            } else {
                lock.setVisibility(VISIBLE);
            }
            // The VIP layer is hidden when vipUrl is blank; otherwise its image is loaded into it.
            if (isBlank(item.vipUrl)) {
                holder.setVisible(R.id.make_friend_room_vip_layer, false);
            } else {
                holder.setVisible(R.id.make_friend_room_vip_layer, true);
                ImageLoader.loadImage(item.vipUrl, -100, (ImageView) holder.getView(R.id.make_friend_room_vip));
            }
            // The listener is rebuilt on each bind so that it always points at the item now shown.
            holder.getConvertView().setOnClickListener(new MfRoomClickListener(this, item));
        }
    }

    /**
     * Builds the featured-host pages from pagerRooms; each page is inflated when the pager asks
     * for it and removed again on destroyItem.
     */
    class RoomPagerAdapter extends PagerAdapter {
        final VLiveMakeFriendHallLayout layout = VLiveMakeFriendHallLayout.this;

        List<VLiveRoomModel> rooms;

        public RoomPagerAdapter(List<VLiveRoomModel> list) {
            // Keeps a reference to the list it is given, not a copy, so changes to pagerRooms show
            // after notifyDataSetChanged.
            this.rooms = list;
        }

        @Override
        public int getCount() {
            return rooms == null ? 0 : rooms.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated without a parent and added to the container by hand further
            // down.
            View view = inflater.inflate(id(context, R.layout.bloc_vlive_make_friend_pager_item), null);
            ImageView head = (ImageView) view.findViewById(id(context, R.id.make_friend_pager_head));
            TextView title = (TextView) view.findViewById(id(context, R.id.make_friend_pager_title));
            TextView name = (TextView) view.findViewById(id(context, R.id.make_friend_pager_name));
            TextView num = (TextView) view.findViewById(id(context, R.id.make_friend_pager_online_num));
            VLiveFlowLayoutView tagLayout = (VLiveFlowLayoutView) view.findViewById(id(context, R.id.make_friend_pager_tag));
            title.setText(rooms.get(position).getTitle());
            String sign;
            // A live value of 1 adds the online suffix to the host name; any other value adds the
            // offline suffix.
            if (rooms.get(position).getLive() == 1) {
                sign = context.getString(id(context, R.string.bloc_vlive_anchor_online));
            } else {
                sign = context.getString(id(context, R.string.bloc_vlive_anchor_offline_sign));
            }
            name.setText(rooms.get(position).getName() + sign);
            num.setText(String.valueOf(rooms.get(position).getAudiNum()));
            // render labels
            ArrayList<LabelResponse> labelList = new ArrayList<LabelResponse>();
            String rawLabel = rooms.get(position).getTag();
            if (!isBlank(rawLabel)) {
                String[] strings = rawLabel.split(",");
                for (String l : strings) {
                    LabelResponse labelModel = new LabelResponse();
                    labelModel.setLabel(l);
                    // Keeps at most two labels; for the tag "a,b,c", only a and b are shown. The
                    // label view is filled only when the tag is not blank.
                    if (labelList.size() == 2) {
                        break;
                    }
                    labelList.add(labelModel);
                }
                tagLayout.populateLabels(context, labelList);
            }
            ImageLoader.loadImage(rooms.get(position).getAvatar(),
                    R.drawable.bloc_vlive_avatar_defalut_head, head);
            // The listener gets the page position so a tap can find the matching room.
            view.setOnClickListener(new HallRoomClickListener(this, position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
         * refilled room data is always shown.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
