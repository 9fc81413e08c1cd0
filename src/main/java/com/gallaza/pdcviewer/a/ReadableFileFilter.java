/*
 * Accepts readable directories and, unless the task wants directories only, readable files whose
 * names end with either of two decoded suffixes.
 */
package com.gallaza.pdcviewer.a;

import com.gallaza.PDFToc.TocGroup;
import com.gallaza.pdcviewer.Utils.RootDetect;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

class ReadableFileFilter implements FilenameFilter {

    final FileListTask task;

    ReadableFileFilter(FileListTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String filename) {
        File sel = new File(dir, filename);
        if(!sel.canRead())
            return false;
        if (task.dirsOnly && !sel.isDirectory())
            return false;

        // Lowercasing with Locale.US keeps the suffix test independent of the device's language.
        boolean endsWithFirstExtension = filename.toLowerCase(Locale.US).endsWith(TocGroup.decode(""));
        boolean endsWithSecondExtension = filename.toLowerCase(Locale.US).endsWith(RootDetect.unscramble(""));

        return endsWithFirstExtension || endsWithSecondExtension || sel.isDirectory();
    }
}
