/*
 * Starts background tasks, choosing the launch call by SDK level; UrlImgCacheConfig.VERSION is the
 * lowest level that gets executeOnExecutor.
 */
package com.gallaza.a;

import android.os.AsyncTask;
import android.os.Build;

// Runs the helper's background tasks
public class TaskRunner {

    // In parallel on the thread pool where the platform has it, else the plain way
    public static void start(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT < UrlImgCacheConfig.VERSION)
            task.execute();
        else
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
