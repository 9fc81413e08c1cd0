package com.gallaza.pdcviewer;

import android.app.AlertDialog;

import java.io.File;

class ReadFileCallback implements com.gallaza.pdcviewer.Utils.locklizardd
{
     final PdcViewAct activity;
     ReadFileCallback(final PdcViewAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void gallazaI(File file) {
        if (!file.canRead()) {
            return;
        }
        try {
            activity.locklizardb.gallazaI(file.getPath(), AppState.document.gallazaK, AppState.session.gallazaH.DocumentId, true);
        }
        catch (Exception e) {
            com.gallaza.pdcviewer.Utils.locklizardh.gallazaI(com.gallaza.pdcviewer.a.locklizardy.gallazaI(""), e.getMessage(), activity);
            return;
        }
        activity.gallazaI(false);
        if (!activity.locklizardm_2(file.getPath())) {
            return;
        }
        if (activity.gallazaI_3(null)) {
            new AlertDialog.Builder(activity).setMessage((com.gallaza.pdcviewer.a.a.locklizardp.gallazaI((Object) "") + file.getPath())).setPositiveButton(com.gallaza.pdcviewer.a.locklizardy.gallazaI(""), new ConfirmNoOpClickListener(this)).create().show();
        }
    }
}
