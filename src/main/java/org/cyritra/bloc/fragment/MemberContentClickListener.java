/*
 * Click handler with an empty body. MemberInfoView registers it on the card content so taps there
 * are consumed without closing the card.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class MemberContentClickListener implements View.OnClickListener {
    final MemberInfoView owner;

    MemberContentClickListener(MemberInfoView dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
    }
}
