package org.cyritra.bloc.usercenter.profile;

/**
 * The role's levels as the game reports them; a negative level means none yet.
 */
public class RoleStats extends ProfileData {
    private static final RoleStats instance = new RoleStats();

    public static RoleStats getInstance() {
        return instance;
    }

    @Override
    public String getShortName() {
        return "roledata";
    }

    public int getLevel() {
        return data.optInt("level", -1);
    }

    public int getVipLevel() {
        return data.optInt("vipLevel");
    }

    public int getRankLevel() {
        return data.optInt("rankLevel");
    }

    public int getMaxLevel() {
        return data.optInt("maxLevel");
    }
}
