// Stand-in for the bloc API server's /mf/ endpoints (see BlocServer): the make-friend rooms as
// BlocState holds them (members, six seats, passwords), answered for the player of the access
// token. What changes a room reaches its members as the server's IM room command (see
// VliveApi.command): 17 the seats, 18 a new owner, 19 a member in, 13 a manager, 11 a gift and 20
// the members' charm and points.
package server.bloc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

public class MfApi implements BlocServer.Api {
    @Override
    public synchronized JSONObject answer(String path, Map<String, String> params, BlocState state) throws Exception {
        JSONObject player = state.tokens.get(String.valueOf(params.get("access_token")));
        if (player == null) {
            return error(-3, "bad token");
        }
        String rid = player.optString("roleId");
        String roomid = params.get("roomid");
        BlocState.MfRoom room = roomid == null ? null : state.mfRooms.get(roomid);
        switch (path) {
            case "rooms":
                return rooms(state, rid, params.get("key"));
            case "enter":
                return enter(state, player, room == null && roomid == null ? own(state, player) : room, params.get("password"));
            case "friend":
                String target = params.get("liveRid");
                if (target == null || target.equals(rid)) {
                    return error(-1, "不能加自己为好友");
                }
                if (!state.friendRequests.computeIfAbsent(rid, k -> Collections.synchronizedSet(new HashSet<String>())).add(target)) {
                    return error(-1, "已发送过好友申请");
                }
                return new JSONObject().put("r_msg", "好友申请已发送");
            case "close": // the anchor sends a role out of its live room (roomid: the anchor's uid)
                JSONObject anchor = state.anchors.get(roomid);
                if (anchor == null || !rid.equals(anchor.optString("rid"))) {
                    return error(-1, "没有权限");
                }
                state.liveRoom(roomid).audience.remove(params.get("liveRid"));
                state.liveRoom(roomid).seats.remove(params.get("liveRid"));
                VliveApi.command(anchor, 6, new JSONObject().put("shield", "1").put("rid", params.get("liveRid")));
                return new JSONObject();
            default:
                break;
        }
        if (room == null || !room.members.containsKey(rid)) {
            return error(4, "不在这个房间");
        }
        String target = params.get("liveRid");
        int seat = target == null ? -1 : seatOf(room, target);
        boolean manager = room.members.get(rid).optInt("type") > 0;
        switch (path) {
            case "online":
                return new JSONObject().put("onlineLst", new JSONArray(new ArrayList<>(room.members.values())));
            case "mic":
                int pox = Integer.parseInt(params.get("pox"));
                if ("2".equals(params.get("state"))) {
                    if (room.seats[pox] != null || room.talkStates[pox] == 1) {
                        return error(-1, "这个麦位不能上");
                    }
                    if (seatOf(room, rid) >= 0) {
                        room.seats[seatOf(room, rid)] = null;
                    }
                    room.seats[pox] = rid;
                } else if (rid.equals(room.seats[pox])) {
                    room.seats[pox] = null;
                    room.talkStates[pox] = 0;
                } else {
                    return error(-1, "不在这个麦位");
                }
                break;
            case "mic/hold":
                if (!manager || !room.members.containsKey(target)) {
                    return error(-1, "没有权限");
                }
                if ("2".equals(params.get("state"))) {
                    int free = seatOf(room, null);
                    if (seat >= 0 || free < 0) {
                        return error(-1, seat >= 0 ? "已在麦上" : "麦位已满");
                    }
                    room.seats[free] = target;
                } else if (seat >= 0) {
                    room.seats[seat] = null;
                    room.talkStates[seat] = 0;
                } else {
                    return error(-1, "不在麦上");
                }
                break;
            case "forbid/pox":
                if (!manager) {
                    return error(-1, "没有权限");
                }
                room.talkStates[Integer.parseInt(params.get("pox"))] = Integer.parseInt(params.get("shieldState"));
                break;
            case "forbid/role":
                if (!manager || seat < 0) {
                    return error(-1, manager ? "不在麦上" : "没有权限");
                }
                room.talkStates[seat] = Integer.parseInt(params.get("gag"));
                break;
            case "manager":
                if (!rid.equals(room.owner) || !room.members.containsKey(target)) {
                    return error(-1, "没有权限");
                }
                room.members.get(target).put("type", 1);
                VliveApi.command(chat(room), 13, new JSONObject().put("rid", target).put("rtype", 1));
                return new JSONObject();
            case "owner":
                if (!rid.equals(room.owner) || !room.members.containsKey(target)) {
                    return error(-1, "没有权限");
                }
                room.owner = target;
                room.members.get(rid).put("type", 0);
                room.members.get(target).put("type", 2);
                if (seat >= 0) {
                    room.seats[seat] = null;
                    room.talkStates[seat] = 0;
                }
                VliveApi.command(chat(room), 18, new JSONObject().put("rid", target).put("type", 2));
                break;
            case "info":
                String name = params.get("name");
                if (!rid.equals(room.owner) || name == null || name.length() > 15) {
                    return error(-1, rid.equals(room.owner) ? "房间名不对" : "没有权限");
                }
                room.name = name;
                room.password = params.get("password") == null ? "" : params.get("password");
                return new JSONObject();
            case "level":
                if (!rid.equals(room.owner)) {
                    return error(-1, "没有权限");
                }
                room.volume += 10;
                return new JSONObject();
            case "gift":
                return gift(state, room, player, params);
            default:
                return error(-1, "no such api");
        }
        VliveApi.command(chat(room), 17, new JSONObject().put("poxInfoLst", seats(room)));
        return new JSONObject();
    }

