package com.gallaza.a;

import java.io.InputStream;

// Receives what a downloader fetched: a stream, or the name of a file that holds it
public interface FetchReceiver {
    void onFetched(UriHandler downloader, InputStream in, String filename);
}
