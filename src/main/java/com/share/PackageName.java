/*
 * Package names that ShareService.IsInstalled looks up to tell whether a share client is present.
 */
package com.share;

/**
* 各分享客户端的包名
*/
public class PackageName {
	public static String WX = "com.tencent.mm";
	public static String QQ = "com.tencent.mobileqq";
	public static String WB = "com.sina.weibo";
}
