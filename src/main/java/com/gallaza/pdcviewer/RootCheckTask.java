package com.gallaza.pdcviewer;

import android.provider.Settings;

import com.gallaza.pdcviewer.Utils.RootDetect;

import java.util.TimerTask;

class RootCheckTask extends TimerTask
{
    final locklizardqc owner;
    RootCheckTask(final locklizardqc owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            if (new RootDetect().checkRoot(this.owner.locklizardl)) {
                final String string = Settings.Secure.getString(this.owner.locklizardl.getContentResolver(), com.gallaza.pdcviewer.v.locklizardb.gallazaI((Object) ""));
                if (!string.equals("")) {
                    this.owner.locklizardl.locklizardf = true;
                }
                this.owner.locklizardl.runOnUiThread(new locklizardsc(this, string));
                this.owner.locklizardl.runOnUiThread(new locklizardqb(this));
            }
        }
        catch (Exception ex) {}
    }
}
