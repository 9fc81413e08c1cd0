/*
 * Keeps only readable regular files, so subfolders and unreadable entries never appear in the
 * listing that the copy loop walks.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.File;
import java.io.FileFilter;

// Files a FolderCopyTask copy takes from the source folder; companion folders are copied with their document
class CopySourceFilter implements FileFilter {
    final FolderCopyTask task;

    CopySourceFilter(FolderCopyTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.canRead();
    }
}
