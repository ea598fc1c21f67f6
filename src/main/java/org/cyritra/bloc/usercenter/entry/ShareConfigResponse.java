/*
 * Response holding share configurations from the r_conf array. parseJson turns each object element
 * into an RConfBean and appends it to confList. getConf returns the whole list, and getRConfBean
 * returns only the first entry, or null when there is none.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.usercenter.log.BaseResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareConfigResponse extends BaseResponse {

    /**
     * r_conf
     */
    private List<RConfBean> confList = new ArrayList<RConfBean>();

    /**
     * One configuration entry holding a package name, channel name, app id, type and app secret,
     * all as strings.
     */
    public static class RConfBean implements BaseResult {
        /**
         * pkgName
         */
        private String pkgName;
        /**
         * channelName
         */
        private String channelName;
        /**
         * appId
         */
        private String appId;
        /**
         * type
         */
        private String type;
        /**
         * appSecret
         */
        private String appSecret;

        public JSONObject buildJson() throws JSONException {
            return null;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getPkgName() {
            return pkgName;
        }

        public String getShortName() {
            return null;
        }

        public String getType() {
            return type;
        }

        @Override
        public void parseJson(JSONObject data) {
            // Missing keys give empty strings, because optString without a fallback returns one;
            // data must not be null.
            pkgName = data.optString("pkgName");
            channelName = data.optString("channelName");
            appId = data.optString("appId");
            type = data.optString("type");
            appSecret = data.optString("appSecret");
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * 返回全部配置，只取第一个时用 getRConfBean
     */
    public List<RConfBean> getConf() {
        return confList;
    }

    /**
     * Returns the first bean in parse order; with an empty or absent r_conf the result is null.
     */
    public RConfBean getRConfBean() {
        if (confList.size() > 0) {
            return confList.get(0);
        } else {
            return null;
        }

    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        // optJSONArray returns null when r_conf is missing or is not an array, and the list then
        // stays empty.
        JSONArray array = data.optJSONArray("r_conf");
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject temp = array.optJSONObject(i);
                // Non-object elements are skipped. For an r_conf holding an object, the number 5
                // and another object, two beans are added.
                if (temp != null) {
                    RConfBean bean = new RConfBean();
                    bean.parseJson(temp);
                    confList.add(bean);
                }
            }
        }
    }

}
