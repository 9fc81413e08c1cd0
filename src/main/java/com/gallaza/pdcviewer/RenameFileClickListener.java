package com.gallaza.pdcviewer;

import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.EditText;

import com.gallaza.pdcviewer.Utils.locklizardh;
import com.gallaza.pdcviewer.Utils.ShellProvider;
import com.gallaza.pdcviewer.Utils.locklizardma;
import com.gallaza.pdcviewer.Utils.locklizardva;

import java.util.Locale;

class RenameFileClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText editText;
    final boolean skipExtensionCheck;
    final String originalName;
    final AdapterView.AdapterContextMenuInfo menuInfo;

    RenameFileClickListener(MainActivity activity, EditText editText, boolean skipExtensionCheck,
                            String originalName, AdapterView.AdapterContextMenuInfo menuInfo) {
        this.activity = activity;
        this.editText = editText;
        this.skipExtensionCheck = skipExtensionCheck;
        this.originalName = originalName;
        this.menuInfo = menuInfo;
    }

    public void onClick(DialogInterface dialog, int id) {
        if ((activity.gallazaJ == null) || !activity.gallazaJ.exists() ||
            !activity.gallazaJ.canWrite()) {
            locklizardh.gallazaI(activity, editText);
            return;
        }

        //Strip any leading/trailing white space
        String newName = editText.getText().toString().trim();

        if (newName.length() > 0) {
            newName = locklizardh.gallazaI_3(newName);
        }

        if(newName.length() > 0) {
            if (!skipExtensionCheck) {
               //Adjust the name's suffix if needed...
               boolean originalHasSuffix = originalName.toLowerCase(Locale.US).endsWith(ShellProvider.decode(""));
               if ((newName.toLowerCase(Locale.US).endsWith(locklizardma.gallazaI("")) && !originalHasSuffix) ||
                   (newName.toLowerCase(Locale.US).endsWith(ShellProvider.decode("")) && originalHasSuffix) ||
                   (!newName.toLowerCase(Locale.US).endsWith(locklizardma.gallazaI("")) &&
                    !newName.toLowerCase(Locale.US).endsWith(ShellProvider.decode(""))
                   )
                  ) {
                   if (originalHasSuffix) {
                      newName += locklizardma.gallazaI("");
                   } else {
                      newName += ShellProvider.decode("");
                   }
                }
            }

            ((locklizardva)activity.gallazaT.getAdapter()).gallazaI(menuInfo.position, newName);

            //Update view
            ((locklizardva)activity.gallazaT.getAdapter()).notifyDataSetChanged();
        }
        locklizardh.gallazaI(activity, editText);
    }
}
