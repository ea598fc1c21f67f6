/*
 * Response to posting a recording. It reads the shared r_* keys, its own code, status, msg and
 * time keys, and an optional nested data object that becomes a Data instance. The public code and
 * msg fields hide those of BaseResponse, so getCode() and getMsg() still return r_code and r_msg
 * while these fields hold the code and msg keys.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class RecordPostResult extends BaseResponse {

    public Integer code;
    public Data data;
    public String msg;
    public String status;
    public long time;

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);
        try {
            code = optInteger(data, "code", null);
            status = optString(data, "status", null);
            msg = optString(data, "msg", null);
            time = optLong(data, "time", 0);
            // A data value that is not an object makes getJSONObject throw, and the catch below
            // then leaves this.data null.
            if (data.has("data")) {
                JSONObject obj = data.getJSONObject("data");
                if (obj != null) {
                    Data data1 = new Data();
                    // pid must be present and numeric. Otherwise optInteger returns null, unboxing
                    // it for setPid throws, and this.data stays null. repeat falls back to 0.
                    data1.setPid(optInteger(obj, "pid", null));
                    data1.setScreenId(optString(obj, "screen_id", null));
                    data1.setShareUrl(optString(obj, "share_url", null));
                    data1.setSubject(optString(obj, "subject", null));
                    data1.setPostPic(optString(obj, "post_pic", null));
                    data1.setRepeat(optInteger(obj, "repeat", 0));
                    this.data = data1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * A non-static inner class, so each Data belongs to a RecordPostResult instance.
     */
    public class Data {

        private int pid;

        private String screenId;

        private String shareUrl;

        private String subject;

        private String postPic;

        private int repeat;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getScreenId() {
            return screenId;
        }

        public void setScreenId(String screenId) {
            this.screenId = screenId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getPostPic() {
            return postPic;
        }

        public void setPostPic(String postPic) {
            this.postPic = postPic;
        }

        public int getRepeat() {
            return repeat;
        }

        /**
         * Returns this so calls can be chained.
         */
        public Data setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

    }
}
