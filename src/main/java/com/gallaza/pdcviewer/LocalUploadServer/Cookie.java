/*
 * One cookie's name, value and expiry text, rendered as a header value by filling a format
 * pattern. The expiry is either computed from a number of days from now (30 by default) or passed
 * in as ready-made text.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import com.gallaza.pdcviewer.Utils.ShellProvider;
import com.gallaza.pdcviewer.Utils.UriPathResolver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class Cookie
{
    private final String name;
    private final String value;
    private final String expires;
    
    public Cookie(final String name, final String value) {
        // Default lifetime of 30 days from now.
        this(name, value, 30);
    }
    
    public Cookie(final String name, final String value, final int days) {
        this.name = name;
        this.value = value;
        this.expires = formatExpiry(days);
    }
    
    // Formats the date the given number of days from now for use as the cookie expiry
    public static String formatExpiry(final int days) {
        // Starts from the current time.
        final Calendar instance = Calendar.getInstance();
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // Locale.US gives the same text whatever the device language.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ShellProvider.decode(""), Locale.US);
        // A fixed time zone makes the output independent of the device's zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(UriPathResolver.decode("")));
        // Negative counts give a past date; for example, -30 yields thirty days ago.
        instance.add(Calendar.DATE, days);
        return simpleDateFormat.format(instance.getTime());
    }
    
    public Cookie(final String name, final String value, final String expires) {
        this.name = name;
        this.value = value;
        this.expires = expires;
    }
    
    public String toHeaderValue() {
        ShellProvider.decode("");
        // The name, value and expiry fill the pattern's placeholders in that order.
        return String.format(UriPathResolver.decode(""), this.name, this.value, this.expires);
    }
}
