/*
 * On each timer tick, calls the settings fragment's UI-thread refresh from the timer's own thread.
 */
package com.gallaza.pdcviewer;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final SettingsFragment owner;

    TimerTickTask(SettingsFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.refreshOnUiThread();
    }
}
