package com.share;

/**
 * The ordinal is what Unity passes in, so reordering constants changes which platform an int
 * selects.
 */
public enum SharePlatform{
	NONE,
	QQ,						// 分享平台:QQ好友
	QQZone,					// 分享平台:QQ空间
	WXSceneSession,			// 分享平台:微信好友
	WXSceneTimeline,		// 分享平台:微信圈
	SinaWb,					// 分享平台:新浪微博
	Alipay
}
