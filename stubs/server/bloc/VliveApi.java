// Stand-in for the bloc API server's /vlive/ endpoints (see BlocServer): the anchors' live rooms as
// BlocState holds them, answered for the player of the access token. What changes a room (a gift,
// a mic seat, a permission, a show starting) also reaches the room's members as the server's IM
// room command: a text {"type":"2","payload":Base64 of {"type":N,"data":{...}}} sent through the IM
// cloud stand-in.
package server.bloc;

import com.youme.imsdk.YIMService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VliveApi implements BlocServer.Api {
    @Override
    public JSONObject answer(String path, Map<String, String> params, BlocState state) throws Exception {
        JSONObject player = state.tokens.get(String.valueOf(params.get("access_token")));
        if (player == null) {
            return error(-3, "bad token");
        }
        String rid = player.optString("roleId");
        JSONObject anchor = state.anchors.get(String.valueOf(params.get("uid")));
        BlocState.LiveRoom room = anchor == null ? null : state.liveRoom(anchor.getString("uid"));
        switch (path) {
            case "rooms":
                Set<String> followed = follows(state, rid);
                JSONArray online = new JSONArray();
                JSONArray offline = new JSONArray();
                for (JSONObject each : state.anchors.values()) {
                    if ("0".equals(params.get("type")) || followed.contains(each.getString("uid"))) {
                        (each.optInt("live") == 1 ? online : offline).put(each);
                    }
                }
                return new JSONObject().put("online", online).put("offline", offline);
            case "start":
                for (JSONObject each : state.anchors.values()) {
                    if (rid.equals(each.optString("rid"))) {
                        each.put("live", 1);
                        command(each, 3, new JSONObject().put("live", 1));
                        return new JSONObject().put("type", 2).put("perInfo", each);
                    }
                }
                return new JSONObject().put("type", 0).put("rid", "未认证的主播").put("communityUrl", System.getProperty("bloc.api.url") + "/web/community/live");
            case "gifts":
                int[] balance = balance(state, rid);
                return new JSONObject().put("roll", balance[0]).put("diamond", balance[1]).put("type", 1).put("giftLst", new JSONArray(state.gifts));
            case "cmd":
                return permission(state, String.valueOf(params.get("cmd")));
            case "charts":
                return charts(state, rid, params.get("type"));
            default:
                break;
        }
        if (anchor == null) {
            return error(4, "no such room");
        }
        String uid = anchor.getString("uid");
        switch (path) {
            case "enter":
                JSONObject role = role(anchor, room, player);
                room.audience.put(rid, role);
                command(anchor, 2, new JSONObject().put("uid", uid).put("audiNum", room.audience.size()));
                return new JSONObject().put("aStatus", follows(state, rid).contains(uid) ? 1 : 0).put("audiNum", room.audience.size())
                        .put("titile", anchor.optString("title")).put("perInfo", anchor).put("roleInfo", role);
            case "follow":
                boolean follow = "1".equals(params.get("attention"));
                if (follow ? follows(state, rid).add(uid) : follows(state, rid).remove(uid)) {
                    anchor.put("rate", anchor.optInt("rate") + (follow ? 1 : -1));
                }
                return new JSONObject(anchor.toString());
            case "gift":
                JSONObject gift = null;
                for (JSONObject each : state.gifts) {
                    if (each.optString("giftId").equals(params.get("giftId"))) {
                        gift = each;
                    }
                }
                if (gift == null) {
                    return error(-1, "没有这个礼物");
                }
                int[] purse = balance(state, rid);
                int price = gift.optInt("number");
                int kind = gift.optInt("type") == 2 ? 1 : 0;
                if (purse[kind] < price) {
                    return error(-1, "余额不足");
                }
                purse[kind] -= price;
                anchor.put("charm", anchor.optLong("charm") + price);
                room.weekPoints.merge(rid, price, Integer::sum);
                room.allPoints.merge(rid, price, Integer::sum);
                command(anchor, 11, new JSONObject().put("gid", gift.optInt("giftId")).put("gname", gift.optString("name"))
                        .put("url", gift.optString("url")).put("bgcolor", gift.optString("bgcolor")).put("name", player.optString("roleName"))
                        .put("rid", rid).put("critTotal", 1).put("delay", 3).put("effects", price >= 100 ? 2 : 1).put("rname", anchor.optString("name")));
                command(anchor, 5, new JSONObject().put("charm", anchor.optLong("charm")));
                return new JSONObject();
            case "mc/apply":
                if (room.seats.containsKey(rid)) {
                    return error(-1, "你已在麦上");
                }
                room.applicants.put(rid, role(anchor, room, player));
                command(anchor, 16, seats(room).put("type", 1).put("rid", rid).put("state", 1));
                return new JSONObject();
            case "mic/list":
                return new JSONObject().put("roleTalkingLst", new JSONArray(room.applicants.values()));
            case "mc/list":
                return seats(room).put("state", room.seats.containsKey(rid) ? 2 : 0).put("rid", rid);
            case "mc/audit":
                String applicant = params.get("liveRid");
                JSONObject applied = room.applicants.remove(applicant);
                if (applied == null) {
                    return error(-1, "没有这个申请");
                }
                boolean agreed = "3".equals(params.get("state"));
                if (agreed) {
                    room.seats.put(applicant, applied);
                }
                command(anchor, 16, seats(room).put("rid", applicant).put("state", agreed ? 2 : 0).put("talkState", 0));
                return new JSONObject().put("roleTalkingLst", new JSONArray(room.applicants.values()));
            case "mc/exit":
                String seated = params.get("liveRid") == null || params.get("liveRid").isEmpty() ? rid : params.get("liveRid");
                if (room.seats.remove(seated) == null) {
                    return error(-1, "不在麦上");
                }
                command(anchor, 16, seats(room).put("rid", seated).put("state", 0));
                return new JSONObject();
            case "rank/week":
            case "rank/all":
                Map<String, Integer> points = path.endsWith("week") ? room.weekPoints : room.allPoints;
                List<String> order = new ArrayList<>(points.keySet());
                Collections.sort(order, (a, b) -> points.get(b) - points.get(a));
                JSONArray list = new JSONArray();
                for (String each : order) {
                    JSONObject giver = room.audience.get(each);
                    list.put(new JSONObject().put("rid", each).put("name", giver == null ? each : giver.optString("name"))
                            .put("value", points.get(each)).put("rank", list.length() + 1));
                }
                return new JSONObject().put("contributLst", list).put("rank", order.indexOf(rid) + 1);
            default:
                return error(-1, "no such api");
        }
    }

    /**
     * The charts of the rank tab: "1" anchors by charm, "2" by followers; the player's own place is
     * among the givers of all rooms.
     */
    private static JSONObject charts(BlocState state, String rid, String type) throws Exception {
        final String key = "1".equals(type) ? "charm" : "rate";
        List<JSONObject> anchors = new ArrayList<>(state.anchors.values());
        Collections.sort(anchors, (a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
        JSONArray list = new JSONArray();
        for (JSONObject each : anchors) {
            list.put(new JSONObject(each.toString()).put("value", each.optLong(key)).put("rank", list.length() + 1));
        }
        int given = 0;
        for (BlocState.LiveRoom room : state.liveRooms.values()) {
            given += room.allPoints.getOrDefault(rid, 0);
        }
        return new JSONObject().put("leftName", "魅力榜").put("rightName", "人气榜").put("roleRankLst", list)
                .put("ownRank", new JSONObject().put("rid", rid).put("value", given));
    }

    /**
     * A permission command, "name/" then the target role, the room's anchor uid and "/".
     */
    private static JSONObject permission(BlocState state, String cmd) throws Exception {
        String[] parts = cmd.split("/");
        JSONObject anchor = parts.length < 3 ? null : state.anchors.get(parts[2]);
        if (anchor == null) {
            return error(-1, "bad command");
        }
        BlocState.LiveRoom room = state.liveRoom(anchor.getString("uid"));
        String target = parts[1];
        switch (parts[0]) {
            case "gag":
            case "ungag":
                command(anchor, 7, new JSONObject().put("rid", target).put("gag", "gag".equals(parts[0]) ? 1 : 0));
                return new JSONObject();
            case "kick":
                room.audience.remove(target);
                room.seats.remove(target);
                command(anchor, 6, new JSONObject().put("shield", "1").put("rid", target));
                return new JSONObject();
            case "manager":
                room.managers.add(target);
                command(anchor, 13, new JSONObject().put("rid", target).put("rtype", 1).put("perminfoLst", permissions(1)));
                return new JSONObject();
            default:
                return error(-1, "bad command");
        }
    }

    private static JSONObject role(JSONObject anchor, BlocState.LiveRoom room, JSONObject player) throws Exception {
        String rid = player.optString("roleId");
        int type = rid.equals(anchor.optString("rid")) ? 2 : room.managers.contains(rid) ? 1 : 0;
        return new JSONObject().put("rid", rid).put("name", player.optString("roleName")).put("avatar", "file:///avatars/" + rid + ".png")
                .put("type", type).put("gag", 0).put("perminfoLst", permissions(type));
    }

    private static JSONArray permissions(int type) throws Exception {
        JSONArray list = new JSONArray();
        if (type == 2) {
            list.put(new JSONObject().put("name", "设置场控").put("command", "manager/"));
        }
        if (type > 0) {
            list.put(new JSONObject().put("name", "禁言").put("command", "gag/"));
            list.put(new JSONObject().put("name", "解禁").put("command", "ungag/"));
            list.put(new JSONObject().put("name", "踢人").put("command", "kick/"));
        }
        return list;
    }

    private static JSONObject seats(BlocState.LiveRoom room) throws Exception {
        return new JSONObject().put("roleTalkingLst", new JSONArray(new ArrayList<>(room.seats.values())));
    }

    private static Set<String> follows(BlocState state, String rid) {
        Set<String> set = state.follows.get(rid);
        if (set == null) {
            state.follows.putIfAbsent(rid, Collections.synchronizedSet(new HashSet<String>()));
            set = state.follows.get(rid);
        }
        return set;
    }

    private static int[] balance(BlocState state, String rid) {
        int[] balance = state.balances.get(rid);
        if (balance == null) {
            state.balances.putIfAbsent(rid, new int[2]);
            balance = state.balances.get(rid);
        }
        return balance;
    }

    /**
     * Sends a room command to the members of the anchor's chat room.
     */
    static void command(JSONObject anchor, int type, JSONObject data) throws Exception {
        String payload = Base64.getEncoder().encodeToString(new JSONObject().put("type", type).put("data", data).toString().getBytes(StandardCharsets.UTF_8));
        YIMService.sendRoomMessage(anchor.getString("roomid"), new JSONObject().put("type", "2").put("payload", payload).toString());
    }

    private static JSONObject error(int code, String msg) throws Exception {
        return new JSONObject().put("r_code", code).put("r_msg", msg);
    }
}
