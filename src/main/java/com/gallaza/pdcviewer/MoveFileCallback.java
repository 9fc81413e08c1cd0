package com.gallaza.pdcviewer;

import android.widget.AdapterView;

import java.io.File;
import java.util.Locale;

class MoveFileCallback implements com.gallaza.pdcviewer.Utils.locklizardb {
    final MainActivity activity;
    final AdapterView.AdapterContextMenuInfo info;

    MoveFileCallback(MainActivity activity, AdapterView.AdapterContextMenuInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void gallazaI(File file2) {
        if (!file2.canWrite()) {
            return;
        }
        File file = new File(activity.gallazaO.get(info.position).get(com.gallaza.a.locklizardaa.gallazaI_2("")));
        if (!file.canWrite()) {
            return;
        }
        File target = new File(file2, file.getName());
        if (file.isDirectory() && file.equals(target)) {

        } else if (!file.isDirectory() && file.equals(target)) {

        } else {
            // Move the companion file of a document into the target directory as well
            if (!file.isDirectory() && file.getName().toLowerCase(Locale.US).endsWith(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI(""))) {
                String mfn = file.getName();
                String name = mfn.substring(0, mfn.length() - 4);
                String anotName = new StringBuilder().insert(0, file.getParent()).append(File.separator).append(name).append("").toString();
                File anotFile = new File(anotName);
                if (anotFile.exists()) {
                    File anotTarget = new File(file2, anotFile.getName());
                    if (anotTarget.exists()) {
                        anotTarget.delete();
                    }
                    anotFile.renameTo(anotTarget);
                }
            }
            if (!file.renameTo(target))  // Rename and move file
                return;
            activity.gallazaO.remove(info.position);
            ((com.gallaza.pdcviewer.Utils.locklizardva) activity.gallazaT.getAdapter()).notifyDataSetChanged();
        }
        return;
    }
}
