/*
 * Builds and runs a voice live-room screen. The constructor stores the room ids and the first room
 * info, and initViews then inflates the layout, wires the click handlers and creates a
 * VoiceRoomManager that reports room events back to this view. Those event callbacks update the
 * header, the three mic-seat avatars, the chat list and the gift animations. Chat lines are also
 * written to HistoryCache under roomKey plus the user's id and token. Network work goes through
 * CommonUtils, which receives small callback objects that hold this view. Flags such as gagState,
 * roleInfoJson, micOccupied, micClosed, canSendGift and pendingGiftCount are shared by the click
 * handler and the room callbacks.
 */
package org.cyritra.bloc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import org.cyritra.bloc.interfaces.AnchorRateListener;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.OnGoldChangeListener;
import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.interfaces.onCloseKeyBoardListener;
import org.cyritra.bloc.ui.dialog.StartLiveDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.ui.widget.ChatMessageAdapter;
import org.cyritra.bloc.ui.widget.GiftPopup;
import org.cyritra.bloc.ui.widget.faceview.FacePopup;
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
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.usercenter.profile.RoleStats;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.GiftAnimUtils;
import org.cyritra.bloc.utils.HistoryCache;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VoiceRoomManager;
import de.hdodenhof.circleimageview.CircleImageView;
import org.cyritra.bloc.widget.CustomViewPager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own buttons, the refresh gesture, the pager, gift animations, room
 * events from VoiceRoomManager, gold changes, keyboard close requests and the radio-closed notice
 * from BlocManager, so every event ends in a method of this class.
 */
