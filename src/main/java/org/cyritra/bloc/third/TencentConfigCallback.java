/*
 * Stores the QQ app id and secret from the share config delivered to onCall, in the static field
 * and in the tencent object's prefs, then starts the share.
 */
package org.cyritra.bloc.third;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;

class TencentConfigCallback implements CallBack {
    final ThirdTencent tencent;
    final OnShareListener listener;
    final ShareContent content;

    TencentConfigCallback(ThirdTencent tencent, OnShareListener listener, ShareContent content) {
        this.tencent = tencent;
        this.listener = listener;
        this.content = content;
    }

    public void handleConfig(ShareConfigResponse.RConfBean rConfBean) {
        if (rConfBean != null) {
            // The static id is overwritten even when the config's value is empty or null.
            ThirdTencent.appId = rConfBean.getAppId();
            String appKey = rConfBean.getAppSecret();
            tencent.prefs.putString("QQ_APP_ID", ThirdTencent.appId);
            tencent.prefs.putString("QQ_APP_KEY", appKey);
            // The config is saved even without a listener, but the share only starts when one is
            // given.
            if (listener != null) {
                tencent.share(this.content, listener);
            }
        }
    }

    @Override
    public void onCall(Object obj) {
        handleConfig((ShareConfigResponse.RConfBean) obj);
    }
}
