/*
 * Builds and runs a voice live-room screen as one LinearLayout. It inflates the room layout,
 * points its controls at this view's onClick, and creates a VoiceRoomManager. That manager's
 * callbacks feed chat messages, gifts, mic-seat lists, notices and online counts back into the
 * views. Chat history is read from and written to HistoryCache under a key made of the user id
 * joined to the user token, and pull-to-refresh pages further back. initViews must run before
 * bindRoomInfo, because bindRoomInfo writes into views and an adapter that initViews creates.
 * Voice is joined muted, and the start-live and mic buttons switch muting through the manager.
 */
package org.cyritra.bloc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.base.ViewPagerAdapter;
import org.cyritra.bloc.callback.ChatMessage;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.OnGoldChangeListener;
import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.interfaces.onCloseKeyBoardListener;
import org.cyritra.bloc.ui.dialog.CharmRankDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.ui.widget.ChatMessageAdapter;
import org.cyritra.bloc.ui.widget.RoomShotDialog;
import org.cyritra.bloc.ui.widget.faceview.FacePopup;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveGiftControl;
import org.cyritra.bloc.usercenter.entry.VLiveGiftModel;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveLianmcResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfCharmPointResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfInOutRoomResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfMicResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfOwnerResult;
import org.cyritra.bloc.usercenter.entry.VLiveRankResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.GiftAnimUtils;
import org.cyritra.bloc.utils.HistoryCache;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.VoiceRoomManager;
import de.hdodenhof.circleimageview.CircleImageView;
import org.cyritra.bloc.widget.CustomViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import org.json.JSONArray;

import static org.cyritra.bloc.utils.ResUtils.id;

/**
 * Serves as its own listener for clicks, radio close, gold and keyboard events, gift-animation
 * completion, room callbacks and swipe refresh. Several room callbacks have empty bodies, so those
 * events change nothing on screen.
 */
public class LiveRoomView2 extends LinearLayout implements View.OnClickListener, BlocManager.CloseRadioListener, CallBack, OnGoldChangeListener, onCloseKeyBoardListener, GiftAnimUtils.GiftAnimListener, VoiceRoomManager.RoomCallback, SwipeRefreshLayout.OnRefreshListener {

    private TextView noticeView;

    private FacePopup facePopWindow;
    private RecyclerView chatRecyclerView;
    private TextView onlineNumView, stopLiveView,wheatView;
    private TextView roomNameView, charmView, rateView, weekButton, weekSign;
    private TextView allButton, allSign,anchorNameView;
    private LinearLayout liveRoomButton;
    private LinearLayout charmRankButton;
    private ImageView closeRoomView, micIcon,talkIconOne,talkIconTwo,talkIconThree;
    ImageView redDotView;
    CharmRankDialog loadingDialog;
    private ImageView inviteFriendView;
    private View msgContentView;
    private LinearLayout editRootLayout;
    private EditText messageInput;
    private CircleImageView anchorHeadView;
    CircleImageView onlineOneView,onlineTwoView,onlineThreeView;
    private CustomViewPager pager;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pages = new ArrayList<>();
    private LinearLayout alreadyLiveLayout,startLiveLayout;
    private SwipeRefreshLayout refreshLayout;

    private String roleInfo;

    VLiveGiftControl giftControl;

    /**
     * Current mic seats in list order; index 0, 1 and 2 map to onlineOneView, onlineTwoView and
     * onlineThreeView, both when drawing and when a seat is clicked.
     */
    LinkedList<VLiveRoleInfoResult> micUsers = new LinkedList<>();
    private ChatMessageAdapter chatAdapter;
    private VoiceRoomManager streamManager;
    /**
     * Created during construction, so it posts to the looper of the thread that built this view.
     */
    private Handler mHandler = new Handler();

    String streamKey;

    /**
     * Tracks whether the microphone has been unmuted through the start-live or mic button; the mic
     * button toggles it together with setMicMute.
     */
    private boolean isLive = false;
    /**
     * While true, onGiftReceived drops every incoming gift, so nothing is queued or shown.
     */
    boolean giftPaused = false;
    /**
     * Counts own gifts whose animation is pending or playing; onGiftReceived increments it and
     * onFinish decrements it.
     */
    int giftQueueCount = 0;

    /**
     * Zero allows chatting; any other value makes both send paths show the gag toast instead of
     * sending.
     */
    private int gagLevel = 0;


    /**
     * Page of chat history that is handed to the adapter; onRefresh appends older messages to this
     * same list before notifying the adapter.
     */
    private LinkedList<ChatMessage> messages = new LinkedList<ChatMessage>();

    OnRoomExitListener roomExitListener;

