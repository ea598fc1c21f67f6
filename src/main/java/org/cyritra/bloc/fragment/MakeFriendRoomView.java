/*
 * Runs the screen of a voice chat room with a room owner, up to six mic slots, an online-member
 * strip, a chat list and a gift animation queue. The constructor stores the enter-room result,
 * inflates the layout, and calls initViews, which creates the VoiceRoomManager and finds the
 * views. It then calls bindData, which fills the owner header and the chat and online adapters and
 * requests the gift list. Voice and chat events then arrive through the callback methods and
 * change the shared micList and onlineRoles before the adapters are refreshed. canSpeak and micOn
 * together decide whether the microphone is muted. Server requests go through CommonUtils with
 * small callback objects that reach back into this view through the package-level static
 * accessors.
 */
package org.cyritra.bloc.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.callback.ChatMessage;
import org.cyritra.bloc.gift.GiftQueue;
import org.cyritra.bloc.interfaces.OnGoldChangeListener;
import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.interfaces.onCloseKeyBoardListener;
import org.cyritra.bloc.ui.adapter.RoleListAdapter;
import org.cyritra.bloc.ui.adapter.WheatAdapter;
import org.cyritra.bloc.ui.dialog.RoomMenuDialog;
import org.cyritra.bloc.ui.dialog.UserPickerDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.ui.widget.FrameAnimationDrawable;
import org.cyritra.bloc.ui.widget.ChatMessageAdapter;
import org.cyritra.bloc.ui.widget.faceview.FacePopup;
import org.cyritra.bloc.usercenter.profile.UserBase;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveLianmcResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfCharmPointResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfEnterRoomResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfInOutRoomResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfMicResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfOwnerResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfPoxModel;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoleModel;
import org.cyritra.bloc.usercenter.entry.VLiveRankResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.HistoryCache;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VoiceRoomManager;
import de.hdodenhof.circleimageview.CircleImageView;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own buttons, the voice manager, the room menu, the member dialog,
 * chat taps and CommonUtils gold and keyboard events, so every event handler below runs against
 * the same view state.
 */
