/*
 * Gives BaseQuickAdapter a single item layout. A subclass returns the layout resource from
 * getLayoutResId, and that id is passed to setLayoutResId each time a default view holder is
 * created, not in the constructor.
 */
package org.cyritra.bloc.base;

import android.view.ViewGroup;

import java.util.List;

import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;

public abstract class LayoutQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    private long stableId;

    public LayoutQuickAdapter(List<T> data) {
        super(data);
        stableId = 0;
    }


    private void initLayout() {
        setLayoutResId(getLayoutResId());
    }

    /**
     * Called again on every default view holder creation, so it should return the same id each
     * time.
     */
    public abstract int getLayoutResId();

    @Override
    public void addData(List<T> newData) {
        super.addData(newData);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Runs once mContext is known, which getLayoutResId resolves the layout with.
        initLayout();
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
    }

}
