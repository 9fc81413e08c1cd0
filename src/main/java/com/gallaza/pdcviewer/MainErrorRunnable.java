/*
 * Holds an exception and, when run, shows its message in a dialog over the main activity with a
 * decoded title.
 */
package com.gallaza.pdcviewer;

import com.gallaza.pdcviewer.Utils.FileUtils;
import com.gallaza.pdcviewer.Utils.LabeledValue;

class MainErrorRunnable implements Runnable {
    final MainActivity activity;
    final Exception exception;

    MainErrorRunnable(MainActivity activity, Exception exception) {
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public void run() {
        FileUtils.showMessage(
            LabeledValue.decode(""), exception.getMessage(), activity);
    }
}
