/*
 * Ends the app from the thread it runs on. It waits two seconds, finishes MainActivity, waits half
 * a second more, then terminates the process with System.exit(0).
 */
package com.gallaza.pdcviewer;

class ExitRunnable implements Runnable {
    final MainActivity activity;

    @Override
    public void run() {
        try {
            // Sleeping blocks the current thread, so this must not run on the UI thread.
            Thread.sleep(2000L);
        } catch (Exception ignored) {
        }
        this.activity.finish();
        try {
            Thread.sleep(500L);
        } catch (InterruptedException ignored) {
        }
        System.exit(0);
        this.activity.finish();
    }

    ExitRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
