/*
 * Starts a new Timer that runs an ExitTimerTask after 6000 ms on the timer's thread. run returns
 * at once.
 */
package com.gallaza.pdcviewer;

import java.util.Timer;

class TimerScheduler implements Runnable {
    final RootCheckTask owner;

    @Override
    public void run() {
        Timer timer = new Timer();
        timer.schedule(new ExitTimerTask(this), 6000L);
    }

    TimerScheduler(RootCheckTask owner) {
        this.owner = owner;
    }
}
