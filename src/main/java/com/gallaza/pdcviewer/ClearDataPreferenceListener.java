/*
 * Shows a confirmation dialog when the clear-data preference is tapped. The positive button hands
 * off to ClearDataConfirmListener, which does the clearing, and the negative button does nothing.
 */
package com.gallaza.pdcviewer;

import android.app.AlertDialog;

import androidx.preference.Preference;

import com.gallaza.pdcviewer.Utils.RootExecShell;
import com.gallaza.pdcviewer.Utils.HiddenStrings;

class ClearDataPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    ClearDataPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(HiddenStrings.decode(""));
        // The message and both button labels are decoded strings; create() and show() end the
        // chain, so the dialog appears at once.
        builder.setMessage(RootExecShell.decode(""))
               .setPositiveButton(HiddenStrings.decode(""), new ClearDataConfirmListener(this))
               .setNegativeButton(RootExecShell.decode(""), new ParentNoOpClickListener(this))
               .create().show();
        // Returning true marks the click as handled, so no default preference action follows.
        return true;
    }
}
