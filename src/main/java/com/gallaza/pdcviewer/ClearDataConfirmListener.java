/*
 * Handles the confirm button of the clear-data dialog. It calls into the current session, deletes
 * the activity's cache directory and then shows a message dialog.
 */
package com.gallaza.pdcviewer;

import android.app.Activity;
import android.content.DialogInterface;

import com.gallaza.pdcviewer.Utils.FileUtils;

class ClearDataConfirmListener implements DialogInterface.OnClickListener {
    final ClearDataPreferenceListener owner;

    ClearDataConfirmListener(ClearDataPreferenceListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Clear the cache folder...
        AppState.session.gallazaE.gallazaI(false);
        Activity activity = owner.fragment.getActivity();
        // getActivity() returns null once the fragment is detached, so the cache delete is skipped
        // then, but the message below is still attempted.
        if (activity != null) {
            FileUtils.deleteRecursive(activity.getCacheDir(), true);
        }
        // The title and body come from decoded strings, and the fragment's activity is fetched
        // again for the dialog.
        FileUtils.showMessage(com.gallaza.PDFToc.TocGroup.decode(""),
                com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) ""), owner.fragment.getActivity());
    }
}
