package com.gallaza.pdcviewer.Utils;

import java.io.File;

class FileNotifier implements locklizardy<locklizardd> {
    final FileBrowser browser;
    final File file;

    @Override
    public void gallazaI(locklizardd listener) {
        listener.gallazaI(file);
    }

    FileNotifier(FileBrowser explore, File file) {
        browser = explore;
        this.file = file;
    }
}
