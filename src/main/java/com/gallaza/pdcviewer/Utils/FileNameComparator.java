/*
 * Compares only the last path element and ignores case: "a.pdf" sorts before "B.pdf", and equal
 * names in different folders compare as 0.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.File;
import java.util.Comparator;

// Orders the entries of a FileBrowser by name, ignoring case
class FileNameComparator implements Comparator<File> {
    final FileBrowser browser;

    FileNameComparator(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public int compare(File lhs, File rhs) {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }
}
