/*
 * Runs the app's Uri-to-path helpers against a content provider and a file Uri. locklizardv,
 * RealPathUtil and UriPathResolver give no path for either Uri. The data column lookups fail on
 * the column name. A tree document Uri resolves to the separator alone.
 */
package com.gallaza.pdcviewer.Utils;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UriPathTest {
    // A provider answering one row with a _data column
    public static class Data extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and order and always returns one row, so any query
         * through this provider sees /sdcard/a.pdf under _data.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{"/sdcard/a.pdf"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void importPathsStopAtHiddenSchemesAndColumnNames() {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(Data.class).create("docs.test");
        // The item path does not matter, because Data answers every query the same way.
        Uri content = Uri.parse("content://docs.test/item/1");
        Uri file = Uri.fromFile(new File("/sdcard/a.pdf"));
        // MainActivity's import: the schemes are compared with hidden (empty) names, so no path is found
        for (Uri u : new Uri[]{content, file}) {
            assertNull(locklizardv.resolvePath(ctx, u));
            assertNull(locklizardv.getPathFromSegments(ctx, u));
            assertNull(RealPathUtil.getRealPath(ctx, u));
        }
        // The data column's name is hidden: the cursor has no column ""
        assertThrows(IllegalArgumentException.class, () -> RealPathUtil.getDataColumn(ctx, content, null, null));
        assertThrows(IllegalArgumentException.class, () -> locklizardv.queryDataColumn(ctx, content, null, null));
        // No provider serves the authority nobody, so the query yields no cursor and the method
        // returns null instead of throwing.
        assertNull(RealPathUtil.getDataColumn(ctx, Uri.parse("content://nobody/1"), null, null));
        // From API 30 the volume path is not looked up: a tree Uri resolves to the separator
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Docs");
        assertEquals(File.separator, UriPathResolver.getFullPath(tree, ctx));
        // A null Uri gives null instead of an exception.
        assertNull(UriPathResolver.getFullPath(null, ctx));
    }
}
