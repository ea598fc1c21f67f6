/*
 * Reads and writes t_global_data rows by string key. save looks up the row id for the key, then
 * updates that row if one exists or inserts a new row otherwise. queryByKey rebuilds a GlobalData
 * from the newest row for the key. String values are Base64-encoded on write and decoded on read,
 * and dates are stored as text in the shared format. Exceptions from SQLite calls are printed, not
 * thrown, and show up as -1, 0, false or null results.
 */
package org.cyritra.bloc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import java.text.ParseException;
import java.util.Date;

public class GlobalDataDao extends BaseDao {

    public GlobalDataDao(Context context) {
        super(context);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the object has no key or type
     * or the insert throws.
     */
    private long insertData(GlobalData data) {
        long result = -1;
        if (data != null && !TextUtils.isEmpty(data.getKey()) && data.getDataType() != null) {
            ContentValues values = new ContentValues();
            values.put("key", data.getKey());
            // A null or empty string is stored as an empty string without encoding. getBytes uses
            // the platform default charset, and queryByKey decodes with the same default.
            values.put("m_str", TextUtils.isEmpty(data.getStrValue()) ? "" : Base64.encodeToString(data.getStrValue().getBytes(), Base64.DEFAULT));
            // SQLite stores the boolean as 1 or 0, and queryByKey treats only 1 as true.
            values.put("m_boolean", data.isBoolValue());
            values.put("m_int", data.getIntValue());
            values.put("m_long", data.getLongValue());
            values.put("m_float", data.getFloatValue());
            values.put("data_type", data.getDataType().getCode());
            // A null date is written as SQL NULL, which queryByKey reads back as a null Date.
            values.put("m_date", data.getDateValue() != null ? dateFormat.format(data.getDateValue()) : null);
            try {
                result = database.insert("t_global_data", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the number of rows changed. It returns -1 when the key, the type or a positive row
     * id is missing, and 0 when the update throws.
     */
    private int updateData(GlobalData data) {
        int result = -1;
        if (data != null && !TextUtils.isEmpty(data.getKey()) && data.getRowId() > 0 && data.getDataType() != null) {
            ContentValues values = new ContentValues();
            values.put("key", data.getKey());
            values.put("m_str", TextUtils.isEmpty(data.getStrValue()) ? "" : Base64.encodeToString(data.getStrValue().getBytes(), Base64.DEFAULT));
            values.put("m_boolean", data.isBoolValue());
            values.put("m_int", data.getIntValue());
            values.put("m_long", data.getLongValue());
            values.put("m_float", data.getFloatValue());
            values.put("data_type", data.getDataType().getCode());
            values.put("m_date", data.getDateValue() != null ? dateFormat.format(data.getDateValue()) : null);
            try {
                result = database.update("t_global_data", values, "id= ? ", new String[]{String.valueOf(data.getRowId())});
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
        }
        return result;
    }

    /**
     * Returns the id of the first row whose key matches, or -1 for an empty key, no match or a
     * failed query.
     */
    private long queryId(GlobalData data) {
        Cursor cursor = null;
        long result = -1;
        if (data != null && !TextUtils.isEmpty(data.getKey())) {
            String sql = "select * from t_global_data where key=?";
            try {
                cursor = database.rawQuery(sql, new String[]{data.getKey()});
                // There is no ORDER BY here, so if a key has several rows the id picked is
                // whichever row SQLite returns first, while queryByKey takes the highest id.
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    if (id > 0) result = id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Upserts by key: an existing row keeps its id and is overwritten, otherwise a new row is
     * inserted. Returns that row id, or -1 when data is null, has no key or type, or the write
     * fails; e.g. saving key k twice returns the same id both times.
     */
    public long save(GlobalData data) {
        long result = -1;
        if (data != null) {
            if (TextUtils.isEmpty(data.getKey()) || data.getDataType() == null) {
                return result;
            }
            long id = queryId(data);
            if (id > 0) {
                data.setRowId(id);
                int num = updateData(data);
                // update returns the count of changed rows, so a result of 0 or -1 leaves result
                // at -1.
                if (num > 0) result = id;
            } else {
                result = insertData(data);
            }
        }
        return result;
    }

    /**
     * Returns true only when at least one row with the key was removed. If delete throws, num
     * stays -1 and the result is false.
     */
    public boolean deleteByKey(String key) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            long num = -1;
            try {
                num = database.delete("t_global_data", "key = ?", new String[]{key});
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = !(num <= 0);
        }
        return result;
    }

    /**
     * Returns null for an empty key, no match or a query error. Otherwise it returns a GlobalData
     * with every column copied, whatever the row's data_type.
     */
    public GlobalData queryByKey(String key) {
        Cursor cursor = null;
        GlobalData result = null;
        if (!TextUtils.isEmpty(key)) {
            // Descending id order makes moveToFirst land on the most recently inserted row for the
            // key.
            String sql = "select * from t_global_data " + "where key=? order by id desc";
            try {
                cursor = database.rawQuery(sql, new String[]{key});
                if (cursor.moveToFirst()) {
                    long rowId = cursor.getLong(cursor.getColumnIndex("id"));
                    String mKey = cursor.getString(cursor.getColumnIndex("key"));
                    String mStr = cursor.getString(cursor.getColumnIndex("m_str"));
                    if (!TextUtils.isEmpty(mStr)) {
                        // Reverses the Base64 encoding done on write; an empty stored string stays
                        // empty.
                        mStr = new String(Base64.decode(mStr.getBytes(), Base64.DEFAULT));
                    }
                    int mBool = cursor.getInt(cursor.getColumnIndex("m_boolean"));
                    int mInt = cursor.getInt(cursor.getColumnIndex("m_int"));
                    String mDate = cursor.getString(cursor.getColumnIndex("m_date"));
                    boolean mBoolean = mBool == 1;
                    long mLong = cursor.getLong(cursor.getColumnIndex("m_long"));
                    float mFloat = cursor.getFloat(cursor.getColumnIndex("m_float"));
                    // An unknown stored code becomes STRING through the fallback in fromCode.
                    DataType dataType = DataType.fromCode(cursor.getInt(cursor.getColumnIndex("data_type")));
                    Date date = null;
                    try {
                        // A date that fails to parse is printed and left null, and the rest of the
                        // row is still returned.
                        if (!TextUtils.isEmpty(mDate)) date = dateFormat.parse(mDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    result = new GlobalData();
                    result.setRowId(rowId);
                    result.setKey(mKey);
                    result.setStrValue(mStr);
                    result.setBoolValue(mBoolean);
                    result.setIntValue(mInt);
                    result.setDateValue(date);
                    result.setLongValue(mLong);
                    result.setFloatValue(mFloat);
                    result.setDataType(dataType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

}
