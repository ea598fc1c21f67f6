/*
 * Response listing uploaded videos: total holds the server's count, and videoList holds one
 * RecordData per element of the vlst array. The list is created in the constructor and parseJson
 * appends to it, so parsing twice into one instance doubles the entries.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.cyritra.bloc.db.RecordData;
import org.json.JSONArray;
import org.json.JSONObject;

public class RecordVideoListResult extends BaseResponse {

    private int total;

    private LinkedList<RecordData> videoList;

    public RecordVideoListResult() {
        videoList = new LinkedList<RecordData>();
    }

    /**
     * Each element gets its own try block, so an element that is not an object is skipped while
     * the rest are still added.
     */
    private void parseVideoList(JSONArray array, List<RecordData> list) {
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                RecordData recordData = new RecordData();
                try {
                    recordData.setVideoId(optString(array.getJSONObject(i), "videoId", ""));
                    recordData.setTitle(optString(array.getJSONObject(i), "title", ""));
                    recordData.setDescription(optString(array.getJSONObject(i), "description", ""));
                    recordData.setDuration(optInteger(array.getJSONObject(i), "duration", 0));
                    recordData.setCoverUrl(optString(array.getJSONObject(i), "coverURL", ""));
                    // creationTime is taken as milliseconds since the epoch; a missing key gives
                    // new Date(0).
                    recordData.setDate(new Date(optLong(array.getJSONObject(i), "creationTime", 0)));
                    recordData.setFileSize(optLong(array.getJSONObject(i), "fileSize", 0));
                    recordData.setTags(optString(array.getJSONObject(i), "tags", ""));
                    recordData.setCreateTime(optLong(array.getJSONObject(i), "comment", 0));
                    recordData.setShareState(optInteger(array.getJSONObject(i), "sh_type", 0));
                    // Every parsed entry is marked with upload state 2.
                    recordData.setUploadState(2);
                    list.add(recordData);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }
    }

    public int getTotal() {
        return total;
    }

    public LinkedList<RecordData> getVideoList() {
        return videoList;
    }

    @Override
    public void parseJson(JSONObject data) {
        super.parseJson(data);

        try {
            // total is set before vlst is read. If vlst is not an array, getJSONArray throws and
            // the catch leaves videoList as it was.
            total = optInteger(data, "total", 0);
            if (data.has("vlst")) {
                JSONArray array = data.getJSONArray("vlst");
                parseVideoList(array, videoList);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVideoList(LinkedList<RecordData> videoList) {
        this.videoList = videoList;
    }
}
