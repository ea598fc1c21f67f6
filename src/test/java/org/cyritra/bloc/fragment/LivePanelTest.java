/*
 * Robolectric tests of the live panel (VLiveDialog) opened from the live float, with a BlocServer
 * on key-8 and YIMService clients in the room chat. setUp seeds two anchors (u9 live in room9, u8
 * offline in room8), one gift and a balance for r1, sets player r1, and records invites, room
 * links and game-voice state in told. Tests tap through the panel, poll with the local await and
 * check server.state, VoiceRoomManager statics and view contents. tearDown leaves voice and idles
 * before dismissing the panel instance, so each test starts without a joined room or an open
 * panel.
 */
package org.cyritra.bloc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.YIMService;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.R;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.VoiceRoomManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import server.bloc.BlocServer;

/**
 * The live panel's jobs from the float, against the bloc server and IM cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePanelTest {
    BlocServer server;
    Activity activity;
    VLiveDialog panel;
    /**
     * Written by the callback: "invite" holds the room id, "link" the room link, and
     * "gameVoiceClosed" the latest Boolean.
     */
    final Map<String, Object> told = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = BlocServer.start("key-8");
        // u9 is live and u8 is not; roomList expects both rooms, and enterRoom(0) is expected to
        // land in room9.
        server.state.anchors.put("u9", anchor("u9", "r9", "room9", "Bo", 1));
        server.state.anchors.put("u8", anchor("u8", "r8", "room8", "Cy", 0));
        // Gift 1 is type 1 with number 10.
        server.state.gifts.add(new JSONObject().put("giftId", 1).put("name", "花").put("type", 1).put("number", 10));
        // Two balance counters per role. In these tests a type-1 gift is checked against index 0
        // (5 < 10 is refused), while a type-2 gift comes out of index 1 (120 − 100 = 20).
        server.state.balances.put("r1", new int[]{50, 0});
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player("r1", "Ann");
        CommonUtils.sdkCallBack = new ISDKCallBack() {
            public void onModuleStatus(String module, boolean enabled) { }
            public void onReceiveMessage(String module) { }
            public void onEntranceStatus(int status) { }
            public void onInviteFriend(int type, String roomId, String rid, String password) { told.put("invite", roomId); }
            public void onRoomLink(String link) { told.put("link", link); }
            public void onSdkAction(String action) { }
            public void onCloseGameVoice(boolean close) { told.put("gameVoiceClosed", close); }
        };
        BlocManager.init(activity, new BlocConfig(8, "ch1", "key-8", "ym", "ymsecret"));
    }

    @After
    public void tearDown() {
        // VoiceRoomManager and VLiveDialog hold static state, so the voice is left and the looper
        // run before the panel instance is dismissed and the server stopped.
        VoiceRoomManager.leaveVoice();
        idle();
        VLiveDialog.dismissInstance();
        server.stop();
    }

    /**
     * Builds an anchor row in the shape server.state.anchors holds. charm 100 and rate 5 are the
     * values the rank and follow tests compare against.
     */
    static JSONObject anchor(String uid, String rid, String roomid, String name, int live) throws Exception {
        return new JSONObject().put("uid", uid).put("rid", rid).put("roomid", roomid).put("name", name).put("live", live)
                .put("title", name + "的电台").put("avatar", "file:///avatars/" + rid + ".png").put("charm", 100).put("rate", 5).put("audiNum", 0);
    }

    /**
     * userId is "u" plus roleId, so player("r9", "Bo") gives "ur9". The token includes
     * System.nanoTime() so each call sets a new token.
     */
    static void player(String roleId, String name) throws Exception {
        BlocManager.updateUserInfo(new JSONObject().put("userId", "u" + roleId).put("userToken", "t" + System.nanoTime()).put("serverId", 3).put("roleId", roleId).put("roleName", name)
                .put("nickPrefix", "S3").put("nickSuffix", name).toString(), "{\"level\":12}", "{}");
    }

    static void idle() {
        // Advances the main looper's clock by 20 ms, running whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Up to 300 rounds of 20 ms looper time plus a real 10 ms sleep, about 3 s in all; the final
     * assertTrue checks the condition once more.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Opens the panel as a player does, from the live float. */
    void openPanel() throws Exception {
        // The live float is taken to be the last child of the decor view; the DOWN/UP pair 50 ms
        // apart is the same tap BlocManagerTest uses.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View live = decor.getChildAt(decor.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        live.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        live.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The panel is read back from the static instance the tap is expected to have shown.
        panel = VLiveDialog.getInstance();
        assertTrue(panel.isShowing());
        idle();
    }

    View find(int id) {
        return panel.findViewById(id);
    }

    ViewGroup content() {
        return (ViewGroup) find(R.id.layoutContent);
    }

    /** The room list tab with its rooms loaded, and a tap on the n-th room. */
    RecyclerView roomList() throws Exception {
        // The wait needs two laid-out children as well as two adapter items, because callers click
        // them with getChildAt.
        find(R.id.btn_live_room).performClick();
        final RecyclerView list = (RecyclerView) find(R.id.recyclerView_online);
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return list;
    }

    LiveRoomView enterRoom(int index) throws Exception {
        roomList().getChildAt(index).performClick();
        // A room counts as entered when the content holds a second child, voice is joined and the
        // room view has its roomCode.
        await(() -> content().getChildCount() == 2 && VoiceRoomManager.voiceJoined && ((LiveRoomView) content().getChildAt(1)).roomCode != null);
        return (LiveRoomView) content().getChildAt(1);
    }

    /** Another player in the room's chat, as the IM cloud sees one. */
    static YIMService member(String rid, String room, final Map<String, String> inbox) {
        // The listener is registered before login and join, so messages sent after the join land
        // in the inbox.
        YIMService member = new YIMService();
        member.registerMessageListener(new Inbox(inbox));
        member.login(rid, "123456", "");
        member.joinChatRoom(room);
        return member;
    }

    @Test
    public void panelOpensWithTabsAndClosesBackToTheFloat() throws Exception {
        openPanel();
        ViewPager pages = (ViewPager) find(R.id.viewpager);
        find(R.id.btn_charm_rank).performClick();
        // The charm-rank tab is page 2 and the live-room tab page 1 of the ViewPager.
        assertEquals(2, pages.getCurrentItem());
        find(R.id.btn_live_room).performClick();
        assertEquals(1, pages.getCurrentItem());
        find(R.id.imgClose).performClick();
        assertFalse(panel.isShowing());
    }

    @Test
    public void anchorRoomsListAllThenFollowedAndAreCached() throws Exception {
        // r1 follows only u8, so the followed list should shrink from two rooms to one.
        server.state.follows.put("r1", new java.util.HashSet<>(java.util.Collections.singleton("u8")));
        openPanel();
        final RecyclerView list = roomList();
        // The all-rooms list is expected to be cached under "room_list0" and to include anchor u9.
        assertTrue(org.cyritra.bloc.usercenter.log.CacheStore.getString(activity, "room_list0").contains("u9"));
        find(R.id.txt_my_follow).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void viewerEntersARoomWithVoiceAndChat() throws Exception {
        openPanel();
        LiveRoomView room = enterRoom(0);
        assertEquals("room9", VoiceRoomManager.getRoomId());
        // Entering as a viewer should put r1 into the audience of u9's room on the server.
        assertTrue(server.state.liveRoom("u9").audience.containsKey("r1"));
        // Joining the room's voice is expected to tell the game to close its own voice.
        assertEquals(true, told.get("gameVoiceClosed"));
        await(() -> "Bo".contentEquals(((android.widget.TextView) room.findViewById(R.id.txt_anchor_name)).getText()));
    }

    /**
     * A chat message as the room sees it: type is the string "1", and ext is a JSON string nested
     * inside the message, not an object. msgId is left empty for plain chat.
     */
    static String chat(String rid, String name, String msgId, String text) throws Exception {
        return new JSONObject().put("type", "1").put("msgId", msgId).put("payload", text)
                .put("ext", new JSONObject().put("rid", rid).put("name", name).put("avatar", "file:///avatars/" + rid + ".png").put("type", 0).toString()).toString();
    }

    RecyclerView chatList(View room) {
        return (RecyclerView) room.findViewById(R.id.recyclerView_chat_content);
    }

    @Test
    public void chatGoesToTheRoomAndOthersComeIn() throws Exception {
        openPanel();
        LiveRoomView room = enterRoom(0);
        Map<String, String> inbox = new ConcurrentHashMap<>();
        YIMService other = member("r2", "room9", inbox);
        ((EditText) room.findViewById(R.id.edit_chat_message_content)).setText("你好");
        room.findViewById(R.id.txt_send_message).performClick();
        // The other member's inbox proves the message reached the IM room; its payload is the text
        // typed above.
        await(() -> inbox.containsKey("last"));
        assertEquals("你好", new JSONObject(inbox.get("last")).getString("payload"));
        // The count is taken before the incoming message so the wait below looks for exactly one
        // new line.
        final int shown = chatList(room).getAdapter().getItemCount();
        other.sendTextMessage("room9", 2, chat("r2", "Dee", "", "hi"));
        await(() -> chatList(room).getAdapter().getItemCount() == shown + 1);
    }

    @Test
    public void managerTapsASenderToGagThemAndARoomLinkLeavesThePanel() throws Exception {
        // r1 is a manager of u9's room, so tapping a sender's avatar should offer moderation
        // choices.
        server.state.liveRoom("u9").managers.add("r1");
        openPanel();
        LiveRoomView room = enterRoom(0);
        Map<String, String> inbox = new ConcurrentHashMap<>();
        YIMService other = member("r2", "room9", inbox);
        final RecyclerView list = chatList(room);
        final int shown = list.getAdapter().getItemCount();
        other.sendTextMessage("room9", 2, chat("r2", "Dee", "", "hi"));
        // Both the adapter and the laid-out children must grow, since the new line is clicked by
        // child index next.
        await(() -> list.getAdapter().getItemCount() == shown + 1 && list.getChildCount() == shown + 1);
        list.getChildAt(shown).findViewById(R.id.img_left_head).performClick();
        Dialog auth = ShadowDialog.getLatestDialog();
        RadioGroup choices = (RadioGroup) auth.findViewById(R.id.radioGroup);
        // Picks the first choice in the dialog; the room command sent afterwards is expected to be
        // type 7 naming r2.
        choices.check(choices.getChildAt(0).getId());
        auth.findViewById(R.id.txt_confirm).performClick();
        await(() -> inbox.containsKey("last") && command(inbox.get("last")).optInt("type") == 7);
        assertEquals("r2", command(inbox.get("last")).getJSONObject("data").getString("rid"));

        // A chat message with msgId "1001" and payload "room8", which the test expects to act as a
        // room link.
        other.sendTextMessage("room9", 2, chat("r2", "Dee", "1001", "room8"));
        await(() -> list.getChildCount() == shown + 2);
        list.getChildAt(shown + 1).findViewById(R.id.txt_left_content).performClick();
        // Clicking the linked message should hand "room8" to the game and close the panel.
        assertEquals("room8", told.get("link"));
        assertFalse(panel.isShowing());
    }

    static JSONObject command(String message) throws Exception {
        // A room command's payload is Base64 (flags 0, the default) of UTF-8 JSON; this decodes it
        // into that JSON.
        return new JSONObject(new String(android.util.Base64.decode(new JSONObject(message).getString("payload"), 0), "UTF-8"));
    }

    @Test
    public void bigGiftIsPaidShownAndAnimated() throws Exception {
        // A type-2 gift costing 100, paid from balance index 1 (120), leaving 20.
        server.state.gifts.add(new JSONObject().put("giftId", 2).put("name", "火箭").put("type", 2).put("number", 100));
        server.state.balances.put("r1", new int[]{50, 120});
        openPanel();
        LiveRoomView room = enterRoom(0);
        // Two gifts are expected: the one from setUp and the one added here.
        await(() -> room.roomGiftResult != null && room.roomGiftResult.getGiftList().size() == 2);
        room.findViewById(R.id.txt_send_gift).performClick();
        // The listener installed next records the view added to layoutExtra, which should be the
        // animated big-gift image.
        assertTrue(room.giftPopup.isShowing());
        ((ViewGroup) find(R.id.layoutExtra)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { told.put("bigGift", child); }
            public void onChildViewRemoved(View parent, View child) { }
        });
        // Selects the second gift in the popup, as a tap on it would, before sending.
        room.giftPopup.onCall(room.roomGiftResult.getGiftList().get(1));
        room.giftPopup.getContentView().findViewById(R.id.txt_send_gift).performClick();
        // The anchor's charm starts at 100, and the 100-cost gift should raise it to 200.
        await(() -> "200".contentEquals(((TextView) room.findViewById(R.id.txt_charm)).getText()));
        assertEquals(20, server.state.balances.get("r1")[1]);
        assertEquals(20, room.roomGiftResult.getDiamond());
        assertTrue(((ImageView) told.get("bigGift")).getDrawable() instanceof AnimationDrawable);
        assertTrue(((ViewGroup) room.findViewById(R.id.layout_gift_root)).getChildCount() > 0);
    }

    @Test
    public void followFromTheRoomAndUnfollowOnTheAnchorCard() throws Exception {
        openPanel();
        LiveRoomView room = enterRoom(0);
        room.findViewById(R.id.img_add_follow).performClick();
        // Following u9 from the room should reach the server and set followStatus to 1; the anchor
        // card then unfollows and it goes back to 0.
        await(() -> server.state.follows.get("r1").contains("u9") && room.followStatus == 1);
        room.findViewById(R.id.img_head_anchor).performClick();
        // The anchor card is expected as the only child of layoutExtra.
        await(() -> ((ViewGroup) find(R.id.layoutExtra)).getChildCount() == 1);
        AnchorDetailLayout card = (AnchorDetailLayout) ((ViewGroup) find(R.id.layoutExtra)).getChildAt(0);
        card.findViewById(R.id.img_add_follow).performClick();
        await(() -> !server.state.follows.get("r1").contains("u9") && room.followStatus == 0);
        // Follow and unfollow should leave the anchor's rate at the 5 set in setUp.
        assertEquals(5, server.state.anchors.get("u9").getInt("rate"));
    }

    /** The anchor's own client: its token and a request as the SDK sends it. */
    BaseResponse asAnchor(final ApiUrls.ApiEndpoint endpoint, final String... params) throws Exception {
        // Registers token t9 for u9/r9 so the request below is made as the anchor rather than the
        // signed-in player.
        server.state.tokens.put("t9", new JSONObject().put("userId", "u9").put("roleId", "r9"));
        // Prepends the token pair to the given pairs: ("uid", "u9") becomes [access_token, t9,
        // uid, u9].
        final String[] all = new String[params.length + 2];
        all[0] = "access_token";
        all[1] = "t9";
        System.arraycopy(params, 0, all, 2, params.length);
        // The post runs on a separate single-thread executor and get() blocks until its response
        // arrives.
        return Executors.newSingleThreadExecutor().submit(() -> CommonUtils.getConnectionUtil(activity)
                .post(BaseResponse.class, endpoint.getFullUrl(), 1, all)).get();
    }

    @Test
    public void viewerAsksForTheMicIsSeatedAndLeaves() throws Exception {
        openPanel();
        LiveRoomView room = enterRoom(0);
        room.findViewById(R.id.txt_mc_online).performClick();
        await(() -> server.state.liveRoom("u9").applicants.containsKey("r1"));
        // The anchor audits r1's mic request with state "3"; afterwards the viewer's seated layout
        // should show and the mic be unmuted.
        assertTrue(asAnchor(ApiUrls.ApiEndpoint.VLIVE_MC_AUDIT, "uid", "u9", "liveRid", "r1", "state", "3").isSuccess());
        await(() -> room.alreadyOnlineLayout.getVisibility() == View.VISIBLE);
        assertFalse(VoiceRoomManager.isMicMuted());
        room.findViewById(R.id.img_mic_offline).performClick();
        await(() -> room.alreadyOnlineLayout.getVisibility() == View.GONE);
        // Leaving the mic should empty the room's seats on the server and mute the mic again.
        assertTrue(server.state.liveRoom("u9").seats.isEmpty());
        assertTrue(VoiceRoomManager.isMicMuted());
    }

    @Test
    public void anchorGoesLiveSeatsAnApplicantTakesThemOffAndStops() throws Exception {
        // The signed-in player becomes r9, the anchor of u9's room, and the room starts offline
        // with r2 waiting for a seat.
        player("r9", "Bo");
        server.state.anchors.get("u9").put("live", 0);
        server.state.liveRoom("u9").applicants.put("r2", new JSONObject().put("rid", "r2").put("name", "Dee").put("avatar", "file:///avatars/r2.png"));
        openPanel();
        roomList();
        find(R.id.img_start_radio).performClick();
        await(() -> content().getChildCount() == 2 && VoiceRoomManager.voiceJoined);
        final LiveRoomView2 room = (LiveRoomView2) content().getChildAt(1);
        // Starting the radio should mark anchor u9 live on the server.
        assertEquals(1, server.state.anchors.get("u9").getInt("live"));
        room.findViewById(R.id.txt_start_live).performClick();
        assertFalse(VoiceRoomManager.isMicMuted());
        room.findViewById(R.id.txt_wheat).performClick();
        // The applicants list is expected to show one row, for r2.
        await(() -> room.loadingDialog != null && ((RecyclerView) room.loadingDialog.findViewById(R.id.recyclerview_rank_in_room)).getChildCount() == 1);
        ((RecyclerView) room.loadingDialog.findViewById(R.id.recyclerview_rank_in_room)).getChildAt(0).findViewById(R.id.img_frush).performClick();
        await(() -> server.state.liveRoom("u9").seats.containsKey("r2") && room.micUsers.size() == 1);
        room.findViewById(R.id.img_online_one).performClick();
        Dialog seat = ShadowDialog.getLatestDialog();
        ((RadioButton) seat.findViewById(R.id.radio_button_3)).setChecked(true);
        seat.findViewById(R.id.txt_confirm).performClick();
        await(() -> server.state.liveRoom("u9").seats.isEmpty() && room.micUsers.isEmpty());
        room.findViewById(R.id.img_stop_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_know).performClick();
        await(() -> content().getChildCount() == 1 && !VoiceRoomManager.voiceJoined);
        // Stopping the live should tell the game it may use its voice again.
        assertEquals(false, told.get("gameVoiceClosed"));
    }

    @Test
    public void anchorSendsASeatedViewerOutOfTheRoom() throws Exception {
        player("r9", "Bo");
        // r2 is both seated and in the audience, so the first choice in the seat dialog is
        // expected to remove r2 from both.
        server.state.liveRoom("u9").seats.put("r2", new JSONObject().put("rid", "r2").put("name", "Dee").put("avatar", "file:///avatars/r2.png"));
        server.state.liveRoom("u9").audience.put("r2", new JSONObject().put("rid", "r2"));
        openPanel();
        roomList();
        find(R.id.img_start_radio).performClick();
        await(() -> content().getChildCount() == 2 && VoiceRoomManager.voiceJoined);
        final LiveRoomView2 room = (LiveRoomView2) content().getChildAt(1);
        await(() -> room.micUsers.size() == 1);
        room.findViewById(R.id.img_online_one).performClick();
        Dialog seat = ShadowDialog.getLatestDialog();
        ((RadioButton) seat.findViewById(R.id.radio_button_1)).setChecked(true);
        seat.findViewById(R.id.txt_confirm).performClick();
        await(() -> !seat.isShowing());
        assertFalse(server.state.liveRoom("u9").audience.containsKey("r2") || server.state.liveRoom("u9").seats.containsKey("r2"));
    }

    /**
     * Returns the first pager child of the given type; pages exist only once the pager has made
     * them, so a missing one fails with AssertionError.
     */
    static <T> T page(ViewGroup pager, Class<T> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void roomCommand(int type, JSONObject data) throws Exception {
        // The inverse of command(): {"type": type, "data": data} as UTF-8, Base64 with default
        // flags, sent to room9 as a message of type "2".
        String payload = android.util.Base64.encodeToString(new JSONObject().put("type", type).put("data", data).toString().getBytes("UTF-8"), 0);
        YIMService.sendRoomMessage("room9", new JSONObject().put("type", "2").put("payload", payload).toString());
    }

    @Test
    public void roomCommandsFromTheServerUpdateTheOpenRoom() throws Exception {
        openPanel();
        final LiveRoomView room = enterRoom(0);
        // Each command's effect is checked below: 8 sets the notice text, 15 the room title, 1 the
        // rate, and 3 with live 0 shows the offline image.
        roomCommand(8, new JSONObject().put("content", "今晚八点开唱"));
        roomCommand(15, new JSONObject().put("title", "新标题"));
        roomCommand(1, new JSONObject().put("rate", 42));
        roomCommand(3, new JSONObject().put("live", 0));
        await(() -> room.findViewById(R.id.img_anchor_offline).getVisibility() == View.VISIBLE);
        assertEquals("今晚八点开唱", ((TextView) room.findViewById(R.id.txt_notice_message)).getText().toString());
        assertEquals("新标题", ((TextView) room.findViewById(R.id.txt_live_room_name)).getText().toString());
        assertEquals("42", ((TextView) room.findViewById(R.id.txt_rate)).getText().toString());
        // Command 6 with shield "1" for r1 should put the viewer out of the room and end the
        // voice.
        roomCommand(6, new JSONObject().put("shield", "1").put("rid", "r1"));
        await(() -> content().getChildCount() == 1 && !VoiceRoomManager.voiceJoined);
    }

    @Test
    public void chartsAndTheRoomsWeeklyAndAllTimeGivers() throws Exception {
        // u8's charm drops to 50, below u9's 100, so u9 ("Bo") heads the charm chart.
        server.state.anchors.get("u8").put("charm", 50);
        // r1 has given 30 points this week and 90 in all to u9's room, making r1 the only weekly
        // giver and first on the list.
        server.state.liveRoom("u9").weekPoints.put("r1", 30);
        server.state.liveRoom("u9").allPoints.put("r1", 90);
        openPanel();
        find(R.id.btn_charm_rank).performClick();
        final VLiveMainListPageLayout charts = page((ViewGroup) find(R.id.viewpager), VLiveMainListPageLayout.class);
        await(() -> !charts.anchorList.isEmpty());
        assertEquals("Bo", charts.anchorList.get(0).getName());
        assertEquals("魅力榜", charts.friendHallTabText.getText().toString());
        assertEquals("人气榜", charts.roomTabText.getText().toString());
        find(R.id.btn_live_room).performClick();
        LiveRoomView room = enterRoom(0);
        final RecyclerView week = (RecyclerView) page((ViewGroup) room.findViewById(R.id.viewpager), VLiveWeekConvertLayout.class).findViewById(R.id.recycler_week_list);
        await(() -> week.getAdapter().getItemCount() == 1);
        room.findViewById(R.id.btn_charm_rank).performClick();
        final VLiveWeekListLayout all = page((ViewGroup) room.findViewById(R.id.viewpager), VLiveWeekListLayout.class);
        await(() -> all.weekResult != null);
        all.findViewById(R.id.img_conver).performClick();
        assertEquals("你在榜单第1名", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_is_on_list)).getText().toString());
    }

    @Test
    public void deepLinkSwitchesRoomsAfterConfirmingAndTheRoomCloses() throws Exception {
        openPanel();
        enterRoom(0);
        // Asking for the room already joined is expected to open no dialog, so the panel stays the
        // latest dialog.
        panel.handleAction(2, "room9", "u9", null);
        assertTrue(ShadowDialog.getLatestDialog() == panel);
        // A different room asks for confirmation first; only after it is accepted does the voice
        // move to room8.
        panel.handleAction(2, "room8", "u8", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.make_friend_pwd_sure).performClick();
        await(() -> "room8".equals(VoiceRoomManager.getRoomId()) && VoiceRoomManager.voiceJoined && content().getChildCount() == 2);
        LiveRoomView room = (LiveRoomView) content().getChildAt(1);
        // The room view's roomId holds the anchor's uid, u8, not the IM room name.
        assertEquals("u8", room.roomId);
        Map<String, String> inbox = new ConcurrentHashMap<>();
        member("r2", "room8", inbox);
        // A message from the game should be posted into room8's chat, where the new member
        // receives it.
        panel.notifyChildMessage("来自游戏的消息");
        await(() -> inbox.containsKey("last"));
        room.findViewById(R.id.img_close_live_room).performClick();
        await(() -> content().getChildCount() == 1 && VoiceRoomManager.getRoomId() == null);
        // After the room closes, the first content child, the room list, is expected to be visible
        // again.
        assertEquals(View.VISIBLE, content().getChildAt(0).getVisibility());
    }

    @Test
    public void gameTakesTheAudioBackAndTheRadioCloses() throws Exception {
        openPanel();
        enterRoom(0);
        // The game asks for its audio back; the room should close and the game be told its voice
        // may reopen.
        BlocManager.notifyCloseRadio();
        await(() -> content().getChildCount() == 1 && !VoiceRoomManager.voiceJoined);
        assertEquals(false, told.get("gameVoiceClosed"));
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefusedBeforeAnyRequest() throws Exception {
        // Balance index 0 is 5, below gift 1's number of 10.
        server.state.balances.put("r1", new int[]{5, 0});
        openPanel();
        LiveRoomView room = enterRoom(0);
        await(() -> room.roomGiftResult != null);
        room.findViewById(R.id.txt_send_gift).performClick();
        room.giftPopup.onCall(room.roomGiftResult.getGiftList().get(0));
        room.giftPopup.getContentView().findViewById(R.id.txt_send_gift).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // The server balance stays at 5 and canSendGift stays true, because the refusal happens
        // before any request.
        assertEquals(5, server.state.balances.get("r1")[0]);
        assertTrue(room.canSendGift);
    }

    /**
     * Keeps only the text of the most recent message under "last", overwriting the previous one;
     * the other listener callbacks are ignored.
     */
    static class Inbox extends YIMService.MessageListener {
        final Map<String, String> inbox;

        Inbox(Map<String, String> inbox) {
            this.inbox = inbox;
        }

        public void onRecvMessage(YIMMessage message) {
            inbox.put("last", ((com.youme.imsdk.YIMMessageBodyText) message.getMessageBody()).getMessageContent());
        }

        public void onDownload(Integer code, YIMMessage message, String filePath) { }
        public void onDownloadByUrl(Integer code, String url, String filePath) { }
        public void OnRecvNewMessage(Integer code, String roomId) { }
        public void OnQueryHistoryMessage(Integer code, com.youme.imsdk.YIMHistoryMessage history) { }
        public void OnStopAudioSpeechStatus(Integer code, Long requestId, String text, Integer ms, Integer status, String path, String reqId) { }
        public void onStartSendAudioMessage(Long code, Integer requestId, String url, String accessUrl, Integer lineStatus) { }
        public void onSendAudioMessageStatus(Long code, Integer e, String url, String a, Integer ms, Integer s, Boolean id, Integer l, Long p) { }
        public void OnRecordVolume(Integer volume) { }
        public void onSendMessageStatus(Long code, Integer requestId, Integer channelId, Boolean t, Integer type, Long status) { }
        public void OnGetRecognizeSpeechText(Integer code, Long requestId, String text) { }
        public void OnBlockUser(Integer code, String userId, Boolean block) { }
        public void OnUnBlockAllUser(Integer code) { }
        public void OnGetBlockUsers(Integer code, java.util.ArrayList<String> users) { }
        public void OnGetForbiddenSpeakInfo(Integer code, java.util.ArrayList<com.youme.imsdk.YIMForbiddenSpeakInfo> list) { }
        public void onAccusationResultNotify(Integer code, String userId, Integer type) { }
        public void OnTranslateTextComplete(Integer code, Long requestId, String text, Integer src, Integer dest) { }
    }
}
