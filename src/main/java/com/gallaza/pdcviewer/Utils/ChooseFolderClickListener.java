/*
 * Dialog button handler that ignores the dialog and button it is given. It reports the browser's
 * currentDir, read at click time, to the path listeners.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

// Positive button of a FileBrowser: the folder shown now is the one chosen
class ChooseFolderClickListener implements DialogInterface.OnClickListener {
    final FileBrowser browser;

    ChooseFolderClickListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        browser.notifyPathListeners(browser.currentDir);
    }
}
