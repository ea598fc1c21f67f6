/*
 * Holds four settings read from a JSON object: reShow, second and show as ints and url as a
 * string. The setters allow changing them after parsing, and buildJson and getShortName return
 * null here.
 */
package org.cyritra.bloc.usercenter.entry;

import org.cyritra.bloc.usercenter.log.BaseResult;
import org.json.JSONException;
import org.json.JSONObject;

public class BuoyStatusConfig implements BaseResult {

    private int reShow;
    private int second;
    private int show;
    private String url;

    public JSONObject buildJson() throws JSONException {
        return null;
    }

    public int getReShow() {
        return reShow;
    }

    public int getSecond() {
        return second;
    }

    public String getShortName() {
        return null;
    }

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void parseJson(JSONObject data) {
        // Missing or non-numeric keys give 0, and a missing url gives an empty string; data must
        // not be null.
        reShow = data.optInt("reShow", 0);
        second = data.optInt("second", 0);
        show = data.optInt("show", 0);
        url = data.optString("url", "");
    }

    public void setReShow(int reShow) {
        this.reShow = reShow;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
