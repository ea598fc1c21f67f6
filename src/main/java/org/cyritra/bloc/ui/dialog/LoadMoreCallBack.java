/*
 * Appends a further page to the key's secondary list and ends the adapter's load-more state. A
 * null result marks the load as failed instead. Pull-to-refresh is enabled again in both cases.
 */
package org.cyritra.bloc.ui.dialog;

import java.util.LinkedList;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.ItemCache;

class LoadMoreCallBack implements CallBack {
    final RecordVideoDialog dialog;
    final String key;

    LoadMoreCallBack(RecordVideoDialog dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public void onCall(Object obj) {
        handleLoadMore((LinkedList) obj);
    }

    public void handleLoadMore(LinkedList<RecordData> list) {
        this.dialog.refreshLayout.setEnabled(true);
        if (list == null) {
            this.dialog.adapter.loadMoreFail();
            return;
        }
        // Only a non-empty page advances the counter. For example, 7 records on page 2 move it to
        // 3 and, being fewer than 20, also call loadMoreEnd.
        if (list.size() > 0) {
            this.dialog.page = this.dialog.page + 1;
        }
        ItemCache.getInstance().appendSecondary(this.key, list);
        this.dialog.adapter.notifyDataSetChanged();
        this.dialog.adapter.loadMoreComplete();
        if (list.size() < 20) {
            this.dialog.adapter.loadMoreEnd();
        }
    }
}
