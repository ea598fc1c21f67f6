// Stand-in for BaseRecyclerViewAdapterHelper's sectioned adapter (repackaged in the SDK): section
// heads take their own layout and are bound by convertHead.
package org.cyritra.bloc.widget.baserecyclerviewadapterhelper;

import android.view.ViewGroup;

import java.util.List;

import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.entity.SectionEntity;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return viewType == SECTION_HEADER_VIEW ? createBaseViewHolder(getItemView(mSectionHeadResId, parent)) : super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * Unlike the library, which makes a section head span a whole grid row, this stub sets no
     * span, so in a grid the head takes one cell.
     */
    @Override
    protected void bindViewItem(K holder, int viewType, T item) {
        if (viewType == SECTION_HEADER_VIEW) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }

    protected abstract void convertHead(K helper, T item);
}
