/*
 * Filters the main file list on each change to the search text. When the text becomes empty, it
 * shows a dialog with the app caption and the current file.
 */
package com.gallaza.pdcviewer;

import android.text.Editable;
import android.text.TextWatcher;

import com.gallaza.pdcviewer.Utils.FileUtils;

class MainSearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    MainSearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // listAdapter can be null, in which case filtering is skipped and only the empty-text
        // check runs.
        if (activity.listAdapter != null) {
            activity.listAdapter.getFilter().filter(s.toString());
        }
        // Runs on every change, so clearing the field (for example, deleting its last character)
        // shows the dialog each time.
        if(s.toString().equals("")) {
            FileUtils.showMessage(
                activity.getString(R.string.app_caption),
                "" + AppState.currentFile, activity);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
