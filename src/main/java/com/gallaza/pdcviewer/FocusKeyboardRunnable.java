/*
 * Shows the soft keyboard for the owner's text, asking the owner's activity for the
 * InputMethodManager under the service name that the decode call returns.
 */
package com.gallaza.pdcviewer;

import android.view.inputmethod.InputMethodManager;

class FocusKeyboardRunnable implements Runnable {
    final FocusDelayListener owner;

    FocusKeyboardRunnable(FocusDelayListener owner) {
        this.owner = owner;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager)owner.activity.getSystemService(
                com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""));
        imm.showSoftInput(owner.text, InputMethodManager.SHOW_IMPLICIT);
    }
}
