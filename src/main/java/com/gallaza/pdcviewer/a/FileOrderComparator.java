/*
 * Orders files by name ignoring case or, when byDate is set, with the newest modification time
 * first.
 */
package com.gallaza.pdcviewer.a;

import java.io.File;
import java.util.Comparator;

class FileOrderComparator implements Comparator<File> {

    final FileListTask task;
    final boolean byDate;

    FileOrderComparator(FileListTask task, boolean byDate) {
        this.task = task;
        this.byDate = byDate;
    }

    @Override
    public int compare(File file1, File file2) {
        if(byDate) {
            long result = file2.lastModified() - file1.lastModified();
            // The long difference is reduced to its sign rather than cast to int, which could
            // overflow; file1 at 2000 and file2 at 5000 give 3000, so 1 puts file1 after.
            if (result > 0)
                return 1;
            else if (result == 0)
                return 0;
            else
                return -1;
        }
        else
            return file1.getName().compareToIgnoreCase(file2.getName());
    }

}
