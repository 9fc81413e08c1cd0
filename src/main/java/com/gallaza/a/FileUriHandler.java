package com.gallaza.a;

import android.content.Context;

// Downloader for file: URLs; the loader reads the file itself
public class FileUriHandler implements UriHandler {

    @Override
    public void fetch(Context context, String url, String filename, FetchReceiver loader, Runnable completion) {
        TaskRunner.start(new UriCacheTask(this, loader, url, completion));
    }

    @Override
    public boolean handles(String url) {
        return url.startsWith("file:/");
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
