/*
 * Click listener with an empty body, attached to the local user's own link bubbles.
 */
package org.cyritra.bloc.ui.widget;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;

    PlaceholderClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {

    }
}
