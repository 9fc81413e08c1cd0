/*
 * Lets the image-loading helper fetch contact photos. URIs starting with the contacts content
 * prefix are accepted, each download runs in a background contact-photo task, and results bypass
 * the cache.
 */
package com.gallaza.a;

import android.content.Context;
import android.provider.ContactsContract;

import com.koushikdutta.urlimageviewhelper.UrlDownloader;

/**
 * Handler for contacts content URIs.
 */
public class ContactsUriHandler implements UrlDownloader {

    @Override
    public void download(final Context ctx, String uri, String ignored, final UrlDownloaderCallback loader, final Runnable onUiThread) {

        TaskRunner.start(new ContactPhotoTask(this, ctx, uri, loader, onUiThread));
    }

    @Override
    public boolean canDownloadUrl(String uri) {
        return uri.startsWith(ContactsContract.Contacts.CONTENT_URI.toString());
    }

    @Override
    public boolean allowCache() {
        return false;
    }
}
