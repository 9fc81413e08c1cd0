/*
 * Imports documents from an intent on a worker thread. Each clip-data URI, or else the single data
 * URI, gets a persistable permission and goes to the activity's import routine; successful names
 * are joined and failures are counted. The totals go to the UI thread through a result runnable.
 * Any exception instead reports a cancelled result, clears the running flag and shows an error.
 * The busy dialog is dismissed on both paths.
 */
package com.gallaza.pdcviewer;

import android.content.Intent;
import android.net.Uri;

import com.gallaza.pdcviewer.Utils.RootExecShell;

class IntentUriThread extends Thread {
    final MainActivity activity;
    final Intent intent;
    final int flags;

    IntentUriThread(MainActivity activity, Intent intent, int flags) {
        this.activity = activity;
        this.intent = intent;
        this.flags = flags;
    }

    @Override
    public void run() {
        // Defaults to one, so the single-URI path and the no-data path both report a total of one.
        // With neither clip data nor data, the result is zero failures and an empty name.
        int numFiles = 1;
        int failedFiles = 0;
        String fileName = "";
        try {
            if (intent.getClipData() != null) {
                numFiles = intent.getClipData().getItemCount();
                for (int i = 0; i < numFiles; i++) {
                    Uri uri = intent.getClipData().getItemAt(i).getUri();
                    // The platform throws here when the URI was not granted as persistable, which
                    // sends the whole import to the error path.
                    activity.getContentResolver().takePersistableUriPermission(uri, flags);
                    String uriRes = MainActivity.importUri(activity, uri);
                    if (uriRes != null) {
                        fileName = new StringBuilder().insert(0, fileName).append(com.gallaza.pdcviewer.Utils.LabeledValue.decode("")).append(uriRes).toString();
                    } else {
                        failedFiles += 1;
                    }
                }
            } else {
                if (intent.getData() != null) {
                    Uri uri = intent.getData();
                    activity.getContentResolver().takePersistableUriPermission(uri, flags);
                    String uriRes = MainActivity.importUri(activity, uri);
                    if (uriRes == null) {
                        failedFiles = 1;
                    } else {
                        fileName = new StringBuilder().insert(0, "").append(RootExecShell.decode("")).append(uriRes).toString();
                    }
                }
            }
            activity.runOnUiThread(new ImportResultRunnable(this, fileName, failedFiles, numFiles));
            return;
        } catch (Exception ex) {
            activity.onResult(true, null);
            activity.importRunning = false;
            activity.runOnUiThread(new ShowErrorRunnable(this, ex));
        } finally {
            if (activity.busyDialog != null && activity.busyDialog.isShowing())
                activity.busyDialog.dismiss();
        }
    }
}
