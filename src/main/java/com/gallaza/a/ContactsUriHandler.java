package com.gallaza.a;

import android.content.Context;
import android.provider.ContactsContract;

/**
 * Handler for contacts content URIs.
 */
public class ContactsUriHandler implements UriHandler {

    @Override
    public void fetch(final Context ctx, String uri, String ignored, final FetchReceiver loader, final Runnable onUiThread) {

        TaskRunner.start(new ContactPhotoTask(this, ctx, uri, loader, onUiThread));
    }

    @Override
    public boolean handles(String uri) {
        return uri.startsWith(ContactsContract.Contacts.CONTENT_URI.toString());
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
