/*
 * Collects durations spent in a web module, grouped into KeyedIds records that carry the module
 * entry's title and a timestamp. Callers set type, token, module and timestamp through the
 * chaining setters, then call addTime. getRecords hands out the live list, and reset drops the
 * singleton so the next getInstance starts with no records.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.callback.KeyedIds;
import org.cyritra.bloc.config.WebEntries;

import java.util.ArrayList;

public class ModelTimeRecorder {
    private static ModelTimeRecorder instance;
    private ArrayList<KeyedIds> records = new ArrayList<>();
    private int type;
    private String token;
    private long timestamp;
    private String module;

    public static ModelTimeRecorder getInstance() {
        if (instance == null) {
            synchronized (ModelTimeRecorder.class) {
                instance = new ModelTimeRecorder();
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public ModelTimeRecorder setType(int type) {
        this.type = type;
        return this;
    }

    public ModelTimeRecorder setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A duration is dropped when WebEntries has no entry for the current type, token and module.
     * Otherwise it joins the last record if the timestamps match, or starts a new one. Example:
     * setTimestamp(100), addTime(5), addTime(7) gives one record with [5, 7]; setTimestamp(200),
     * addTime(3) opens a second. Returning to 100 later opens a third, because only the last
     * record is compared.
     */
    public void addTime(long duration) {
        WebEntries.WebEntry currentEntry = WebEntries.WebEntry.findEntry(this.type, this.token, this.module);
        if (currentEntry != null) {
            KeyedIds ids;
            if (this.records.size() == 0) {
                ids = new KeyedIds();
                ids.key = currentEntry.title;
                ids.id = this.timestamp;
                this.records.add(ids);
            } else {
                ids = this.records.get(this.records.size() - 1);
                if (ids.id != this.timestamp) {
                    ids = new KeyedIds();
                    ids.key = currentEntry.title;
                    ids.id = this.timestamp;
                    this.records.add(ids);
                }
            }
            if (ids != null) {
                ids.ids.add(Long.valueOf(duration));
            }
        }
    }

    public ArrayList<KeyedIds> getRecords() {
        return this.records;
    }

    public ModelTimeRecorder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ModelTimeRecorder setModule(String module) {
        this.module = module;
        return this;
    }
}
