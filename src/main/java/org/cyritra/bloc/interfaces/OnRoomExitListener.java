package org.cyritra.bloc.interfaces;

/**
 * Told once a room has been left.
 */
public interface OnRoomExitListener {
    void onExit();
}
