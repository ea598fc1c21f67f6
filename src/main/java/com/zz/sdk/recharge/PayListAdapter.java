/*
 * Adapter for a vertical list of pay items. Each getView call rebuilds the row's children from
 * scratch, reusing only the outer RelativeLayout. An inner LinearLayout holds the pay type icon,
 * the label and a hot badge, while a check image pinned to the right shows whether the row's
 * position equals the selected index. setSelectedIndex and setItems replace that state and notify
 * the attached view.
 */
package com.zz.sdk.recharge;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.sdk.core.DensityUtil;
import com.zz.sdk.core.DrawableRes;
import com.zz.sdk.core.FeatureCheck;
import com.zz.sdk.core.StringRes;
import com.zz.sdk.core.TextStyle;
import com.zz.sdk.model.PayItem;

class PayListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Row height in pixels, read once from CC_SPACE_PANEL_HEIGHT when the adapter is built.
     */
    private int itemHeight;
    private PayItem[] items;
    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;

    public PayListAdapter(Context context, PayItem[] items) {
        this.context = context;
        this.itemHeight = DensityUtil.CC_SPACE_PANEL_HEIGHT.get();
        this.items = items;
    }

    protected void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Only the check images depend on the index, and the change notice rebinds visible rows so
        // they pick it up.
        notifyDataSetChanged();
    }

    protected void setItems(PayItem[] items) {
        this.items = items;
        // After this, getCount reflects the new array length, or 0 for null.
        notifyDataSetInvalidated();
    }

    public int getCount() {
        return items == null ? 0 : items.length;
    }

    public Object getItem(int position) {
        // Returns null for a null array or for a position outside 0 to length-1.
        return items == null || position < 0 || position >= items.length ? null : items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout;
        LinearLayout inner;

        // With a null item array nothing is built, and convertView is returned as given, possibly
        // null.
        if (items != null) {
            // A recycled view is cast to RelativeLayout, so it must be a row this method created
            // earlier.
            if ((layout = (RelativeLayout) convertView) == null) {
                layout = new RelativeLayout(this.context);
                convertView = layout;
                layout.setBackgroundColor(0xffffffff);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT, this.itemHeight));
            } else {
                // the row content is rebuilt below
                layout.removeAllViews();
            }

            inner = new LinearLayout(this.context);
            inner.setGravity(Gravity.CENTER_VERTICAL);
            inner.setBackgroundColor(0xffffffff);
            inner.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.FILL_PARENT));
            layout.addView(inner);

            ImageView operatorIcon = new ImageView(this.context);
            LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(
                    DensityUtil.CC_IMAGE_HEIGHT.get(),
                    DensityUtil.CC_IMAGE_HEIGHT.get());
            int t = DensityUtil.dip2px(this.context, 8);
            iparams.setMargins(t, 0, t, 0);
            inner.addView(operatorIcon, iparams);


            TextView text = new TextView(this.context);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextColor(0xff1d1d26);
            text.setSingleLine();
            text.setBackgroundColor(0xffffffff);
            text.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.FILL_PARENT));
            TextStyle.CC_RECHARGE_NORMAL.apply(text);
            inner.addView(text);

            ImageView hotIcon = new ImageView(this.context);
            LinearLayout.LayoutParams hparams = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(this.context, 50),
                    DensityUtil.dip2px(this.context, 25));
            // A fixed 50 by 25 dip slot for the hot badge, 8dip after the label, kept even when no
            // badge is drawn.
            hparams.leftMargin = DensityUtil.dip2px(this.context, 8);
            inner.addView(hotIcon, hparams);


            ImageView checkBox = new ImageView(context);
            RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams(
                    DensityUtil.CC_IMAGEBUTTON_HEIGHT.get(),
                    DensityUtil.CC_IMAGEBUTTON_HEIGHT.get());
            // The check image is a child of the outer RelativeLayout, not of the inner row, so it
            // sits right-aligned and vertically centered over the inner layout, 8dip from the
            // edge.
            cparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cparams.addRule(RelativeLayout.CENTER_VERTICAL);
            cparams.rightMargin = DensityUtil.dip2px(context, 8);
            layout.addView(checkBox, cparams);

            // The selected row shows the checked image; other rows get a selector built from the
            // unchecked and checked images.
            if (position == selectedIndex) {
                checkBox.setBackgroundDrawable(DrawableRes.PAYLIST_CHECKED_3.getDrawable(this.context));
            } else {
                checkBox.setBackgroundDrawable(DrawableRes.createSelector(this.context,
                        DrawableRes.PAYLIST_CHECK_3, DrawableRes.PAYLIST_CHECKED_3));
            }


            // items[position] needs a position below items.length, which holds for positions the
            // list requests within getCount.
            if (FeatureCheck.isEnabled() && 7 == items[position].payType) {
                text.setText(StringRes.CC_RECHARGE_COUNT_DESC_COMM.str());
            } else {
                text.setText(items[position].name);
            }

            DrawableRes icon = DrawableRes.fromPayType(items[position].payType);
            // Without an icon for the pay type, the row gets neither an icon nor a hot badge,
            // whatever hotFlag says.
            if (icon != null) {
                operatorIcon.setBackgroundDrawable(icon.getDrawable(this.context));

                if (items[position].hotFlag == 1) {  // 1:热门
                    hotIcon.setBackgroundDrawable(DrawableRes.PAY_HOT.getDrawable(this.context));
                }
                text.setCompoundDrawablePadding(DensityUtil.dip2px(4));
            }

        }
        return convertView;

    }


}
