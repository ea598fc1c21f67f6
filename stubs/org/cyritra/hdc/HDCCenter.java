// Stand-in for the HDC analytics SDK (an analytics service, not rebuilt): it keeps the settings it is
// given and records each event that is committed, with its fields, in `events`, oldest first.
package org.cyritra.hdc;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HDCCenter {
    /** The settings: gameId, key, channelId, gameServerId, thirdUserId, gameUserId, debug. */
    public static final Map<String, Object> settings = new LinkedHashMap<String, Object>();
    public static final List<Event> events = new ArrayList<Event>();
    public static Context context;

    public static void setDebug(boolean debug) { settings.put("debug", debug); }
    public static void setGameId(int gameId) { settings.put("gameId", gameId); }
    public static void setKey(String key) { settings.put("key", key); }
    public static void setChannelId(String channelId) { settings.put("channelId", channelId); }
    public static void setGameServerId(int serverId) { settings.put("gameServerId", serverId); }
    public static void setThirdUserId(String id) { settings.put("thirdUserId", id); }
    public static void setGameUserId(String id) { settings.put("gameUserId", id); }

    public static void init(Context ctx) { context = ctx; }

    public static void enterGame(Context ctx) { new Event("enterGame").commit(ctx); }
    public static void quitGame(Context ctx) { new Event("quitGame").commit(ctx); }

    public static Event playerRegister() { return new Event("playerRegister"); }
    public static Event playerLogin() { return new Event("playerLogin"); }
    public static Event playerLogout() { return new Event("playerLogout"); }
    public static Event goldObtain() { return new Event("goldObtain"); }
    public static Event orderStart(String orderId) { return new Event("orderStart").put("orderId", orderId); }
    public static Event orderComplete(String orderId, int state) {
        return new Event("orderComplete").put("orderId", orderId).put("state", state);
    }
    public static Event startTask() { return new Event("startTask"); }
    public static Event passTask() { return new Event("passTask"); }
    public static Event startStage() { return new Event("startStage"); }
    public static Event passStage() { return new Event("passStage"); }
    public static Event finishFight() { return new Event("finishFight"); }
    public static Event newCustom() { return new Event("custom"); }

    /**
     * One event: its name and the fields set on it; commit records it with the settings of the moment
     * where the event sets no value of its own.
     */
    public static class Event {
        public final String name;
        public final Map<String, Object> fields = new LinkedHashMap<String, Object>();

        Event(String name) { this.name = name; }

        Event put(String key, Object value) { fields.put(key, value); return this; }

        public void commit(Context ctx) {
            for (Map.Entry<String, Object> setting : settings.entrySet()) {
                if (!fields.containsKey(setting.getKey())) {
                    fields.put(setting.getKey(), setting.getValue());
                }
            }
            synchronized (events) { events.add(this); }
            System.out.println("HDC " + name + " " + fields);
        }

        public Event setGameUserId(String v) { return put("gameUserId", v); }
        public Event setRole(String roleId, String roleName) { return put("roleId", roleId).put("roleName", roleName); }
        public Event setRegisterTime(String v) { return put("registerTime", v); }
        public Event setLevel(int v) { return put("level", v); }
        public Event setVipLevel(int v) { return put("vipLevel", v); }
        public Event setRoleName(String v) { return put("roleName", v); }
        public Event setAmount(long v) { return put("amount", v); }
        public Event setReason(int v) { return put("reason", v); }
        public Event setSubReason(String v) { return put("subReason", v); }
        public Event setGoldDetailFree(long v) { return put("goldDetailFree", v); }
        public Event setGoldDetailDonate(long v) { return put("goldDetailDonate", v); }
        public Event setGoldDetailCharge(long v) { return put("goldDetailCharge", v); }
        public Event setGoldCurrentFree(long v) { return put("goldCurrentFree", v); }
        public Event setGoldCurrentDonate(long v) { return put("goldCurrentDonate", v); }
        public Event setGoldCurrentCharge(long v) { return put("goldCurrentCharge", v); }
        public Event setThirdOrderId(String v) { return put("thirdOrderId", v); }
        public Event setOrderAmount(long v) { return put("orderAmount", v); }
        public Event setCurrency(String v) { return put("currency", v); }
        public Event setCharge(int v) { return put("charge", v); }
        public Event setDonate(int v) { return put("donate", v); }
        public Event setGoldType(int v) { return put("goldType", v); }
        public Event setOrderType(String v) { return put("orderType", v); }
        public Event setTaskType(int v) { return put("taskType", v); }
        public Event setTaskId(String v) { return put("taskId", v); }
        public Event setSubTask(int v) { return put("subTask", v); }
        public Event setTaskProgr(String v) { return put("taskProgr", v); }
        public Event setStageType(int v) { return put("stageType", v); }
        public Event setStageId(String v) { return put("stageId", v); }
        public Event setSubStageId(String v) { return put("subStageId", v); }
        public Event setStageCount(int v) { return put("stageCount", v); }
        public Event setResultType(int v) { return put("resultType", v); }
        public Event setFightType(int v) { return put("fightType", v); }
        public Event setFightMode(String v) { return put("fightMode", v); }
        public Event setFightMap(String v) { return put("fightMap", v); }
        public Event setFightMusic(String v) { return put("fightMusic", v); }
        public Event setFightLevel(int v) { return put("fightLevel", v); }
        public Event setEventType(String v) { return put("eventType", v); }
        public Event setEventSubType(String v) { return put("eventSubType", v); }
        public Event setEventState(String v) { return put("eventState", v); }
        public Event setEventProperty(String key, String value) { return put("property." + key, value); }
        public Event setPhyRemain(String v) { return put("phyRemain", v); }
    }
}