    private static JSONObject rooms(BlocState state, String rid, String key) throws Exception {
        JSONArray list = new JSONArray();
        for (BlocState.MfRoom room : state.mfRooms.values()) {
            if (key == null || room.roomid.toLowerCase().replace("r", "").contains(key) || room.name.contains(key)) {
                JSONArray seats = new JSONArray();
                for (int i = 0; i < 6; i++) {
                    JSONObject member = room.seats[i] == null ? null : room.members.get(room.seats[i]);
                    seats.put(new JSONObject().put("pox", i).put("sex", member == null ? 0 : member.optInt("sex")));
                }
                JSONObject owner = room.members.containsKey(room.owner) ? room.members.get(room.owner) : new JSONObject();
                list.put(new JSONObject().put("roomid", room.roomid).put("rid", room.owner).put("name", room.name).put("roomName", room.name)
                        .putOpt("avatar", owner.opt("avatar")).put("audiNum", room.members.size()).put("volume", room.volume)
                        .put("lock", room.password.isEmpty() ? 0 : 1).put("poxInfoLst", seats));
            }
        }
        return new JSONObject().put("rid", rid).put("anchorLst", new JSONArray(state.anchors.values())).put("roomLst", list);
    }

    /**
     * The player's own room, made on the first call.
     */
    private static BlocState.MfRoom own(BlocState state, JSONObject player) {
        for (BlocState.MfRoom room : state.mfRooms.values()) {
            if (player.optString("roleId").equals(room.owner)) {
                return room;
            }
        }
        BlocState.MfRoom room = new BlocState.MfRoom();
        for (int n = 1001; room.roomid == null || state.mfRooms.containsKey(room.roomid); n++) {
            room.roomid = "R" + n;
        }
        room.owner = player.optString("roleId");
        room.name = player.optString("roleName") + "的房间";
        state.mfRooms.put(room.roomid, room);
        return room;
    }

