/*
 * Applies the Weibo share config delivered to onCall, then shares the held content through an API
 * obtained for the config's app id.
 */
package org.cyritra.bloc.third;

import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;

class SinaConfigCallback implements CallBack {
    final ThirdSina sina;
    final ShareContent content;

    SinaConfigCallback(ThirdSina sina, ShareContent content) {
        this.sina = sina;
        this.content = content;
    }

    public void handleConfig(ShareConfigResponse.RConfBean rConfBean) {
        if (rConfBean != null) {
            String appId = rConfBean.getAppId();
            // An empty id leaves the static app key as it was, yet obtainApi still receives the
            // empty id. A null config does nothing and notifies no one.
            if (!TextUtils.isEmpty(appId)) {
                ThirdSina.appKey = appId;
            }
            IWeiboShareAPI api = this.sina.obtainApi(appId);
            this.sina.shareContent(api, content);
        }
    }

    @Override
    public void onCall(Object obj) {
        handleConfig((ShareConfigResponse.RConfBean) obj);
    }
}
