/*
 * Orders files so directories come before all other files, treating two directories or two
 * non-directories as equal.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.File;
import java.util.Comparator;

class DirectoriesFirstComparator implements Comparator<File> {

    final FileBrowser browser;

    DirectoriesFirstComparator(FileBrowser browser) {
        super();
        this.browser = browser;
    }

    @Override
    public int compare(File lhs, File rhs) {
        // Returning 0 within a group lets a stable sort keep the existing order there.
        if ((lhs.isDirectory() && rhs.isDirectory()) || ((!lhs.isDirectory()) && (!rhs.isDirectory()))) {
            return 0;
        }
        if (lhs.isDirectory() && !rhs.isDirectory()) {
            return -1;
        }
        return 1;
    }
}
