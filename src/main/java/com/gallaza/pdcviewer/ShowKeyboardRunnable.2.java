package com.gallaza.pdcviewer;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final locklizardum owner;

    ShowKeyboardRunnable(locklizardum owner) {
        this.owner = owner;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager)owner.locklizardl.getSystemService(
                com.gallaza.pdcviewer.a.a.locklizardp.gallazaI((Object) ""));
        imm.showSoftInput(owner.gallazaJ, InputMethodManager.SHOW_IMPLICIT);
    }
}
