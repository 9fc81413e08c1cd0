/*
 * Clears the import flag, shows the result dialog and then reloads the current folder, all from
 * the values the importing thread passed in.
 */
package com.gallaza.pdcviewer;

import com.gallaza.pdcviewer.Utils.FileUtils;

/*
   Runs on the UI thread after IntentUriThread imported the picked documents:
   reports how many were imported and lists the current folder again.
*/
class ImportResultRunnable implements Runnable {
    final IntentUriThread owner;
    final String names;
    final int failed;
    final int total;

    ImportResultRunnable(IntentUriThread owner, String names, int failed, int total) {
        this.owner = owner;
        this.names = names;
        this.failed = failed;
        this.total = total;
    }

    @Override
    public void run() {
        MainActivity activity = owner.activity;
        activity.importRunning = false;
        FileUtils.showMessage(activity.getString(R.string.main_import_title),
                activity.getString(R.string.main_import_result, total - failed, total, names), activity);
        activity.listFolder(activity.currentFolder, null, false);
    }
}
