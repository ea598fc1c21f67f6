/*
 * Load-more footer for record lists that supplies its own layout and the ids of its loading,
 * failed and finished views to the LoadMoreView base class.
 */
package org.cyritra.bloc.ui.widget;

import android.content.Context;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.loadmore.LoadMoreView;

public class RecordLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId(Context context) {
        // The three view ids returned below are expected to exist inside this layout.
        return ResUtils.id(context, R.layout.bloc_record_load_more);
    }

    @Override
    protected int getLoadingViewId(Context context) {
        return ResUtils.id(context, R.id.load_more_loading_view);
    }

    @Override
    protected int getLoadFailViewId(Context context) {
        return ResUtils.id(context, R.id.load_more_load_fail_view);
    }

    @Override
    protected int getLoadEndViewId(Context context) {
        return ResUtils.id(context, R.id.load_more_load_end_view);
    }
}
