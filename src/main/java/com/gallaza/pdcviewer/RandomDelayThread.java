/*
 * Background thread that schedules a RootCheckTask on a new java.util.Timer after a random delay,
 * then ends. The task later runs on the timer's own thread, and scheduling exceptions are
 * swallowed.
 */
package com.gallaza.pdcviewer;

import java.util.Random;
import java.util.Timer;

class RandomDelayThread extends Thread {
    final MainActivity activity;

    @Override
    public void run() {
        try {
            Random random = new Random();
            Timer timer = new Timer();
            // Delay of 100 to 500 ms
            timer.schedule(new RootCheckTask(this), random.nextInt(401) + 100);
        } catch (Exception ignored) {
        }
    }

    RandomDelayThread(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
