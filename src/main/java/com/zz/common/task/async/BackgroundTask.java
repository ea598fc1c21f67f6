/*
 * Adapts BaseTask to two hooks. doInBackground hands its params to runInBackground, and
 * onPostExecute passes the result to onResult, which does nothing unless overridden. start calls
 * execute with no arguments.
 */
package com.zz.common.task.async;

import com.zz.lib.base.task.BaseTask;

/**
 * A BaseTask whose hooks are runInBackground and onResult.
 */
public abstract class BackgroundTask extends BaseTask {

    protected abstract Object runInBackground(Object[] params);

    protected void onResult(Object result) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult(result);
    }

    public void start() {
        execute();
    }
}
