package com.gallaza.pdcviewer;

import java.util.TimerTask;

class TimerRefreshTask extends TimerTask {
    final locklizardw owner;

    TimerRefreshTask(locklizardw owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.gallazaI();
    }
}
