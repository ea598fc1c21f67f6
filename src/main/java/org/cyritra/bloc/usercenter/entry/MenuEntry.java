/*
 * One menu item parsed from JSON, holding a title, a link and a spot value.
 */
package org.cyritra.bloc.usercenter.entry;

import org.cyritra.bloc.usercenter.log.BaseResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹窗菜单实体
 */

public class MenuEntry implements BaseResult {
    public String title;
    public String link;

    /**
     * "spot": 角标，值为 1 时表示退出项
     */
    public int spot = -1;

    public JSONObject buildJson() throws JSONException {
        return null;
    }

    public String getShortName() {
        return null;
    }

    /**
     * True only when spot is 1; spot stays -1 until parseJson runs on a non-null object.
     */
    public boolean isExit() {
        return spot != -1 && spot == 1;
    }

    @Override
    public void parseJson(JSONObject data) {
        if (data != null) {
            // Without a fallback argument, optString gives an empty string and optInt gives 0 for
            // missing keys.
            title = data.optString("title");
            link = data.optString("link");
            spot = data.optInt("spot");
        }
    }
}
