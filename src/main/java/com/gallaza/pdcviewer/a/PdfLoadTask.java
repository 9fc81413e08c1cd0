/*
 * Loads a document in the background behind a modal spinner dialog and reports to the activity,
 * which must implement ResultCallback. doInBackground reads a tag and then a second value from the
 * file, throwing with a decoded message if either is null or empty. It then loads the document
 * with the key and passes the task along so progress text can be posted. BackKeyListener sets
 * backPressed and cancelled, and onPostExecute, reached directly or through onCancelled, dismisses
 * the dialog and calls exactly one callback method.
 */
package com.gallaza.pdcviewer.a;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.gallaza.pdcviewer.Utils.RootDetect;
import com.gallaza.pdcviewer.Utils.FileUtils;
import com.gallaza.pdcviewer.Utils.locklizardv;

public class PdfLoadTask extends AsyncTask<String, String, PdcDocument> {

    Activity activity;
    ProgressDialog progressDialog;
    private String key;
    private String errorMessage = "";
    boolean backPressed = false;
    public boolean cancelled = false;
    private ResultCallback callback;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        FileUtils.setOrientationUnlocked(activity, false);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(locklizardv.gallazaI(""));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With cancelling off, back presses reach BackKeyListener instead of closing the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    protected void onCancelled(PdcDocument document) {
        String msg = locklizardv.gallazaI("");
        progressDialog.setMessage(msg);
        cancelled = true;
        // AsyncTask calls onCancelled in place of onPostExecute after cancel, so it is called here
        // by hand to dismiss the dialog; isCancelled() then selects onTaskCancelled.
        onPostExecute(null);
    }

    public PdfLoadTask(Activity activity, String key) {
        this.key = key;
        this.activity = activity;
        callback = (ResultCallback) activity;
    }

    @Override
    protected PdcDocument doInBackground(String... params) {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                    + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String filePath = params[0];
            PdcDocument document = new PdcDocument();

            document.activity = activity;

            String tag;

            tag = document.readTag(filePath);
            if (tag == null || tag.isEmpty())
                throw new Exception(RootDetect.unscramble(""));

            tag = document.gallazaI(filePath, false);
            if (tag == null || tag.isEmpty())
                throw new Exception(locklizardv.gallazaI(""));

            document.gallazaI(filePath, key, false, PdfLoadTask.this);

            // BackKeyListener sets cancelled from the UI thread, so a load that ends after the
            // second back press is discarded.
            if (cancelled)
                return null;
            else
                return document;
        } catch (Exception ex) {
            // Concatenating with "" turns a null message into the text "null".
            errorMessage = "" + ex.getMessage();
            return null;
        }
    }

    public void publishProgressMessage(String... params) {
        // Public so objects outside the task can post text; each call reaches onProgressUpdate on
        // the UI thread, which shows only the first element.
        publishProgress(params);
    }

    @Override
    protected void onProgressUpdate(String... message) {
        progressDialog.setMessage(RootDetect.unscramble("") + message[0]);
    }

    @Override
    protected void onPostExecute(PdcDocument document) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        FileUtils.setOrientationUnlocked(activity, true);

        if (!isCancelled())
            callback.onTaskFinished(errorMessage, document);
        else
            callback.onTaskCancelled();
    }
}
