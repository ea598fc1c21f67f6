/*
 * Reacts only after each edit: the two other TextWatcher callbacks are left empty, and the final
 * length decides whether the clear button shows.
 */
package org.cyritra.bloc.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the hall's clear button while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final VLiveMakeFriendHallLayout layout;

    SearchTextWatcher(VLiveMakeFriendHallLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the button takes up no space once the box is empty.
        layout.searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
