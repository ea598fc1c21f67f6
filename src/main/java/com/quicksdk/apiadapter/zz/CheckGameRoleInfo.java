/*
 * Keeps the last GameRoleInfo handed over in one static field that every caller shares. Passing
 * null clears it, after which each getter returns the empty string again.
 */
package com.quicksdk.apiadapter.zz;

import com.quicksdk.entity.GameRoleInfo;

/**
 * The game's role as last handed to the adapters; empty values before any.
 */
public class CheckGameRoleInfo {

	private static GameRoleInfo roleInfo;

	public static void setGameRoleInfo(GameRoleInfo info) {
		roleInfo = info;
	}

	public static String getServerID() {
		return roleInfo == null ? "" : roleInfo.getServerID();
	}

	public static String getServerName() {
		return roleInfo == null ? "" : roleInfo.getServerName();
	}

	public static String getGameRoleID() {
		return roleInfo == null ? "" : roleInfo.getGameRoleID();
	}

	public static String getGameRoleName() {
		return roleInfo == null ? "" : roleInfo.getGameRoleName();
	}
}
