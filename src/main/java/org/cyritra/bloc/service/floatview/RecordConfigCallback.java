/*
 * Stores the screen-recording settings returned by a config request into CacheStore, using fixed
 * defaults when the response is missing or unsuccessful.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.RecordInitResult;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.utils.ResUtils;

/**
 * 录屏配置回调
 */
class RecordConfigCallback implements CallBack {

    final RecordFloatView floatView;

    RecordConfigCallback(RecordFloatView floatView) {
        this.floatView = floatView;
    }

    /**
     * 录制设置
     *
     * @param entry 录制配置响应实体
     */
    public void applyRecordConfig(RecordInitResult entry) {
        // A null or unsuccessful response takes the defaults; entry's fields are only read on the
        // success branch.
        boolean success = !(entry == null || !entry.isSuccess());
        CacheStore.putString(floatView.activity, "record_default_name", success ? entry.defualt_name : floatView.activity.getString(ResUtils.id(floatView.activity, R.string.bloc_record_video_default_title)));
        // Defaults when not successful: the name comes from the default title string, the minimum
        // is 3, the maximum is 600, both rates are 0, and the resolution is 0 for cn and 1 for hd.
        CacheStore.putInt(floatView.activity, "record_min_time_length", success ? entry.min_time_length : 3);
        CacheStore.putInt(floatView.activity, "record_max_time_length", success ? entry.max_time_length : 600);
        CacheStore.putInt(floatView.activity, "record_rate_cn", success ? entry.record_rate_cn : 0);
        CacheStore.putInt(floatView.activity, "record_rate_hd", success ? entry.record_rate_hd : 0);
        CacheStore.putInt(floatView.activity, "record_resolution_cn", success ? entry.record_resolution_cn : 0);
        CacheStore.putInt(floatView.activity, "record_resolution_hd", success ? entry.record_resolution_hd : 1);

    }

    @Override
    public void onCall(Object data) {
        // A null data reaches applyRecordConfig as null and yields the defaults; any other type
        // fails the cast.
        applyRecordConfig((RecordInitResult) data);
    }

}
