/*
 * Dialog OK handler that only hides the soft keyboard for its edit field. The field's text is not
 * read here.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;
import android.widget.EditText;

class TextInputOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText text;

    TextInputOkListener(MainActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.gallaza.pdcviewer.Utils.FileUtils.hideKeyboard(activity, text);
    }
}
