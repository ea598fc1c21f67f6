/*
 * Handles the bloc info fetched after a message query. When the server enables refresh, it reposts
 * the shared delayed task on the common handler.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.interfaces.CallBack;

class QueryRetryCallBack implements CallBack {

    final QueryMessageTask owner;

    QueryRetryCallBack(QueryMessageTask owner) {
        this.owner = owner;
    }

    public void onRetryTimer(ShareConfigResponse2 response) {
        final ShareConfigResponse2 response2 = response;
        // Schedule the next refresh when the server enables it
        if (response2.getRefreshTime() != 0
                && response2.getRefreshOpen() == 1) {
            // The refresh time is treated as seconds and converted for postDelayed: a value of 30
            // delays the rerun by 30000 ms.
            CommonUtils.handler.postDelayed(CommonUtils.delayedTask,
                    response2.getRefreshTime() * 1000);
        }
    }

    @Override
    public void onCall(Object param) {
        onRetryTimer((ShareConfigResponse2) param);
    }
}
