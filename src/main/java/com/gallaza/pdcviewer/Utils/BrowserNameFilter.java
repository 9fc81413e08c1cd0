/*
 * Adapts the FilenameFilter callback into a File check: each listed name is joined to its folder,
 * and locklizardab.accepts judges it for the owning browser.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.File;
import java.io.FilenameFilter;

// Name filter twin of locklizardab, for FileBrowser.loadNames
class BrowserNameFilter implements FilenameFilter {
    final FileBrowser browser;

    BrowserNameFilter(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean accept(File dir, String name) {
        return locklizardab.accepts(browser, new File(dir, name));
    }
}
