/*
 * Broadcast receiver for MainActivity that reacts to a DownloadManager broadcast whose action
 * matches a HiddenStrings.decode value. It queries the download manager for the single download
 * whose id the activity stored in downloadId. If that row's status column reports success, it
 * shows a message carrying the download's URI string.
 */
package com.gallaza.pdcviewer;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final MainActivity activity;

    @Override
    public void onReceive(Context ctxt, Intent intent) {
        if (com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "").equals(intent.getAction())) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(this.activity.downloadId);
            Cursor cursor = this.activity.downloadManager.query(query);
            // moveToFirst is false when no row has that id, for example after the download was
            // removed, so no message is shown.
            if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(com.gallaza.pdcviewer.Utils.UriPathResolver.decode("")))) {
                String uriString = cursor.getString(cursor.getColumnIndex(com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "")));
                com.gallaza.pdcviewer.Utils.FileUtils.showMessage(com.gallaza.pdcviewer.Utils.UriPathResolver.decode(""), uriString, this.activity);
            }
            // Reached on both the found and not-found paths.
            cursor.close();
        }
    }

    DownloadCompleteReceiver(MainActivity activity) {
        this.activity = activity;
    }
}
