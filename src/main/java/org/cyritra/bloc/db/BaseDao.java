/*
 * Base for data-access objects. It opens the writable SQLite database Bloc.db at schema version 2
 * through DatabaseHelper and holds the date format used to store datetimes as text.
 */
package org.cyritra.bloc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;

class BaseDao {
    protected SimpleDateFormat dateFormat;
    protected SQLiteDatabase database;
    protected boolean opened;
    protected Context context;
    protected DatabaseHelper helper;
    public BaseDao(Context context) {
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        helper = new DatabaseHelper(context,"Bloc.db",null,2);
        // If opening fails, the exception is only printed and database stays null.
        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpened() {
        return opened;
    }
}
