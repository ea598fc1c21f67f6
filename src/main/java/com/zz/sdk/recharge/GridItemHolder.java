/*
 * Builds and fills one pay grid row. The constructor assembles a horizontal CheckableItemLayout
 * with a name label and a trailing state icon. bind, called by PayGridAdapter.getView for each
 * position, writes the label, the pay type icon and the selected or normal icon. A recycled row
 * keeps its holder, so only bind runs again.
 */
package com.zz.sdk.recharge;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zz.sdk.core.ColorRes;
import com.zz.sdk.core.DensityUtil;
import com.zz.sdk.core.DrawableRes;
import com.zz.sdk.core.FeatureCheck;
import com.zz.sdk.core.PaddingStyle;
import com.zz.sdk.core.StringRes;
import com.zz.sdk.core.TextStyle;
import com.zz.sdk.model.PayItem;

public class GridItemHolder {
    final PayGridAdapter adapter;
    CheckableItemLayout itemView;
    TextView nameView;
    CheckBox checkBox;
    ImageView iconView;

    @SuppressLint("NewApi")
    GridItemHolder(PayGridAdapter a, CheckableItemLayout view) {
        adapter = a;
        itemView = view;
        itemView.setBackgroundDrawable(DrawableRes.PANEL_BACKGROUND.getDrawable(a.context));
        itemView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        // Blocking descendant focus keeps child views from taking focus, so focus stays with the
        // row.
        view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        TextView text = new TextView(a.context);
        text.setGravity(Gravity.CENTER_VERTICAL);
        TextStyle.CC_RECHARGE_COST.apply(text);
        text.setTextColor(ColorRes.CC_EXCHANGE_DETAIL_NAME.color());
        text.setSingleLine();
        PaddingStyle.CC_GRIDVIEW_ITEM_PADDDING.apply(text);
        nameView = text;
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tParams.weight = 1.0f;
        itemView.addView(text, tParams);

        this.checkBox = new CheckBox(a.context);
        // The CheckBox is disabled and only registered with the row, never added to it, so it
        // stores checked state without being drawn.
        checkBox.setEnabled(false);
        itemView.setCheckBox(checkBox);

        ImageView image = new ImageView(a.context);
        PaddingStyle.CC_GRIDVIEW_ITEM_PADDDING.apply(image);
        itemView.addView(image);
        iconView = image;
    }

    void bind(PayItem item, int position) {
        // Pay type 7 shows a shared description string when FeatureCheck is enabled; every other
        // case shows the item name followed by a fixed suffix.
        if (FeatureCheck.isEnabled() && 7 == item.payType) {
            nameView.setText(StringRes.CC_RECHARGE_COUNT_DESC_COMM.str());
        } else {
            nameView.setText(item.name + "支付");
        }

        DrawableRes icon = DrawableRes.fromPayType(item.payType);
        // With no icon for the type, the name view's compound drawables are left as they were.
        if (icon != null) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(icon.getDrawable(adapter.context), null, null, null );
            nameView.setCompoundDrawablePadding(DensityUtil.dip2px(4));
        }

        // selectedIndex starts at -1, so no row shows the selected icon until one is set.
        if (adapter.selectedIndex == position) {
            iconView.setImageDrawable(DrawableRes.PAYLIST_SELECTED2.getDrawable(adapter.context));
        } else {
            iconView.setImageDrawable(DrawableRes.PAYLIST_NORMAL2.getDrawable(adapter.context));
        }
    }
}
