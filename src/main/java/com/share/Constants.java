/*
 * Holds the shared app id, which ShareService.doShareRequest overwrites and AppRegister and
 * ShareQQ read.
 */
package com.share;

public class Constants {
	
	public static String APP_ID = "";
}
