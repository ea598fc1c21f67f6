/*
 * Data-access object for the t_record_data table, reached through a cached instance from
 * getInstance. readRecord and writeRecord map between table columns and RecordData, and the date
 * column is handled separately as a string produced by the inherited dateFormat. saveRecord picks
 * update or insert by asking findRecordId whether the record's id is already stored. The queries
 * filter by record_key and upload_state or by video_id. Database exceptions are caught and
 * printed, so callers see -1, 0, false, null or an empty list rather than an exception.
 */
package org.cyritra.bloc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.NumberStringUtils;

public class RecordDataHelper extends BaseDao {

    private static RecordDataHelper instance = null;

    private RecordDataHelper(Context context) {
        super(context);
    }

    /**
     * Returns null for a null context. Otherwise it returns the cached instance, which is built
     * from the application context so it does not hold on to the caller's context.
     */
    public static RecordDataHelper getInstance(Context context) {
        if(context == null) {
            return null;
        }

        // A new helper replaces the cached one both when none exists and when the inherited opened
        // flag of the cached one is set.
        if(instance == null || instance.opened) {
            instance = new RecordDataHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Precondition: the cursor sits on a row from a select * on t_record_data, so every named
     * column index is found.
     */
    private void readRecord(Cursor cursor, RecordData recordData) {
        long id = cursor.getLong(cursor.getColumnIndex("id"));
        String recordKey = cursor.getString(cursor.getColumnIndex("record_key"));
        String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
        int duration = cursor.getInt(cursor.getColumnIndex("duration"));
        long fileSize = cursor.getInt(cursor.getColumnIndex("file_size"));
        String dateString = cursor.getString(cursor.getColumnIndex("date"));
        String previewPath = cursor.getString(cursor.getColumnIndex("cover_path"));
        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String videoId = cursor.getString(cursor.getColumnIndex("video_id"));
        String coverUrl = cursor.getString(cursor.getColumnIndex("cover_url"));
        String videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
        String bbsUrl = cursor.getString(cursor.getColumnIndex("bbs_url"));
        String description = cursor.getString(cursor.getColumnIndex("description"));
        String tags = cursor.getString(cursor.getColumnIndex("tags"));
        int uploadState = cursor.getInt(cursor.getColumnIndex("upload_state"));
        int shareState = cursor.getInt(cursor.getColumnIndex("share_state"));
        int failCount = cursor.getInt(cursor.getColumnIndex("fail_count"));
        // The comments column holds the creation time; writeRecord stores createTime in the same
        // column, so the two mappings stay symmetric.
        int createTime = cursor.getInt(cursor.getColumnIndex("comments"));
        Date date = null;
        try {
            // An empty or null date string gives a null date, and an unparseable string is printed
            // and also leaves the date null.
            date = TextUtils.isEmpty(dateString) ? null : dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        recordData.setRecordId(id);
        recordData.setRecordKey(recordKey);
        recordData.setFileName(fileName);
        recordData.setFilePath(filePath);
        recordData.setDuration(duration);
        recordData.setFileSize(fileSize);
        recordData.setCoverPath(previewPath);
        recordData.setMd5(md5);
        recordData.setTitle(title);
        recordData.setVideoId(videoId);
        recordData.setCoverUrl(coverUrl);
        recordData.setVideoUrl(videoUrl);
        recordData.setBbsUrl(bbsUrl);
        recordData.setDescription(description);
        recordData.setTags(tags);
        recordData.setUploadState(uploadState);
        recordData.setShareState(shareState);
        recordData.setCreateTime(createTime);
        recordData.setFailCount(failCount);
        recordData.setDate(date);
    }

    /**
     * Covers every stored column except id, which identifies the row, and date, which insertRecord
     * and updateRecord add themselves after formatting.
     */
    private void writeRecord(RecordData recordData, ContentValues values) {
        values.put("record_key", recordData.getRecordKey());
        values.put("file_name", recordData.getFileName());
        values.put("file_path", recordData.getFilePath());
        values.put("duration", recordData.getDuration());
        values.put("file_size", recordData.getFileSize());
        values.put("cover_path", recordData.getCoverPath());
        values.put("md5", recordData.getMd5());
        values.put("title", recordData.getTitle());
        values.put("video_id", recordData.getVideoId());
        values.put("cover_url", recordData.getCoverUrl());
        values.put("video_url", recordData.getVideoUrl());
        values.put("bbs_url", recordData.getBbsUrl());
        values.put("description", recordData.getDescription());
        values.put("tags", recordData.getTags());
        values.put("upload_state", recordData.getUploadState());
        values.put("share_state", recordData.getShareState());
        values.put("fail_count", recordData.getFailCount());
        values.put("comments", recordData.getCreateTime());
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 on failure, and also -1 for
     * null input or a thrown exception; the id is not written back into recordData.
     */
    private long insertRecord(RecordData recordData) {
        long newId = -1;

        if(recordData == null) {
            return newId;
        }

        ContentValues values = new ContentValues();
        writeRecord(recordData, values);
        values.put("date", recordData.getDate() == null ? null : dateFormat.format(recordData.getDate()));

        try {
            newId = database.insert("t_record_data", null, values);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return newId;
    }

    public long saveRecord(RecordData recordData) {
        if(recordData == null) {
            return -1;
        }

        // Example: a record with id 5 that exists in the table is updated, returning 5 when at
        // least one row changed and -1 otherwise; an id of 0 or one not found in the table takes
        // the insert path, and the caller must use the returned id.
        long result = findRecordId(recordData);
        if(result > 0) {// 更新
            recordData.setRecordId(result);
            result = updateRecord(recordData);
            if(result <= 0) {
                result = -1;
            } else {
                result = recordData.getRecordId();
            }
        }else{//insert
            result = insertRecord(recordData);
        }
        return result;
    }

    /**
     * 取得特定日期以前的视频数据
     * @param days 几天前
     */
    public ArrayList<RecordData> queryRecordsBeforeDays(String key, int days, int uploadState) {
        // A blank key returns an empty list without touching the database.
        ArrayList<RecordData> datas = new ArrayList<>();

        if(NumberStringUtils.isBlank(key)) {
            return datas;
        }

        // The 24L forces long arithmetic, so a large days value does not overflow int; for days =
        // 3 the cutoff is now minus 259,200,000 ms.
        long dateLong = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        String curDate = dateFormat.format(new Date(dateLong));
        Logger.log("RecordDataHelper", "selectData date:" + curDate);
        // date<? compares the stored date strings with the cutoff formatted by the same
        // dateFormat, so only records strictly before the cutoff match, newest first.
        String query = "select * from t_record_data"
                + " where record_key=?"
                + " and date<?"
                + " and upload_state=?"
                + " order by date desc"
                ;
        Cursor cursor = null;
        RecordData recordData = null;
        try{
            // uploadState is bound as text and compared with the upload_state column.
            cursor = database.rawQuery(query, new String[]{key, curDate, String.valueOf(uploadState)});
            while(cursor.moveToNext()) {
                recordData = new RecordData();
                readRecord(cursor, recordData);
                datas.add(recordData);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return datas;
    }

    /**
     * Same as queryRecordsBeforeDays without the date cutoff: all records for the key in the given
     * upload state, newest first, or an empty list for a blank key or a failure.
     */
    public ArrayList<RecordData> queryRecordsByKey(String key, int uploadState) {
        ArrayList<RecordData> datas = new ArrayList<>();

        if(NumberStringUtils.isBlank(key)) {
            return datas;
        }

        String query = "select * from t_record_data"
                + " where record_key=?"
                + " and upload_state=?"
                + " order by date desc"
                ;
        Cursor cursor = null;
        RecordData recordData = null;
        try{
            cursor = database.rawQuery(query, new String[]{key, String.valueOf(uploadState)});
            while(cursor.moveToNext()) {
                recordData = new RecordData();
                readRecord(cursor, recordData);
                datas.add(recordData);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return datas;
    }

    public RecordData queryRecordByVideoId(String videoId){
        RecordData recordData = null;
        if(NumberStringUtils.isBlank(videoId)) {
            return recordData;
        }

        String query = "select * from t_record_data"
                + " where video_id=?";
        Cursor cursor = null;
        try{
            cursor = database.rawQuery(query, new String[]{videoId});
            // Only the first matching row is read; null is returned for a blank id, no match or an
            // exception.
            if(cursor.moveToNext()) {
                recordData = new RecordData();
                readRecord(cursor, recordData);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return recordData;
    }

    /**
     * Checks whether the record's own id is stored: it returns that id when the row exists and -1
     * when the id is 0 or less, the row is missing or the query fails.
     */
    public long findRecordId(RecordData recordData) {
        long result = -1;
        if(recordData == null || recordData.getRecordId() <= 0) {
            return result;
        }

        String query = "select * from t_record_data"
                        + " where id=\"" + recordData.getRecordId() + "\""
                ;
        Cursor cursor = null;
        try{
            cursor = database.rawQuery(query, null);
            if(cursor.moveToFirst()) {
                long tempResult = cursor.getLong(cursor.getColumnIndex("id"));
                if(tempResult > 0) {
                    // Returning from inside try still runs finally, so the cursor is closed on
                    // this path too.
                    return tempResult;
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public boolean deleteRecord(RecordData recordData) {
        long result = -1;
        // Ids of 0 or less skip the delete and yield false.
        if(recordData.getRecordId() > 0) {
            try{
                result = database.delete("t_record_data", "id = ?",
                        new String[]{String.valueOf(recordData.getRecordId())});
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        // True only when at least one row was deleted.
        return result <= 0 ? false : true;
    }

    /**
     * update by id
     */
    public int updateRecord(RecordData recordData) {
        // Returns the number of rows changed: -1 for null input or an id of 0 or less, 0 when the
        // update throws.
        int result = -1;

        if(recordData == null || recordData.getRecordId() <= 0) {
            return result;
        }

        ContentValues values = new ContentValues();
        writeRecord(recordData, values);
        values.put("date", recordData.getDate() == null ? null : dateFormat.format(recordData.getDate()));

        try{
            // Every column from writeRecord plus date is overwritten, so fields left null on
            // recordData become null in the row.
            result = database.update("t_record_data", values, "id= ? ",
                    new String[]{String.valueOf(recordData.getRecordId())});
        }catch(Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }
}
