package org.cyritra.bloc.third.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to a share: the share in progress is told, the record share's receiver gets the
 * answer's code as "share_code", and the entry screen closes.
 */
class WXEventHandler implements IWXAPIEventHandler {
    final Activity activity;

    WXEventHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReq(BaseReq req) {
        activity.finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        BlocWXEntryActivity.onWxResp(activity, resp);
        activity.sendBroadcast(new Intent(BlocWXEntryActivity.WECAHT_SHARE).putExtra("share_code", resp.errCode)
                .setPackage(activity.getPackageName()));
        activity.finish();
    }
}
