package org.cyritra.bloc.interfaces;

/**
 * Told when the anchor's rating or the follow state changes.
 */
public interface AnchorRateListener {
    void onAnchorRate(int rate, boolean followStatus);
}
