/*
 * Chooses the entries a FileBrowser listing shows. Unreadable entries are never shown, readable
 * folders always are, and files are shown only through the browser's extension filter or, in pdc
 * mode, through a fixed set of document endings. The FileFilter instance only forwards to the
 * static check, so other code can run the same test without building a filter.
 */
package com.gallaza.pdcviewer.Utils;

import com.gallaza.PDFToc.TocGroup;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

// Entries a FileBrowser lists: readable folders, plus the files its mode asks for
class locklizardab implements FileFilter {
    final FileBrowser browser;

    locklizardab(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean accept(File file) {
        return accepts(browser, file);
    }

    static boolean accepts(FileBrowser browser, File file) {
        if (!file.canRead())
            return false;
        if (file.isDirectory())
            return true;
        String name = file.getName().toLowerCase(Locale.US);
        // pdc mode takes precedence: when both it and extensionFilter are set, the extension
        // filter is ignored. Both the name and the filter are lower-cased with Locale.US, so
        // "BOOK.PDAAN" matches ".pdaan" whatever the device language is.
        if (browser.extensionFilter != null && !browser.pdcMode)
            return name.endsWith(browser.extensionFilter.toLowerCase(Locale.US));
        if (browser.pdcMode)
            return name.endsWith(".pdaan") || name.endsWith(TocGroup.decode("")) || name.endsWith(RootDetect.unscramble(""));
        // Without a filter the browser picks folders only
        return false;
    }
}
