package com.gallaza.a;

import android.content.Context;

// Fetches the content of a URL for an image view helper
public interface UriHandler {
    // Starts the download; loader gets the stream (or a file name), completion runs on the UI thread afterwards
    void fetch(Context context, String url, String filename, FetchReceiver loader, Runnable completion);

    // true when this downloader handles the URL
    boolean handles(String url);

    // true when what it fetches may be cached
    boolean isCacheable();
}
