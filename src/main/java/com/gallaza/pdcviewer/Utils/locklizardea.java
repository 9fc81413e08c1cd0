package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

// Positive button of a FileBrowser: the folder shown now is the one chosen
class locklizardea implements DialogInterface.OnClickListener {
    final FileBrowser browser;

    locklizardea(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        browser.notifyPathListeners(browser.currentDir);
    }
}
