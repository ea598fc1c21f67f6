/*
 * Records the clicked position in owner.selectedPayIndex, then asks the owner to select that pay
 * item, so the field is already set while selectPayItem runs.
 */
package com.zz.sdk.recharge;

import android.view.View;
import android.widget.AdapterView;

class SelectItemListener implements AdapterView.OnItemClickListener {
    final PaymentLayout owner;

    SelectItemListener(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        owner.selectedPayIndex = pos;
        owner.selectPayItem(pos);
    }
}
