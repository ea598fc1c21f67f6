/*
 * A long press shows a fixed build label in a long toast. Returning false leaves the event
 * unconsumed, so Android may also deliver the click.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;
import android.widget.Toast;

class VersionLongClickListener implements View.OnLongClickListener {
    final RecordVideoDialog dialog;

    VersionLongClickListener(RecordVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(this.dialog.activity, "v1.0_12_20171124", 1).show();
        return false;
    }
}
