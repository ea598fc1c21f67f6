/*
 * Mutable holder for one share: title, text, URL and image path with getters and setters, plus a
 * map of extra values by key. The two-argument constructor fills only text and image path, leaving
 * title and URL null.
 */
package org.cyritra.bloc.third.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * What a share sends: title, text, link and image, and the extras a channel needs.
 */
public class ShareContent {
    private String title;
    private String text;
    private String url;
    private String imagePath;
    /**
     * Created empty with the object; getExtra returns this same map, so entries added through it
     * are seen by every later reader.
     */
    private final Map<String, Object> extra = new HashMap<>();

    public ShareContent() {
    }

    public ShareContent(String text, String imagePath) {
        this.text = text;
        this.imagePath = imagePath;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void putExtra(String key, Object value) {
        // A repeated key replaces its earlier value.
        extra.put(key, value);
    }
}
