/*
 * Key/value store over GlobalDataDao, with one instance per process built from the application
 * context. putString and the Editor's puts build a GlobalData from createDefault, set the key, one
 * typed value and its DataType, and save it by key. The getters read the newest row for the key
 * and return its value only when the stored type matches; otherwise they return the caller's
 * default.
 */
package org.cyritra.bloc.db;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

public class GlobalDataStore {

    private GlobalDataDao dao;


    private static GlobalDataStore instance;

    private Editor editor;

    private GlobalDataStore(Context context) {
        if (dao == null || dao.isOpened()) {
            dao = new GlobalDataDao(context);
        }
    }

    /**
     * Returns null for a null context. The first call creates the instance from the application
     * context, and later calls return that instance whatever context they pass.
     */
    public static GlobalDataStore getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new GlobalDataStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 创建默认数据
     */
    private GlobalData createDefault() {
        GlobalData data = new GlobalData();
        data.setStrValue(null);
        data.setBoolValue(false);
        data.setDateValue((Date) null);
        data.setIntValue(-1);
        data.setLongValue(-1);
        data.setFloatValue(-1);
        data.setDataType((DataType) null);
        return data;
    }

    public long getLong(String key, long defaultValue) {
        long ret = defaultValue;
        if (TextUtils.isEmpty(key)) {
            return ret;
        }

        GlobalData data = dao.queryByKey(key);
        if (data == null) {
            return ret;
        }

        // A key stored with another type gives the default; e.g. after putString("k", "5"),
        // getLong("k", 0) returns 0.
        if (data.getDataType() == DataType.LONG)
            ret = data.getLongValue();

        return ret;
    }

    /**
     * editor for batched puts, written by commit
     */
    public Editor edit() {
        if (editor == null) {
            editor = new Editor();
        }
        editor.clear();
        return editor;
    }

    /**
     * delete the key-value
     */
    public boolean remove(String key) {
        boolean ret = false;
        if (TextUtils.isEmpty(key)) {
            return ret;
        }
        ret = dao.deleteByKey(key);
        return ret;
    }

    public boolean putString(String key, String value) {
        boolean ret = false;

        // A null or empty value is refused, so putString cannot store an empty string.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return ret;
        }

        GlobalData data = createDefault();
        data.setKey(key);
        data.setStrValue(value);
        data.setDataType(DataType.STRING);
        long rawId = dao.save(data);

        // save returns -1 on rejection or failure, so any positive row id counts as success.
        if (rawId > 0)
            ret = true;

        return ret;
    }

    public String getString(String key, String defaultValue) {
        String ret = defaultValue;
        if (TextUtils.isEmpty(key)) {
            return ret;
        }

        GlobalData data = dao.queryByKey(key);
        if (data == null) {
            return ret;
        }

        if (data.getDataType() == DataType.STRING)
            ret = data.getStrValue();

        return ret;
    }

    /**
     * Collects puts in a map keyed by key, so a later put for the same key replaces the earlier
     * one until commit.
     */
    public class Editor {
        private HashMap<String, GlobalData> pending;

        public Editor() {
            if (pending == null) {
                pending = new HashMap<>();
            } else {
                pending.clear();
            }
        }

        public Editor putLong(String key, long value) {
            if (!TextUtils.isEmpty(key)) {
                GlobalData data = createDefault();
                data.setKey(key);
                data.setLongValue(value);
                data.setDataType(DataType.LONG);
                pending.put(key, data);
            }
            return this;
        }

        public Editor putString(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                GlobalData data = createDefault();
                data.setKey(key);
                data.setStrValue(value);
                data.setDataType(DataType.STRING);
                pending.put(key, data);
            }
            return this;
        }

        /**
         * Saves the pending entries in HashMap order and returns the result of the last one saved,
         * so earlier failures do not show in the return value. An empty editor returns false. The
         * map is cleared afterwards either way.
         */
        public boolean commit() {
            GlobalDataDao dao = GlobalDataStore.this.dao;
            boolean result = false;
            for (GlobalData data : pending.values()) {
                result = data != null ? dao.save(data) > 0 : result;
            }
            pending.clear();
            return result;
        }

        public void clear() {
            if (pending != null) {
                pending.clear();
            }
        }
    }

}
