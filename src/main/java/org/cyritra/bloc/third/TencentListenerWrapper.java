/*
 * Adapts a QQ UI listener to the share listener captured at construction, mapping cancel, complete
 * and error to the matching share events tagged with the tencent object's share type.
 */
package org.cyritra.bloc.third;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.cyritra.bloc.third.interfaces.OnShareListener;

class TencentListenerWrapper implements IUiListener {
    final ThirdTencent tencent;
    final OnShareListener listener;

    TencentListenerWrapper(ThirdTencent tencent, OnShareListener listener) {
        this.tencent = tencent;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        if (listener != null) listener.onShareCancel(tencent.shareType);
    }

    @Override
    public void onComplete(Object response) {
        if (listener != null) listener.onShareSucceed(tencent.shareType);
    }

    @Override
    public void onError(UiError error) {
        // Only the error path carries a message, the SDK's error text as is.
        if (listener != null) listener.onShareFailed(tencent.shareType, error.errorMessage);
    }
}
