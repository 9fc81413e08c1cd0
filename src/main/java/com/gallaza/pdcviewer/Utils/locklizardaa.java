package com.gallaza.pdcviewer.Utils;

import java.io.File;
import java.io.FileFilter;

// Files a locklizardu copy takes from the source folder; companion folders are copied with their document
class locklizardaa implements FileFilter {
    final locklizardu task;

    locklizardaa(locklizardu task) {
        this.task = task;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.canRead();
    }
}
