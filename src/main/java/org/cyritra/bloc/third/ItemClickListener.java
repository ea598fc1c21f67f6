/*
 * Handles a tap on a share grid cell: it closes the dialog, makes the tapped item's channel the
 * dialog's current channel with that item's share type, then either hands the channel to the
 * select listener or shares the dialog's content directly.
 */
package org.cyritra.bloc.third;

import android.view.View;
import android.widget.AdapterView;

import org.cyritra.bloc.third.domain.ShareContent2;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ShareDialog2 dialog;

    ItemClickListener(ShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        dialog.dismiss();
        ShareContent2 item = dialog.adapter.getItemAt(position);
        dialog.currentThird = (BaseThird) item.getShareCallback();
        dialog.currentThird.setShareType(item.getType());
        // A select listener takes precedence; with neither it nor content set, the tap only
        // records the channel.
        if (dialog.selectListener != null) {
            dialog.selectListener.onSelected(dialog.currentThird, position);
        } else if (dialog.content != null) {
            dialog.currentThird.share(dialog.content, dialog.listener);
        }
    }
}
