/*
 * Cookie handling for one exchange, split in two. The constructor parses the incoming cookie
 * header from the request header map into name/value pairs, read with get or by iterating names.
 * Cookies added later are queued separately and emitted by writeTo as response headers, so adding
 * a cookie never changes what get returns.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import com.gallaza.pdcviewer.Utils.RootExecShell;
import com.gallaza.pdcviewer.Utils.locklizardv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CookieStore implements Iterable<String>
{
    final UploadServerBase owner;
    private final ArrayList<Cookie> cookies;
    /**
     * Parsed incoming pairs; when a name repeats, the later pair overwrites the earlier.
     */
    private final HashMap<String, String> values;
    
    public String get(final String s) {
        return this.values.get(s);
    }
    
    public CookieStore(final UploadServerBase owner, final Map<String, String> map) {
        this.owner = owner;
        this.values = new HashMap<String, String>();
        this.cookies = new ArrayList<Cookie>();
        // A missing header leaves the store empty.
        final String s = map.get(locklizardv.gallazaI(""));
        if (s != null) {
            // Each part is trimmed before it is split into name and value.
            final String[] split = s.split(RootExecShell.decode(""));
            for (final String part : split) {
                final String[] pair = part.trim().split(locklizardv.gallazaI(""));
                // Only exact name/value pairs are kept; a part with no separator, or with the
                // separator more than once, is dropped.
                if (pair.length == 2) {
                    this.values.put(pair[0], pair[1]);
                }
            }
        }
    }
    
    public void add(final String name, final String value, final int days) {
        // Same expiry rule as the Cookie constructor that takes days.
        this.cookies.add(new Cookie(name, value, Cookie.formatExpiry(days)));
    }
    
    /**
     * Writes one header per queued cookie, in the order they were added.
     */
    public void writeTo(final Response response) {
        final Iterator<Cookie> iterator = this.cookies.iterator();
        while (iterator.hasNext()) {
            response.addHeader(locklizardv.gallazaI(""), iterator.next().toHeaderValue());
        }
    }
    
    public void add(final Cookie cookie) {
        this.cookies.add(cookie);
    }
    
    /**
     * Queues a cookie with a 30-day past expiry so the client drops it.
     */
    public void expire(final String s) {
        this.add(s, RootExecShell.decode(""), -30);
    }
    
    /**
     * Iterates the incoming names in HashMap order, which is unspecified.
     */
    @Override
    public Iterator<String> iterator() {
        return this.values.keySet().iterator();
    }
}