public class LiveRoomView extends LinearLayout implements View.OnClickListener, BlocManager.CloseRadioListener, AnchorRateListener, CallBack, OnGoldChangeListener, onCloseKeyBoardListener,
        GiftAnimUtils.GiftAnimListener, VoiceRoomManager.RoomCallback, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Container handed to VLiveGiftControl in initViews, where received gifts are drawn.
     */
    LinearLayout giftLayout;
    /**
     * Sent with roomId as a request argument by requestFollow, sendGift and loadRoomConfig, and
     * passed to the VoiceRoomManager constructor.
     */
    String roomCode;
    /**
     * Filled from the constructor's roomCode argument. onUserAudioDuration compares against it,
     * and it is given to both rank pages and the chat adapter.
     */
    String roomId;
    private RecyclerView chatList;
    /**
     * Replaced with a new adapter on every loadChatHistory call, so code that keeps a reference to
     * the old one stops seeing updates.
     */
    private ChatMessageAdapter chatAdapter;
    private TextView roomNameView;//房间名称
    private TextView charmView;//本周魅力值
    private TextView rateView;//本周好评率
    private TextView audioNumView;//在线人数
    private TextView anchorNameView;//主播名称
    private TextView noticeView;//房间通知栏
    private TextView weekBtnView;//本周魅力值 按钮
    private TextView allBtnView;//全部好评率 按钮
    private TextView weekSignView;//本周魅力值下标签
    private TextView allSignView;//全部好评率下标签
    private EditText messageInput;
    FrameLayout mcOnlineView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Voice and chat session for this room, created in initViews with this view as its
     * RoomCallback.
     */
    VoiceRoomManager roomManager;
    /**
     * 0 shows the follow icon and 1 shows the followed icon. onClick sends an unfollow request
     * only when this is 1 and a follow request otherwise.
     */
    int followStatus;
    /**
     * 麦序集合
     */
    private LinkedList<VLiveRoleInfoResult> roleInfoList = new LinkedList<>();
    /**
     * Online listener count copied from the room info and shown in parentheses in audioNumView.
     */
    private long audioCount;
    ImageView followButton;//关注按钮
    CircleImageView onlineAvatarOne;
    CircleImageView onlineAvatarTwo;
    CircleImageView onlineAvatarThree;
    /**
     * 麦克风被禁用
     */
    private boolean micOccupied = false;
    /**
     * 开关麦标志
     */
    private boolean micClosed = false;
    private FrameLayout offlineLayout;
    private TextView sendMessageView;
    private TextView sendGiftView;
    OnRoomExitListener roomExitListener;
    OnRoomCloseListener roomCloseListener;
    private ImageView inviteFriendButton;//邀请好友
    /**
     * Bound to the thread that built the view. onDestroyed posts ExitRunnable through it so the
     * exit work runs there, not on the callback's thread.
     */
    private Handler handler = new Handler();
    /**
     * Room level. Sending chat is refused while it is greater than RoleStats' max level.
     */
    private int roomLevel = 0;
    private CircleImageView anchorAvatar;
    private LinearLayout onlineStatusLayout;
    LinearLayout alreadyOnlineLayout;
    private ImageView micSpeakingOne;
    private ImageView micSpeakingTwo;
    private ImageView micSpeakingThree;
    private ImageView micButton;//麦克风按钮
    private LinearLayout liveRoomButton;//在线主播按钮
    private LinearLayout charmRankButton;//魅力榜按钮
    /**
     * onClick treats a view height below this value as the soft keyboard being open, and hides the
     * keyboard instead of opening the gift or face popup.
     */
    int minHeight;
    /**
     * Kept so onRoomNotice can skip building a second change-room dialog while one is still
     * showing.
     */
    Dialog changeTipDialog;//换房提示对话框
    /**
     * When true, onGiftReceived drops incoming gifts: no animation and no floating banner.
     */
    boolean giftsDisabled = false;
    /**
     * sendGift sets this false before it uploads a gift, so further taps do nothing until
     * something sets it back to true.
     */
    boolean canSendGift = true;//是否可送礼物的标志位   默认可发送
    /**
     * Number of floating gift banners waiting or playing. onGiftReceived adds one and onFinish
     * removes one.
     */
    int pendingGiftCount = 0;
    private FacePopup facePopWindow;
    private CustomViewPager pager;
    private ViewPagerAdapter pagerAdapter;
    Context context;
    /**
     * 是否禁言标识  0不禁言  1禁言
     */
    private int gagState = 0;
    /**
     * Role type from the room info, replaced by onRoomPermission.
     */
    private int roleType = 0;//房间身份
    /**
     * JSON object text describing the local user's role. It goes to the chat adapter and to every
     * sendChatMessage call, and onRoomPermission rewrites its type and perminfoLst keys.
     */
    private String roleInfoJson;
    private LinearLayout editRootLayout;
    /**
     * Page indicator dots that onPageSelected highlights.
     */
    private ArrayList<View> pointViews = new ArrayList<View>();
    /**
     * Same list object the chat adapter displays, so onRefresh can append older history to it and
     * then just notify the adapter.
     */
    private LinkedList<ChatMessage> chatMessages = new LinkedList<ChatMessage>();
    private ArrayList<View> pagerFragments = new ArrayList<>();
    /**
     * Index of the highlighted dot. -1 means no dot to reset before the next one is selected.
     */
    private int currentPoint = 0;
    /**
     * Filled from the constructor's anchorId argument. It keys the chat history cache and is
     * passed to VoiceRoomManager and to the invite-friend notice.
     */
    String roomKey;

    //底部
    private LinearLayout editLayout;
    /**
     * Anchor view for GiftAnimUtils.show, which places the floating gift banner.
     */
    private View msgContentView;
    private String extraId;
    private String extraName;
    VLiveRoomInfoResult roomInfo;//房间数据包装类
    /**
     * Holds the role-info rid, not the anchor's. onLianmaiUpdate and onRoomPermission act only on
     * events whose rid equals it, which the in-code comment describes as the local user's own
     * events.
     */
    private String anchorRid;
    private VLiveGiftModel giftModel;
    /**
     * Filled by updateRoomInfo. onRate and onCharmChanged write into it, so they expect it to be
     * set.
     */
    VLiveAnchorResult anchorResult;//主播信息
    GiftPopup giftPopup;//礼物弹窗
    VLiveGiftControl giftControl;
    /**
     * Gift catalogue and balances used to build GiftPopup. onGoldChange writes the new gold and
     * silver amounts into it.
     */
    VLiveRoomGiftResult roomGiftResult;//房间礼物数据包装类

    /**
     * roomCode is stored as roomId and anchorId as roomKey, and both are set before initViews,
     * which needs them and a non-null roomInfo to create VoiceRoomManager and read the role rid.
     */
    public LiveRoomView(Context context, String roomCode, String anchorId, String roomType, String roomName, VLiveRoomInfoResult roomInfo) {
        super(context);
        this.context = context;
        this.roomId = roomCode;
        this.roomKey = anchorId;
        this.extraId = roomType;
        this.extraName = roomName;
        this.roomInfo = roomInfo;
        initViews();
        // In Android, setting even a null click listener makes the view clickable, so touches on
        // blank parts of the room are taken here and do not reach views underneath.
        setOnClickListener(null);
    }

    /**
     * Shows a loading popup, then requests the new room's info. EnterRoomCallBack gets this view,
     * anchorId and the shared-room flag to handle the reply. A Throwable is only printed.
     */
    void changeRoom(String roomId, String type, String anchorId, boolean isCurrentSharedRoom) {
        try {
            VLiveDialog.showPopup(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_change_room_loading)));
            CommonUtils.fetchRoomInfo(context, new EnterRoomCallBack(this, anchorId, isCurrentSharedRoom), roomId, type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies fresh room info to the header, follow icon, role state and online/offline layout,
     * then reloads chat. A null result changes nothing. A Throwable part way through is printed,
     * and whatever was assigned before it stays assigned.
     */
    void updateRoomInfo(VLiveRoomInfoResult result, boolean disallowUserEdits) {
        if (result == null) {
            return;
        }
        try {
            anchorRid = result.getRoleInfoResult().getRid();
            roomLevel = result.getAnchorResult().getRoleLevel();
            followStatus = result.getaStatus();
            // followStatus values other than 0 or 1 leave the icon as it was.
            if (followStatus == 0) {
                followButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_icon_follow));
            } else if (followStatus == 1) {
                followButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_already_followed));
            }
            anchorResult = result.getAnchorResult();
            if (anchorResult != null) {
                audioCount = result.getAudioNum();
                roomNameView.setText(result.getRoomTitle());
                audioNumView.setText("(" + audioCount + "人在线)");
                // Charm is cast to int before formatting, so a value beyond int range wraps
                // around.
                charmView.setText(NumberStringUtils.formatCount((int) anchorResult.getCharm()));
                rateView.setText(NumberStringUtils.formatCount(anchorResult.getRate()));
                anchorNameView.setText(anchorResult.getName());
                ImageLoader.loadImage(anchorResult.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, anchorAvatar);
            }
            roleInfoJson = result.getRoleInfo();
            chatAdapter.setSelfRoleInfo(roleInfoJson);
            gagState = result.getRoleInfoResult().getGag();
            roleType = result.getRoleInfoResult().getType();
            // Anchor status 1 shows the online layout and 0 shows the offline image. Any other
            // value leaves both as they were.
            int anchorStatus = anchorResult.getAnchorStatus();
            if (anchorStatus == 1) {
                onlineStatusLayout.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.GONE);
            } else if (anchorStatus == 0) {
                onlineStatusLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
            }
            // When true, the adapter is emptied before loadChatHistory builds a new adapter from
            // the history cache.
            if (disallowUserEdits) {
                chatAdapter.clearMessages();
            }
            loadChatHistory();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 关注/取关
     */
    private void requestFollow(boolean isFocus) {
        // The follow flag becomes the string "1" or "0" in the request. FollowResultCallBack gets
        // the original boolean so it can react to the reply.
        int state;
        if (isFocus) {
            state = 1;
        } else {
            state = 0;
        }
        try {
            CommonUtils.fetchAnchorInfo(context, new FollowResultCallBack(this, isFocus), roomCode, roomId, state + "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新麦上的数据(头像和麦状态)
     */
    private void updateMcList(LinkedList<VLiveRoleInfoResult> list) {
        // All three seats are reset to the placeholder and the speaking icons hidden first, so a
        // shorter list than before leaves the extra seats empty.
        onlineAvatarTwo.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_has_no_person));
        onlineAvatarOne.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_has_no_person));
        onlineAvatarThree.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_has_no_person));
        micSpeakingOne.setVisibility(View.GONE);
        micSpeakingTwo.setVisibility(View.GONE);
        micSpeakingThree.setVisibility(View.GONE);
        // Only the first three entries map to a seat. Null entries are skipped and keep the
        // placeholder. Example: with [A, null, C, D], seat one shows A, seat two stays empty, seat
        // three shows C and D is not shown.
        for (int i = 0; i < list.size(); i++) {
            VLiveRoleInfoResult result = list.get(i);
            if (result == null) continue;
            String userImaUrl = result.getAvatar();
            if (i == 0) {
                // The seat's stop icon is shown only when talkState is 1.
                if (result.getTalkState() == 1) {
                    micSpeakingOne.setVisibility(View.VISIBLE);
                } else {
                    micSpeakingOne.setVisibility(View.GONE);
                }
                // A blank avatar URL shows the empty-seat picture, not the default head image that
                // ImageLoader uses while loading or on failure.
                if (NumberStringUtils.isBlank(userImaUrl)) {
                    onlineAvatarOne.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_has_no_person));
                } else {
                    ImageLoader.loadImage(userImaUrl, R.drawable.bloc_vlive_avatar_defalut_head, onlineAvatarOne);
                }
            } else if (i == 1) {
                if (result.getTalkState() == 1) {
                    micSpeakingTwo.setVisibility(View.VISIBLE);
                } else {
                    micSpeakingTwo.setVisibility(View.GONE);
                }
                if (NumberStringUtils.isBlank(userImaUrl)) {
                    onlineAvatarTwo.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_has_no_person));
                } else {
                    ImageLoader.loadImage(userImaUrl, R.drawable.bloc_vlive_avatar_defalut_head, onlineAvatarTwo);
                }
            } else if (i == 2) {
                if (result.getTalkState() == 1) {
                    micSpeakingThree.setVisibility(View.VISIBLE);
                } else {
                    micSpeakingThree.setVisibility(View.GONE);
                }
                if (NumberStringUtils.isBlank(userImaUrl)) {
                    onlineAvatarThree.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_has_no_person));
                } else {
                    ImageLoader.loadImage(userImaUrl, R.drawable.bloc_vlive_avatar_defalut_head, onlineAvatarThree);
                }
            }
        }
    }

    /**
     * 发送礼物
     */
    private void sendGift(VLiveGiftResult giftResult) {
        // Three cases. Nothing selected: a toast appears and the popup's send button is
        // re-enabled. A gift while canSendGift is true: the flag is cleared and the gift is
        // uploaded through GiftSendCallBack. A gift while the flag is false: the tap is silently
        // ignored.
        try {
            if (giftResult == null) {
                Toast.makeText(context, context.getString(ResUtils.id(context, R.string.bloc_vlive_selected_send_gift)), Toast.LENGTH_SHORT).show();
                giftPopup.enableSendGift();
            } else {
                if (canSendGift) {
                    canSendGift = false;
                    CommonUtils.uploadTripleInfo(context, new GiftSendCallBack(this, giftResult), roomCode, giftResult.getGiftId() + "", roomId);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the room's gift configuration. With showDialog true a loading popup is shown first,
     * and GiftConfigCallBack gets the same flag so it can close it.
     */
    void loadRoomConfig(boolean showDialog) {
        if (showDialog) {
            VLiveDialog.showPopup(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_get_room_config)));
        }

        // On success this is where roomGiftResult is expected to be filled. The gift button shows
        // a "no gift info" toast until it is.
        CommonUtils.fetchRoomGifts(context, new GiftConfigCallBack(this, showDialog), roomCode);
    }

    /**
     * 显示礼物效果
     */
    private void showGift(VLiveGiftResult giftResult) {
        // Builds a VLiveGiftModel from the received gift and hands it to giftControl for the
        // on-screen animation. Gifts without a sender role id are not shown.
        try {
            if (giftResult.getSendGiftRoleId() != null) {
                giftModel = new VLiveGiftModel(giftResult.getGiftId() + "", giftResult.getGiftName(), giftResult.getShotNum(), giftResult.getGiftUrl(), giftResult.getSendGiftRoleId(), giftResult.getSendGiftNick(), "", giftResult.getShowTime(), giftResult.getBgColor(), giftResult.getGiftType());
                giftModel.setGiftCount(giftModel.getGiftCount());
                giftModel.setGiftId(giftResult.getGiftId() + "");
                giftModel.setGiftColor(giftResult.getBgColor());
                giftControl.loadGift(giftModel);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 表情弹框
     */
    private FacePopup getFacePopWindow() {
        // Created once on first use and bound to messageInput so picked faces go into the chat
        // field. Focusable is set again on every call.
        if (facePopWindow == null) {
            facePopWindow = new FacePopup(context);
            facePopWindow.setEditText(messageInput);
        }
        facePopWindow
                .setFocusable(true);
        return facePopWindow;
    }

    /**
     * 初始化相关view组件
     */
    private void initViews() {
        // Registration comes first: this view joins CommonUtils' gold-change and keyboard-close
        // listeners and BlocManager's radio-close listener before the layout exists.
        ImageLoader.init(context);
        CommonUtils.addGoldChangeListener(this);
        CommonUtils.addCloseKeyBoardListener(this);
        // Default loading popup that onJoinedRoom closes once the voice room is joined.
        VLiveDialog.showPopupDefault();
        BlocManager.setNotifyCloseRadioLisener(this);//注册这个监听
        // The session is created before any view is looked up, with this view as its callback.
        // Room events can therefore target fields that are set only further down this method.
        roomManager = new VoiceRoomManager(context, roomKey, roomInfo.getRoleInfoResult().getRid(), 6, roomCode, 0, this, true, true);

        // Inflated without a parent and attached with addView near the end, after history, room
        // data and the first tab are loaded.
        View contentView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_common_room_layout), null);
        editRootLayout = (LinearLayout) contentView.findViewById(ResUtils.id(context, R.id.layout_edit_root));
        //在不在线的状态
        onlineStatusLayout = (LinearLayout) contentView.findViewById(ResUtils.id(context, R.id.layout_anchor_status_online));
        offlineLayout = (FrameLayout) contentView.findViewById(ResUtils.id(context, R.id.img_anchor_offline));

        audioNumView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_audio_num));

        msgContentView = contentView.findViewById(ResUtils.id(context, R.id.layout_msg_content));
        editLayout = (LinearLayout) contentView.findViewById(ResUtils.id(context, R.id.layout_edit));
        noticeView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_notice_message));
        giftLayout = (LinearLayout) contentView.findViewById(ResUtils.id(context, R.id.layout_gift_root));

        followButton = (ImageView) contentView.findViewById(ResUtils.id(context, R.id.img_add_follow));//关注
        followButton.setOnClickListener(this);
        giftControl = new VLiveGiftControl(giftLayout, context);
        anchorAvatar = (CircleImageView) contentView.findViewById(ResUtils.id(context, R.id.img_head_anchor));//主播头像
        anchorAvatar.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(ResUtils.id(context, R.id.room_chat_swipeLayout));
        refreshLayout.setColorSchemeColors(Color.rgb(41, 131, 207));
        refreshLayout.setOnRefreshListener(this);//下拉刷新
        mcOnlineView = (FrameLayout) contentView.findViewById(ResUtils.id(context, R.id.txt_mc_online));//上麦
        mcOnlineView.setOnClickListener(this);

        contentView.findViewById(ResUtils.id(context, R.id.layout_top_main)).setOnClickListener(this);
        chatList = (RecyclerView) contentView.findViewById(ResUtils.id(context, R.id.recyclerView_chat_content));
        roomNameView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_live_room_name));
        messageInput = (EditText) contentView.findViewById(ResUtils.id(context, R.id.edit_chat_message_content));
        sendMessageView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_send_message));
        sendMessageView.setOnClickListener(this);

        micSpeakingOne = (ImageView) contentView.findViewById(ResUtils.id(context, R.id.img_head_stop_one));//麦位在静音状态
        micSpeakingTwo = (ImageView) contentView.findViewById(ResUtils.id(context, R.id.img_head_stop_two));//麦位在静音状态
        micSpeakingThree = (ImageView) contentView.findViewById(ResUtils.id(context, R.id.img_head_stop_three));//麦位在静音状态

        sendGiftView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_send_gift));
        sendGiftView.setVisibility(View.VISIBLE);
        sendGiftView.setOnClickListener(this);

        micButton = (ImageView) contentView.findViewById(ResUtils.id(context, R.id.img_mic));//麦位开关麦按钮
        micButton.setOnClickListener(this);

        pager = (CustomViewPager) contentView.findViewById(ResUtils.id(context, R.id.viewpager));
        // Swiping is turned off, so the two rank pages change only through the two tab buttons in
        // onClick.
        pager.setCanScroll(false);
        pagerFragments.add(new VLiveWeekConvertLayout(context, roomId));
        pagerFragments.add(new VLiveWeekListLayout(context, roomId));
        pagerAdapter = new ViewPagerAdapter(pagerFragments);
        pager.setAdapter(pagerAdapter);

        onlineAvatarOne = (CircleImageView) contentView.findViewById(ResUtils.id(context, R.id.img_online_one));
        onlineAvatarTwo = (CircleImageView) contentView.findViewById(ResUtils.id(context, R.id.img_online_two));
        onlineAvatarThree = (CircleImageView) contentView.findViewById(ResUtils.id(context, R.id.img_online_three));
        charmView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_charm));
        rateView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_rate));
        weekBtnView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_week_btn));
        anchorNameView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_anchor_name));
        contentView.findViewById(ResUtils.id(context, R.id.img_mic_offline)).setOnClickListener(this);//下麦按钮
        weekSignView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_week_sign));
        allBtnView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_all_btn));
        liveRoomButton = (LinearLayout) contentView.findViewById(ResUtils.id(context, R.id.btn_live_room));
        liveRoomButton.setOnClickListener(this);
        charmRankButton = (LinearLayout) contentView.findViewById(ResUtils.id(context, R.id.btn_charm_rank));
        charmRankButton.setOnClickListener(this);

        alreadyOnlineLayout = (LinearLayout) contentView.findViewById(ResUtils.id(context, R.id.layout_already_online));
        allSignView = (TextView) contentView.findViewById(ResUtils.id(context, R.id.txt_all_sign));
        inviteFriendButton = (ImageView) contentView.findViewById(ResUtils.id(context, R.id.img_invite_friend));
        inviteFriendButton.setOnClickListener(this);
        contentView.findViewById(ResUtils.id(context, R.id.img_face)).setOnClickListener(this);//表情按钮
        contentView.findViewById(ResUtils.id(context, R.id.img_close_live_room)).setOnClickListener(this);//关闭直播间

        contentView.findViewById(ResUtils.id(context, R.id.edit_chat_message_content)).setOnClickListener(this);
        final View target = contentView.findViewById(ResUtils.id(context, R.id.layoutright));
        ViewTreeObserver vto2 = target.getViewTreeObserver();
        // LayoutSizeListener watches every layout pass of the right-hand panel.
        vto2.addOnGlobalLayoutListener(new LayoutSizeListener(this, target));
        // Chat history is loaded before room data so chatAdapter exists before any member or room
        // callback adds messages.
        loadChatHistory();
        loadRoomData();
        // Simulates a tap on the first tab, which selects page 0 and loads its weekly data.
        onClick(liveRoomButton);
        addView(contentView);
        final View activityRootView = this;
        // Watches every layout pass of this view, so height changes such as the keyboard opening
        // reach ViewHeightListener.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewHeightListener(this));
        messageInput.setOnFocusChangeListener(new FocusChangeListener2(this));
    }


    /**
     * Hides the soft keyboard from the chat field's window only when the input method reports it
     * is active. It then clears the busy flag that a tap on the chat field set.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                CommonUtils.setBusy(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * send a message to chat room
     */
    private void sendMessage() {
        // Two exact trimmed inputs are handled locally and never sent: "#id#" shows the local role
        // rid in a toast, and "#voiceversion#" shows a fixed version text.
        if ("#id#".equals(messageInput.getText().toString().trim())) {
            Toast.makeText(context, "" + roomInfo.getRoleInfoResult().getRid(), Toast.LENGTH_SHORT).show();
        } else if ("#voiceversion#".equals(messageInput.getText().toString().trim())) {
            Toast.makeText(context, "2.1.0", Toast.LENGTH_SHORT).show();
        } else {
            // Normal text is sent only when the user is not gagged and the trimmed text is not
            // empty. The field is cleared later, in onSelfMessage, when the room echoes the
            // message back.
            if (gagState == 0) {
                if (!"".equals(messageInput.getText().toString().trim())) {//不为空
                    if (roomManager != null) {
                        roomManager.sendChatMessage(messageInput.getText().toString().trim(), roleInfoJson, null, null, null);
                    }
                } else {
                    Toast.makeText(context, context.getString(ResUtils.id(context, R.string.bloc_vlive_message_can_not_null)), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(ResUtils.id(context, R.string.bloc_vlive_gag)), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the rid and room level from the constructor's room info, then asks for a token twice:
     * once for the room name and once, through loadRoomMembers, for the mic precheck.
     */
    private void loadRoomData() {
        anchorRid = roomInfo.getRoleInfoResult().getRid();
        roomLevel = roomInfo.getAnchorResult().getRoleLevel();
        CommonUtils.fetchToken2(context, new RoomNameCallBack(this));
        loadRoomMembers();
    }

    /**
     * 加载聊天数据
     */
    private void loadChatHistory() {
        // Reads the newest history (offset 0) for this room, keyed by user id joined with user
        // token. It then builds a new adapter over that list and scrolls to the end. Any
        // Throwable, such as a failed cast of the user base, is printed and the old adapter stays.
        try {
            UserBase base = (UserBase) BlocManager.userBase(context);
            chatMessages = HistoryCache.getInstance().getHistory(roomKey, base.getUserId() + base.getUserToken(), 0);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            chatList.setLayoutManager(layoutManager);
            chatAdapter = new ChatMessageAdapter(context, chatMessages, roomInfo.getRoleInfoResult().getRid(), roomId, roomInfo.getAnchorResult().getName(), roomInfo.getAnchorResult().getAvatar(), 0);
            chatList.setAdapter(chatAdapter);
            chatList.smoothScrollToPosition(chatAdapter.getItemCount());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadRoomMembers() {
        // MicPrecheckCallBack receives the token reply and does the actual member/mic work.
        CommonUtils.fetchToken2(context, new MicPrecheckCallBack(this));
    }

    /**
     * When BlocManager reports the radio closed, this view leaves the voice room.
     */
    @Override
    public void onRadioClosed() {
        exitRoom();
    }

    @Override
    public void onRate(int rate) {
        rateView.setText(NumberStringUtils.formatCount(rate));
        anchorResult.setRate(rate);
    }

    @Override
    public void onSpeakingChanged(int arg0, String arg1) {

    }

    /**
     * Sends the given text as a chat message with a fixed extra code as the last argument. Unlike
     * sendMessage, it checks only the gag state: there is no empty-text or level check.
     */
    public void sendTextMessage3(String additionalInfo) {
        if (gagState == 0) {
            if (roomManager != null) {
                roomManager.sendChatMessage(additionalInfo, roleInfoJson, null, null, "1001");
            }
        } else {
            Toast.makeText(context, context.getString(ResUtils.id(context, R.string.bloc_vlive_gag)), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Despite the method name, this updates the gag state. Only events for the local user's rid
     * change gagState, and each one adds a system line to the cache and the chat list saying
     * whether sending is now allowed. A blank local rid ends the call early.
     */
    @Override
    public void onUserVolume(String userId, int gag) {
        try {
            String anchorId = null;
            if (roomInfo != null) {
                anchorId = roomInfo.getRoleInfoResult().getRid();
            }
            if (NumberStringUtils.isBlank(anchorId)) {
                return;
            }
            if (userId.equals(anchorId)) {
                gagState = gag;
                String message;
                if (gagState != 0) {
                    message = context.getString(ResUtils.id(context, R.string.bloc_vlive_not_send_message_by_gag));
                } else {
                    message = context.getString(ResUtils.id(context, R.string.bloc_vlive_can_send_message));
                }
                // The notice is a ChatMessage of type "sysmessage" with the text as payload, so
                // the adapter can show it as a system line.
                ChatMessage temp = new ChatMessage();
                temp.setBody("s3");
                temp.setUserId("s3");
                temp.setType("sysmessage");
                temp.setPayload(message);
                UserBase base = (UserBase) BlocManager.userBase(context);
                HistoryCache.getInstance().addHistory(roomKey, temp, base.getUserId() + base.getUserToken());
                chatAdapter.addMessage(temp, roleInfoJson);
                chatList.smoothScrollToPosition(chatAdapter.getItemCount());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 权限有变化的接口
    @Override
    public void onRoomPermission(String s, int i, JSONArray jsonArray) {
        // Only changes for the local user's rid count. The new type and permission array are
        // written into roleInfoJson and passed to the adapter. On a JSONException the old JSON
        // stays.
        if (s.equals(anchorRid)) {
            try {
                roleType = i;
                JSONObject jo = new JSONObject(roleInfoJson);
                jo.put("type", roleType);
                jo.put("perminfoLst", jsonArray);
                roleInfoJson = jo.toString();
                chatAdapter.setSelfRoleInfo(roleInfoJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserAudioDuration(String roomCode, long in) {
        // Counts for other rooms are ignored. The number is formatted into the online-count string
        // resource.
        if (roomId.equals(roomCode)) {
            audioNumView.setText(String.format(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_online_num)), in));
        }
    }

    @Override
    public void onUserShielded(String s, String s1) {
        try {
            // A shield event with flag "1" that names the local user's rid makes this view leave
            // the room and show the "already out" toast.
            if (s1.equals(roomInfo.getRoleInfoResult().getRid()) && s.equals("1")) {
                exitRoom();
                Toast.makeText(context, context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_alreay_out_room)), Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoomNotice(String type, final String newcode, String nick, String imgUrl) {
        // While a change-room dialog is showing, more notices are dropped. Otherwise a new dialog
        // shows the other room owner's avatar and name.
        if (changeTipDialog != null && changeTipDialog.isShowing()) {
            return;
        }
        changeTipDialog = new Dialog(context, ResUtils.id(context, R.style.bloc_share_dialog));
        View v = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_anchor_change_tip_layout), null);
        CircleImageView headImage = (CircleImageView) v.findViewById(ResUtils.id(context, R.id.img_head));
        TextView nickName = (TextView) v.findViewById(ResUtils.id(context, R.id.txt_name));
        ImageLoader.loadImage(imgUrl, R.drawable.bloc_vlive_avatar_defalut_head, headImage);
        nickName.setText(nick + context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_whos_room)));
        changeTipDialog.setContentView(v);
        v.findViewById(ResUtils.id(context, R.id.txt_cancel)).setOnClickListener(new DismissClickListener(this));
        // Confirm passes the notice type and new room code to SelectItemClickListener. Cancel only
        // closes the dialog.
        v.findViewById(ResUtils.id(context, R.id.txt_ok)).setOnClickListener(new SelectItemClickListener(this, type, newcode));
        changeTipDialog.show();
    }

    @Override
    public void onRankUpdate(LinkedList<VLiveRankResult> ranks) {

    }

    @Override
    public void onMessageReceived(ChatMessage message) {
        try {
            // Each incoming message is written to the history cache, stamped in ext2 with the
            // local receive time in milliseconds, added to the adapter and scrolled into view.
            UserBase base = (UserBase) BlocManager.userBase(context);
            HistoryCache.getInstance().addHistory(roomKey, message, base.getUserId() + base.getUserToken());
            message.setExt2(System.currentTimeMillis() + "");
            chatAdapter.addMessage(message, roleInfoJson);
            chatList.smoothScrollToPosition(chatAdapter.getItemCount());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnchorUpdate(VLiveAnchorResult result) {
        // The only state kept from this update is roomLevel, which is then checked against the
        // user's max level before chat is sent.
        String avatarJson = result.getAvatarJson();
        roomLevel = result.getRoleLevel();
        if (!NumberStringUtils.isBlank(avatarJson)) {
            avatarJson.split(",");
        }
    }


    /**
     * 当礼物弹框选中礼物回调
     */
    public void onGiftSelected(VLiveGiftResult gift) {
        // GiftPopup reaches this method through onCall when the user confirms a gift.
        sendGift(gift);
    }

    /**
     * 收取礼物
     *
     * @param showFloat 是否显示飘屏
     */
    @Override
    public void onGiftReceived(VLiveGiftResult result, boolean showFloat) {
        // With showFloat, the gift is marked type 1 and counted. The banner starts only if no
        // animation is playing and this is the first pending one. Example: three floating gifts
        // arrive together; the first makes the count 1 and starts the banner, the next two raise
        // it to 3, and each onFinish then plays the next until the count reaches 0.
        try {
            if (!giftsDisabled) {
                if (showFloat) {
                    result.setType(1);
                    pendingGiftCount += 1;
                    if (!GiftAnimUtils.isPlaying && pendingGiftCount == 1) {
                        GiftAnimUtils.show(context, 0, LiveRoomView.this, msgContentView);
                    }
                }
                // Every gift that gets past giftsDisabled is also shown in the gift layout,
                // floating or not.
                showGift(result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLianmaiUpdate(VLiveLianmcResult result) {
        // An invite aimed at the local user (inviteeState 1) opens StartLiveDialog and skips the
        // seat refresh.
        if (result.getInviteeState() == 1 && anchorRid.equals(result.getRid())) {
            StartLiveDialog dlg = new StartLiveDialog(context, ResUtils.id(context, R.style.bloc_vlive_dialog), true, "");
            dlg.show();
        } else {
            // For the local user: state 2 with talkState 0 puts them on a seat, unmuted. State 2
            // with talkState 1 puts them on a seat, muted, and blocks the mic button. State 0
            // takes them off the seat, mutes them and shows the go-on-mic button.
            if (result.getState() == 2 && result.getTalkState() == 0 && anchorRid.equals(result.getRid())) {
                micOccupied = false;
                /*收到允许上麦通知后改变状态*/
                micButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_mic));
                alreadyOnlineLayout.setVisibility(View.VISIBLE);
                roomManager.setMicMute(false);
                mcOnlineView.setVisibility(View.GONE);
            } else if (result.getState() == 2 && result.getTalkState() == 1 && anchorRid.equals(result.getRid())) { //只管本用户的禁言事件
                alreadyOnlineLayout.setVisibility(View.VISIBLE);
                micOccupied = true;//禁言的时候本地麦被禁用只显示上麦但是不接受请求
                micButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_mic));
                roomManager.setMicMute(true);
                mcOnlineView.setVisibility(View.GONE);
            } else if (result.getState() == 0 && anchorRid.equals(result.getRid())) {
                alreadyOnlineLayout.setVisibility(View.GONE);
                /*收到被禁止上麦通知后麦克风强制关闭*/
                roomManager.setMicMute(true);
                micButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_mic_close));
                mcOnlineView.setVisibility(View.VISIBLE);
            }
            // The seat row is refreshed from the event's list for every non-invite event,
            // including events about other users.
            updateMcList(result.getMcList());
        }
    }

    @Override
    public void onCharmPointUpdate(VLiveMfCharmPointResult result) {

    }

    @Override
    public void onInOutRoomUpdate(VLiveMfInOutRoomResult result) {

    }

    @Override
    public void onMicUpdate(VLiveMfMicResult result) {

    }

    @Override
    public void onOwnerUpdate(VLiveMfOwnerResult result) {

    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // Asks the session to leave the voice room. A Throwable here is only printed.
        try {
            roomManager.leaveVoice();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLiveStatus(int state) {
        // Status 0 clears the seats, mutes the mic, shows the go-on-mic button and shows the
        // offline image. Status 1 only switches to the online layout. Other values are ignored.
        switch (state) {
            case 0:
                roleInfoList.clear();
                updateMcList(roleInfoList);
                alreadyOnlineLayout.setVisibility(View.GONE);
                roomManager.setMicMute(true);
                mcOnlineView.setVisibility(View.VISIBLE);
                onlineStatusLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                onlineStatusLayout.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSystemNotice(String message) {
        // A blank notice hides the notice bar. Otherwise the text is shown.
        if (NumberStringUtils.isBlank(message)) {
            noticeView.setVisibility(GONE);
        } else {
            noticeView.setVisibility(VISIBLE);
            noticeView.setText("" + message);
        }
    }

    @Override
    public void onSelfMessage(ChatMessage message) {
        // The user's own sent message is cached and shown like any other, and only then is the
        // input cleared, so failed sends keep the text.
        try {
            UserBase base = (UserBase) BlocManager.userBase(context);
            HistoryCache.getInstance().addHistory(roomKey, message, base.getUserId() + base.getUserToken());
            chatAdapter.addMessage(message, roleInfoJson);
            chatList.smoothScrollToPosition(chatAdapter.getItemCount());
            messageInput.setText("");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRoomReset() {
        // After a room reset the gift configuration is loaded again with a loading popup.
        loadRoomConfig(true);
    }

    @Override
    public void onCharmChanged(int charm) {
        // Shows the new charm and writes it back to anchorResult.
        charmView.setText(NumberStringUtils.formatCount(charm));
        anchorResult.setCharm(charm);
    }

    @Override
    public void onTitleChanged(String newTitle) {
        // Blank titles are ignored, so the old name stays.
        if (!NumberStringUtils.isBlank(newTitle)) roomNameView.setText(newTitle);
    }

    /**
     * Exit work is posted through the handler so it runs on the handler's thread, not inside the
     * room callback.
     */
    @Override
    public void onDestroyed() {
        // 退出直播间
        handler.post(new ExitRunnable(this));
    }

    @Override
    public void onJoinedRoom() {
        // 加入room成功 进行禁麦
        roomManager.setMicMute(true);
        // Mute is applied first, so a new member starts silent until they turn the mic on or are
        // put on a seat. Then the loading popup from initViews is closed.
        VLiveDialog.dismissPopupWindow();
    }

    @Override
    public void onChatRoomJoined() {

    }

    /**
     * Called when a floating gift banner ends. One pending gift is removed, and the next banner
     * starts while any remain.
     */
    @Override
    public void onFinish() {
        pendingGiftCount = pendingGiftCount - 1;
        if (pendingGiftCount > 0) {
            GiftAnimUtils.show(context, 0, LiveRoomView.this, msgContentView);
        }
    }

    /**
     * 主播好评率更改时回调
     */
    @Override
    public void onAnchorRate(int rate, boolean followStatus) {
        // followStatus true maps to 1 with the followed icon, false maps to 0 with the follow
        // icon, so the next tap of the follow button sends the opposite request.
        rateView.setText(NumberStringUtils.formatCount(rate));
        if (!followStatus) {
            this.followStatus = 0;
            followButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_icon_follow));
        } else {
            this.followStatus = 1;
            followButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_already_followed));
        }
    }

    @Override
    public void onCall(Object obj) {
        // The object is cast to VLiveGiftResult, so any other type makes this throw
        // ClassCastException.
        onGiftSelected((VLiveGiftResult) obj);
    }

    @Override
    public void onClick(View v) {
        // Each branch resolves its view id through ResUtils and compares it to the tapped view.
        // The invite button is matched by reference in the last branch.
        int viewId = v.getId();
        if (viewId == ResUtils.id(context, R.id.txt_send_message)) {//发送消息按钮
            hideKeyboard();
            // Users whose max level is below the room level get a toast with the required level
            // and cannot send.
            if (roomLevel > RoleStats.getInstance().getMaxLevel()) {
                //房间等级大于用户等级
                Toast.makeText(context, String.format(context.getString(ResUtils.id(context, R.string.bloc_vlive_room_level_limit), roomLevel)), Toast.LENGTH_SHORT).show();
            } else {
                sendMessage();
            }
        } else if (viewId == ResUtils.id(context, R.id.img_mic)) {         //麦位麦克风
            // When the mic is not blocked, each tap switches between muted and unmuted and updates
            // the icon to match. micClosed records which way the last tap went.
            if (micOccupied) {
                Toast.makeText(context, context.getString(ResUtils.id(context, R.string.bloc_vlive_gap_mic)), Toast.LENGTH_SHORT).show();
            } else {
                if (micClosed) {
                    roomManager.setMicMute(true);
                    micClosed = false;
                    micButton.setImageDrawable(context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_mic_close)));
                } else {
                    roomManager.setMicMute(false);
                    micClosed = true;
                    micButton.setImageDrawable(context.getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_mic)));
                }
            }
        } else if (viewId == ResUtils.id(context, R.id.txt_send_gift)) {    //进入观看礼物弹框
            // A height below minHeight means the keyboard is up. The first tap only closes it, and
            // a second tap opens the popup.
            if (this.getHeight() < minHeight) {
                hideKeyboard();
            } else {
                if (roomGiftResult != null && roomGiftResult.getGiftList().size() != 0) {
                    int width = this.getWidth();
                    int height = this.getHeight();
                    int paddingLeft = editRootLayout.getPaddingLeft();
                    int paddingRight = editRootLayout.getPaddingRight();
                    int editRootWidth = editRootLayout.getWidth();
                    // The popup is as wide as the space left of the edit row. Example: a width of
                    // 1080 with the edit root 800 wide and 20 of padding on each side gives 1080 −
                    // 800 − 20 − 20 = 240.
                    int windowWidth = width - editRootWidth - paddingLeft - paddingRight;
                    int sendMessageWidth = sendMessageView.getWidth();
                    int sendMessageHeight = sendMessageView.getHeight();
                    int sendGiftWidth = sendGiftView.getWidth();
                    int sendGiftHeight = sendGiftView.getHeight();
                    // The popup height leaves room for the edit bar plus a 15dp gap. Example: a
                    // view 1600 high with a 150-high edit bar and 15dp = 45px gives 1600 − 150 −
                    // 45 = 1405.
                    int windowHeight = height - editLayout.getHeight() - DisplayUtils.dip2px(context, 15);
                    giftPopup = new GiftPopup(context, ResUtils.id(context, R.style.bloc_share_dialog), roomGiftResult, LiveRoomView.this, windowWidth, windowHeight, sendMessageWidth, sendMessageHeight, sendGiftWidth, sendGiftHeight);
                    int[] location = new int[2];
                    giftPopup.setFocusable(true);
                    v.getLocationOnScreen(location);
                    giftPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                } else {
                    Toast.makeText(context, context.getString(ResUtils.id(context, R.string.bloc_vlive_has_no_gift_info)), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (viewId == ResUtils.id(context, R.id.img_mic_offline)) { //下麦
            // Leaving and joining the mic both start with a token request. OutMicCallBack and
            // SendMicCallBack make the actual calls.
            CommonUtils.fetchToken2(context, new OutMicCallBack(this));
        } else if (viewId == ResUtils.id(context, R.id.txt_mc_online)) { //上麦
            CommonUtils.fetchToken2(context, new SendMicCallBack(this));

        } else if (viewId == ResUtils.id(context, R.id.img_close_live_room)) {
            hideKeyboard();
            exitRoom();
        } else if (viewId == ResUtils.id(context, R.id.img_face)) {//表情
            // Same keyboard check as the gift button, then the face popup is centered above the
            // button. Example: a button at x 100, width 60 and left padding 10 gives 100 + 70/2 −
            // 200/2 = 35 for a popup 200 wide.
            if (this.getHeight() < minHeight) {
                hideKeyboard();
            } else {
                PopupWindow pw = getFacePopWindow();
                int width = pw.getWidth();
                int height = pw.getHeight();
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int viewWeight = v.getWidth() + v.getPaddingLeft();
                pw.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + viewWeight / 2 - width / 2, location[1] - height + v.getPaddingTop() + editRootLayout.getTop());
            }
        } else if (viewId == ResUtils.id(context, R.id.edit_chat_message_content)) {//获取焦点
            // Marks the app busy while the chat field is being edited. hideKeyboard clears the
            // mark.
            CommonUtils.setBusy(true);
        } else if (viewId == ResUtils.id(context, R.id.img_add_follow)) { //关注
            // Followed users (1) send an unfollow request. Any other status sends a follow
            // request.
            if (followStatus == 1) {
                requestFollow(false);
            } else {
                requestFollow(true);
            }
        } else if (viewId == ResUtils.id(context, R.id.btn_live_room)) {       //在线主播按钮
            // Selects the first tab's underline and button, shows page 0 and asks that page to
            // reload its weekly data.
            weekSignView.setVisibility(View.VISIBLE);
            weekBtnView.setSelected(true);
            allBtnView.setSelected(false);
            allSignView.setVisibility(View.INVISIBLE);
            pager.setCurrentItem(0);
            ((VLiveWeekConvertLayout) pagerFragments.get(0)).loadWeekData();
        } else if (viewId == ResUtils.id(context, R.id.btn_charm_rank)) {     //魅力榜按钮
            // Mirror of the first tab for page 1, the second rank layout.
            allSignView.setVisibility(View.VISIBLE);
            weekBtnView.setSelected(false);
            allBtnView.setSelected(true);
            weekSignView.setVisibility(View.INVISIBLE);
            pager.setCurrentItem(1);
            ((VLiveWeekListLayout) pagerFragments.get(1)).loadWeekData();
        } else if (viewId == ResUtils.id(context, R.id.img_head_anchor)) {

            // A tap on the anchor's avatar starts a token request, and ShowDialogCallBack then
            // shows the dialog.
            CommonUtils.fetchToken2(context, new ShowDialogCallBack(this));
        } else if (v.equals(inviteFriendButton)) {
            // Closes the shared VLiveDialog, which needs the context to be an Activity, then sends
            // the invite notice with this room's key and id.
            VLiveDialog.getOrCreate((Activity) context).dismiss();
            CommonUtils.notifyInviteFriend(2, roomKey, roomId, null);
        }
    }

    /**
     * The keyboard-close listener just hides the keyboard.
     */
    @Override
    public void onClose() {
        hideKeyboard();
    }

    /**
     * Writes the new silver amount as diamond and gold as roll into the loaded gift config, so
     * popups built from it later show the new balances.
     */
    @Override
    public void onGoldChange(int gold, int silverBean) {
        roomGiftResult.setDiamond(silverBean);
        roomGiftResult.setRoll(gold);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Resets the old dot, then highlights the page position modulo the number of dots.
        // Example: three dots and page 4 highlight dot 1.
        if (currentPoint != -1) {
            ((ImageView) pointViews.get(currentPoint)).setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_img_point_default));
        }
        int position = pos % pointViews.size();
        ((ImageView) pointViews.get(position)).setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_img_point_selected));
        currentPoint = position;
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh gesture loads older history from an offset equal to the number of
        // messages already shown, and appends it to the end of the shared list.
        UserBase base = (UserBase) BlocManager.userBase(context);
        LinkedList<ChatMessage> moreMessage = HistoryCache.getInstance().getHistory(roomKey, base.getUserId() + base.getUserToken(), chatMessages.size());
        // With nothing older a toast appears. Either way the refresh spinner is stopped.
        if (moreMessage.size() == 0) {
            Toast.makeText(context, context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_has_no_more)), Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        } else {
            for (int i = 0; i < moreMessage.size(); i++) {
                chatMessages.addLast(moreMessage.get(i));
            }
            refreshLayout.setRefreshing(false);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the listener for room-close notices.
     */
    public void setOnRoomCloseListener(OnRoomCloseListener onRoomCloseListener) {
        this.roomCloseListener = onRoomCloseListener;
    }

    /**
     * Stores the listener for room-exit notices.
     */
    public void setOnRoomExitListener(OnRoomExitListener onRoomExitListener) {
        this.roomExitListener = onRoomExitListener;
    }

    /**
     * Callback a host can set through setOnRoomCloseListener to hear when the room is closed.
     */
    public interface OnRoomCloseListener {
        public void onRoomClose();
    }
}
