package com.gallaza.pdcviewer.Utils;

import com.gallaza.pdcviewer.R;

import java.io.File;
import java.util.HashMap;

// "Move Here" of the multi-select mode: moves every checked row into the chosen folder
class locklizardc implements locklizardb {
    final ListActionModeCallback callback;

    locklizardc(ListActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void gallazaI(File dir) {
        if (!dir.canWrite()) {
            return;
        }
        locklizardva adapter = callback.adapter;
        int failed = 0;
        for (int i = adapter.locklizarde.size() - 1; i >= 0; i--) {
            if (i >= locklizardva.gallazaG.size() || !locklizardva.gallazaG.get(i)) {
                continue;
            }
            HashMap<String, String> row = adapter.locklizarde.get(i);
            File file = new File(row.get(com.gallaza.pdcviewer.v.locklizardb.gallazaI((Object) "")));
            File target = new File(dir, file.getName());
            if (file.equals(target)) {
                continue;
            }
            // The companion folder of a document goes along
            File companion = locklizardva.companionOf(file);
            if (!file.canWrite() || !file.renameTo(target)) {
                failed++;
                continue;
            }
            if (companion != null) {
                File companionTarget = new File(dir, companion.getName());
                if (companionTarget.exists()) {
                    locklizardh.gallazaI(companionTarget, false);
                }
                companion.renameTo(companionTarget);
            }
            adapter.removeRow(i);
        }
        adapter.notifyDataSetChanged();
        if (failed > 0) {
            locklizardh.gallazaI(adapter.locklizardg_2.getString(R.string.utils_move_failed_title),
                    adapter.locklizardg_2.getString(R.string.utils_move_failed_message, failed),
                    adapter.locklizardg_2);
        }
        adapter.endSelection();
    }
}