public class MakeFriendRoomView extends LinearLayout implements View.OnClickListener, BlocManager.CloseRadioListener,
		MemberInfoView.MemberHandleListener, OnGoldChangeListener, onCloseKeyBoardListener,
		RoomMenuDialog.RoomDialogListener, ChatMessageAdapter.OnMessageClickListener, VoiceRoomManager.MicStateListener,
		VoiceRoomManager.RoomCallback {

	/**
	 * Compared with roleInfo.type: the owner starts with canSpeak true, gets the owner layout of
	 * the mic grid, and may lock or unlock empty slots.
	 */
	public static final int ROLE_OWNER = 2;

	/**
	 * May be null; onClick checks it before forwarding the back action.
	 */
	RoomNavigationListener actionListener;

	private LayoutInflater inflater;
	Context context;
	private LinearLayout ownerLayout;
	private CircleImageView ownerHead;
	private TextView ownerName;
	private TextView roomIdText;
	TextView roomTitleText;
	private ImageView ownerVipView;
	private TextView sendButton;
	private ImageView backButton;
	TextView onlineNumText;
	private ImageView inviteButton;
	private ImageView menuButton;
	private FrameLayout ownerOfflineLayout;
	
	private RecyclerView giftList;
	private RecyclerView chatList;
	private SwipeRefreshLayout refreshLayout;
	private ChatMessageAdapter chatAdapter;

	private EasyRecyclerView wheatMemberList;
	private WheatAdapter micAdapter;
	private ImageView showOnlineButton;
	private EasyRecyclerView onlineMemberList;
	RoleListAdapter onlineAdapter;

	FrameLayout ownerHeadAnimLayout;
	/**
	 * Non-null only while an owner-talk animation is attached to ownerHeadAnimLayout; every stop
	 * sets it back to null.
	 */
	FrameAnimationDrawable ownerTalkAnim;

	/**
	 * roleInfo is the local user: its rid identifies self in mic, chat and shield checks, and its
	 * type decides owner rights. ownRoleInfo is the owner shown in the header and is replaced by
	 * onOwnerUpdate.
	 */
	VLiveMfRoleModel roleInfo;
	VLiveMfRoleModel ownRoleInfo;
	VLiveMfEnterRoomResult enterRoomResult;
	String sessionToken;

	private LinearLayout editRoot;
	private EditText editText;
	private ImageView voiceButton;
	private ImageView micButton;
	private FacePopup facePopWindow;
	MakeFriendGiftLayout giftDialog;
	/**
	 * Bound to the Looper of the thread that builds the view. runOnMainThread and onDestroyed post
	 * to it, so the view has to be built on the main thread for those posts to run there.
	 */
	private Handler mainHandler = new Handler();
	private VoiceRoomManager voiceManager;

	/**
	 * Holds at most six slots, which fill two rows of the three-column grid; updateMicList
	 * truncates longer server lists.
	 */
	private ArrayList<VLiveMfPoxModel> micList = new ArrayList<VLiveMfPoxModel>(6);
	/**
	 * Starts empty and is changed in place by the in/out, shield and charm events.
	 * showMemberDialog only opens for rids found here.
	 */
	ArrayList<VLiveMfRoleModel> onlineRoles = new ArrayList<VLiveMfRoleModel>();
	/**
	 * Passed to ChatMessageAdapter as its backing list when bindData builds it.
	 */
	private LinkedList<ChatMessage> chatMessages = new LinkedList<ChatMessage>();

	/**
	 * 是否打开麦克风输入
	 */
	private boolean micOn = true;
	/**
	 * 是否打开对方声音输出
	 */
	private boolean voiceOn = true;
	/**
	 * Owner starts true. Others start false until updateCanSpeak finds them in an open slot.
	 */
	private boolean canSpeak = false;

	/**
	 * Null until the gift list has loaded. onSendGift opens the gift panel only when it is set and
	 * holds at least one gift.
	 */
	VLiveRoomGiftResult roomGiftResult;
	GiftQueue giftAnimHelper;
	MemberInfoView memberDialog;
	/**
	 * Listeners are kept in the order added; duplicates are allowed and null entries are skipped
	 * when notifying.
	 */
	ArrayList<OnRoomExitListener> exitListeners = new ArrayList<OnRoomExitListener>();

	public interface RoomNavigationListener {
		void onBack();

		void onRoomClose();
	}

	/**
	 * The order matters here: the fields must be set before initViews, which needs roleInfo and
	 * the room id for the voice manager. initViews must run before bindData, which writes into the
	 * views it finds.
	 */
	public MakeFriendRoomView(Context context, VLiveMfEnterRoomResult result, String sessionToken,
			RoomNavigationListener listener) {
		super(context);
		this.context = context;
		this.enterRoomResult = result;
		this.actionListener = listener;
		this.sessionToken = sessionToken;

		this.roleInfo = result.roleInfo;
		this.ownRoleInfo = result.ownRoleInfo;
		// Only the owner may speak from the start; a member gains the right through updateCanSpeak
		// after the mic list arrives.
		if (roleInfo.type == ROLE_OWNER) {
			this.canSpeak = true;
		}
		inflater = LayoutInflater.from(context);
		inflater.inflate(ResUtils.id(context, R.layout.bloc_vlive_make_friend_room_layout), this);

		CommonUtils.addGoldChangeListener(this);
		CommonUtils.addCloseKeyBoardListener(this);
		initViews();
		bindData();
		// setOnClickListener makes the view clickable even with a null listener, so taps on empty
		// parts of the room are consumed here instead of reaching views behind it.
		setOnClickListener(null);
	}

	private void bindData() {
		// Loads the gift list quietly; passing true would show a loading popup first, as
		// onRoomReset does.
		fetchRoomConfig(false);

		/**
		 * 数据绑定
		 */
		ImageLoader.loadImage(ownRoleInfo.avatar, R.drawable.bloc_vlive_avatar_defalut_head, ownerHead);
		ownerName.setText(ownRoleInfo.name);
		// Lowercases the id and removes every 'r'. For example "R1024" becomes "r1024" and then
		// "1024".
		roomIdText.setText(enterRoomResult.roomid.toLowerCase().replace("r", ""));
		// onlineRoles is still empty at this point, so the count shows 0 until in/out events
		// arrive.
		onlineNumText.setText(String.format(context.getString(ResUtils.id(context, R.string.bloc_vlive_make_friend_online_num)), onlineRoles.size()));
		roomTitleText.setText(enterRoomResult.roomName);
		// A live value of 1 hides the offline overlay; any other value shows it.
		setOfflineStatus(ownRoleInfo.live);
		onlineAdapter = new RoleListAdapter(ResUtils.id(context, R.layout.bloc_vlive_make_friend_online_member_item));
		onlineMemberList.setAdapter(onlineAdapter);
		onlineAdapter.setOnRoleClickListener(new NameSelectCallback(this));

		chatAdapter = new ChatMessageAdapter(context, chatMessages, roleInfo.rid, ownRoleInfo.rid, ownRoleInfo.name, ownRoleInfo.avatar, 1);
		chatAdapter.setMessageClickListener(this);
		chatAdapter.setSelfRoleInfo(roleInfo.roleInfo);
		chatList.setAdapter(chatAdapter);
	}

	/**
	 * 查找指定角色在麦的状态
	 */
	private int getTalkState(String rid) {
		if (NumberStringUtils.isBlank(rid)) {
			return 0;
		}
		for (VLiveMfPoxModel mic : micList) {
			if (rid.equals(mic.rid)) {
				return mic.talkState;
			}
		}
		return 0;
	}

	/**
	 * 初始化麦上列表
	 */
	final void setupMicAdapter() {
		updateMicList(enterRoomResult.poxList);
		micAdapter = new WheatAdapter(context, micList, wheatMemberList.getWidth(), wheatMemberList.getHeight(), roleInfo.type == ROLE_OWNER);
		micAdapter.setOnWheatClickListener(new IntSelectCallback(this));
		wheatMemberList.setAdapter(micAdapter);
	}

	/**
	 * 更新在麦列表，最实时的麦上数据
	 */
	private void updateMicList(ArrayList<VLiveMfPoxModel> poxs) {
		if (poxs != null && poxs.size() > 0) {
			micList.clear();
			if (poxs.size() <= 6) {
				micList.addAll(poxs);
			} else {
				for (int i = 0; i < 6; i++) {
					micList.add(poxs.get(i));
				}
			}
		}
		if (micAdapter != null) {
			micAdapter.notifyDataSetChanged();
		}
	}

	// 供同包回调类访问私有方法
	static void onMicItemClick(MakeFriendRoomView view, int index) {
		view.onMicItemClick(index);
	}

	static void showMemberDialog(MakeFriendRoomView view, String rid, boolean isInMic) {
		view.showMemberDialog(rid, isInMic);
	}

	static void showResponseError(MakeFriendRoomView view, BaseResponse response) {
		view.showResponseError(response);
	}

	final boolean isInMic(String rid) {
		if (NumberStringUtils.isBlank(rid)) {
			return false;
		}
		for (VLiveMfPoxModel model : micList) {
			if (rid.equals(model.rid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The owner can always speak. Another user can speak only when its rid sits in a slot whose
	 * talkState is 0. Example: a member in a slot with talkState 1 gets canSpeak false, and
	 * updateMicState then mutes it.
	 */
	private void updateCanSpeak() {
		boolean speaking = true;
		if (roleInfo.type != ROLE_OWNER) {
			// 非房主需要在麦上且 talkState 为 0
			speaking = false;
			for (VLiveMfPoxModel model : micList) {
				if (roleInfo.rid.equals(model.rid)) {
					if (model.talkState == 0) {
						speaking = true;
						break;
					}
				}
			}
		}
		canSpeak = speaking;
	}

	/**
	 * 更新麦克风状态
	 */
	private void updateMicState() {
		if (micOn && canSpeak) {
			voiceManager.setMicMute(false);
		} else {
			voiceManager.setMicMute(true);
		}
	}

	/**
	 * index must lie within micList. There are four cases: an empty slot tapped by the owner
	 * toggles its lock; an empty slot tapped by anyone else sends event code 2 for that slot; the
	 * user's own slot sends code 0; a slot held by someone else opens that member's dialog.
	 */
	private void onMicItemClick(int index) {
		VLiveMfPoxModel pox = micList.get(index);
		if (NumberStringUtils.isBlank(pox.rid)) {
			if (roleInfo.type == ROLE_OWNER) {
				// Flips the slot state: talkState 0 sends 1, and any other value sends 0.
				int suo = pox.talkState == 0 ? 1 : 0;
				CommonUtils.uploadOnlineState(context, new RoomResponseCallback(this), sessionToken, enterRoomResult.roomid,
						pox.pox, suo);
			} else {
				CommonUtils.uploadRoomEvent(context, new ClearResponseCallback(this), sessionToken, enterRoomResult.roomid,
						ownRoleInfo.rid, pox.pox, 2);
			}
		} else {
			if (pox.rid.equals(roleInfo.rid)) {
				CommonUtils.uploadRoomEvent(context, new ConfigResponseCallback(this), sessionToken, enterRoomResult.roomid,
						ownRoleInfo.rid, pox.pox, 0);
			} else {
				showMemberDialog(pox.rid, true);
			}
		}
	}

	@Override
	public void onSelfMessage(ChatMessage message) {
		logEvent("onSendMsg");
		try {
			UserBase userBase = (UserBase) BlocManager.userBase(context);
			HistoryCache.getInstance().addHistory(enterRoomResult.roomid, message, userBase.getUserId()+userBase.getServerId());
			chatAdapter.addMessage(message,roleInfo.roleInfo);
			chatList.smoothScrollToPosition(chatAdapter.getItemCount());
			editText.setText("");
		} catch (Throwable e3) {
			e3.printStackTrace();
		}
	}

	/**
	 * 显示角色详情
	 */
	private void showMemberDialog(String rid, boolean isInMic) {
		VLiveMfRoleModel role = null;
		for (int i = 0; i < onlineRoles.size(); i++) {
			if (onlineRoles.get(i).rid.equals(rid)) {
				role = onlineRoles.get(i);
				break;
			}
		}
		if (role == null || role.rid.equals(roleInfo.rid)) {
			return;
		}

		memberDialog = new MemberInfoView(context, role, roleInfo.type == ROLE_OWNER,
				isInMic, getTalkState(role.rid));
		memberDialog.setOnMemberHandleListener(this);
		VLiveDialog.addExtraView(memberDialog);
	}

	/**
	 * Called from onChatRoomJoined, so the online list is requested once the chat channel is up.
	 */
	private void loadMicInfo() {
		CommonUtils.fetchMfOnlineList(context, new OnlineListCallback(this), sessionToken, enterRoomResult.roomid, ownRoleInfo.rid);
	}

	@TargetApi(16)
	private void initViews() {
		/**
		 * 初始化语音服务
		 */
		voiceManager = new VoiceRoomManager(context, enterRoomResult.roomid, roleInfo.rid, roleInfo.type == ROLE_OWNER ? 4 : 6, sessionToken, 2, this, true, true);
		voiceManager.setMicListener(this);
		BlocManager.setNotifyCloseRadioLisener(this);
		ownerLayout = (LinearLayout) findViewById(ResUtils.id(context, R.id.make_friend_room_owner_layout));
		ownerLayout.setOnClickListener(this);
		ownerHead = (CircleImageView) findViewById(ResUtils.id(context, R.id.make_friend_room_owner_head));
		ownerName = (TextView) findViewById(ResUtils.id(context, R.id.make_friend_room_owner_name));
		roomIdText = (TextView) findViewById(ResUtils.id(context, R.id.make_friend_room_id));
		roomTitleText = (TextView) findViewById(ResUtils.id(context, R.id.make_friend_room_title));
		ownerOfflineLayout = (FrameLayout) findViewById(ResUtils.id(context, R.id.make_friend_room_owner_offline));
		ownerVipView = (ImageView) findViewById(ResUtils.id(context, R.id.make_friend_room_onwer_vip));
		ownerHeadAnimLayout = (FrameLayout) findViewById(ResUtils.id(context, R.id.make_friend_room_owner_head_anim));

		refreshLayout = (SwipeRefreshLayout) findViewById(ResUtils.id(context, R.id.room_chat_swipeLayout));
		// The swipe gesture is turned off; the layout here only wraps the chat list.
		refreshLayout.setEnabled(false);
		chatList = (RecyclerView) findViewById(ResUtils.id(context, R.id.room_chat_recyclervew));
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		chatList.setLayoutManager(linearLayoutManager);

		giftList = (RecyclerView) findViewById(ResUtils.id(context, R.id.room_gift_recyclervew));
		LinearLayoutManager eicycler = new LinearLayoutManager(context);
		giftList.setLayoutManager(eicycler);
		// Gift rows are separated by a 10dp divider converted to pixels for this screen.
		giftList.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, DisplayUtils.dip2px(context, 10), 0));
		giftAnimHelper = new GiftQueue(context, giftList);

		sendButton = (TextView) findViewById(ResUtils.id(context, R.id.make_friend_send_message));
		sendButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(ResUtils.id(context, R.id.make_friend_room_back));
		backButton.setOnClickListener(this);
		onlineNumText = (TextView) findViewById(ResUtils.id(context, R.id.make_friend_online_num));
		onlineNumText.setOnClickListener(this);
		inviteButton = (ImageView) findViewById(ResUtils.id(context, R.id.make_friend_room_top_invite));
		inviteButton.setOnClickListener(this);
		menuButton = (ImageView) findViewById(ResUtils.id(context, R.id.make_friend_room_menu));
		menuButton.setOnClickListener(this);

		wheatMemberList = (EasyRecyclerView) findViewById(ResUtils.id(context, R.id.make_friend_wheat_member));
		wheatMemberList.setLayoutManager(new GridLayoutManager(context, 3));

		onlineMemberList = (EasyRecyclerView) findViewById(ResUtils.id(context, R.id.make_friend_online_member));
		onlineMemberList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		showOnlineButton = (ImageView) findViewById(ResUtils.id(context, R.id.make_friend_show_online_member));
		showOnlineButton.setOnClickListener(this);

		editRoot = (LinearLayout) findViewById(ResUtils.id(context, R.id.make_friend_edit_root));
		editText = (EditText) findViewById(ResUtils.id(context, R.id.make_friend_edit));
		editText.setOnClickListener(this);
		findViewById(ResUtils.id(context, R.id.img_face)).setOnClickListener(this);
		voiceButton = (ImageView) findViewById(ResUtils.id(context, R.id.make_friend_voice_btn));
		voiceButton.setOnClickListener(this);
		micButton = (ImageView) findViewById(ResUtils.id(context, R.id.make_friend_mic_btn));
		micButton.setOnClickListener(this);

		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
		editText.setOnFocusChangeListener(new FocusChangeListener(this));
	}

	/**
	 * Creates the face panel on first use and binds it to the input field. setFocusable is applied
	 * on every call, not only at creation.
	 */
	private FacePopup getFacePopWindow() {
		if (facePopWindow == null) {
			facePopWindow = new FacePopup(context);
			facePopWindow.setEditText(editText);
		}
		facePopWindow.setFocusable(true);
		return facePopWindow;
	}

	/**
	 * Sets the talking flag on the first slot whose rid matches and redraws only that row. rid
	 * must not be null; an unknown rid changes nothing.
	 */
	final void updateTalking(int paramInt, String rid) {
		int index = -1;
		for (int i = 0, len = micList.size(); i < len; i++) {
			VLiveMfPoxModel pox = micList.get(i);
			if (rid.equals(pox.rid)) {
				pox.talking = paramInt;
				index = i;
				break;
			}
		}
		if (micAdapter != null && index != -1) {
			micAdapter.notifyItemChanged(index);
		}
	}

	/**
	 * 主播头像动画
	 */
	final void setOwnerTalking(int paramInt) {
		if (ownerHeadAnimLayout == null) {
			return;
		}
		if (paramInt == 1) {
			if (ownRoleInfo.live == 0) {
				if (ownerTalkAnim != null) {
					ownerTalkAnim.stop();
					ownerTalkAnim = null;
				}
				ownerHeadAnimLayout.setBackgroundDrawable(null);
				return;
			}
			if (ownerTalkAnim == null || !ownerTalkAnim.isRunning()) {
				// The resource must be an animation-list drawable, or this cast throws.
				AnimationDrawable drawable = (AnimationDrawable) context.getResources().getDrawable(
						ResUtils.id(context, R.drawable.bloc_vlive_talk_anim_yellow_oneshot));
				ownerTalkAnim = new FrameAnimationDrawable(drawable);
				ownerTalkAnim.setListener(new HostHeadAnimCallback(this));
				ownerHeadAnimLayout.setBackgroundDrawable(ownerTalkAnim);
				ownerTalkAnim.start();
			}
		}
	}

	private void logEvent(String eventInfo) {
		if (SDKConfig.DEBUG) {
			Logger.debug(eventInfo);
		}
	}

	/**
	 * Reached from onRadioClosed, onExit, and onUserShielded when the local user is removed. Any
	 * error while stopping the animation or leaving the voice room is printed and swallowed.
	 */
	public void leaveVoiceRoom() {
		try {
			if (ownerTalkAnim != null) {
				ownerTalkAnim.stop();
				ownerTalkAnim = null;
			}
			ownerHeadAnimLayout.setBackgroundDrawable(null);
			voiceManager.leaveVoice();
		} catch (Throwable e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * A null or successful response shows nothing. A failed one shows its message, or a generic
	 * retry text when the message is blank.
	 */
	private void showResponseError(BaseResponse response) {
		if (response == null || response.isSuccess()) {
			return;
		}
		String msg = NumberStringUtils.isBlank(response.getMsg()) ? context
				.getString(ResUtils.id(context, R.string.bloc_vlive_operation_failed_try_again)) : response.getMsg();
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Talk-state events may come from any thread. On the main looper the runnable runs at once;
	 * otherwise it is posted to mainHandler.
	 */
	private void runOnMainThread(int paramInt, String rid) {
		SpeakRunnable speakRunnable = new SpeakRunnable(this, rid, paramInt);
		if (Looper.getMainLooper() == Looper.myLooper()) {
			speakRunnable.run();
		} else {
			mainHandler.post(speakRunnable);
		}

	}

	/**
	 * With autohide true a loading popup is shown first, and the flag is passed to
	 * GiftResultCallback along with the result.
	 */
	private void fetchRoomConfig(boolean autohide) {
		if (autohide) {
			VLiveDialog.showPopup(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_make_friend_get_room_config)));
		}
		
		CommonUtils.fetchGiftList(context, new GiftResultCallback(this, autohide), sessionToken);
	}

	/**
	 * The trimmed text is checked in order. Two command strings show a toast and are not sent.
	 * Other non-empty text goes to the voice manager with no extras. Empty text shows an error
	 * toast. The field is not cleared here; onSelfMessage clears it.
	 */
	private void sendTextMessage2() {
		if ("#id#".equals(editText.getText().toString().trim())) {
			Toast.makeText(context, "" + roleInfo.rid, Toast.LENGTH_SHORT).show();
		} else if ("#voiceversion#".equals(editText.getText().toString().trim())) {
			Toast.makeText(context, "2.1.0", Toast.LENGTH_SHORT).show();
		}else if(!"".equals(editText.getText().toString().trim())){
			voiceManager.sendChatMessage(editText.getText().toString().trim(),roleInfo.roleInfo,null,null,null);
		}else{
			Toast.makeText(context,ResUtils.id(context,R.string.bloc_vlive_message_can_not_null) ,Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Acts only when the input method is active, and then also clears the CommonUtils busy flag
	 * that the edit-text tap set.
	 */
	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager.isActive()) {
			manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			CommonUtils.setBusy(false);
		}
	}

	@Override
	public void onMicStateChanged(boolean on) {
		voiceOn = on;
		if (voiceOn) {
			voiceButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_mf_voice_normal));
		} else {
			voiceButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_mf_voice_forbid_normal));
		}
	}

	final void notifyRoomExit() {
		for (OnRoomExitListener listener : exitListeners) {
			if (listener != null) {
				listener.onExit();
			}
		}
	}

	public void setOnRoomExitListener(OnRoomExitListener exitListener) {
		exitListeners.add(exitListener);
	}

	/**
	 * 1 means the owner is live; every other value shows the offline overlay.
	 */
	final void setOfflineStatus(int paramInt) {
		if (paramInt == 1) {
			ownerOfflineLayout.setVisibility(GONE);
		} else {
			ownerOfflineLayout.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onRadioClosed() {
		leaveVoiceRoom();
	}

	/**
	 * Sends the text tagged "1001" as the last argument; nothing is sent when roleInfo is null.
	 */
	public void sendRoomMessage(String message) {
		if (roleInfo != null) {
			voiceManager.sendChatMessage(message, roleInfo.roleInfo, null, null, "1001");
		}
	}

	/**
	 * For any view other than the input, a busy state first asks CommonUtils to close the
	 * keyboard. A face-button tap in that state only closes the keyboard and does not open the
	 * panel.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (!view.equals(editText)) {
			if (CommonUtils.isBusy()) {
				CommonUtils.notifyCloseKeyBoard();
				if (id == ResUtils.id(context, R.id.img_face)) {
					return;
				}
			}
		}
		if (view == backButton) {
			if (actionListener != null) {
				actionListener.onBack();
			}
		} else if (view == onlineNumText) {
			// nothing
		} else if (view == inviteButton) {
			// The context must be an Activity, or this cast throws.
			VLiveDialog.getOrCreate((Activity) context).dismiss();
			CommonUtils.notifyInviteFriend(1, enterRoomResult.roomid, ownRoleInfo.rid, enterRoomResult.password);
		} else if (view == menuButton) {
			new RoomMenuDialog(context, this, enterRoomResult.roomName, enterRoomResult.password,
					roleInfo.type == ROLE_OWNER, enterRoomResult.volume).show();
		} else if (view == showOnlineButton) {
			new UserPickerDialog(context, onlineRoles,
					new TargetPickListener(this)).show();
		} else if (id == ResUtils.id(context, R.id.img_face)) {
			// Centres the panel above the face button. Example: button at x 100, width 40, no
			// padding, panel width 200 gives x = 100 + 20 - 100 = 20. y is the button top minus
			// the panel height, plus the button's top padding and the edit bar's top.
			PopupWindow popWindow = getFacePopWindow();
			int popWidth = popWindow.getWidth();
			int popHeight = popWindow.getHeight();
			int[] localPosition = new int[2];
			view.getLocationInWindow(localPosition);
			int lw = view.getWidth() + view.getPaddingLeft();
			int x = localPosition[0] + lw / 2 - popWidth / 2;
			int y = (localPosition[1] - popHeight) + view.getPaddingTop() + editRoot.getTop();
			popWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
		} else if (view == ownerLayout) {
			// The owner tapping its own header does nothing; showMemberDialog would ignore self
			// anyway.
			if (roleInfo.type != ROLE_OWNER) {
				showMemberDialog(ownRoleInfo.rid, false);
			}
		} else if (view == sendButton) {
			// The keyboard is hidden before sending, which also clears the busy flag.
			hideKeyboard();
			sendTextMessage2();
		} else if (view == voiceButton) {
			if (voiceOn) {
				voiceManager.setVolumeEnabled(false);
			} else {
				voiceManager.setVolumeEnabled(true);
			}
		} else if (view == micButton) {
			// Only the local micOn flag flips here. updateMicState then combines it with canSpeak,
			// so a user without the right to speak stays muted either way.
			if (micOn) {
				micOn = false;
				micButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_mf_mic_forbid_normal));
			} else {
				micOn = true;
				micButton.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_mf_mic_normal));
			}
			updateMicState();
		} else if (view.equals(editText)) {
			// Marks the keyboard as in use, so the next tap on another control closes it first.
			CommonUtils.setBusy(true);
		}
	}

	@Override
	public void onClose() {
		hideKeyboard();
	}

	@Override
	public void onGoldChange(int amount, int type) {
		roomGiftResult.setRoll(amount);
		roomGiftResult.setDiamond(type);
		if (giftDialog != null) {
			giftDialog.refreshBalance();
		}
	}

	@Override
	public void onRate(int amount) {
		logEvent("rateChange");
	}

	@Override
	public void onSpeakingChanged(int amount, String user) {
		runOnMainThread(amount, user);
	}

	@Override
	public void onMessageClick(View view, String target) {
		if (NumberStringUtils.isBlank(target)) {
			return;
		}
		try {
			VLiveMfRoleModel role = new VLiveMfRoleModel();
			role.parseJson(new JSONObject(target));
			showMemberDialog(role.rid, isInMic(role.rid));
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
	}

	@Override
	public void onKickOut(String data) {
		CommonUtils.uploadRoomStatus(context, new SetupResponseCallback(this), sessionToken, enterRoomResult.roomid,
				data,0);
	}

	@Override
	public void onUserVolume(String user, int amount) {
		logEvent("onGag");
	}

	@Override
	public void onRoomPermission(String roomId, int amount, JSONArray auth) {
		logEvent("authChange");
	}

	@Override
	public void onUserAudioDuration(String user, long amount) {
		logEvent("audioNumChange");
	}

	@Override
	public void onUserShielded(String user, String amount) {
		logEvent("onShotOff");
		try {
			if (user.equals("1")) {
				if (amount.equals(this.roleInfo.rid)) {
					Toast.makeText(context, ResUtils.id(context, R.string.bloc_vlive_alreay_out_room), Toast.LENGTH_SHORT).show();
					leaveVoiceRoom();
					return;
				}
				for (int i = 0; i < this.micList.size(); i++) {
					VLiveMfPoxModel aboutPoxBean = this.micList.get(i);
					if (amount.equals(aboutPoxBean.rid)) {
						aboutPoxBean.reset();
						if (this.micAdapter != null) {
							this.micAdapter.notifyDataSetChanged();
						}
						break;
					}
				}
				for (int i2 = 0; i2 < this.onlineRoles.size(); i2++) {
					VLiveMfRoleModel aboutOnlineBean = this.onlineRoles.get(i2);
					if (amount.equals(aboutOnlineBean.rid)) {
						this.onlineRoles.remove(i2);
						this.onlineAdapter.setRoles(this.onlineRoles);
						break;
					}
				}
			}
		} catch (Throwable e3) {
			e3.printStackTrace();
		}
	}

	@Override
	public void onRoomNotice(String roomId, String channel, String message, String highlight) {
		logEvent("onAnchorChange");
	}

	@Override
	public void onRankUpdate(LinkedList<VLiveRankResult> rankings) {
		logEvent("rankChanage");
	}

	@Override
	public void onMessageReceived(ChatMessage message) {
		logEvent("receiveChatMsg");
		try {
			UserBase userBase = (UserBase) BlocManager.userBase(context);
			HistoryCache.getInstance().addHistory(enterRoomResult.roomid, message, userBase.getUserId()+userBase.getServerId());
			message.setExt2(System.currentTimeMillis()+ "");
			chatAdapter.addMessage(message,roleInfo.roleInfo);
			chatList.smoothScrollToPosition(chatAdapter.getItemCount());
		} catch (Throwable e3) {
			e3.printStackTrace();
		}
	}

	@Override
	public void onAnchorUpdate(VLiveAnchorResult des) {
		logEvent("anchorInfoChange");
	}

	@Override
	public void onGiftReceived(VLiveGiftResult gift, boolean addGiftNum) {
		logEvent("receiveGift");
		try {
			ChatMessage giftChatMessage = new ChatMessage();
			giftChatMessage.setType("sysgift");
			giftChatMessage.setUserId("s3");
			
			giftChatMessage.setPayload(String.format(context.getString(ResUtils.id(context, R.string.bloc_vlive_make_friend_gift_message)), gift.getSendGiftNick(), gift.getRname(), gift.getGiftName(), gift.getShotNum()));
			chatAdapter.addMessage(giftChatMessage,roleInfo.roleInfo);
			chatList.smoothScrollToPosition(chatAdapter.getItemCount());
			if (giftAnimHelper != null) {
				giftAnimHelper.showGift(gift);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	@Override
	public void onLianmaiUpdate(VLiveLianmcResult lianmcBean) {
		logEvent("inviteMc");
	}

	@Override
	public void onCharmPointUpdate(VLiveMfCharmPointResult mfCharmPointBean) {
		logEvent("changeCharmPoint");
		if (mfCharmPointBean != null && mfCharmPointBean.mCharmPoints.size() > 0) {
			for (VLiveMfCharmPointResult.CharmPoint charmPoint : mfCharmPointBean.mCharmPoints) {
				if(memberDialog!=null){
					memberDialog.updateScores(charmPoint.rid,charmPoint.charm,charmPoint.point);
				}
				for (VLiveMfRoleModel onlineBaen : this.onlineRoles) {
					if (onlineBaen.rid.equals(charmPoint.rid)) {
						onlineBaen.charm = charmPoint.charm;
						onlineBaen.point = charmPoint.point;
						break;
					}
				}
			}
		}
	}

	@Override
	public void onInOutRoomUpdate(VLiveMfInOutRoomResult mfInOutRoomBean) {
		logEvent("inoutRoom");
		if (mfInOutRoomBean != null && mfInOutRoomBean.roleInfo != null) {
			if (mfInOutRoomBean.roleInfo.rid.equals(ownRoleInfo.rid)) {
				ownRoleInfo.live = mfInOutRoomBean.roleInfo.live;
				setOfflineStatus(mfInOutRoomBean.roleInfo.live);
				runOnMainThread(0, ownRoleInfo.rid);
			}
			if (mfInOutRoomBean.roleInfo.live == 0) {
				for (int i = 0, len = micList.size(); i < len; i++) {
					VLiveMfPoxModel mic = micList.get(i);
					if (mfInOutRoomBean.roleInfo.rid.equals(mic.rid)) {
						mic.reset();
						if (micAdapter != null) {
							micAdapter.notifyDataSetChanged();
						}
						break;
					}
				}
				for (int i = 0, len = onlineRoles.size(); i < len; i++) {
					VLiveMfRoleModel onlineBaen = onlineRoles.get(i);
					if (mfInOutRoomBean.roleInfo.rid.equals(onlineBaen.rid)) {
						onlineRoles.remove(i);
						onlineAdapter.setRoles(onlineRoles);
						break;
					}
				}
			} else {
				boolean rid = false;
				for (int i = 0, len = onlineRoles.size(); i < len; i++) {
					VLiveMfRoleModel onlineBaen = onlineRoles.get(i);
					if (mfInOutRoomBean.roleInfo.rid.equals(onlineBaen.rid)) {
						rid = true;
						break;
					}
				}
				if (!rid) {
					onlineRoles.add(mfInOutRoomBean.roleInfo);
					onlineAdapter.setRoles(onlineRoles);
				}
			}
		}
		onlineNumText.setText(String.format(context.getString(ResUtils.id(context, R.string.bloc_vlive_make_friend_online_num)), onlineRoles.size()));
	}

	@Override
	public void onMicUpdate(VLiveMfMicResult mfMicBean) {
		logEvent("mcChange");
		if (mfMicBean != null) {
			updateMicList(mfMicBean.poxs);
			updateCanSpeak();
			updateMicState();
		}
	}

	@Override
	public void onOwnerUpdate(VLiveMfOwnerResult ownerBean) {
		logEvent("transferOwner");
		if (ownerBean != null) {
			for (VLiveMfPoxModel mic : micList) {
				if (ownerBean.rid.equals(mic.rid)) {
					mic.reset();
					if (micAdapter != null) {
						micAdapter.notifyDataSetChanged();
					}
					break;
				}
			}

			VLiveMfRoleModel role = null;
			for (int i = 0, len = onlineRoles.size(); i < len; i++) {
				if (onlineRoles.get(i).rid.equals(ownerBean.rid)) {
					role = onlineRoles.get(i);
					break;
				}
			}
			if (role != null) {
				ownRoleInfo = role;
				enterRoomResult.ownRoleInfo = role;
				ImageLoader.loadImage(ownRoleInfo.avatar, R.drawable.bloc_vlive_avatar_defalut_head, ownerHead);
				ownerName.setText(ownRoleInfo.name);
			}
		}
	}

	@Override
	public void onLiveStatus(int status) {
		logEvent("onAnchorStatus");
	}

	@Override
	public void onSystemNotice(String message) {
		logEvent("receivePushMsg");
	}

	@Override
	public void onMuteChanged(String operation, int targetMute) {
		CommonUtils.uploadTripleIntInfo(context, new MuteResponseCallback(this), sessionToken, enterRoomResult.roomid,
				operation, targetMute);
	}

	@Override
	public void onConfirm(String newName, String desc) {
		CommonUtils.uploadQuadInfo(context, new RoomRenameCallback(this, newName, desc), sessionToken,
				enterRoomResult.roomid, newName, desc);
	}

	@Override
	public void onDestroyed() {
		logEvent("loginOut");
		mainHandler.post(new CleanupRunnable(this));
	}

	@Override
	public void onProfileView(String operation) {
		CommonUtils.uploadRoomStatus(context, new ReportResponseCallback(this), sessionToken, enterRoomResult.roomid,
				operation, 2);
	}

	@Override
	public void onRoomReset() {
		logEvent("GiftListChange");
		fetchRoomConfig(true);
	}

	@Override
	public void onCharmChanged(int charm) {
		logEvent("charmChange");
	}

	@Override
	public void onTitleChanged(String newTitle) {
		logEvent("roomTitleChange");
	}

	@Override
	public void onJoinedRoom() {
		logEvent("loginVoiceSuccess");
		updateCanSpeak();
		updateMicState();
		voiceManager.setVolumeEnabled(true);
	}

	@Override
	public void onSetManager(String operation) {
		CommonUtils.uploadTripleExtra(context, new ManagerResponseCallback(this), sessionToken, enterRoomResult.roomid,
				operation);
	}

	@Override
	public void onChatRoomJoined() {
		logEvent("loginImSuccess");
		loadMicInfo();
	}

	@Override
	public void onSetRole(String operation) {
		CommonUtils.fetchMfRoomList(context, new RoleResponseCallback(this), sessionToken, enterRoomResult.roomid,
				operation);
	}

	@Override
	public void onUpLevel() {
		CommonUtils.uploadPairOther(context, new OperationResponseCallback(this), sessionToken,
				enterRoomResult.roomid);
	}

	@Override
	public void onSendGift(String toUser) {
		if (roomGiftResult != null && roomGiftResult.getGiftList().size() > 0) {
			giftDialog = new MakeFriendGiftLayout(context, roomGiftResult, new SendGiftCallback(this, toUser));
			VLiveDialog.addExtraView(giftDialog);
		}
	}

	@Override
	public void onExit() {
		leaveVoiceRoom();
	}

	@Override
	public void onAddFriend(String roomId) {
		CommonUtils.uploadPairExtra(context, new ToastResponseCallback(this), sessionToken, roomId);
	}

	@Override
	public void onDismiss(String des) {
		memberDialog = null;
	}
}
