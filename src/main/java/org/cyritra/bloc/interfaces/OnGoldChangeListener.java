package org.cyritra.bloc.interfaces;

/**
 * Told when the player's gold and silver beans change.
 */
public interface OnGoldChangeListener {
    void onGoldChange(int gold, int silverBean);
}
