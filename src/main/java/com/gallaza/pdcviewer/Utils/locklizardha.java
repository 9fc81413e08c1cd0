package com.gallaza.pdcviewer.Utils;

import java.io.File;

// Hands the chosen folder to one path listener of a FileBrowser
class locklizardha implements Callback<locklizardb> {
    final FileBrowser browser;
    final File file;

    @Override
    public void onResult(locklizardb listener) {
        listener.gallazaI(file);
    }

    locklizardha(FileBrowser browser, File file) {
        this.browser = browser;
        this.file = file;
    }
}
