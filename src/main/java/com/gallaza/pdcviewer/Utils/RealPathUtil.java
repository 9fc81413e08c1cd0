/*
 * Turns an Android Uri into a file-system path string by choosing a lookup strategy. getRealPath
 * picks by SDK level. getPath sorts document URIs by authority and other URIs by scheme, and the
 * cursor helpers read one column from the first row of a content resolver query. Authorities,
 * schemes, column and selection strings all come from HiddenStrings.decode, so every branch
 * depends on what it returns. On failure getDataForUri gives an empty string, while the other
 * lookups give null.
 */
package com.gallaza.pdcviewer.Utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class RealPathUtil {
    /**
     * Queries the Uri directly for one column and returns its value from the first row, or the
     * empty string when the query yields no cursor or no rows.
     */
    public static String getDataForUri(Context context, Uri uri) {
        String path = "";
        String[] proj = { com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "") };
        Cursor cursor = context.getContentResolver().query(uri, proj,
                null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(HiddenStrings.decode(""));
            if (cursor.moveToFirst())
                path = cursor.getString(column_index);
            cursor.close();
        }
        return path;
    }

    @SuppressLint("NewApi")
    public static String getPath(final Context context, final Uri uri) {

        // Document URIs are recognised only from API 19 on; on older levels every Uri goes through
        // the scheme checks below.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) ""));
                // The document id is split on a decoded separator and the first part selects the
                // branch; a matching id without a second part throws, and an unmatched type falls
                // through to the final return null.
                final String type = split[0];

                if ("".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + HiddenStrings.decode("") + split[1];
                }
            }
            else if (isIdBasedDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                // Only all-digit ids pass; a digit string too large for a long still makes
                // Long.valueOf throw NumberFormatException.
                if (!id.matches("\\d+"))
                    return null;
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "")), Long.valueOf(id));

                return getDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(HiddenStrings.decode(""));

                final String type = split[0];

                Uri contentUri = null;
                if (com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (HiddenStrings.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                HiddenStrings.decode("");
                final String selection = com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "");
                // split[1] is taken before contentUri is checked, so an id with no second part
                // throws even when the type matches none of the three.
                final String[] selectionArgs = new String[] {
                        split[1]
                };

                if (contentUri == null)
                    return null;
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (HiddenStrings.decode("").equalsIgnoreCase(uri.getScheme())) {

            // For this authority the last path segment itself is returned as the path, without any
            // query.
            if (isLastSegmentUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if (com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "").equalsIgnoreCase(uri.getScheme())) {
            // For the second scheme the Uri's own path is returned unchanged.
            return uri.getPath();
        }

        return null;
    }
    /**
     * Below API 11 it queries directly, below API 19 it uses a CursorLoader, and from 19 on it
     * defers to getPath.
     */
    public static String getRealPath(Context context, Uri contentUri ) {
      if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB )
        return getDataForUri( context, contentUri );
      if( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT )
         return getPathWithCursorLoader( context, contentUri );

      // SDK >= 19
     return getPath(context, contentUri);
    }
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        HiddenStrings.decode("");
        final String[] projection = {
                com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "")
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // A missing cursor or empty result gives null; getColumnIndexOrThrow throws
            // IllegalArgumentException if the column is absent, and the finally block still closes
            // the cursor.
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(HiddenStrings.decode(""));
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static String getPathWithCursorLoader(Context context, Uri contentUri ) {

        Cursor cursor = null;
        String path = null;

        String[] proj = { com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "") };
        CursorLoader cursorLoader = new CursorLoader( context, contentUri, proj, null, null, null );
        // loadInBackground runs the query on the calling thread and returns its cursor directly,
        // without starting the loader framework.
        cursor = cursorLoader.loadInBackground();

        if( cursor != null ) {
            int column_index = cursor.getColumnIndexOrThrow( HiddenStrings.decode(""));
            if (cursor.moveToFirst())
                path = cursor.getString( column_index );
            cursor.close();
        }

        return path;
    }
    public static boolean isLastSegmentUri(Uri uri) {
        return HiddenStrings.decode("")
                .equals(uri.getAuthority());
    }

    /**
     * Like the other three authority tests, this compares getAuthority against one decoded string
     * with case-sensitive equals.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "")
                .equals(uri.getAuthority());
    }

    public static boolean isIdBasedDocument(Uri uri) {
        return HiddenStrings.decode("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "")
                .equals(uri.getAuthority());
    }
}
