/*
 * String result codes that reach Unity through ShareService.SendUnityMessage. UnInstalled,
 * Success, SendCancel and SendError are the numeric strings "-1" to "2", and the remaining codes
 * are text values.
 */
package com.share;

/**
* 结果码
*/

public class ShareResultCode{
	public static String UnInstalled = "-1";
	public static String Success = "0";
	public static String SendCancel = "1";
	public static String SendError = "2";
	public static String AppidError = "APPID\ufffd\ufffd\ufffd\ufffd";
	public static String TextError = "\ufffd\u0131\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static String ImagePathError = "\u037c\u01ac\u00b7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static String UrlError = "URL\ufffd\ufffd\ufffd\ufffd";
	public static String ApplicationSignError = "\u04e6\ufffd\ufffd\u01e9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static String Unknown = "\u03b4\u05aa\ufffd\ufffd\ufffd\ufffd";
}
