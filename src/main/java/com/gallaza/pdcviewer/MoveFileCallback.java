/*
 * Moves the file behind a selected list row into a user-chosen folder by renaming it. The folder
 * and the file must both be writable, and moving a file onto itself does nothing. For a
 * non-directory ending in a given suffix, a companion file is moved first, replacing any
 * same-named file in the target. After a successful rename the row is removed and the adapter
 * redraws.
 */
package com.gallaza.pdcviewer;

import android.widget.AdapterView;

import java.io.File;
import java.util.Locale;

class MoveFileCallback implements com.gallaza.pdcviewer.Utils.FolderChosenListener {
    final MainActivity activity;
    final AdapterView.AdapterContextMenuInfo info;

    MoveFileCallback(MainActivity activity, AdapterView.AdapterContextMenuInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void gallazaI(File targetDir) {
        if (!targetDir.canWrite()) {
            return;
        }
        File file = new File(activity.fileRows.get(info.position).get(com.gallaza.a.HiddenStrings.decode("")));
        if (!file.canWrite()) {
            return;
        }
        File target = new File(targetDir, file.getName());
        // A source equal to its target, whether file or folder, falls into empty branches, so no
        // rename runs.
        if (file.isDirectory() && file.equals(target)) {

        } else if (!file.isDirectory() && file.equals(target)) {

        } else {
            // Move the companion file of a document into the target directory as well
            if (!file.isDirectory() && file.getName().toLowerCase(Locale.US).endsWith(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI(""))) {
                String fileName = file.getName();
                // The companion name is the file name minus its last four characters, placed in
                // the same parent folder.
                String name = fileName.substring(0, fileName.length() - 4);
                String anotName = new StringBuilder().insert(0, file.getParent()).append(File.separator).append(name).append("").toString();
                File anotFile = new File(anotName);
                if (anotFile.exists()) {
                    File anotTarget = new File(targetDir, anotFile.getName());
                    if (anotTarget.exists()) {
                        anotTarget.delete();
                    }
                    anotFile.renameTo(anotTarget);
                }
            }
            // On a failed rename the row stays in the list, and a companion file already moved
            // above is not moved back.
            if (!file.renameTo(target))  // Rename and move file
                return;
            // Removes the row at the same context-menu position the file path was read from.
            activity.fileRows.remove(info.position);
            ((com.gallaza.pdcviewer.Utils.locklizardva) activity.fileList.getAdapter()).notifyDataSetChanged();
        }
        return;
    }
}
