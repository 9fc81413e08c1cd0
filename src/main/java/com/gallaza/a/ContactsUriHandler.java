package com.gallaza.a;

import android.content.Context;
import android.provider.ContactsContract;

/**
 * Handler for contacts content URIs.
 */
public class ContactsUriHandler implements locklizarda {

    @Override
    public void gallazaI(final Context ctx, String uri, String ignored, final locklizardb loader, final Runnable onUiThread) {

        locklizardg.gallazaI(new locklizardm(this, ctx, uri, loader, onUiThread));
    }

    @Override
    public boolean gallazaI(String uri) {
        return uri.startsWith(ContactsContract.Contacts.CONTENT_URI.toString());
    }

    @Override
    public boolean gallazaI() {
        return false;
    }
}
