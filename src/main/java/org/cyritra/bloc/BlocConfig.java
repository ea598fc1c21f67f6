package org.cyritra.bloc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the game hands the SDK at its start: its game and channel ids, the app key that signs the
 * requests, and the voice SDK's keys. The server's share config adds the third-party ids.
 */
public class BlocConfig {
    private final int gameId;
    private final String channelId;
    private final String appKey;
    private final String ymAppKey;
    private final String ymSecrectKey;
    private final HashMap<String, Object> thirdConfig = new HashMap<>();
    private final ArrayList<Integer> shareTypeList = new ArrayList<>();

    public BlocConfig(int gameId, String channelId, String appKey, String ymAppKey, String ymSecrectKey) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.appKey = appKey;
        this.ymAppKey = ymAppKey;
        this.ymSecrectKey = ymSecrectKey;
    }

    public int getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getYmAppKey() {
        return ymAppKey;
    }

    public String getYmSecrectKey() {
        return ymSecrectKey;
    }

    public void putThirdExtra(String key, String value) {
        thirdConfig.put(key, value);
    }

    public HashMap<String, Object> getThirdConfig() {
        return thirdConfig;
    }

    public ArrayList<Integer> getShareTypeList() {
        return shareTypeList;
    }
}
