package com.gallaza.a;

import android.os.AsyncTask;

import java.io.File;
import java.net.URI;

class UriCacheTask extends AsyncTask<Void, Void, Void> {
    final FetchReceiver loader;
    final String uri;
    final FileUriHandler host;
    final Runnable onDone;

    UriCacheTask(FileUriHandler host, FetchReceiver loader, String uri, Runnable onDone) {
        this.host = host;
        this.loader = loader;
        this.uri = uri;
        this.onDone = onDone;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            loader.onFetched(host, null, new File(new URI(uri)).getAbsolutePath());
        } catch (Throwable ignored) {}
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        onDone.run();
    }
}