    RoomCloseListener roomCloseListener;

    VLiveRoomInfoResult roomInfo;

    Context context;

    String roomId;
    private String userId;

    private String channelId, source;

    /**
     * Fields are assigned before initViews because initViews reads roomInfo, userId and roomId.
     * roomInfo must be non-null, since initViews calls roomInfo.getRoleInfoResult() without a
     * check.
     */
    public LiveRoomView2(Context context, String roomId, String userId,
                         String channelId, String source, VLiveRoomInfoResult roomInfo
    ) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        this.userId = userId;
        this.channelId = channelId;
        this.source = source;
        this.roomInfo = roomInfo;
        initViews();
        // Setting a click listener, even a null one, makes the view clickable, so taps on empty
        // areas are consumed here instead of reaching views underneath.
        setOnClickListener(null);
    }
    LinearLayoutManager linearlayoutManager;

    /**
     * Fills the header from a loaded room info and refreshes role, gag level and the chat list. A
     * null argument changes nothing. If the anchor is absent, only the header is skipped. Any
     * exception is printed and swallowed, which can leave the update half applied.
     */
    void bindRoomInfo(VLiveRoomInfoResult roomInfoResult) {
        try {
            if (roomInfoResult != null) {
                roleId = roomInfoResult.getRoleInfoResult().getRid();
                anchorResult = roomInfoResult.getAnchorResult();
                if (anchorResult != null) {
                    long audioNum = roomInfoResult.getAudioNum();
                    roomNameView.setText(roomInfoResult.getRoomTitle());
                    // The format string receives the audio count as a long.
                    onlineNumView.setText(String.format(context.getResources().getString(id(context, R.string.bloc_vlive_online_num)), audioNum));
                    charmView.setText(NumberStringUtils.formatCount((int) anchorResult.getCharm()));
                    rateView.setText(NumberStringUtils.formatCount(anchorResult.getRate()));
                    anchorNameView.setText(anchorResult.getName());
                    //load anchor head
                    ImageLoader.loadImage(anchorResult.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, anchorHeadView);
                }
                // A blank roleInfo later blocks sending with the incomplete-profile toast.
                this.roleInfo = roomInfoResult.getRoleInfo();
                chatAdapter.setSelfRoleInfo(this.roleInfo);
                this.gagLevel = roomInfoResult.getRoleInfoResult().getGag();
                // Rebuilds the adapter and reloads history from offset 0, replacing the list that
                // refresh had paged.
                initChatList();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Gifts without a sender role id are ignored. Otherwise the result is copied into a
     * VLiveGiftModel and queued on giftControl for display.
     */
    private void showGift(VLiveGiftResult o) {
        try {
            if (o.getSendGiftRoleId() != null) {
                VLiveGiftModel model = new VLiveGiftModel(o.getGiftId() + "", o.getGiftName(), o.getShotNum(), o.getGiftUrl(), o.getSendGiftRoleId(), o.getSendGiftNick(), "", o.getShowTime(), o.getBgColor(), o.getGiftType());
                model.setGiftCount(model.getGiftCount());
                model.setGiftId("" + o.getGiftId());
                model.setGiftColor(o.getBgColor());
                giftControl.loadGift(model);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a token first; ShareLookupCallback receives this view and the room id to continue
     * the request.
     */
    private void applyForMic(String roomId) {
        CommonUtils.fetchToken2(context, new ShareLookupCallback(this, roomId));
    }

    /**
     * Role id of the current user, taken from the room's role info in both loadRoomData and
     * bindRoomInfo.
     */
    String roleId;
    VLiveAnchorResult anchorResult;

    /**
     * The popup is created once and bound to messageInput, then reused. Focusable is set again on
     * every call before it is returned.
     */
    private FacePopup getFacePopWindow() {
        if (facePopWindow == null) {
            facePopWindow = new FacePopup(context);
            facePopWindow.setEditText(messageInput);
        }
        facePopWindow.setFocusable(true);
        return facePopWindow;
    }



    /**
     * Registration and manager creation happen before inflation, so callbacks can reach this view
     * once the views exist. The pager pages are added in a fixed order: index 0 is the
     * week-convert layout and index 1 is the week-list layout. onClick casts pages.get(0) and
     * pages.get(1) to those types, so reordering them breaks the tab buttons.
     */
    private void initViews() {
        ImageLoader.init(context);
        CommonUtils.addGoldChangeListener(this);
        CommonUtils.addCloseKeyBoardListener(this);
        // This popup is dismissed again in onJoinedRoom once the room is joined.
        VLiveDialog.showPopupDefault();
        BlocManager.setNotifyCloseRadioLisener(this);
        streamManager = new VoiceRoomManager(context, userId, roomInfo.getRoleInfoResult().getRid(), 5, streamKey, 1, this, true, true);
        View view = LayoutInflater.from(context).inflate(id(context, R.layout.bloc_vlive_room_layout), null);
        editRootLayout = (LinearLayout) view.findViewById(id(context, R.id.layout_edit_root));
        onlineNumView = (TextView) view.findViewById(id(context, R.id.txt_audio_num));
        msgContentView = view.findViewById(id(context, R.id.layout_msg_content));
        noticeView = (TextView) view.findViewById(id(context, R.id.txt_notice_message));
        LinearLayout giftLayout = (LinearLayout) view.findViewById(id(context, R.id.layout_gift_root));
        anchorNameView = (TextView) view.findViewById(id(context, R.id.txt_anchor_name));
        giftControl = new VLiveGiftControl(giftLayout, context);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(id(context, R.id.room_chat_swipeLayout));
        refreshLayout.setColorSchemeColors(Color.rgb(0x29, 0x83, 0xcf));
        refreshLayout.setOnRefreshListener(this);

        pager = (CustomViewPager) view.findViewById(id(context, R.id.viewpager));
        // Swiping is turned off; pages change only through the two tab buttons.
        pager.setCanScroll(false);
        pages.add(new VLiveWeekConvertLayout(context, roomId));
        pages.add(new VLiveWeekListLayout(context, roomId));
        pagerAdapter = new ViewPagerAdapter(pages);
        pager.setAdapter(pagerAdapter);

        alreadyLiveLayout = (LinearLayout) view.findViewById(id(context, R.id.layout_already_live));
        anchorHeadView = (CircleImageView) view.findViewById(id(context, R.id.img_head_anchor));
        anchorHeadView.setOnClickListener(this);

        talkIconOne = (ImageView) view.findViewById(id(context, R.id.img_head_stop_one));
        talkIconTwo = (ImageView) view.findViewById(id(context, R.id.img_head_stop_two));
        talkIconThree = (ImageView) view.findViewById(id(context, R.id.img_head_stop_three));

        startLiveLayout = (LinearLayout) view.findViewById(id(context, R.id.layout_start_live));
        view.findViewById(id(context, R.id.layout_top_main)).setOnClickListener(this);
        TextView startLiveView = (TextView) view.findViewById(id(context, R.id.txt_start_live));
        startLiveView.setOnClickListener(this);

        wheatView = (TextView) view.findViewById(id(context, R.id.txt_wheat));
        wheatView.setOnClickListener(this);

        onlineOneView = (CircleImageView) view.findViewById(id(context, R.id.img_online_one));
        onlineTwoView = (CircleImageView) view.findViewById(id(context, R.id.img_online_two));
        onlineThreeView = (CircleImageView) view.findViewById(id(context, R.id.img_online_three));

        onlineOneView.setOnClickListener(this);
        onlineTwoView.setOnClickListener(this);
        onlineThreeView.setOnClickListener(this);

        chatRecyclerView = (RecyclerView) view.findViewById(id(context, R.id.recyclerView_chat_content));

        roomNameView = (TextView) view.findViewById(id(context, R.id.txt_live_room_name));
        stopLiveView = (TextView) view.findViewById(id(context, R.id.img_stop_live));
        stopLiveView.setOnClickListener(this);
        micIcon = (ImageView) view.findViewById(id(context, R.id.img_mic));
        view.findViewById(id(context, R.id.img_rank_more)).setOnClickListener(this);
        micIcon.setOnClickListener(this);

        redDotView = (ImageView) view.findViewById(id(context, R.id.img_red_cricle));

        charmView = (TextView) view.findViewById(id(context, R.id.txt_charm));

        rateView = (TextView) view.findViewById(id(context, R.id.txt_rate));
        weekButton = (TextView) view.findViewById(id(context, R.id.txt_week_btn));
        liveRoomButton = (LinearLayout) view.findViewById(id(context, R.id.btn_live_room));
        charmRankButton = (LinearLayout) view.findViewById(id(context, R.id.btn_charm_rank));

        charmRankButton.setOnClickListener(this);
        liveRoomButton.setOnClickListener(this);

        weekSign = (TextView) view.findViewById(id(context, R.id.txt_week_sign));
        allButton = (TextView) view.findViewById(id(context, R.id.txt_all_btn));
        allSign = (TextView) view.findViewById(id(context, R.id.txt_all_sign));

        messageInput = (EditText) view.findViewById(id(context, R.id.edit_chat_message_content));
        TextView sendView = (TextView) view.findViewById(id(context, R.id.txt_send_message));
        TextView sendGiftView = (TextView) view.findViewById(id(context, R.id.txt_send_gift));
        ImageView faceView = (ImageView) view.findViewById(id(context, R.id.img_face));
        sendView.setOnClickListener(this);
        sendGiftView.setOnClickListener(this);
        faceView.setOnClickListener(this);


        closeRoomView = (ImageView) view.findViewById(id(context, R.id.img_close_live_room));
        closeRoomView.setOnClickListener(this);

        inviteFriendView = (ImageView) view.findViewById(id(context, R.id.img_invite_friend));
        inviteFriendView.setOnClickListener(this);


        View inputView = view.findViewById(id(context, R.id.edit_chat_message_content));
        inputView.setOnClickListener(this);


        View layoutRight = view.findViewById(id(context, R.id.layoutright));
        layoutRight.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this, layoutRight));
        // Chat setup comes before loadRoomData, so the adapter exists before any network callback
        // can add messages.
        initChatList();
        loadRoomData();
        // Simulates a tap on the first tab, which selects it and loads its week data before the
        // layout is attached.
        onClick(liveRoomButton);
        addView(view);

        // Added after addView, so the listener observes this view with the inflated content in
        // place.
        getViewTreeObserver().addOnGlobalLayoutListener(new HeightCaptureListener(this));

        messageInput.setOnFocusChangeListener(new FocusShowListener(this));

    }

    /**
     * Compared with getHeight() when the face button is tapped. A view shorter than this value is
     * treated as keyboard-open: the keyboard is hidden and no face panel opens. At its default of
     * 0 that branch never triggers.
     */
    int keyboardThreshold;

    /**
     * Does nothing while the input method is inactive. Otherwise it hides the keyboard from the
     * chat input's window and clears the busy flag that tapping the input sets.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            CommonUtils.setBusy(false);
        }
    }


    /**
     * Two exact trimmed commands show a toast and return without sending anything. Otherwise the
     * order of checks is gag level, then empty text, then blank roleInfo. The message is sent with
     * the anchor's avatar and name, so anchorResult must already be set by bindRoomInfo. The input
     * is cleared later in onSelfMessage, not here.
     */
    private void sendChatMessage() {
        if ("#id#".equals(messageInput.getText().toString().trim())) {
            Toast.makeText(context, roomInfo.getRoleInfoResult().getRid() + "", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("#voiceversion#".equals(messageInput.getText().toString().trim())) {
            Toast.makeText(context, "2.1.0", Toast.LENGTH_SHORT).show();
            return;
        }
        if (gagLevel == 0) {
            if (!"".equals(messageInput.getText().toString().trim())) {
                if (NumberStringUtils.isBlank(roleInfo)) {
                    Toast.makeText(context, context.getResources().getString(id(context, R.string.bloc_vlive_self_info_not_complete)), Toast.LENGTH_SHORT).show();
                } else {
                    streamManager.sendChatMessage(messageInput.getText().toString().trim(), roleInfo, anchorResult.getAvatar(), anchorResult.getName(),null);
                }
            } else {
                Toast.makeText(context, context.getString(id(context, R.string.bloc_vlive_message_can_not_null)), Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(context, context.getString(id(context, R.string.bloc_vlive_gag)), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts two independent token fetches: one with SetCodeCallback for room data and one,
     * through loadMicList, with LianmcLoadCallback for the mic list.
     */
    private void loadRoomData() {
        roleId = roomInfo.getRoleInfoResult().getRid();
        CommonUtils.fetchToken2(context, new SetCodeCallback(this));
        loadMicList();
    }


    /**
     * Loads the first history page (offset 0) and gives the adapter a fresh layout manager. It
     * then scrolls to the item count so the newest message is in view. Errors, such as a missing
     * anchor in roomInfo, are printed and leave the previous adapter in place.
     */
    private void initChatList() {
        try {
            UserBase userBase = (UserBase) BlocManager.userBase(context);
            // History is keyed by the viewer's user id plus the account's user id and token joined
            // as one string; writes in onMessageReceived and onSelfMessage use the same key.
            messages = HistoryCache.getInstance().getHistory(userId, userBase.getUserId() + userBase.getUserToken(), 0);
            linearlayoutManager = new LinearLayoutManager(context);
            chatRecyclerView.setLayoutManager(linearlayoutManager);
            chatAdapter = new ChatMessageAdapter(context, messages, roomInfo.getRoleInfoResult().getRid(), roomId, roomInfo.getAnchorResult().getName(), roomInfo.getAnchorResult().getAvatar(), 0);
            chatRecyclerView.setAdapter(chatAdapter);
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
        } catch (Throwable h) {
            h.printStackTrace();
        }
    }


    private void loadMicList() {
        CommonUtils.fetchToken2(context, new LianmcLoadCallback(this));
    }


    @Override
    public void onRadioClosed() {
        stopStreaming();
    }


    @Override
    public void onRate(int rate) {
        rateView.setText(NumberStringUtils.formatCount(rate));
    }

    @Override
    public void onSpeakingChanged(int state, String userId) {
    }


    /**
     * Uses the same gag and roleInfo checks as sendChatMessage but skips the empty-text check. It
     * passes "1001" as the last argument where the input path passes null, and it also needs
     * anchorResult to be set.
     */
    public void sendTextMessage4(String temp) {
        if (gagLevel == 0) {
            if (NumberStringUtils.isBlank(roleInfo)) {
                Toast.makeText(context, context.getResources().getString(id(context, R.string.bloc_vlive_self_info_not_complete)), Toast.LENGTH_SHORT).show();
            } else {
                streamManager.sendChatMessage(temp, roleInfo, anchorResult.getAvatar(), anchorResult.getName(),"1001");
            }
        } else {
            Toast.makeText(context, context.getString(id(context, R.string.bloc_vlive_gag)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUserVolume(String userId, int i) {

    }


    @Override
    public void onRoomPermission(String s1, int i, JSONArray s2) {

    }

    /**
     * Acts only when the id equals this room's id, and then shows the number as the online count
     * using the same format string as bindRoomInfo.
     */
    @Override
    public void onUserAudioDuration(String s, long i) {
        if (roomId.equals(s)) {
            onlineNumView.setText(String.format(context.getResources().getString(id(context, R.string.bloc_vlive_online_num)), i));
        }
    }


    @Override
    public void onUserShielded(String s1, String s2) {

    }

    @Override
    public void onRoomNotice(String s1, String s2, String s3, String s4) {

    }

    @Override
    public void onRankUpdate(LinkedList<VLiveRankResult> s) {
    }

    /**
     * Stores the message in history before stamping ext2 with the current time in milliseconds,
     * then appends it and scrolls to the end. Any failure is printed and the message is skipped.
     */
    @Override
    public void onMessageReceived(ChatMessage o) {
        try {
            UserBase userBase = (UserBase) BlocManager.userBase(context);
            HistoryCache.getInstance().addHistory(userId, o, userBase.getUserId() + userBase.getUserToken());
            o.setExt2(System.currentTimeMillis() + "");
            chatAdapter.addMessage(o, roleInfo);
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnchorUpdate(VLiveAnchorResult s) {
    }

    /**
     * Receives objects that onCall casts; the body is empty, so those gifts are not shown.
     */
    public void onGiftReceived(VLiveGiftResult s) {

    }

    @Override
    public void onGiftReceived(VLiveGiftResult o, boolean trueFromSelfMessageFalseFromOther) {
        try {
            if (!giftPaused) {
                if (trueFromSelfMessageFalseFromOther) {
                    o.setType(1);
                    giftQueueCount++;
                    if (!GiftAnimUtils.isPlaying) {
                        if (giftQueueCount == 1) {
                            GiftAnimUtils.show(context, 0, this, msgContentView);
                        }
                    }
                }
                showGift(o);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every seat is reset to the empty image and every talk icon is hidden first, so seats missing
     * from the new list show as empty. The red dot changes only when type is 2. Other types leave
     * it as it was. Only the first three entries are drawn, and null entries leave their seat
     * empty.
     */
    @Override
    public void onLianmaiUpdate(VLiveLianmcResult s) {
        onlineTwoView.setImageResource(id(context, R.drawable.bloc_vlive_has_no_person));
        onlineOneView.setImageResource(id(context, R.drawable.bloc_vlive_has_no_person));
        onlineThreeView.setImageResource(id(context, R.drawable.bloc_vlive_has_no_person));

        talkIconOne.setVisibility(View.GONE);
        talkIconTwo.setVisibility(View.GONE);
        talkIconThree.setVisibility(View.GONE);

        if (s.getHotpoint() == 1 && s.getType() == 2) {
            redDotView.setVisibility(View.VISIBLE);
        } else if (s.getHotpoint() != 1 && s.getType() == 2) {
            redDotView.setVisibility(View.GONE);
        }

        // Replaces the list that seat clicks read, so taps after this update open the new
        // occupants.
        micUsers = s.getMcList();
        for (int i = 0; i < micUsers.size(); i++) {
            VLiveRoleInfoResult micUser = micUsers.get(i);
            if (micUser != null) {
                String avatar = micUser.getAvatar();
                if (i == 0) {

                    // A talk state of 1 shows the speaking icon for that seat; any other value
                    // hides it.
                    if (micUser.getTalkState() == 1) {
                        talkIconOne.setVisibility(View.VISIBLE);
                    } else {
                        talkIconOne.setVisibility(View.GONE);
                    }

                    if (NumberStringUtils.isBlank(avatar)) {
                        onlineOneView.setImageResource(id(context, R.drawable.bloc_vlive_has_no_person));
                    } else {
                        ImageLoader.loadImage(avatar, R.drawable.bloc_vlive_avatar_defalut_head, onlineOneView);
                    }
                } else if (i == 1) {
                    if (micUser.getTalkState() == 1) {
                        talkIconTwo.setVisibility(View.VISIBLE);
                    } else {
                        talkIconTwo.setVisibility(View.GONE);
                    }

                    if (NumberStringUtils.isBlank(avatar)) {
                        onlineTwoView.setImageResource(id(context, R.drawable.bloc_vlive_has_no_person));
                    } else {
                        ImageLoader.loadImage(avatar, R.drawable.bloc_vlive_avatar_defalut_head, onlineTwoView);
                    }

                } else if (i == 2) {
                    if (micUser.getTalkState() == 1) {
                        talkIconThree.setVisibility(View.VISIBLE);
                    } else {
                        talkIconThree.setVisibility(View.GONE);
                    }

                    if (NumberStringUtils.isBlank(avatar)) {
                        onlineThreeView.setImageResource(id(context, R.drawable.bloc_vlive_has_no_person));
                    } else {
                        ImageLoader.loadImage(avatar, R.drawable.bloc_vlive_avatar_defalut_head, onlineThreeView);
                    }

                }
            }
        }
    }

    @Override
    public void onCharmPointUpdate(VLiveMfCharmPointResult s) {

    }

    @Override
    public void onInOutRoomUpdate(VLiveMfInOutRoomResult s) {

    }

    @Override
    public void onMicUpdate(VLiveMfMicResult s) {

    }

    @Override
    public void onOwnerUpdate(VLiveMfOwnerResult s) {

    }


    /**
     * Leaves voice through the static manager; failures are printed and ignored.
     */
    public void stopStreaming() {
        try {
            VoiceRoomManager.leaveVoice();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    /**
     * Posted instead of run inline, so the exit work runs after this callback returns, on the
     * handler's looper.
     */
    @Override
    public void onDestroyed() {
        mHandler.post(new ExitRunnable2(this));

    }

    @Override
    public void onLiveStatus(final int status) {
    }

    /**
     * A blank notice hides the bar; otherwise the text is shown.
     */
    @Override
    public void onSystemNotice(String s) {
        if (NumberStringUtils.isBlank(s)) {
            noticeView.setVisibility(View.GONE);
        } else {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText("" + s);
        }
    }

    /**
     * Echo of the user's own message. It is stored and shown like a received one, and the input is
     * cleared only at this point, so a failed send keeps the typed text.
     */
    @Override
    public void onSelfMessage(ChatMessage o) {
        try {
            UserBase userBase = (UserBase) BlocManager.userBase(context);
            HistoryCache.getInstance().addHistory(userId, o, userBase.getUserId() + userBase.getUserToken());
            chatAdapter.addMessage(o, roleInfo);
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
            messageInput.setText("");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoomReset() {

    }


    @Override
    public void onCharmChanged(int charm) {
        charmView.setText(NumberStringUtils.formatCount(charm));
    }

    @Override
    public void onTitleChanged(String title) {
        if (!NumberStringUtils.isBlank(title)) {
            roomNameView.setText(title);
        }
    }

    /**
     * Joins with the microphone muted; speaking starts only through the start-live or mic button.
     * It also closes the popup opened in initViews.
     */
    @Override
    public void onJoinedRoom() {
        streamManager.setMicMute(true);
        VLiveDialog.dismissPopupWindow();
    }

    @Override
    public void onChatRoomJoined() {

    }


    /**
     * Called when one gift animation ends. It starts the next one while queued own gifts remain;
     * see onGiftReceived for a traced count.
     */
    @Override
    public void onFinish() {

        giftQueueCount--;
        if (giftQueueCount > 0) {
            GiftAnimUtils.show(context, 0, this, msgContentView);
        }
    }


    /**
     * Expects a VLiveGiftResult; any other type throws ClassCastException.
     */
    @Override
    public void onCall(Object object) {
        onGiftReceived((VLiveGiftResult) object);
    }

    /**
     * Dispatches on the view id resolved through id(context, ...), one branch per control. The
     * invite-friend check after the chain runs for every click, independent of the branches above.
     */
    @Override
    public void onClick(View view) {
        int idName = view.getId();
        if(idName==id(context, R.id.txt_send_message)){
            hideKeyboard();
            sendChatMessage();
        }else if(idName==id(context, R.id.btn_live_room)){
            weekButton.setSelected(true);
            allButton.setSelected(false);
            weekSign.setVisibility(View.VISIBLE);
            allSign.setVisibility(View.INVISIBLE);
            pager.setCurrentItem(0);
            ((VLiveWeekConvertLayout) pages.get(0)).loadWeekData();
        }else if(idName== id(context, R.id.txt_wheat)){
            // Repeated taps within the fast-click window are ignored; otherwise a mic application
            // starts.
            if(CacheUtil.isFastClick(2)){

            }else{
                applyForMic(roomId);
            }
        }else if(idName==id(context, R.id.btn_charm_rank)){
            weekButton.setSelected(false);
            allButton.setSelected(true);
            allSign.setVisibility(View.VISIBLE);
            weekSign.setVisibility(View.INVISIBLE);
            pager.setCurrentItem(1);
            ((VLiveWeekListLayout) pages.get(1)).loadWeekData();
        }else if(idName==id(context, R.id.img_stop_live)){
            StartLiveDialog startLiveDialog = new StartLiveDialog(context, id(context, R.style.bloc_vlive_dialog));
            startLiveDialog.show();
        }else if(idName==id(context, R.id.txt_start_live)){
            // Going live requires voice to be joined first. Otherwise only a tip is shown and the
            // layouts stay unchanged.
            if (!VoiceRoomManager.voiceJoined) {
                Toast.makeText(context, context.getResources().getString(id(context, R.string.bloc_vlive_audio_login_tip)), Toast.LENGTH_SHORT).show();
            } else {
                streamManager.setMicMute(false);
                startLiveLayout.setVisibility(GONE);
                alreadyLiveLayout.setVisibility(VISIBLE);
                stopLiveView.setVisibility(VISIBLE);
                isLive = true;
                micIcon.setImageDrawable(context.getResources().getDrawable(id(context, R.drawable.bloc_vlive_mic)));
                Drawable img_living = getResources().getDrawable(id(context, R.drawable.bloc_vlive_img_living));
                img_living.setBounds(0, 0, img_living.getMinimumWidth(),
                        img_living.getMinimumHeight());
            }
        }else if(idName==id(context, R.id.img_mic)){
            // Switches between muted and unmuted, keeping isLive and the mic icon in step with the
            // manager.
            if (isLive) {
                //pause
                streamManager.setMicMute(true);
                isLive = false;
                micIcon.setImageDrawable(context.getResources().getDrawable(id(context, R.drawable.bloc_vlive_mic_close)));
            } else {
                streamManager.setMicMute(false);
                isLive = true;
                micIcon.setImageDrawable(context.getResources().getDrawable(id(context, R.drawable.bloc_vlive_mic)));
            }
        }else if(idName==id(context, R.id.img_close_live_room)){
            StartLiveDialog startLiveDialog = new StartLiveDialog(context, id(context, R.style.bloc_vlive_dialog));
            startLiveDialog.show();
        }else if(idName ==id(context, R.id.img_face)){
            // A height below keyboardThreshold means the keyboard is open; it is hidden and the
            // panel is not shown on this tap.
            if (this.getHeight() < keyboardThreshold) {
                hideKeyboard();
                return;
            }
            PopupWindow facePopWindow = getFacePopWindow();
            int faceHeight = facePopWindow.getWidth();
            int faceWeight = facePopWindow.getHeight();
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // The x coordinate centers the popup over the button. For a button at x 100 with width
            // 40 and no left padding, and a popup width of 200, x = 20 + 100 − 100 = 20. The y
            // coordinate places the popup's bottom at the button top, offset by padding and the
            // edit bar's top.
            facePopWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    (view.getWidth() + view.getPaddingLeft()) / 2 + location[0] - faceHeight / 2,
                    location[1] - faceWeight + view.getPaddingTop() + editRootLayout.getTop());

        }else {
            if(idName==id(context, R.id.edit_chat_message_content)){
                // Marks the app busy while typing; hideKeyboard clears it.
                CommonUtils.setBusy(true);
            }else{
                if(idName==id(context, R.id.img_online_one)){
                    // The size check keeps the index inside micUsers, and a null entry opens
                    // nothing; the two branches below follow the same rule for indexes 1 and 2.
                    if (micUsers.size() >= 1) {
                        VLiveRoleInfoResult roleInfoResult = micUsers.get(0);
                        if (roleInfoResult != null) {
                            RoomShotDialog roomShotDialog = new RoomShotDialog(context, id(context, R.style.bloc_vlive_dialog), roleInfoResult, userId, roomId);
                            roomShotDialog.show();
                        }
                    }
                }else if(idName ==id(context, R.id.img_online_two)){
                    if (micUsers.size() >= 2) {
                        VLiveRoleInfoResult roleInfoResult = micUsers.get(1);
                        if (roleInfoResult != null) {
                            RoomShotDialog roomShotDialog = new RoomShotDialog(context, id(context, R.style.bloc_vlive_dialog), roleInfoResult, userId, roomId);
                            roomShotDialog.show();
                        }
                    }
                }else if(idName ==id(context, R.id.img_online_three)){
                    if (micUsers.size() >= 3) {
                        VLiveRoleInfoResult roleInfoResult = micUsers.get(2);
                        if (roleInfoResult != null) {
                            RoomShotDialog roomShotDialog = new RoomShotDialog(context, id(context, R.style.bloc_vlive_dialog), roleInfoResult, userId, roomId);
                            roomShotDialog.show();
                        }
                    }
                }
            }
        }

        if(view.equals(inviteFriendView)){
            // Casts the context to Activity, so this view must be created with an Activity
            // context.
            VLiveDialog.getOrCreate((Activity)context).dismiss();
            CommonUtils.notifyInviteFriend(2, userId, roomId,null);
        }
    }


    /**
     * Holds a single listener; setting another replaces the previous one.
     */
    public void setOnRoomCloseListener(RoomCloseListener listener) {
        roomCloseListener = listener;
    }

    /**
     * Holds a single exit listener; a later call replaces it.
     */
    public void setOnRoomExitListener(OnRoomExitListener exit) {
        roomExitListener = exit;
    }


    public interface RoomCloseListener {
        void onRoomClose();
    }

    /**
     * Keyboard-close requests registered in initViews end here and hide the soft keyboard.
     */
    @Override
    public void onClose() {
        hideKeyboard();
    }


    @Override
    public void onGoldChange(int before, int now) {

    }

    /**
     * Asks for history starting at the number of messages already loaded. With 20 loaded, the next
     * page starts at offset 20. Results are appended to the end of the shared list and the adapter
     * is refreshed. The spinner is stopped in both branches, including when no more history
     * exists.
     */
    @Override
    public void onRefresh() {
        UserBase userBase = (UserBase) BlocManager.userBase(context);
        LinkedList<ChatMessage> newMessages = HistoryCache.getInstance().getHistory(userId, userBase.getUserId() + userBase.getUserToken(), messages.size());
        if (newMessages.size() == 0) {
            Toast.makeText(context, context.getResources().getString(id(context, R.string.bloc_vlive_has_no_more)), Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        } else {
            for (int i = 0; i < newMessages.size(); i++) {
                messages.addLast(newMessages.get(i));
            }
            refreshLayout.setRefreshing(false);
            chatAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Confirmation dialog used by both the stop-live and close-room buttons. The close listener
     * and the confirm listener each receive this dialog and the enclosing room view.
     */
    class StartLiveDialog extends Dialog {

        protected DisplayMetrics metrics;
        /**
         * Shadows the outer view's context field inside the dialog.
         */
        private Context context;
        private View contentView;

        public StartLiveDialog(Context context,int style) {
            super(context,style);
            this.context = context;
            metrics = context.getResources().getDisplayMetrics();
            this.contentView = LayoutInflater.from(context)
                    .inflate(id(context, R.layout.bloc_vlive_usercenter_start_live_dialog), null);
            TextView content = (TextView) contentView.findViewById(id(context, R.id.txt_start_live_tip));
            TextView confirm = (TextView) contentView.findViewById(id(context, R.id.txt_know));
            confirm.setText(context.getResources().getString(id(context, R.string.bloc_vlive_confirm)));
            content.setText(context.getResources().getString(id(context, R.string.bloc_vlive_live_over_now)));
            setContentView(contentView);
            contentView.findViewById(id(context, R.id.img_close_info)).setOnClickListener(new DismissClickListener2(this, LiveRoomView2.this));
            contentView.findViewById(id(context, R.id.txt_know)).setOnClickListener(new ConfirmClickListener(this, LiveRoomView2.this));
        }
        /**
         * Uses 38 percent of the longer screen side, so the width is the same in portrait and
         * landscape. On a 1920 by 1080 screen this gives 1920 × 0.38 = 729.6, truncated to 729
         * pixels.
         */
        public int getDialogWidth() {
            int w = Math.max(metrics.widthPixels, metrics.heightPixels);
            return (int) ((float) w * 0.38);
        }
        @Override
        public void show() {
            // Window settings are applied after super.show(), once the dialog window is showing,
            // so the width and soft-input mode take effect on the displayed window.
            super.show();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            Window dialogWindow = getWindow();
            dialogWindow.setLayout(getDialogWidth(), LayoutParams.WRAP_CONTENT);
        }
    }

}
