/*
 * Checks that ByteArrayCache weighs each byte array in kilobytes against its LruCache and, when
 * the cache is full, evicts the least recently used entry.
 */
package com.gallaza.pdcviewer.a;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteArrayCacheTest {
    @Test
    public void entriesAreWeighedInKilobytesAndLeastRecentlyUsedGoesFirst() {
        ByteArrayCache cache = new ByteArrayCache();
        // the size counts kilobytes: two entries of as many bytes both stay
        int size = cache.cache.maxSize();
        byte[] a = new byte[size], b = new byte[size];
        cache.put("a", a);
        cache.put("b", b);
        assertSame(b, cache.get("b"));
        assertSame(a, cache.get("a"));
        // with room for two and a half of them, a third one pushes out the least recently used
        int kb = size / 1024;
        // Example: if maxSize is 4096, kb is 4 and the limit becomes 10. Adding c's 4 to the 8
        // held by a and b gives 12, so b, which was read less recently than a, goes.
        cache.cache.resize(2 * kb + kb / 2);
        cache.put("a", new byte[1]);
        assertSame(a, cache.get("a"));
        cache.put("c", new byte[size]);
        assertNull(cache.get("b"));
        assertSame(a, cache.get("a"));
        assertEquals(2 * kb, cache.cache.size());
    }
}
