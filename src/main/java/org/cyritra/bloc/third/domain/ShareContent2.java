/*
 * Carries one share option's display and dispatch data: an int type and a ShareChannel callback
 * fixed at construction, plus an icon, title and progress set afterwards through setters. Neither
 * type nor callback has a setter, so the no-arg constructor leaves type at 0 and the callback
 * null.
 */
package org.cyritra.bloc.third.domain;

import android.graphics.drawable.Drawable;

import org.cyritra.bloc.third.ShareChannel;

public class ShareContent2 {
    private int type;
    private int progress;
    private Drawable icon;

    private String title;

    private ShareChannel shareCallback;

    public ShareContent2() {
    }

    public ShareContent2(int type, ShareChannel shareCallback) {
        this.type = type;
        this.shareCallback = shareCallback;
    }

    public ShareChannel getShareCallback() {
        return shareCallback;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }
}
