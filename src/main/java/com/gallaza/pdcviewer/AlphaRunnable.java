package com.gallaza.pdcviewer;

class AlphaRunnable implements Runnable
{
    final locklizardh owner;
    AlphaRunnable(final locklizardh owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (this.owner.locklizardd >= 1.0f) {
            this.owner.gallazaH.cancel();
        }
        locklizardh.gallazaJ.setAlpha(this.owner.locklizardd);
        this.owner.locklizardd += 0.1f;
    }
}
