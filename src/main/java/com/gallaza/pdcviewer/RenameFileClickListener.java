/*
 * Applies the name typed into a dialog to one entry of the main file list. The name is trimmed,
 * cleaned and, unless skipped, given a suffix chosen from the original name. It is then passed to
 * the list adapter at the long-pressed position, and the list is refreshed. The keyboard is hidden
 * on every exit path.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.EditText;

import com.gallaza.pdcviewer.Utils.FileUtils;
import com.gallaza.pdcviewer.Utils.ShellProvider;
import com.gallaza.pdcviewer.Utils.HiddenStrings;
import com.gallaza.pdcviewer.Utils.locklizardva;

import java.util.Locale;

class RenameFileClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText editText;
    final boolean skipExtensionCheck;
    final String originalName;
    final AdapterView.AdapterContextMenuInfo menuInfo;

    RenameFileClickListener(MainActivity activity, EditText editText, boolean skipExtensionCheck,
                            String originalName, AdapterView.AdapterContextMenuInfo menuInfo) {
        this.activity = activity;
        this.editText = editText;
        this.skipExtensionCheck = skipExtensionCheck;
        this.originalName = originalName;
        this.menuInfo = menuInfo;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Without an existing, writable current folder nothing is renamed, but the keyboard is
        // still hidden before returning.
        if ((activity.currentFolder == null) || !activity.currentFolder.exists() ||
            !activity.currentFolder.canWrite()) {
            FileUtils.hideKeyboard(activity, editText);
            return;
        }

        //Strip any leading/trailing white space
        String newName = editText.getText().toString().trim();

        if (newName.length() > 0) {
            // Cleaning runs only on non-empty input, and its result is tested again below because
            // it may come back empty.
            newName = FileUtils.cleanFileName(newName);
        }

        if(newName.length() > 0) {
            // When skipExtensionCheck is set, the cleaned name is used exactly as typed.
            if (!skipExtensionCheck) {
               //Adjust the name's suffix if needed...
               boolean originalHasSuffix = originalName.toLowerCase(Locale.US).endsWith(ShellProvider.decode(""));
               // If the new name already ends with the suffix that would be appended, it is left
               // as is; otherwise that suffix is added. All suffix tests lowercase with Locale.US,
               // so case is ignored.
               if ((newName.toLowerCase(Locale.US).endsWith(HiddenStrings.decode("")) && !originalHasSuffix) ||
                   (newName.toLowerCase(Locale.US).endsWith(ShellProvider.decode("")) && originalHasSuffix) ||
                   (!newName.toLowerCase(Locale.US).endsWith(HiddenStrings.decode("")) &&
                    !newName.toLowerCase(Locale.US).endsWith(ShellProvider.decode(""))
                   )
                  ) {
                   // An original ending in the ShellProvider suffix gets the HiddenStrings suffix;
                   // any other original gets the ShellProvider suffix.
                   if (originalHasSuffix) {
                      newName += HiddenStrings.decode("");
                   } else {
                      newName += ShellProvider.decode("");
                   }
                }
            }

            ((locklizardva)activity.fileList.getAdapter()).gallazaI(menuInfo.position, newName);

            //Update view
            ((locklizardva)activity.fileList.getAdapter()).notifyDataSetChanged();
        }
        // Also runs for blank or fully stripped names, so the dialog closes without a rename.
        FileUtils.hideKeyboard(activity, editText);
    }
}
