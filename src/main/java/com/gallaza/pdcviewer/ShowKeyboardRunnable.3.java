package com.gallaza.pdcviewer;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final locklizardzb owner;

    @Override
    public void run() {
        ((InputMethodManager) this.owner.gallazaJ.getSystemService(com.gallaza.PDFToc.TocGroup.decode(""))).showSoftInput(this.owner.locklizardl, 1);
    }

    ShowKeyboardRunnable(locklizardzb owner) {
        this.owner = owner;
    }
}
