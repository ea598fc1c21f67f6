/*
 * Replaces a key's server records after a pull-to-refresh. The spinner stops first. A null result
 * shows a short failure toast and keeps the old data. Any other list resets the page to 1, then
 * goes through the same set, merge and sort steps as the first load.
 */
package org.cyritra.bloc.ui.dialog;

import android.widget.Toast;

import java.util.LinkedList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.ItemCache;
import org.cyritra.bloc.utils.ResUtils;

class RefreshListCallBack implements CallBack {
    final RecordVideoDialog dialog;
    final String key;

    RefreshListCallBack(RecordVideoDialog dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public void onCall(Object obj) {
        handleRefresh((LinkedList<RecordData>) obj);
    }

    public void handleRefresh(LinkedList<RecordData> list) {
        this.dialog.refreshLayout.setRefreshing(false);
        if (list == null) {
            Toast.makeText(this.dialog.activity, ResUtils.id(this.dialog.activity, R.string.bloc_record_refresh_fail), 0).show();
            return;
        }
        this.dialog.page = 1;
        // Unlike the first load, a short page only disables load-more and keeps the load-more
        // listener in place.
        if (list.size() < 20) {
            this.dialog.adapter.setEnableLoadMore(false);
        } else {
            this.dialog.adapter.setEnableLoadMore(true);
        }
        ItemCache.getInstance().setSecondary(this.key, list);
        ItemCache.getInstance().mergeLists(this.key, this.dialog.sortType);
        ItemCache.getInstance().sortItems(this.key, this.dialog.sortType);
        // The adapter is handed the dialog's records list again so it shows the merged, sorted
        // result.
        this.dialog.adapter.setNewData(this.dialog.records);
        this.dialog.adapter.notifyDataSetChanged();
    }

}
