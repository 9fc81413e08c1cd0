/*
 * Flips the stored checked state for a clicked check box in the static list
 * locklizardva.checkedStates, indexed by the box's view id, and sets the box to match.
 */
package com.gallaza.pdcviewer.Utils;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final locklizardva owner;

    CheckBoxClickListener(locklizardva owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        int position = cb.getId();
        // The new state comes from the stored entry, not the box's own state, and the view id must
        // be a valid list index.
        if (locklizardva.checkedStates.get(position).booleanValue()) {
            cb.setChecked(false);
            locklizardva.checkedStates.set(position, false);
        } else {
            cb.setChecked(true);
            locklizardva.checkedStates.set(position, true);
        }
    }
}
