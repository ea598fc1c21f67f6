package org.cyritra.bloc.interfaces;

/**
 * Told when the action on a recording in the list is confirmed.
 */
public interface OnRecrodConfirmListener {
    void onConfirm(int position);
}
