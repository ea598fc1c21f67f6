// Stand-in for the YouMe voice SDK's callback (the voice cloud cannot be had here; see api).
package com.youme.voiceengine;

public interface YouMeCallBackInterface {
    void onEvent(int eventType, int error, String channel, Object param);

    void onRequestRestAPI(int requestId, int errorCode, String query, String result);

    void onMemberChange(String channel, MemberChange[] changes, boolean isUpdate);

    void onBroadcast(int type, String userId, String channel, String content, String ext);
}
