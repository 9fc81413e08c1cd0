package com.gallaza.pdcviewer;

import android.app.AlertDialog;

import androidx.preference.Preference;

import com.gallaza.pdcviewer.Utils.RootExecShell;
import com.gallaza.pdcviewer.Utils.locklizardma;

class ClearDataPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    ClearDataPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(locklizardma.gallazaI(""));
        builder.setMessage(RootExecShell.gallazaI(""))
               .setPositiveButton(locklizardma.gallazaI(""), new ClearDataConfirmListener(this))
               .setNegativeButton(RootExecShell.gallazaI(""), new ParentNoOpClickListener(this))
               .create().show();
        return true;
    }
}
