/*
 * Filename filter that accepts readable directories, and readable files whose lowercased name ends
 * with either of two fixed suffixes and contains a given substring.
 */
package com.gallaza.pdcviewer.Utils;

import com.gallaza.PDFToc.TocGroup;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

class ContainsNameFilter implements FilenameFilter {
    final locklizardva adapter;
    final String substring;

    @Override
    public boolean accept(File root, String name) {
        File f = new File(root, name);
        if (!f.canRead()) {
            return false;
        }
        // Only the name is lowercased, not the substring, so a substring holding uppercase letters
        // never matches a file. Unreadable entries were already rejected, even directories.
        return ((name.toLowerCase(Locale.US).endsWith(TocGroup.decode("")) || name.toLowerCase(Locale.US).endsWith(TocGroup.decode(""))) && name.toLowerCase(Locale.US).contains(this.substring)) || f.isDirectory();
    }

    ContainsNameFilter( locklizardva adapter, String str) {
        this.adapter = adapter;
        this.substring = str;
    }
}
