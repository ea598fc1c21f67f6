/*
 * Serializable bundle of share inputs: app id, title, text, image path, image URL, link and target
 * platform. In this class app_id can only be set and imageUrl can only be read, and toString
 * leaves both of them out.
 */
package com.share;

import java.io.Serializable;

/**
 * 分享参数: what ShareService hands to the share activities under "shareParam".
 */
public class ShareParameter implements Serializable {
	/**
	 * A fixed serial version keeps the serialized form readable across builds as long as the
	 * fields stay compatible, which matters when the object travels in an Intent extra.
	 */
	private static final long serialVersionUID = 1L;

	private String app_id;
	private String title;
	private String text;
	private String imagePath;
	private String imageUrl;
	private String url;
	private SharePlatform sharePlatform;

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public SharePlatform getSharePlatform() {
		return sharePlatform;
	}

	public void setSharePlatform(SharePlatform sharePlatform) {
		this.sharePlatform = sharePlatform;
	}

	@Override
	public String toString() {
		return "ShareParameter{platform=" + sharePlatform + ", title=" + title + ", text=" + text
				+ ", imagePath=" + imagePath + ", url=" + url + "}";
	}
}
