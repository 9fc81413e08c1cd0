/*
 * Timer task that runs the RootDetect check against the owner's activity. When the check is
 * positive, it reads a secure setting and sets the activity's locklizardf flag if that setting is
 * non-empty. It then posts ErrorDialogRunnable and TimerScheduler to the UI thread, in that order.
 */
package com.gallaza.pdcviewer;

import android.provider.Settings;

import com.gallaza.pdcviewer.Utils.RootDetect;

import java.util.TimerTask;

class RootCheckTask extends TimerTask
{
    final RandomDelayThread owner;
    RootCheckTask(final RandomDelayThread owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            if (new RootDetect().checkRoot(this.owner.activity)) {
                final String string = Settings.Secure.getString(this.owner.activity.getContentResolver(), com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) ""));
                // getString returns null for an absent setting; the resulting exception is
                // swallowed, so no dialog is posted.
                if (!string.equals("")) {
                    this.owner.activity.locklizardf = true;
                }
                // A TimerTask runs on the timer's background thread, so UI work is posted to the
                // UI thread.
                this.owner.activity.runOnUiThread(new ErrorDialogRunnable(this, string));
                this.owner.activity.runOnUiThread(new TimerScheduler(this));
            }
        }
        catch (Exception ex) {}
    }
}
