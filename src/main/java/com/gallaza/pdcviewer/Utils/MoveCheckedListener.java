/*
 * Runs once a target folder is chosen. The file of each checked row is renamed into the folder,
 * its companion folder follows, and the row leaves the list. Rows are walked from the end, so
 * removing row i never shifts the rows still to visit. Afterwards the list refreshes once, any
 * failures are counted in a message, and selection mode ends.
 */
package com.gallaza.pdcviewer.Utils;

import com.gallaza.pdcviewer.R;

import java.io.File;
import java.util.HashMap;

// "Move Here" of the multi-select mode: moves every checked row into the chosen folder
class MoveCheckedListener implements FolderChosenListener {
    final ListActionModeCallback callback;

    MoveCheckedListener(ListActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void gallazaI(File dir) {
        // An unwritable target ends the move here, with no message and selection mode still on.
        if (!dir.canWrite()) {
            return;
        }
        locklizardva adapter = callback.adapter;
        int failed = 0;
        for (int i = adapter.shownRows.size() - 1; i >= 0; i--) {
            // checkedStates is static and may be shorter than the rows; rows past its end count as
            // unchecked.
            if (i >= locklizardva.checkedStates.size() || !locklizardva.checkedStates.get(i)) {
                continue;
            }
            HashMap<String, String> row = adapter.shownRows.get(i);
            File file = new File(row.get(com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) "")));
            File target = new File(dir, file.getName());
            // A file that is already in the target folder is skipped; it is neither moved nor
            // counted.
            if (file.equals(target)) {
                continue;
            }
            // The companion folder of a document goes along
            File companion = locklizardva.companionOf(file);
            if (!file.canWrite() || !file.renameTo(target)) {
                failed++;
                continue;
            }
            if (companion != null) {
                File companionTarget = new File(dir, companion.getName());
                // An existing folder of that name in the target is deleted first, so the rename
                // has nothing in its way. A failed companion rename is not counted in failed.
                if (companionTarget.exists()) {
                    FileUtils.deleteRecursive(companionTarget, false);
                }
                companion.renameTo(companionTarget);
            }
            adapter.removeRow(i);
        }
        adapter.notifyDataSetChanged();
        if (failed > 0) {
            FileUtils.showMessage(adapter.activity.getString(R.string.utils_move_failed_title),
                    adapter.activity.getString(R.string.utils_move_failed_message, failed),
                    adapter.activity);
        }
        adapter.endSelection();
    }
}
