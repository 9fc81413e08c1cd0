package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

import com.gallaza.pdcviewer.MainActivity;

// Clears the activity flag and lets the owner continue whichever button was clicked
class DialogClickListener implements DialogInterface.OnClickListener
{
    final locklizardva owner;

    DialogClickListener(locklizardva owner){
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        ((MainActivity)owner.activity).confirmOpen = false;
        owner.deleteChecked();
    }
}
