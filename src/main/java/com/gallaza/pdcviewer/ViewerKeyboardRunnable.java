/*
 * Asks the owning listener's activity for its input-method service and requests the soft keyboard
 * for that listener's input field with SHOW_IMPLICIT. It runs on the input's queue after the
 * delay.
 */
package com.gallaza.pdcviewer;

import android.view.inputmethod.InputMethodManager;

class ViewerKeyboardRunnable implements Runnable {
    final ViewerFocusDelayListener owner;

    @Override
    public void run() {
        ((InputMethodManager) this.owner.activity.getSystemService(com.gallaza.PDFToc.TocGroup.decode(""))).showSoftInput(this.owner.input, InputMethodManager.SHOW_IMPLICIT);
    }

    ViewerKeyboardRunnable(ViewerFocusDelayListener owner) {
        this.owner = owner;
    }
}
