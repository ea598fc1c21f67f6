// Stand-in for BaseRecyclerViewAdapterHelper's load-more footer (repackaged in the SDK, whose copy
// takes a Context for its ids): shows the loading, failed or ended view of its state.
package org.cyritra.bloc.widget.baserecyclerviewadapterhelper.loadmore;

import android.content.Context;
import android.view.View;

import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;
    private int status = STATUS_DEFAULT;

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    public void convert(BaseViewHolder holder) {
        Context context = holder.itemView.getContext();
        // The loading view also shows in STATUS_DEFAULT, unlike the library, which hides all three
        // views in that state.
        show(holder, getLoadingViewId(context), status == STATUS_LOADING || status == STATUS_DEFAULT);
        show(holder, getLoadFailViewId(context), status == STATUS_FAIL);
        show(holder, getLoadEndViewId(context), status == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        View view = holder.getView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId(Context context);

    protected abstract int getLoadingViewId(Context context);

    protected abstract int getLoadFailViewId(Context context);

    protected abstract int getLoadEndViewId(Context context);
}
