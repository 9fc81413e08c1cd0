/*
 * Tests ContactsUriHandler under Robolectric against a registered contacts provider that answers
 * every query with one row holding a three-byte blob. The fetch helper starts a download, records
 * what the callback receives, and waits for the completion callback. The test checks that a
 * contact URI is accepted and a file URI refused. It also checks that the stream reaches the
 * callback before completion.
 */
package com.gallaza.a;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.koushikdutta.urlimageviewhelper.UrlDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsUriHandlerTest {
    // Contacts provider stand-in: every query answers one row holding a photo blob
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // MatrixCursor only accepts a row whose length matches its column count, so this
            // single value works only when the handler projects exactly one column.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{new byte[]{1, 2, 3}});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static List<Object> fetch(UrlDownloader handler, String uri) throws Exception {
        List<Object> seen = new ArrayList<>();
        handler.download(RuntimeEnvironment.getApplication(), uri, null,
                (downloader, in, filename) -> {
                    try {
                        seen.add(downloader);
                        // Records the stream's available byte count, which is 3 for this blob, or
                        // the filename when no stream is passed; an exception is stored instead,
                        // so the assertion shows it.
                        seen.add(in == null ? filename : in.available());
                    } catch (Exception e) {
                        seen.add(e);
                    }
                },
                () -> seen.add("done"));
        // Polls up to 500 times at 10 ms, about five seconds, and idles the main looper each round
        // so completion posted there can run; on timeout "done" is missing and the assertion
        // fails.
        for (int i = 0; i < 500 && !seen.contains("done"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return seen;
    }

    @Test
    public void contactPhotoStreamThenCompletion() throws Exception {
        Robolectric.buildContentProvider(Photos.class).create(ContactsContract.AUTHORITY);
        ContactsUriHandler handler = new ContactsUriHandler();
        String uri = ContactsContract.Contacts.CONTENT_URI + "/7";
        assertTrue(handler.canDownloadUrl(uri));
        assertFalse(handler.canDownloadUrl("file:/sdcard/a.png"));
        // Expects exactly the handler as downloader, then 3 bytes, then completion; an extra
        // callback or a recorded exception changes the list.
        assertEquals(List.of(handler, 3, "done"), fetch(handler, uri));
    }
}
