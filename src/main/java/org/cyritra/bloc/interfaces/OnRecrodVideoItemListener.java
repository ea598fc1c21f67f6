package org.cyritra.bloc.interfaces;

/**
 * Taps on the buttons of a recording in the list.
 */
public interface OnRecrodVideoItemListener {
    void onPlayClick(int position);

    void onEditClick(int position);

    void onUploadClick(int position);

    void onCommentClick(int position);

    void onDeleteClick(int position);
}
