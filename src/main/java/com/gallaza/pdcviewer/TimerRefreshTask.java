/*
 * Timer task whose every tick asks the settings fragment to post its refresh runnable to the UI
 * thread.
 */
package com.gallaza.pdcviewer;

import java.util.TimerTask;

class TimerRefreshTask extends TimerTask {
    final SettingsFragment owner;

    TimerRefreshTask(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshOnUiThread();
    }
}
