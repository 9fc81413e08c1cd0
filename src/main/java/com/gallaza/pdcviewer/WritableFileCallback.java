/*
 * When a folder is chosen and writable, sets the activity's importRunning flag and starts a
 * FolderCopyTask from that folder into the activity's current folder.
 */
package com.gallaza.pdcviewer;

import java.io.File;

class WritableFileCallback implements com.gallaza.pdcviewer.Utils.FolderChosenListener
{
    final MainActivity activity;
    WritableFileCallback(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void gallazaI(File file) {
        // A folder that cannot be written is ignored, and the flag stays unchanged.
        if (!file.canWrite()) {
            return;
        }
        this.activity.importRunning = true;
        new com.gallaza.pdcviewer.Utils.FolderCopyTask(this.activity, this.activity)
                .execute(new String[] { file.getPath(), this.activity.currentFolder.getPath(), "" });
    }
}
