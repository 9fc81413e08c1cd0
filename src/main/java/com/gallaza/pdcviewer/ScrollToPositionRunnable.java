/*
 * Smoothly scrolls the main file list to the activity's selected position. Negative positions skip
 * the scroll.
 */
package com.gallaza.pdcviewer;

class ScrollToPositionRunnable implements Runnable {
    final CreateFolderClickListener owner;

    ScrollToPositionRunnable(CreateFolderClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        if(owner.activity.selectedPosition > -1) {
           owner.activity.fileList.smoothScrollToPosition(owner.activity.selectedPosition);
        }
    }
}
