/*
 * A background task that converts a file URI string into an absolute path and passes it to the
 * download callback off the UI thread. It then runs the completion runnable on the UI thread.
 */
package com.gallaza.a;

import android.os.AsyncTask;

import com.koushikdutta.urlimageviewhelper.FileUrlDownloader;
import com.koushikdutta.urlimageviewhelper.UrlDownloader.UrlDownloaderCallback;

import java.io.File;
import java.net.URI;

class UriCacheTask extends AsyncTask<Void, Void, Void> {
    final UrlDownloaderCallback loader;
    final String uri;
    final FileUrlDownloader host;
    final Runnable onDone;

    UriCacheTask(FileUrlDownloader host, UrlDownloaderCallback loader, String uri, Runnable onDone) {
        this.host = host;
        this.loader = loader;
        this.uri = uri;
        this.onDone = onDone;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // A malformed or non-file URI throws and is swallowed, so the callback is skipped but
            // onDone still runs.
            loader.onDownloadComplete(host, null, new File(new URI(uri)).getAbsolutePath());
        } catch (Throwable ignored) {}
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        onDone.run();
    }
}
