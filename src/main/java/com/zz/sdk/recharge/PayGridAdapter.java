/*
 * Adapter for a grid of pay items. It holds the item array and a selected index, and getView
 * recycles CheckableItemLayout rows through their GridItemHolder tag, letting the holder draw each
 * item. Changing the selection or the items notifies the attached view, so rows are rebound.
 */
package com.zz.sdk.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zz.sdk.core.DensityUtil;
import com.zz.sdk.model.PayItem;

public class PayGridAdapter extends BaseAdapter {

    Context context;

    private int itemHeight;
    private PayItem[] items;
    int selectedIndex = -1;

    public PayGridAdapter(Context context, PayItem[] items) {
        this.context = context;
        this.itemHeight = DensityUtil.CC_GRIDVIEW_ITEM_HEIGHT.get();
        this.items = items;
    }


    /**
     * Leaves index 0 selected but drops the items, so getCount falls to 0 and no row is built.
     */
    protected void clearSelection() {
        selectedIndex = 0;
        items = null;
    }

    protected void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    protected void setItems(PayItem[] items) {
        this.items = items;
        notifyDataSetInvalidated();
    }

    public PayItem getItemAt(int position) {
        // Missing or out-of-range positions give null; with 3 items, position 3 gives null.
        return items == null || position < 0 || position >= items.length ? null : items[position];
    }

    public int getCount() {
        return items == null ? 0 : items.length;
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        GridItemHolder holder;
        // Any view that is not a CheckableItemLayout, null included, gets a new row and holder.
        if (view instanceof CheckableItemLayout == false) {
            CheckableItemLayout layout = new CheckableItemLayout(this, context);
            holder = new GridItemHolder(this, layout);
            layout.setTag(holder);
            view = layout;
        } else {
            holder = (GridItemHolder) view.getTag();
        }
        holder.bind(getItemAt(position), position);

        return view;
    }

}
