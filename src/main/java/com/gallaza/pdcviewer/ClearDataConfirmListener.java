package com.gallaza.pdcviewer;

import android.app.Activity;
import android.content.DialogInterface;

import com.gallaza.pdcviewer.Utils.locklizardh;

class ClearDataConfirmListener implements DialogInterface.OnClickListener {
    final ClearDataPreferenceListener owner;

    ClearDataConfirmListener(ClearDataPreferenceListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Clear the cache folder...
        AppState.session.gallazaE.gallazaI(false);
        Activity activity = owner.fragment.getActivity();
        if (activity != null) {
            locklizardh.gallazaI(activity.getCacheDir(), true);
        }
        locklizardh.gallazaI(com.gallaza.PDFToc.TocGroup.decode(""),
                com.gallaza.pdcviewer.v.locklizardb.gallazaI((Object) ""), owner.fragment.getActivity());
    }
}
