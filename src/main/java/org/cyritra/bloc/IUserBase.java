package org.cyritra.bloc;

/**
 * The logged-in player as the game reports it.
 */
public interface IUserBase {
    String toJson();
}
