package com.gallaza.pdcviewer.a;

import androidx.collection.LruCache;

/*
 * A simple in-memory cache of byte[].
 * Implemented using LRU cache.
 */
public class ByteArrayCache {

    public LruCache<String, byte[]> cache;

    public ByteArrayCache() {
        // Cache size is half of the maximum memory, expressed in kilobytes
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 2;
        cache = new ByteArrayLruCache(this, cacheSize);
    }

    @Override
    protected void finalize() throws Throwable {
        if (cache != null) {
            try {
                cache.evictAll();
                cache = null;
            } finally {
                super.finalize();
            }
        }
    }

    public byte[] get(String key) {
        return cache.get(key);
    }

    public void put(String key, byte[] byteArray) {
        if (get(key) == null) {
            cache.put(key, byteArray);
        }
    }

}
