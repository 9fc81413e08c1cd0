/*
 * Fades the settings icon in: each run applies the owner's alpha, then raises it by 0.1.
 */
package com.gallaza.pdcviewer;

class AlphaRunnable implements Runnable
{
    final SettingsFragment owner;
    AlphaRunnable(final SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Cancelling here does not skip this run; the value is still applied to the icon below.
        if (this.owner.alpha >= 1.0f) {
            this.owner.blinkTimer.cancel();
        }
        SettingsFragment.iconView.setAlpha(this.owner.alpha);
        this.owner.alpha += 0.1f;
    }
}
