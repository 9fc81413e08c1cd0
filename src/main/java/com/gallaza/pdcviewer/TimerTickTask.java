package com.gallaza.pdcviewer;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final locklizardh owner;

    TimerTickTask(locklizardh owner) {
        this.owner = owner;
    }

    public void run() {
        owner.gallazaI();
    }
}
