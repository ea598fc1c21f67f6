/*
 * Handles the first page of records loaded for a key. It stores the page as the secondary list,
 * merges it with the primary list, sorts the result by the dialog's sort type, then redraws. A
 * null result changes nothing.
 */
package org.cyritra.bloc.ui.dialog;

import java.util.LinkedList;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.ItemCache;

class LoadListCallBack implements CallBack {
    final RecordVideoDialog dialog;
    final String key;

    LoadListCallBack(RecordVideoDialog dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public void onCall(Object obj) {
        handleList((LinkedList) obj);
    }

    public void handleList(LinkedList<RecordData> list) {
        if (list != null) {
            // Pages hold 20 records, so a shorter page is the last one. Load-more is turned off
            // and its listener is dropped.
            if (list.size() < 20) {
                this.dialog.adapter.setEnableLoadMore(false);
                this.dialog.adapter.setOnLoadMoreListener(null);
            } else {
                this.dialog.adapter.setEnableLoadMore(true);
            }
            ItemCache.getInstance().setSecondary(this.key, list);
            ItemCache.getInstance().mergeLists(this.key, this.dialog.sortType);
            ItemCache.getInstance().sortItems(this.key, this.dialog.sortType);
            this.dialog.adapter.notifyDataSetChanged();
        }
    }
}
