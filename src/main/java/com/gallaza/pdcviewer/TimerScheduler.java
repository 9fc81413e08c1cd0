package com.gallaza.pdcviewer;

import java.util.Timer;

class TimerScheduler implements Runnable {
    final locklizardyc owner;

    @Override
    public void run() {
        Timer timer = new Timer();
        timer.schedule(new locklizardfb(this), 6000L);
    }

    TimerScheduler(locklizardyc owner) {
        this.owner = owner;
    }
}
