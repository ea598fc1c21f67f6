package org.cyritra.bloc.usercenter.profile;

/**
 * The game's extra data about the player, passed on to the server and the user-center pages as is.
 */
public class UserCenterSession extends ProfileData {
    private static final UserCenterSession instance = new UserCenterSession();

    public static UserCenterSession getInstance() {
        return instance;
    }

    @Override
    public String getShortName() {
        return "userext";
    }
}
