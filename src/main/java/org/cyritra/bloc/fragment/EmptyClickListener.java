/*
 * Click listener holding an AnchorDetailLayout; its onClick body is empty, so a click has no
 * effect.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final AnchorDetailLayout adapter;

    EmptyClickListener(AnchorDetailLayout anchorDetailLayout) {
        this.adapter = anchorDetailLayout;
    }

    @Override
    public void onClick(View v) {
    }
}
