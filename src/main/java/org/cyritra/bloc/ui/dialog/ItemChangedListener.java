/*
 * Redraws only the row at a confirmed position and leaves the list data untouched, so the adapter
 * shows that item's changed fields.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.interfaces.OnRecrodConfirmListener;

class ItemChangedListener implements OnRecrodConfirmListener {
    final RecordVideoDialog dialog;

    ItemChangedListener(RecordVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(int position) {
        this.dialog.adapter.notifyItemChanged(position);
    }
}
