/*
 * Background task that repeats RootDetect's package-entry check every three seconds, using one
 * detector, until its public stop flag is set. The result of each check is discarded. The task's
 * result is an exception message, or the empty message field after a normal exit. The hooks that
 * run on the UI thread do nothing, and the listener is stored but not called.
 */
package com.gallaza.pdcviewer.Utils;

import android.app.Activity;
import android.os.AsyncTask;

public class RootRunningTasksCheckAsync extends AsyncTask<String, String, String> {

    private String message = "";
    private RootCheckListener listener;
    public boolean stop = false;
    private Activity activity;

    public RootRunningTasksCheckAsync(Activity activity, RootCheckListener listen) {

        listener = listen;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {

        try {

            RootDetect detect = new RootDetect();

            while (!stop) {

                detect.checkEntries(activity, true);

                // Interrupting the thread, for example through cancel(true), makes the sleep
                // throw; the catch then ends the loop and returns the exception message.
                Thread.sleep(3000);
            }

        } catch (Exception e) {

            return e.getMessage();
        }

        return this.message;
    }

    @Override
    protected void onProgressUpdate(String... c) {}

    @Override
    protected void onPostExecute(String result) {}
}
