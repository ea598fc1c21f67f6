package org.cyritra.bloc.third.interfaces;

/**
 * Outcome of a share, by share type.
 */
public interface OnShareListener {
    void onShareSucceed(int shareType);

    void onShareFailed(int shareType, String error);

    void onShareCancel(int shareType);
}
