/*
 * Click listener for a popup list: when the list is backed by an ItemAdapter and the owner allows
 * editing, the clicked row's amount becomes the text of the recharge count field; the popup is
 * dismissed on every click.
 */
package com.zz.sdk.recharge;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PaymentLayout owner;

    ItemClickListener(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        if (adapter instanceof ItemAdapter ) {
            if (owner.isCountEditable()) {
                String count = String.valueOf( ( ( ItemAdapter ) adapter).getAmount(position));

                owner.setViewText(PayViewId.ED_RECHARGE_COUNT, count);
            }
        }
        owner.dismissPopup();
    }
}
