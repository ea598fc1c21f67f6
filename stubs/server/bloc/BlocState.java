// Stand-in for the bloc API server's data (see BlocServer): what the game's operators set up, such
// as the config and the module switches, and what the SDK has sent, by player and role.
package server.bloc;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlocState {
    /** The answer to SYS_CONFIG: colors, refresh {time, open}, spreadConfs. */
    public volatile JSONObject config = new JSONObject();
    /** The tool bar colour of SYS_CONF. */
    public volatile JSONObject color = new JSONObject();
    /** Module switches, module to 1 or 0, and whether the red dots are polled again. */
    public final Map<String, Integer> modules = new ConcurrentHashMap<>();
    public volatile int repeat;
    /** Buoy settings by type: reShow, second, show, url. */
    public final Map<String, JSONObject> buoys = new ConcurrentHashMap<>();
    /** Red dots by role id: module to 1 (new) or 0. */
    public final Map<String, Map<String, Integer>> messages = new ConcurrentHashMap<>();
    /** Known translations, by target language and text. */
    public final Map<String, String> translations = new ConcurrentHashMap<>();

    /** Access tokens issued, to the player data they were issued for. */
    public final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    /** Role reports by role id: base, data and ext as sent. */
    public final Map<String, JSONObject> roles = new ConcurrentHashMap<>();
    public final Map<String, String> matches = new ConcurrentHashMap<>();
    /** Logins, locations, module durations and dictation counts, one request's fields each. */
    public final List<Map<String, String>> logins = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> locations = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> durations = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> dictations = new CopyOnWriteArrayList<>();

    /** The record settings of RECORD_ALI_INIT: defualt_name, min/max_time_length, record_rate_cn/hd, record_resolution_cn/hd. */
    public volatile JSONObject recordConfig = new JSONObject();
    /** Videos by id, as registered for upload: owner (role id), title, the stored file's name, status, shares. */
    public final Map<String, JSONObject> videos = new ConcurrentHashMap<>();
    /** Files kept by the storage stand-in, by "bucket/object". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Upload security tokens handed out, to their key id; those in expiredTokens are refused. */
    public final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    public final Set<String> expiredTokens = ConcurrentHashMap.newKeySet();
    /** Whether the auth handed out with a new video has already expired, as when an upload outlasts it. */
    public volatile boolean videoAuthExpired;
    /** Share apps by channel ("wx", "qq", "sina"): appId, appSecret. */
    public final Map<String, JSONObject> shareApps = new ConcurrentHashMap<>();
    /** Share reports (RECORD_ALI_VIDEO_SHARE), one request's fields each. */
    public final List<Map<String, String>> shares = new CopyOnWriteArrayList<>();
    /** Forum ids by game id, and the forum's posts by post id. */
    public final Map<String, Integer> forums = new ConcurrentHashMap<>();
    public final Map<Integer, Map<String, String>> posts = new ConcurrentHashMap<>();

    /** Live anchors by uid: uid, rid (the anchor role's id), roomid (its chat room), name, avatar, title, tag, charm, rate, live, hot, audiNum, time. */
    public final Map<String, JSONObject> anchors = new ConcurrentHashMap<>();
    /** The anchors each role follows, by role id. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** The gifts on offer (giftId, name, type 1 paid in roll or 2 in diamond, number = price, url, bgcolor), and each role's roll and diamond. */
    public final List<JSONObject> gifts = new CopyOnWriteArrayList<>();
    public final Map<String, int[]> balances = new ConcurrentHashMap<>();
    /** The live rooms by anchor uid. */
    public final Map<String, LiveRoom> liveRooms = new ConcurrentHashMap<>();

    /** Who is in a live room, who asks for and holds its mic seats, who may not chat, and what each role gave this week and in all. */
    public static class LiveRoom {
        public final Map<String, JSONObject> audience = new ConcurrentHashMap<>();
        public final Map<String, JSONObject> applicants = new ConcurrentHashMap<>();
        public final Map<String, JSONObject> seats = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
        public final Set<String> managers = ConcurrentHashMap.newKeySet();
        public final Map<String, Integer> weekPoints = new ConcurrentHashMap<>();
        public final Map<String, Integer> allPoints = new ConcurrentHashMap<>();
    }

    public LiveRoom liveRoom(String uid) {
        LiveRoom room = liveRooms.get(uid);
        if (room == null) {
            liveRooms.putIfAbsent(uid, new LiveRoom());
            room = liveRooms.get(uid);
        }
        return room;
    }
    /** The make-friend rooms by room id, and the roles each role asked to be friends with. */
    public final Map<String, MfRoom> mfRooms = Collections.synchronizedMap(new LinkedHashMap<String, MfRoom>());
    public final Map<String, Set<String>> friendRequests = new ConcurrentHashMap<>();

    /**
     * A make-friend room: owner role id, name, password ("" for none) and capacity; its members by
     * role id (rid, name, avatar, sex, type 2 owner 1 manager 0, charm, point); the role on each of
     * its six seats and each seat's talk state (1: an empty seat locked, a member's mic muted).
     */
    public static class MfRoom {
        public String roomid, owner, name, password = "";
        public int volume = 20;
        public final Map<String, JSONObject> members = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
        public final String[] seats = new String[6];
        public final int[] talkStates = new int[6];
    }
}
