package com.gallaza.pdcviewer;

class ScrollToPositionRunnable implements Runnable {
    final CreateFolderClickListener owner;

    ScrollToPositionRunnable(CreateFolderClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        if(owner.activity.gallazaI > -1) {
           owner.activity.gallazaT.smoothScrollToPosition(owner.activity.gallazaI);
        }
    }
}
