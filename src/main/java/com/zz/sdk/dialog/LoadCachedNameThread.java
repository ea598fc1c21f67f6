/*
 * Worker thread that queries the API for type "1" and posts the returned value to the UI thread
 * through a FocusTextSetter. It does this only when the query succeeds with a non-empty value, and
 * otherwise does nothing.
 */
package com.zz.sdk.dialog;

import android.text.TextUtils;

import com.zz.sdk.data.ApiQueryResult;

class LoadCachedNameThread extends Thread {
    final AliasPage owner;

    LoadCachedNameThread(AliasPage aliasPage) {
        this.owner = aliasPage;
    }

    @Override
    public void run() {
        ApiQueryResult queryByType = owner.apiService.queryByType("1");
        String value = null;
        if (queryByType.isSuccess()) {
            value = queryByType.getValue();
        }
        if (!TextUtils.isEmpty(value)) {
            owner.runOnUi(new FocusTextSetter(this, value));
        }
    }
}
