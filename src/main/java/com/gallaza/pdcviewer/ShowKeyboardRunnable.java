/*
 * Runs after the focus delay. It asks the input method manager, fetched as a system service from
 * the listener's activity, to show the keyboard implicitly for the listener's edit field.
 */
package com.gallaza.pdcviewer;

import android.view.inputmethod.InputMethodManager;

import com.gallaza.pdcviewer.Utils.RootExecShell;

class ShowKeyboardRunnable implements Runnable {
    final EditFocusListener listener;

    ShowKeyboardRunnable(EditFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) listener.activity.getSystemService(RootExecShell.decode(""));
        imm.showSoftInput(listener.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
