/*
 * No-op dialog click listener shared by two preference listeners. Its two constructors accept
 * either owner type and store it as a plain Object.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ParentNoOpClickListener implements DialogInterface.OnClickListener {
    final Object owner;

    ParentNoOpClickListener(PreferenceClickDialogListener owner) {
        this.owner = owner;
    }

    ParentNoOpClickListener(ClearDataPreferenceListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
