/*
 * Defines the SQLite schema. onCreate builds the key/value table t_global_data and then runs
 * onUpgrade from 1 to 2, so a fresh install and an upgraded install end up with the same tables.
 * onUpgrade steps through each version from the old one up to the new one and applies one
 * migration per step, and step 1 adds t_record_data.
 */
package org.cyritra.bloc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.cyritra.bloc.usercenter.log.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    /**
     * IF NOT EXISTS lets this run without error when the table is already present.
     */
    private void createRecordTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS t_record_data(id integer primary key autoincrement,"
                + "record_key varchar,"
                + "file_name varchar,"
                + "file_path varchar,"
                + "duration integer,"
                + "file_size integer,"
                + "date datetime,"
                + "cover_path varchar,"
                + "md5 varchar,"
                + "title varchar, "
                + "video_id varchar, "
                + "cover_url varchar,"
                + "video_url varchar,"
                + "bbs_url varchar,"
                + "description varchar,"
                + "tags varchar,"
                + "upload_state integer,"
                + "share_state integer,"
                + "fail_count integer,"
                + "comments integer)";
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug("LocalSqLiteHelper", "开始创建数据库 -- ");
        // Each row has a separate column for each value type, and data_type records which column
        // holds the value.
        String sql = "CREATE TABLE IF NOT EXISTS t_global_data(id integer primary key autoincrement,key varchar,m_str varchar,m_boolean integer(1),m_date datetime,m_int integer,m_long int8, m_float float,data_type integer)";
        db.execSQL(sql);
        Logger.debug("LocalSqLiteHelper", "创建数据库结束 -- ");
        Logger.debug("LocalSqLiteHelper", "数据库升级开始 -- ");
        // The bounds are fixed at 1 and 2 rather than taken from the helper's version, so only the
        // version-1 step runs here.
        onUpgrade(db, 1, 2);
        Logger.debug("LocalSqLiteHelper", "数据库升级结束 -- ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // i is the version being migrated from; e.g. upgrading from 1 to 2 runs only i = 1, which
        // creates the record table.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 1:
                    createRecordTable(db);
                    break;
                default:
                    break;
            }
        }
    }

}
