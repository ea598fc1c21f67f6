/*
 * One Robolectric test of the SDK's local storage. It writes two values through GlobalDataStore,
 * one directly and one through edit()…commit(), and reads both back, then saves a RecordData
 * through RecordDataHelper and finds it again by its record key.
 */
package org.cyritra.bloc.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * Bloc.db as the SDK keeps it: global values in t_global_data, recordings in t_record_data.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Test
    public void globalValuesAndRecordingsAreKept() {
        Context context = RuntimeEnvironment.getApplication();
        GlobalDataStore store = GlobalDataStore.getInstance(context);
        store.putString("BaseThird_uid", "u1");
        // The long goes through edit() and commit(), so the read below also covers the editor
        // path, not only putString.
        store.edit().putLong("BaseThird_expires", 7200L).commit();
        assertEquals("u1", store.getString("BaseThird_uid", null));
        assertEquals(7200L, store.getLong("BaseThird_expires", 0));

        RecordData record = new RecordData();
        record.setRecordKey("key1");
        record.setFileName("1.mp4");
        record.setDate(new Date());
        record.setUploadState(0);
        RecordDataHelper.getInstance(context).saveRecord(record);
        // getInstance is called a second time for the query, so the saved record must be visible
        // through the helper that getInstance returns next.
        assertEquals("1.mp4", RecordDataHelper.getInstance(context).queryRecordsByKey("key1", 0).get(0).getFileName());
    }
}
