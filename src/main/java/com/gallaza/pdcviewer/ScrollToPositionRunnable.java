package com.gallaza.pdcviewer;

class ScrollToPositionRunnable implements Runnable {
    final locklizarddc owner;

    ScrollToPositionRunnable(locklizarddc owner) {
        this.owner = owner;
    }

    public void run() {
        if(owner.gallazaJ.gallazaI > -1) {
           owner.gallazaJ.gallazaT.smoothScrollToPosition(owner.gallazaJ.gallazaI);
        }
    }
}
