/*
 * Callbacks that follow one recording's upload from its start through byte-count progress to
 * failure with a message or success.
 */
package org.cyritra.bloc.interfaces;

import org.cyritra.bloc.db.RecordData;

/**
 * Progress of a recording's upload.
 */
public interface RecordVideoUploadCallback {
    void onUploadStart(RecordData record);

    void onUploadProgress(RecordData record, long uploadedBytes, long totalBytes);

    void onUploadFailed(RecordData record, String errorMsg);

    void onUploadSuccess(RecordData record);
}
