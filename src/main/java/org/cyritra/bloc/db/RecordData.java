/*
 * Plain holder for one recorded video's local file details, upload metadata and counters, mostly
 * as getter and setter pairs. likeCount is set through a chaining method. Many fields share names
 * with columns of t_record_data in DatabaseHelper. createTime, updateTime, playCount and likeCount
 * have no column of the same name there.
 */
package org.cyritra.bloc.db;

import java.util.Date;

public class RecordData {

    /**
     * The table has a record_key column of the same name; this class does not check that the value
     * is unique or non-null.
     */
    private String recordKey;
    private String fileName;
    private String filePath;
    private String coverPath;
    private int duration;
    private long fileSize;
    /**
     * The setter stores the caller's Date object and getDate returns that same object, so changes
     * made through either reference are visible in both.
     */
    private Date date;
    /**
     * Held as text only; no hashing happens in this class.
     */
    private String md5;
    private String title;
    private String videoId;
    private String coverUrl;
    private String videoUrl;
    private String bbsUrl;
    private String description;
    private String tags;
    /**
     * uploadState, shareState and failCount are plain ints with no range checks in this class.
     */
    private int uploadState;
    private int shareState;
    private int failCount;
    /**
     * A long, wide enough for a SQLite integer row id such as the autoincrement id of
     * t_record_data.
     */
    private long recordId;
    private long createTime;
    private long updateTime;
    private long playCount;
    private int likeCount;
    private int commentCount;


    public long getRecordId() {
        return recordId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Unlike the void setters, returns this so calls can be chained; e.g. new
     * RecordData().withLikeCount(3).getLikeCount() gives 3.
     */
    public RecordData withLikeCount(int likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBbsUrl(String bbsUrl) {
        this.bbsUrl = bbsUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getBbsUrl() {
        return bbsUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTags() {
        return tags;
    }

    public int getUploadState() {
        return uploadState;
    }

    public int getShareState() {
        return shareState;
    }

    public int getFailCount() {
        return failCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getPlayCount() {
        return playCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

}