    private static JSONObject enter(BlocState state, JSONObject player, BlocState.MfRoom room, String password) throws Exception {
        if (room == null) {
            return error(4, "房间不存在");
        }
        String rid = player.optString("roleId");
        if (!rid.equals(room.owner) && !room.password.isEmpty() && !room.password.equals(password)) {
            return error(-1, "房间密码错误");
        }
        JSONObject role = room.members.get(rid);
        if (role == null) {
            if (room.members.size() >= room.volume) {
                return error(-1, "房间已满");
            }
            role = new JSONObject().put("rid", rid).put("name", player.optString("roleName")).put("sex", player.optInt("sex"))
                    .put("type", rid.equals(room.owner) ? 2 : 0).put("charm", 0).put("point", 0);
            room.members.put(rid, role);
        }
        role.put("live", 1);
        VliveApi.command(chat(room), 19, new JSONObject().put("roleInfo", role));
        JSONObject owner = room.members.containsKey(room.owner) ? room.members.get(room.owner) : new JSONObject().put("rid", room.owner).put("live", 0);
        return new JSONObject().put("roomid", room.roomid).put("roomName", room.name).put("password", room.password).put("volume", room.volume)
                .put("roleInfo", role).put("ownRoleInfo", owner).put("poxInfoLst", seats(room));
    }

    private static JSONObject gift(BlocState state, BlocState.MfRoom room, JSONObject player, Map<String, String> params) throws Exception {
        JSONObject gift = null;
        for (JSONObject each : state.gifts) {
            if (each.optString("giftId").equals(params.get("giftId"))) {
                gift = each;
            }
        }
        JSONObject to = room.members.get(String.valueOf(params.get("uid")));
        if (gift == null || to == null) {
            return error(-1, gift == null ? "没有这个礼物" : "对方不在房间");
        }
        JSONObject from = room.members.get(player.optString("roleId"));
        int[] purse = state.balances.computeIfAbsent(player.optString("roleId"), k -> new int[2]);
        int price = gift.optInt("number");
        int kind = gift.optInt("type") == 2 ? 1 : 0;
        if (purse[kind] < price) {
            return error(-1, "余额不足");
        }
        purse[kind] -= price;
        to.put("charm", to.optInt("charm") + price);
        from.put("point", from.optInt("point") + price);
        VliveApi.command(chat(room), 11, new JSONObject().put("gid", gift.optInt("giftId")).put("gname", gift.optString("name"))
                .putOpt("url", gift.opt("url")).putOpt("bgcolor", gift.opt("bgcolor")).put("name", from.optString("name"))
                .put("rid", from.optString("rid")).put("beRid", to.optString("rid")).put("rname", to.optString("name"))
                .put("critTotal", 1).put("delay", 3).put("effects", price >= 100 ? 2 : 1));
        JSONArray scores = new JSONArray();
        for (JSONObject each : new JSONObject[]{to, from}) {
            scores.put(new JSONObject().put("rid", each.optString("rid")).put("charm", each.optInt("charm")).put("point", each.optInt("point")));
        }
        VliveApi.command(chat(room), 20, new JSONObject().put("roleLst", scores));
        return new JSONObject();
    }

    private static JSONArray seats(BlocState.MfRoom room) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < 6; i++) {
            JSONObject seat = new JSONObject().put("pox", i).put("talkState", room.talkStates[i]);
            JSONObject member = room.seats[i] == null ? null : room.members.get(room.seats[i]);
            if (member != null) {
                seat.put("rid", member.optString("rid")).put("name", member.optString("name")).putOpt("avatar", member.opt("avatar"))
                        .put("charm", member.optInt("charm")).put("point", member.optInt("point"));
            }
            list.put(seat);
        }
        return list;
    }

    /**
     * The seat the role is on, or the first free one for null; -1 if none.
     */
    private static int seatOf(BlocState.MfRoom room, String rid) {
        for (int i = 0; i < 6; i++) {
            if (rid == null ? room.seats[i] == null && room.talkStates[i] == 0 : rid.equals(room.seats[i])) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject chat(BlocState.MfRoom room) throws Exception {
        return new JSONObject().put("roomid", room.roomid);
    }

    private static JSONObject error(int code, String msg) throws Exception {
        return new JSONObject().put("r_code", code).put("r_msg", msg);
    }
}
