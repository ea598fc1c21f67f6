package com.zz.lib.base.task;

import android.os.AsyncTask;

/**
 * A call run on a worker thread (doInBackground) whose answer comes back on the main thread
 * (onPostExecute).
 */
public abstract class BaseTask extends AsyncTask<Object, Object, Object> {
}
