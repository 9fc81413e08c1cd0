package com.gallaza.pdcviewer.a;

import androidx.collection.LruCache;

class ByteArrayLruCache extends LruCache<String, byte[]> {

    final ByteArrayCache owner;

    ByteArrayLruCache(ByteArrayCache byteArrayCache, int cacheSize) {
        super(cacheSize);
        owner = byteArrayCache;
    }

    @Override
    protected int sizeOf(String key, byte[] value) {
        // Entries are weighed by their length in kilobytes, the unit of
        // the cache size, rather than counted as items.
        return value.length / 1024;
    }

}
