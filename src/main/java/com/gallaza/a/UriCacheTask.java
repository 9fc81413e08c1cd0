package com.gallaza.a;

import android.os.AsyncTask;

import java.io.File;
import java.net.URI;

class UriCacheTask extends AsyncTask<Void, Void, Void> {
    final locklizardb loader;
    final String uri;
    final locklizardf host;
    final Runnable onDone;

    UriCacheTask(locklizardf host, locklizardb loader, String uri, Runnable onDone) {
        this.host = host;
        this.loader = loader;
        this.uri = uri;
        this.onDone = onDone;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            loader.gallazaI(host, null, new File(new URI(uri)).getAbsolutePath());
        } catch (Throwable ignored) {}
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        onDone.run();
    }
}
