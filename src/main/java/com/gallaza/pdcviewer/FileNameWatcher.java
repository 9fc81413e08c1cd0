/*
 * Validates a rename typed into a dialog and enables its positive button only for a usable name.
 * On each edit the text is trimmed and cleaned; if skipExtension is false, a suffix is appended
 * depending on the original name. The result must not already exist in the current file's folder.
 * The adjusted name is used only for these checks; the field's text is never changed.
 */
package com.gallaza.pdcviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.util.Locale;

 class FileNameWatcher implements TextWatcher
{
     final AlertDialog dialog;
     /**
      * Only its parent folder is used, as the place where the new name must be free.
      */
     final File currentFile;
     final String originalName;
     /**
      * When true, the name is checked exactly as typed and cleaned, with no suffix added.
      */
     final boolean skipExtension;
     final EditText input;
     final MainActivity activity;
     FileNameWatcher(final MainActivity activity, final AlertDialog dialog, final EditText input, final boolean skipExtension, final String originalName, final File currentFile) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
        this.skipExtension = skipExtension;
        this.originalName = originalName;
        this.currentFile = currentFile;
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // AlertDialog creates its buttons only once shown, so edits made earlier are ignored.
        final Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button == null) {
            return;
        }
        // Whitespace-only input trims to empty and disables the button.
        String name = this.input.getText().toString().trim();
        if (name.length() <= 0) {
            button.setEnabled(false);
            return;
        }
        // Cleaning can reduce a non-empty name to nothing, so emptiness is checked again.
        name = com.gallaza.pdcviewer.Utils.FileUtils.cleanFileName(name);
        if (name.length() <= 0) {
            button.setEnabled(false);
            return;
        }
        if (!this.skipExtension) {
            // Both sides are lower-cased with Locale.US so the comparison ignores case and does
            // not depend on the device locale.
            final boolean endsWith = this.originalName.toLowerCase(Locale.US).endsWith(com.gallaza.PDFToc.TocGroup.decode(""));
            // A suffix is added in three cases: the name ends with the LabeledValue suffix but the
            // original does not; both end with the TocGroup suffix; or the name ends with neither
            // suffix. Example: the original ends with TocGroup's suffix and the typed name ends
            // with neither, so LabeledValue's suffix is appended.
            if ((name.toLowerCase(Locale.US).endsWith(com.gallaza.pdcviewer.Utils.LabeledValue.decode("")) && !endsWith) || (name.toLowerCase(Locale.US).endsWith(com.gallaza.PDFToc.TocGroup.decode("")) && endsWith) || (!name.toLowerCase(Locale.US).endsWith(com.gallaza.pdcviewer.Utils.LabeledValue.decode("")) && !name.toLowerCase(Locale.US).endsWith(com.gallaza.PDFToc.TocGroup.decode("")))) {
                // The choice depends only on the original name's ending, not on what the typed
                // name ends with.
                if (endsWith) {
                    name = name + com.gallaza.pdcviewer.Utils.LabeledValue.decode("");
                }
                else {
                    name = name + com.gallaza.PDFToc.TocGroup.decode("");
                }
            }
        }
        // Disallow names that already exist next to the current file
        if (new File(this.currentFile.getParentFile(), name).exists()) {
            button.setEnabled(false);
            return;
        }
        // Reached only after every check above has passed.
        button.setEnabled(true);
    }
    
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
}
