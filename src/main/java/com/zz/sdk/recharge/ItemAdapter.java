package com.zz.sdk.recharge;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The price list of the amount popup: amounts in yuan.
 */
class ItemAdapter extends ArrayAdapter<Integer> {

    ItemAdapter(Context context, Integer[] amounts) {
        super(context, android.R.layout.simple_list_item_1, amounts);
    }

    int getAmount(int position) {
        return getItem(position);
    }
}
