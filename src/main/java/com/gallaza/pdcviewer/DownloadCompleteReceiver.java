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
        if (com.gallaza.pdcviewer.y.locklizardt.gallazaI((Object) "").equals(intent.getAction())) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(this.activity.gallazaL);
            Cursor c = this.activity.gallazaS.query(query);
            if (c.moveToFirst() && 8 == c.getInt(c.getColumnIndex(com.gallaza.pdcviewer.Utils.UriPathResolver.decode("")))) {
                String uriString = c.getString(c.getColumnIndex(com.gallaza.pdcviewer.y.locklizardt.gallazaI((Object) "")));
                com.gallaza.pdcviewer.Utils.locklizardh.gallazaI(com.gallaza.pdcviewer.Utils.UriPathResolver.decode(""), uriString, this.activity);
            }
            c.close();
        }
    }

    DownloadCompleteReceiver(MainActivity activity) {
        this.activity = activity;
    }
}
