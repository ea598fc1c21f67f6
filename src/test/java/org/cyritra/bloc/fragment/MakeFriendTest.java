/*
 * Drives the make-friend hall and its rooms inside the live panel end to end under Robolectric,
 * against a local BlocServer whose state each test seeds and then inspects. setUp starts the
 * server, builds an Activity, registers player r1 (Ann) and initialises BlocManager, and tearDown
 * undoes that in reverse. The helpers open the panel with a tap on the live float, wait for the
 * hall's list, enter a room, and then reach seats, the online strip, member cards, the gift panel
 * and dialogs. Each test clicks views and then polls with await until both the server state and
 * the views show the change.
 */
package org.cyritra.bloc.fragment;

import static org.cyritra.bloc.fragment.LivePanelTest.await;
import static org.cyritra.bloc.fragment.LivePanelTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.youme.imsdk.YIMService;
import com.youme.voiceengine.api;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.R;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoomModel;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ConnectionUtil;
import org.cyritra.bloc.utils.VoiceRoomManager;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.bloc.BlocServer;
import server.bloc.BlocState;

/**
 * The make-friend hall and rooms, the live panel's first tab, against the bloc server and IM cloud
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendTest {
    /**
     * Replaced by start(), so a test that stops and restarts the server must read it through this
     * field afterwards.
     */
    BlocServer server;
    Activity activity;
    VLiveDialog panel;

    @Before
    public void setUp() throws Exception {
        // The server is started before BlocManager.init, and "key-9" is the same key passed to
        // BlocConfig below.
        start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LivePanelTest.player("r1", "Ann");
        BlocManager.init(activity, new BlocConfig(8, "ch1", "key-9", "ym", "ymsecret"));
    }

    @After
    public void tearDown() {
        // Teardown runs in reverse: voice is left, pending main-looper work is drained, the panel
        // instance is dismissed, and then the server stops.
        VoiceRoomManager.leaveVoice();
        idle();
        // The panel is reached through the static getInstance, so it is dismissed here rather than
        // left to the activity.
        VLiveDialog.dismissInstance();
        server.stop();
    }

    /**
     * Seeds two anchors, u9 and u8, whose live rooms fill the hall's pager. It also seeds two
     * rooms: R1002 is open and R1003 is locked with "abc". Several tests rely on these counts, for
     * example hall(2) and the pager indicator's two dots.
     */
    void start() throws Exception {
        server = BlocServer.start("key-9");
        server.state.anchors.put("u9", LivePanelTest.anchor("u9", "r9", "room9", "Bo", 1));
        server.state.anchors.put("u8", LivePanelTest.anchor("u8", "r8", "room8", "Cy", 0));
        room("R1002", "r7", "Eve", "");
        room("R1003", "r6", "Fay", "abc");
    }

    /** A room of the stand-in server with its owner in it. */
    BlocState.MfRoom room(String roomid, String owner, String name, String password) throws Exception {
        // Builds the room in memory and puts it in mfRooms, so a caller can still change seats or
        // members on the returned object before the panel loads it.
        BlocState.MfRoom room = new BlocState.MfRoom();
        room.roomid = roomid;
        room.owner = owner;
        // The suffix is appended to the owner's name, so the room name differs from the name shown
        // for the owner.
        room.name = name + "的房间";
        room.password = password;
        // The owner joins with member type 2; ownRoomWithBo adds Bo with type 0, and the manager
        // test expects type 1 after a promotion.
        room.members.put(owner, member(owner, name, 2));
        server.state.mfRooms.put(roomid, room);
        return room;
    }

    /**
     * Member entries are plain JSONObjects with charm and point at 0, so a gift's value can later
     * be read straight off "charm" (a 20-point gift gives charm 20).
     */
    static JSONObject member(String rid, String name, int type) throws Exception {
        return new JSONObject().put("rid", rid).put("name", name).put("sex", 1).put("type", type)
                .put("charm", 0).put("point", 0).put("live", 1);
    }

    /** Opens the panel from the live float; the make-friend hall is its first page. */
    void openPanel() {
        // The live float is expected to be the decor view's last child.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View live = decor.getChildAt(decor.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        // A DOWN at (5,5) and an UP at the same spot 50 ms later make a tap rather than a drag,
        // which opens the panel.
        live.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        live.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        panel = VLiveDialog.getInstance();
        // The panel builds its pages through posted work, so the looper is drained before any view
        // is looked up.
        idle();
    }

    View find(int id) {
        return panel.findViewById(id);
    }

    ViewGroup content() {
        return (ViewGroup) find(R.id.layoutContent);
    }

    /**
     * Climbs the parent chain from the room list until it reaches the enclosing hall layout,
     * because the layout has no id of its own.
     */
    VLiveMakeFriendHallLayout hallLayout() {
        View view = find(R.id.mf_room_list);
        while (!(view instanceof VLiveMakeFriendHallLayout)) {
            view = (View) view.getParent();
        }
        return (VLiveMakeFriendHallLayout) view;
    }

    @SuppressWarnings("unchecked")
    List<VLiveMfRoomModel> halls() {
        // Reads the adapter's backing list rather than the laid-out children, so it reflects data
        // even before views are bound.
        return ((BaseQuickAdapter) ((RecyclerView) find(R.id.mf_room_list)).getAdapter()).getData();
    }

    /** The hall's list once it shows the server's n rooms. */
    RecyclerView hall(final int rooms) throws Exception {
        final RecyclerView list = (RecyclerView) find(R.id.mf_room_list);
        // Both conditions are needed: the adapter can hold the data before the RecyclerView has
        // laid out that many children, and clicks need the children.
        await(() -> halls().size() == rooms && list.getChildCount() == rooms);
        return list;
    }

    void tapRoom(String roomid) throws Exception {
        // Waits until every room on the server is listed. It then clicks each position whose
        // roomid matches, so an unknown id clicks nothing.
        RecyclerView list = hall(server.state.mfRooms.size());
        for (int i = 0; i < halls().size(); i++) {
            if (halls().get(i).roomid.equals(roomid)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    /** The room view once it shows over the hall, with voice, its seats and, the chat joined, its members. */
    MakeFriendRoomView roomView(final String roomid) throws Exception {
        // The content holds the hall at index 0 and the room at index 1. The voice room must also
        // match roomid and be joined before the room counts as entered.
        await(() -> content().getChildCount() == 2 && content().getChildAt(1) instanceof MakeFriendRoomView
                && roomid.equals(VoiceRoomManager.getRoomId()) && VoiceRoomManager.voiceJoined);
        final MakeFriendRoomView room = (MakeFriendRoomView) content().getChildAt(1);
        // Six seat views and a non-empty online list mean the seat data and the chat membership
        // have both arrived.
        await(() -> seats(room).getChildCount() == 6 && !room.onlineRoles.isEmpty());
        return room;
    }

    static RecyclerView seats(MakeFriendRoomView room) {
        return (RecyclerView) room.findViewById(R.id.make_friend_wheat_member);
    }

    /** The player's own room, created from the hall's button. */
    MakeFriendRoomView create() throws Exception {
        hall(server.state.mfRooms.size());
        find(R.id.make_friend_create_room).performClick();
        await(() -> content().getChildCount() == 2);
        // The room view is added before it finishes entering, so its enterRoomResult gives the id
        // that roomView then waits on.
        return roomView(((MakeFriendRoomView) content().getChildAt(1)).enterRoomResult.roomid);
    }

    /** The player's own room R1001 with Bo, on seat 1 or not, once its online strip shows both. */
    MakeFriendRoomView ownRoomWithBo(boolean seated) throws Exception {
        // R1001 is seeded as r1's own room before the panel opens, and create() is expected to
        // land in it. Bo sits on seat 1 only when seated is true.
        BlocState.MfRoom own = room("R1001", "r1", "Ann", "");
        own.members.put("r2", member("r2", "Bo", 0));
        own.seats[1] = seated ? "r2" : null;
        openPanel();
        final MakeFriendRoomView room = create();
        // Two children in the online strip mean Ann and Bo; the tests take index 1 as Bo.
        await(() -> ((RecyclerView) room.findViewById(R.id.make_friend_online_member)).getChildCount() == 2);
        return room;
    }

    /** The member card now shown over the room. */
    MemberInfoView card() throws Exception {
        final ViewGroup extra = (ViewGroup) find(R.id.layoutExtra);
        // Member cards and the gift panel are shown alone in layoutExtra, so a single child is the
        // current card.
        await(() -> extra.getChildCount() == 1);
        return (MemberInfoView) extra.getChildAt(0);
    }

    static TextView handle(MemberInfoView card, int index) {
        // The card's action buttons are picked by position; the tests use index 0, 1 and 3, whose
        // meaning depends on whether the member is seated.
        return (TextView) ((ViewGroup) card.findViewById(R.id.make_friend_info_btn_layout)).getChildAt(index);
    }

    static Dialog dialog() {
        // Robolectric's latest dialog. This can be the panel itself when no newer dialog was
        // opened, as ownerEntersTheirLockedRoomWithoutThePassword checks.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void hallShowsCachedRoomsThenTheServersWithPagerDotsAndSearch() throws Exception {
        // The cached list and a timestamp of "now" are written first, so that with the server
        // stopped the hall can only show R0999 from the cache.
        CacheStore.putString(activity, "make_friend_room_list", "{\"r_code\":0,\"roomLst\":[{\"roomid\":\"R0999\",\"name\":\"old\",\"poxInfoLst\":[]}]}");
        CacheStore.putString(activity, "make_friend_room_list_data", "" + System.currentTimeMillis());
        server.stop();
        openPanel();
        // canRefresh must also be true, because onRefresh is called directly below.
        await(() -> halls().size() == 1 && hallLayout().canRefresh);
        assertEquals("R0999", halls().get(0).roomid);
        // Restarting replaces the server and reseeds R1002 and R1003; the refresh must then swap
        // the cached list for those two.
        start();
        hallLayout().onRefresh();
        hall(2);
        assertEquals("R1002", halls().get(0).roomid);
        // R1003 is the room seeded with a password, so it is listed with lock 1.
        assertEquals(1, halls().get(1).lock);
        assertEquals(2, ((ViewGroup) find(R.id.view_pager_indicator)).getChildCount());
        // The fresh list is written back to the same cache key.
        assertTrue(CacheStore.getString(activity, "make_friend_room_list").contains("R1003"));

        EditText search = (EditText) find(R.id.make_friend_hall_search);
        // Typing alone shows the clear button; the search runs only on the IME search action.
        search.setText("1003");
        assertEquals(View.VISIBLE, find(R.id.make_friend_hall_search_clear).getVisibility());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> halls().size() == 1 && "R1003".equals(halls().get(0).roomid));
        search.setText("nothing");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> find(R.id.mf_room_no_result).getVisibility() == View.VISIBLE);
        // Clearing the text restores the full two-room list and hides both the no-result view and
        // the clear button.
        find(R.id.make_friend_hall_search_clear).performClick();
        hall(2);
        assertEquals(View.GONE, find(R.id.mf_room_no_result).getVisibility());
        assertEquals(View.GONE, find(R.id.make_friend_hall_search_clear).getVisibility());
    }

    @Test
    public void lockedRoomEntersThroughThePasswordDialog() throws Exception {
        openPanel();
        tapRoom("R1003");
        Dialog ask = dialog();
        ((EditText) ask.findViewById(R.id.make_friend_pwd_edit)).setText("x");
        ask.findViewById(R.id.make_friend_pwd_sure).performClick();
        await(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, content().getChildCount());

        tapRoom("R1003");
        ask = dialog();
        // With the field empty, the dialog stops before any request: it shows the empty-password
        // string and stays open.
        ask.findViewById(R.id.make_friend_pwd_sure).performClick();
        assertEquals(activity.getString(R.string.bloc_vlive_make_friend_password_emtry), ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        ((EditText) ask.findViewById(R.id.make_friend_pwd_edit)).setText("abc");
        ask.findViewById(R.id.make_friend_pwd_sure).performClick();
        MakeFriendRoomView room = roomView("R1003");
        // Entry is checked on the server too: r1 is now among R1003's members.
        assertTrue(server.state.mfRooms.get("R1003").members.containsKey("r1"));
        assertEquals("Fay", ((TextView) room.findViewById(R.id.make_friend_room_owner_name)).getText().toString());
    }

    @Test
    public void memberTakesAndLeavesASeatWithMicAndSpeakerToggles() throws Exception {
        openPanel();
        tapRoom("R1002");
        MakeFriendRoomView room = roomView("R1002");
        // Seat 2 is empty in R1002 (only the owner is a member), so a click by a plain member
        // takes it.
        seats(room).getChildAt(2).performClick();
        await(() -> "r1".equals(server.state.mfRooms.get("R1002").seats[2]));
        await(() -> "Ann".contentEquals(((TextView) seats(room).getChildAt(2).findViewById(R.id.make_friend_wheat_name)).getText()));
        // Taking a seat leaves the microphone unmuted; the mic button then toggles mute each time
        // it is clicked.
        assertFalse(api.getMicrophoneMute());
        room.findViewById(R.id.make_friend_mic_btn).performClick();
        assertTrue(api.getMicrophoneMute());
        room.findViewById(R.id.make_friend_mic_btn).performClick();
        assertFalse(api.getMicrophoneMute());
        room.findViewById(R.id.make_friend_voice_btn).performClick();
        // The speaker button sets the engine volume to 0.
        assertEquals(0, api.getVolume());
        seats(room).getChildAt(2).performClick();
        // A second click on the player's own seat leaves it: the server clears seats[2] and the
        // microphone is muted again.
        await(() -> server.state.mfRooms.get("R1002").seats[2] == null && api.getMicrophoneMute());
    }

    @Test
    public void ownerLocksAndUnlocksAnEmptySeat() throws Exception {
        openPanel();
        final MakeFriendRoomView room = create();
        final BlocState.MfRoom own = server.state.mfRooms.get(room.enterRoomResult.roomid);
        assertEquals("r1", own.owner);
        // For the owner, a click on an empty seat flips its talk state: 1 with the marker view
        // shown, then 0 with it gone.
        seats(room).getChildAt(0).performClick();
        await(() -> own.talkStates[0] == 1
                && seats(room).getChildAt(0).findViewById(R.id.make_friend_wheat_feng).getVisibility() == View.VISIBLE);
        seats(room).getChildAt(0).performClick();
        await(() -> own.talkStates[0] == 0
                && seats(room).getChildAt(0).findViewById(R.id.make_friend_wheat_feng).getVisibility() == View.GONE);
    }

    @Test
    public void memberCardMutesMovesOffTheSeatAndMakesFriends() throws Exception {
        final MakeFriendRoomView room = ownRoomWithBo(true);
        final BlocState.MfRoom own = server.state.mfRooms.get("R1001");
        // Bo sits on seat 1, so a click on it opens his card with the seated set of buttons.
        seats(room).getChildAt(1).performClick();
        // Button 0 sets talkStates[1] to 1 on the server and shows the forbid-mic icon on the
        // seat.
        handle(card(), 0).performClick();
        await(() -> own.talkStates[1] == 1
                && seats(room).getChildAt(1).findViewById(R.id.make_friend_wheat_forbid_mic).getVisibility() == View.VISIBLE);
        seats(room).getChildAt(1).performClick();
        // Reopening the card, button 0 now carries the label asserted here in place of its first
        // label.
        assertEquals("解除禁麦", handle(card(), 0).getText().toString());
        // Button 1 takes Bo off seat 1: the server clears seats[1] and the seat's name view
        // becomes INVISIBLE.
        handle(card(), 1).performClick();
        await(() -> own.seats[1] == null && seats(room).getChildAt(1).findViewById(R.id.make_friend_wheat_name).getVisibility() == View.INVISIBLE);

        ((RecyclerView) room.findViewById(R.id.make_friend_online_member)).getChildAt(1).performClick();
        // A friend request from r1 to r2 is recorded on the server and confirmed by the toast.
        card().findViewById(R.id.make_friend_info_add).performClick();
        await(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.friendRequests.get("r1").contains("r2"));
    }

    @Test
    public void cardOfAMemberOffTheSeatsMakesAManagerHoldsThemUpAndHandsOverTheRoom() throws Exception {
        final MakeFriendRoomView room = ownRoomWithBo(false);
        final BlocState.MfRoom own = server.state.mfRooms.get("R1001");
        RecyclerView online = (RecyclerView) room.findViewById(R.id.make_friend_online_member);
        online.getChildAt(1).performClick();
        // Bo is off the seats here, so the card's buttons differ. Button 1 sets his member type to
        // 1.
        handle(card(), 1).performClick();
        await(() -> own.members.get("r2").optInt("type") == 1);
        online.getChildAt(1).performClick();
        // Button 0 now puts Bo onto seat 0.
        handle(card(), 0).performClick();
        await(() -> "r2".equals(own.seats[0]) && room.isInMic("r2"));
        online.getChildAt(1).performClick();
        // Button 3 hands the room to Bo: he becomes owner, leaves his seat, and the title shows
        // his name.
        handle(card(), 3).performClick();
        await(() -> "r2".equals(own.owner) && !room.isInMic("r2")
                && "Bo".contentEquals(((TextView) room.findViewById(R.id.make_friend_room_owner_name)).getText()));
        assertEquals(null, own.seats[0]);
    }

    /** Opens Bo's card from the room's online strip and his gift panel from it, with its gifts shown. */
    MakeFriendGiftLayout giftPanel(MakeFriendRoomView room) throws Exception {
        // Adds five gifts costing 10, 20, 30, 40 and 50 and gives r1 a balance of 35, so any gift
        // after the third costs more than the balance.
        for (int i = 1; i <= 5; i++) {
            server.state.gifts.add(new JSONObject().put("giftId", i).put("name", "花" + i).put("type", 1).put("number", 10 * i));
        }
        server.state.balances.put("r1", new int[]{35, 0});
        // The gift list is loaded when the room resets, so it is reloaded here to pick up the
        // gifts just added.
        room.onRoomReset();
        await(() -> room.roomGiftResult != null && room.roomGiftResult.getGiftList().size() == 5);
        ((RecyclerView) room.findViewById(R.id.make_friend_online_member)).getChildAt(1).performClick();
        card().findViewById(R.id.make_friend_info_send_gift).performClick();
        final ViewGroup extra = (ViewGroup) find(R.id.layoutExtra);
        // Four gift cells are laid out at this point; the tests click index 1 (20) and index 3
        // (40).
        await(() -> extra.getChildAt(0) instanceof MakeFriendGiftLayout
                && ((RecyclerView) extra.findViewById(R.id.make_friend_gift_layout_recyclerview)).getChildCount() == 4);
        return (MakeFriendGiftLayout) extra.getChildAt(0);
    }

    @Test
    public void giftToAMemberShowsItsEffectAndScores() throws Exception {
        final MakeFriendRoomView room = ownRoomWithBo(true);
        MakeFriendGiftLayout gifts = giftPanel(room);
        ((RecyclerView) gifts.findViewById(R.id.make_friend_gift_layout_recyclerview)).getChildAt(1)
                .findViewById(R.id.layout_root).performClick();
        gifts.findViewById(R.id.make_friend_gift_layout_sure).performClick();
        final RecyclerView effects = (RecyclerView) room.findViewById(R.id.room_gift_recyclervew);
        await(() -> effects.getChildCount() == 1 && room.onlineRoles.get(1).charm == 20);
        assertEquals(15, server.state.balances.get("r1")[0]);
        assertEquals(20, server.state.mfRooms.get("R1001").members.get("r2").optInt("charm"));
        assertEquals("Bo", ((TextView) effects.getChildAt(0).findViewById(R.id.make_firend_gift_effect_receive)).getText().toString());
        assertEquals("15", ((TextView) gifts.findViewById(R.id.make_friend_gift_layout_roll)).getText().toString());
        // The effect view removes itself after a delay. This polls up to 100 times, about 5 s in
        // all, draining the looper and sleeping 50 ms each time.
        for (int i = 0; i < 100 && effects.getChildCount() > 0; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(0, effects.getChildCount());
    }

    @Test
    public void giftBeyondTheBalanceIsNotSent() throws Exception {
        final MakeFriendRoomView room = ownRoomWithBo(true);
        MakeFriendGiftLayout gifts = giftPanel(room);
        ((RecyclerView) gifts.findViewById(R.id.make_friend_gift_layout_recyclerview)).getChildAt(3)
                .findViewById(R.id.layout_root).performClick();
        gifts.findViewById(R.id.make_friend_gift_layout_sure).performClick();
        assertEquals(activity.getString(R.string.bloc_vlive_balance_not_enough), ShadowToast.getTextOfLatestToast());
        assertTrue(gifts.findViewById(R.id.make_friend_gift_layout_sure).isEnabled());
        assertEquals(35, server.state.balances.get("r1")[0]);
    }

    @Test
    public void chatReachesTheRoomAndTheOnlineStripPicksAMember() throws Exception {
        final Map<String, String> inbox = new ConcurrentHashMap<>();
        // Bo joins the room's chat as r2 from a second IM client; messages he receives are stored
        // in inbox, the latest one under "last".
        YIMService bo = LivePanelTest.member("r2", "R1001", inbox);
        final MakeFriendRoomView room = ownRoomWithBo(true);
        assertEquals("在线（2）", ((TextView) room.findViewById(R.id.make_friend_online_num)).getText().toString());
        ((EditText) room.findViewById(R.id.make_friend_edit)).setText("hi Bo");
        room.findViewById(R.id.make_friend_send_message).performClick();
        await(() -> inbox.containsKey("last") && inbox.get("last").contains("hi Bo"));
        // Bo's reply uses the JSON shape the room expects for a chat message of type "1"; with
        // Ann's own message the chat then holds two items.
        bo.sendTextMessage("R1001", 2, "{\"type\":\"1\",\"userId\":\"r2\",\"payload\":\"hi Ann\"}");
        final RecyclerView chat = (RecyclerView) room.findViewById(R.id.room_chat_recyclervew);
        await(() -> chat.getAdapter().getItemCount() == 2);

        room.findViewById(R.id.make_friend_show_online_member).performClick();
        final Dialog picker = dialog();
        final RecyclerView grid = (RecyclerView) picker.findViewById(R.id.make_friend_room_member_gridview);
        await(() -> grid.getChildCount() == 2);
        // The picker's first entry leaves it open; the second closes it and opens Bo's card.
        grid.getChildAt(0).performClick();
        assertTrue(picker.isShowing());
        grid.getChildAt(1).performClick();
        assertFalse(picker.isShowing());
        assertEquals("Bo", ((TextView) card().findViewById(R.id.make_friend_info_name)).getText().toString());
    }

    @Test
    public void roomMenuRenamesLocksUpgradesInvitesAndExits() throws Exception {
        final Map<String, String> told = new ConcurrentHashMap<>();
        // Replaces the SDK callback so the invite can be read back. Only onInviteFriend records
        // anything; the other callbacks do nothing.
        CommonUtils.sdkCallBack = new ISDKCallBack() {
            public void onModuleStatus(String module, boolean enabled) { }
            public void onReceiveMessage(String module) { }
            public void onEntranceStatus(int status) { }
            public void onInviteFriend(int type, String roomId, String rid, String password) { told.put("invite", type + roomId + rid + password); }
            public void onRoomLink(String link) { }
            public void onSdkAction(String action) { }
            public void onCloseGameVoice(boolean close) { }
        };
        openPanel();
        final MakeFriendRoomView room = create();
        final BlocState.MfRoom own = server.state.mfRooms.get(room.enterRoomResult.roomid);
        room.findViewById(R.id.make_friend_room_menu).performClick();
        Dialog menu = dialog();
        ((EditText) menu.findViewById(R.id.make_friend_menu_name)).setText("Ann's");
        ((EditText) menu.findViewById(R.id.make_friend_menu_password)).setText("pw");
        // Saving sends the new name and password; the server's room and the title view must both
        // take them.
        menu.findViewById(R.id.make_friend_menu_save).performClick();
        await(() -> "pw".equals(own.password) && "Ann's".contentEquals(((TextView) room.findViewById(R.id.make_friend_room_title)).getText()));
        assertEquals("Ann's", own.name);

        room.findViewById(R.id.make_friend_room_menu).performClick();
        dialog().findViewById(R.id.make_friend_menu_uplevel).performClick();
        // Upgrading sets the room's volume on the server to 30 and shows the success toast.
        await(() -> own.volume == 30 && activity.getString(R.string.bloc_vlive_operation_success).equals(ShadowToast.getTextOfLatestToast()));

        room.findViewById(R.id.make_friend_room_top_invite).performClick();
        // The invite callback gets type 1, the room id, the inviter r1 and the password "pw"; for
        // a room id R1004 the recorded string would be "1R1004r1pw". The panel is then hidden.
        assertEquals("1" + own.roomid + "r1pw", told.get("invite"));
        assertFalse(panel.isShowing());

        room.findViewById(R.id.make_friend_room_menu).performClick();
        dialog().findViewById(R.id.make_friend_menu_exit).performClick();
        // Leaving returns to the hall alone, clears the hall's room view and the voice room id,
        // and shows the create button again.
        await(() -> content().getChildCount() == 1 && hallLayout().roomView == null && VoiceRoomManager.getRoomId() == null);
        assertEquals(View.VISIBLE, find(R.id.make_friend_create_room).getVisibility());
    }

    @Test
    public void backKeepsTheRoomAndAnotherRoomIsEnteredAfterLeavingIt() throws Exception {
        openPanel();
        final MakeFriendRoomView room = create();
        // Back hides the room but keeps its voice room. The hall shows an "enter room" bar, and
        // clicking it puts the same view back.
        room.findViewById(R.id.make_friend_room_back).performClick();
        assertEquals(1, content().getChildCount());
        assertEquals(View.VISIBLE, find(R.id.make_friend_enter_room_layout).getVisibility());
        assertEquals(room.enterRoomResult.roomid, VoiceRoomManager.getRoomId());
        find(R.id.make_friend_enter_room).performClick();
        assertEquals(room, content().getChildAt(1));

        room.findViewById(R.id.make_friend_room_back).performClick();
        tapRoom("R1002");
        // Entering another room goes through the latest dialog's confirm button; the test expects
        // a new room view and r1 listed in R1002.
        dialog().findViewById(R.id.make_friend_pwd_sure).performClick();
        MakeFriendRoomView other = roomView("R1002");
        assertTrue(other != room);
        assertTrue(server.state.mfRooms.get("R1002").members.containsKey("r1"));
    }

    @Test
    public void pagerRoomOpensTheAnchorsLiveRoom() throws Exception {
        openPanel();
        hall(2);
        final ViewPager pager = (ViewPager) find(R.id.view_pager);
        await(() -> pager.getChildCount() > 0);
        // The first pager page opens a LiveRoomView. The voice room id, e.g. "room9", has "room"
        // replaced by "u" to give "u9", the anchor key used by the server's liveRoom lookup.
        pager.getChildAt(0).performClick();
        await(() -> content().getChildCount() == 2 && content().getChildAt(1) instanceof LiveRoomView && VoiceRoomManager.voiceJoined);
        assertTrue(server.state.liveRoom(VoiceRoomManager.getRoomId().replace("room", "u")).audience.containsKey("r1"));
    }

    @Test
    public void ownerEntersTheirLockedRoomWithoutThePassword() throws Exception {
        // r1 owns R1001 with password "pw". Entry happens with no password dialog, so the latest
        // dialog is still the panel.
        room("R1001", "r1", "Ann", "pw");
        openPanel();
        tapRoom("R1001");
        roomView("R1001");
        assertTrue(dialog() instanceof VLiveDialog);
    }

    @Test
    public void anotherPlayerEnteringAndTakingASeatShowsInTheRoom() throws Exception {
        openPanel();
        final MakeFriendRoomView room = create();
        final String roomid = room.enterRoomResult.roomid;
        // Token "tok-bo" maps to r2/Bo, so requests made with it act as a second player while Ann
        // stays in the room.
        server.state.tokens.put("tok-bo", new JSONObject().put("roleId", "r2").put("roleName", "Bo"));
        ConnectionUtil bo = CommonUtils.getConnectionUtil(activity);
        // Bo enters through the same HTTP client the SDK uses. The room then sees two online roles
        // and the online count text shows the number 2.
        assertTrue(bo.post(BaseResponse.class, ApiUrls.ApiEndpoint.VLIVE_MF_ENTER_ROOM.getFullUrl(), 1, "access_token", "tok-bo", "roomid", roomid).isSuccess());
        await(() -> room.onlineRoles.size() == 2
                && "在线（2）".contentEquals(((TextView) room.findViewById(R.id.make_friend_online_num)).getText()));
        // Bo takes seat 4 with state "2", and the room's seat 4 then shows his name.
        assertTrue(bo.post(BaseResponse.class, ApiUrls.ApiEndpoint.VLIVE_MF_UP_DOWN_MIC.getFullUrl(), 1, "access_token", "tok-bo",
                "roomid", roomid, "pox", "4", "state", "2").isSuccess());
        await(() -> "Bo".contentEquals(((TextView) seats(room).getChildAt(4).findViewById(R.id.make_friend_wheat_name)).getText()));
    }
}
