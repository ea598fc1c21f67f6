// Stand-in for Aliyun's VOD upload metadata: what the video is listed as.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    String title;
    String coverUrl;
    int cateId;
    int priority;
    boolean isProcess;
    boolean isShowWaterMark;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIsProcess(boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setIsShowWaterMark(boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }
}
