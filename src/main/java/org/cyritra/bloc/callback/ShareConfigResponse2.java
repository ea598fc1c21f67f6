/*
 * Parses the share configuration response: a "colors" array into a map keyed by each entry's
 * "field", a "refresh" object into period and open flags, and a "spreadConfs" array of per-channel
 * credentials. Channel parsing also writes into the process-wide BlocConfig returned by
 * BlocManager and into the static ThirdWeChat.appId, not just into this object. As a result,
 * parsing a response changes global third-party settings and appends to the shared share-type list
 * on every call.
 */
package org.cyritra.bloc.callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.third.ThirdWeChat;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShareConfigResponse2 extends BaseResponse implements Serializable {

    private int refreshTime;//周期刷新时间
    /**
     * Copied from refresh.open; stays 0 when the response has no "refresh" object, and optInt also
     * yields 0 when the key is missing.
     */
    private int refreshOpen;

    /**
     * Filled by parseColors; a later entry with the same "field" replaces an earlier one, and an
     * entry without "field" is stored under the empty-string key that optString returns.
     */
    private Map<String, ColorInfo> colors = new HashMap<>();
    /**
     * Credential strings per channel, keyed like the BlocConfig extras; later channels overwrite
     * earlier ones with the same key, so channels 1 and 2 share the WeChat keys and channels 3 and
     * 4 share the QQ keys.
     */
    private Map<String, Object> extras = new HashMap<>();
    /**
     * Share type codes in response order; the list is appended to without a check, so two entries
     * for the same channel give the code twice.
     */
    private final List<Integer> shareTypes = new ArrayList<>();

    public ShareConfigResponse2() {
    }

    /**
     * Entries that are not JSON objects are skipped because optJSONObject returns null for them.
     */
    private void parseColors(JSONArray colors) {
        for(int i = 0; i < colors.length(); i++) {
            JSONObject colorObject = colors.optJSONObject(i);
            if(colorObject != null) {
                ColorInfo value = new ColorInfo();
                value.parseJson(colorObject);
                this.colors.put(colorObject.optString("field"), value);
            }
        }
    }

    private void parseSpreadConfigs(JSONArray spreadConfs) {
        // This is the shared configuration, so every put and add below is visible outside this
        // response object.
        BlocConfig blocManager = BlocManager.getBlocConfig();
        for(int i = 0; i < spreadConfs.length(); i++) {
            JSONObject jsonObject = spreadConfs.optJSONObject(i);
            if(jsonObject != null) {
                // A missing or non-numeric channel defaults to 0, which matches no case, so that
                // entry is ignored along with channels 5 and anything above 6.
                int channel = jsonObject.optInt("channel", 0);
                switch (channel) {
                    case 1:
                        blocManager.putThirdExtra("WE_CHAT_APP_ID", jsonObject.optString("appId"));
                        ThirdWeChat.appId = jsonObject.optString("appId");
                        //　微信 Secret
                        blocManager.putThirdExtra("WE_CHAT_APP_SECRET", jsonObject.optString("appSecret"));
                        // Channel 1 records share type 1 both globally and locally after storing
                        // the WeChat id and secret.
                        blocManager.getShareTypeList().add(1);
                        shareTypes.add(1);
                        extras.put("WE_CHAT_APP_ID", jsonObject.optString("appId"));
                        extras.put("WE_CHAT_APP_SECRET", jsonObject.optString("appSecret"));
                        break;
                    case 2:
                        // Same WeChat credential writes as channel 1, but the type recorded is 2.
                        blocManager.putThirdExtra("WE_CHAT_APP_ID", jsonObject.optString("appId"));
                        ThirdWeChat.appId = jsonObject.optString("appId");
                        //　微信 Secret
                        blocManager.putThirdExtra("WE_CHAT_APP_SECRET", jsonObject.optString("appSecret"));
                        extras.put("WE_CHAT_APP_ID", jsonObject.optString("appId"));
                        extras.put("WE_CHAT_APP_SECRET", jsonObject.optString("appSecret"));
                        blocManager.getShareTypeList().add(2);
                        shareTypes.add(2);
                        break;
                    case 3:
                        // Channels 3 and 4 store appSecret under the QQ_APP_KEY name and record
                        // types 3 and 4 respectively.
                        blocManager.putThirdExtra("QQ_APP_ID", jsonObject.optString("appId"));
                        blocManager.putThirdExtra("QQ_APP_KEY", jsonObject.optString("appSecret"));
                        extras.put("QQ_APP_ID", jsonObject.optString("appId"));
                        extras.put("QQ_APP_KEY", jsonObject.optString("appSecret"));
                        blocManager.getShareTypeList().add(3);
                        shareTypes.add(3);
                        break;
                    case 4:
                        blocManager.putThirdExtra("QQ_APP_ID", jsonObject.optString("appId"));
                        blocManager.putThirdExtra("QQ_APP_KEY", jsonObject.optString("appSecret"));
                        extras.put("QQ_APP_ID", jsonObject.optString("appId"));
                        extras.put("QQ_APP_KEY", jsonObject.optString("appSecret"));
                        blocManager.getShareTypeList().add(4);
                        shareTypes.add(4);
                        break;
                    case 6:// weibo
                        // Weibo carries no credentials in the response; the key comes from the
                        // already configured third-party config, and the type recorded is 12, not
                        // the channel number.
                        extras.put("WEIBO_APP_KEY", blocManager.getThirdConfig().get("WEIBO_APP_KEY"));
                        blocManager.getShareTypeList().add(12);
                        shareTypes.add(12);
                        break;
                }
            }
        }
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public int getRefreshOpen() {
        return refreshOpen;
    }

    /**
     * Returns the live map, so changes by callers affect this response.
     */
    public Map<String, ColorInfo> getColors() {
        return colors;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public List<Integer> getShareTypes() {
        return shareTypes;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Base fields are parsed first, then colors, refresh and spread configs; each section is
        // optional and is skipped when its key is absent or has the wrong JSON type.
        super.parseJson(jsonObject);
        JSONArray colors = jsonObject.optJSONArray("colors");
        if(colors != null) {
            parseColors(colors);
        }

        JSONObject refresh = jsonObject.optJSONObject("refresh");
        if(refresh != null) {
            refreshTime = refresh.optInt("time");
            refreshOpen = refresh.optInt("open");
        }

        JSONArray spreadConfs = jsonObject.optJSONArray("spreadConfs");
        if(spreadConfs != null) {
            parseSpreadConfigs(spreadConfs);
        }
    }
}
