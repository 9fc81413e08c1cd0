/*
 * Loads a contact's photo off the UI thread: doInBackground opens the photo stream for the uri and
 * passes it, with the handler, to the loader callback, and onPostExecute then runs completion on
 * the UI thread.
 */
package com.gallaza.a;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.koushikdutta.urlimageviewhelper.UrlDownloader.UrlDownloaderCallback;

import java.io.InputStream;

// Opens the photo of a contact in the background and hands the stream to the loader
class ContactPhotoTask extends AsyncTask<Void, Void, Void> {
    final ContactsUriHandler handler;
    final Context context;
    final String uri;
    final UrlDownloaderCallback loader;
    final Runnable completion;

    ContactPhotoTask(ContactsUriHandler handler, Context context, String uri, UrlDownloaderCallback loader, Runnable completion) {
        this.handler = handler;
        this.context = context;
        this.uri = uri;
        this.loader = loader;
        this.completion = completion;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // When the contact has no photo the stream is null, and the loader gets null.
            InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), Uri.parse(uri));
            // Any Throwable from opening the stream or from the loader is swallowed, and
            // completion still runs afterwards.
            loader.onDownloadComplete(handler, stream, null);
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        completion.run();
    }
}
