package com.gallaza.pdcviewer.a;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteArrayCacheTest {
    @Test
    public void leastRecentlyUsedGoesFirstWhenTheBytesExceedTheSize() {
        ByteArrayCache cache = new ByteArrayCache();
        int third = cache.cache.maxSize() / 3;
        byte[] a = new byte[third], b = new byte[third];
        cache.put("a", a);
        cache.put("b", b);
        cache.put("a", new byte[1]);
        assertSame(a, cache.get("a"));
        cache.put("c", new byte[third + 3]);
        assertNull(cache.get("b"));
        assertSame(a, cache.get("a"));
        assertEquals(2 * third + 3, cache.cache.size());
    }
}
