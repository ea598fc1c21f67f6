/*
 * Forwards QQ UI events to the share listener and share type read from the tencent object when
 * each event arrives, so it follows whichever listener is set at that moment; a null listener
 * drops the event.
 */
package org.cyritra.bloc.third;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class TencentUiListener implements IUiListener {
    final ThirdTencent tencent;

    TencentUiListener(ThirdTencent tencent) {
        this.tencent = tencent;
    }

    @Override
    public void onCancel() {
        if (tencent.listener != null) tencent.listener.onShareCancel(tencent.shareType);
    }

    @Override
    public void onComplete(Object obj) {
        if (tencent.listener != null) tencent.listener.onShareSucceed(tencent.shareType);
    }

    @Override
    public void onError(UiError error) {
        if (tencent.listener != null) tencent.listener.onShareFailed(tencent.shareType, error.errorMessage);
    }
}
