/*
 * Orders directories before plain files and treats any two of the same kind as equal.
 */
package com.gallaza.pdcviewer.a;

import java.io.File;
import java.util.Comparator;

class DirectoriesFirstComparator implements Comparator<File>{

    final FileListTask task;

    DirectoriesFirstComparator(FileListTask task) {
        this.task = task;
    }

    @Override
    public int compare(File file1, File file2) {
        // Returning 0 within a kind lets the stable object sort in Arrays.sort keep the earlier
        // name or date order.
        if(file1.isDirectory() && file2.isDirectory())
            return 0;
        if(!file1.isDirectory() && !file2.isDirectory())
            return 0;
        if(file1.isDirectory() && !file2.isDirectory())
            return -1;
        else
            return 1;
    }

}
