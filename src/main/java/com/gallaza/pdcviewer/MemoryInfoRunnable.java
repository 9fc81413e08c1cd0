/*
 * Writes memory figures into MainActivity's title. It reads available device memory from
 * ActivityManager and FileUtils.freeHeapBytes, divides both by 1048576, and appends them after the
 * app caption with separator strings.
 */
package com.gallaza.pdcviewer;

import android.app.ActivityManager;

import com.gallaza.pdcviewer.Utils.RootDetect;

class MemoryInfoRunnable implements Runnable {
    final MainActivity activity;

    @Override
    public void run() {
        ActivityManager am = (ActivityManager) this.activity.getSystemService(RootDetect.unscramble(""));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Integer division truncates, so an availMem of 3,222,000,000 shows as 3072. setTitle
        // requires the UI thread.
        this.activity.setTitle(new StringBuilder().insert(0, this.activity.getString(R.string.app_caption)).append(com.gallaza.PDFToc.TocGroup.decode("")).append(mi.availMem / 1048576L).append(RootDetect.unscramble("")).append(com.gallaza.pdcviewer.Utils.FileUtils.freeHeapBytes() / 1048576L).append(com.gallaza.PDFToc.TocGroup.decode("")).toString());
    }

    MemoryInfoRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
