/*
 * Confirms a name dialog. The typed text is cleaned, and if anything remains a bookmark is stored
 * for the current document at the current page; the keyboard is then hidden and the dialog
 * dismissed.
 */
package com.gallaza.pdcviewer;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SaveNameClickListener implements View.OnClickListener
{
    final EditText input;
    final PdcViewAct activity;
    final Dialog dialog;
    SaveNameClickListener(final PdcViewAct activity, final EditText input, final Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        final String name = com.gallaza.pdcviewer.Utils.FileUtils.cleanFileName(this.input.getText().toString());
        // A name that cleans to null or empty adds nothing, but the dialog still closes.
        if (name != null && name.length() > 0) {
            this.activity.bookmarkStore.add(AppState.document.gallazaK, name, this.activity.reader.PDFGetCurrPage());
        }
        // The keyboard is hidden before the dialog is dismissed.
        com.gallaza.pdcviewer.Utils.FileUtils.hideKeyboard(this.activity, this.input);
        this.dialog.dismiss();
    }
}
