/*
 * Toggles a per-position checked flag when a list row is clicked, keeping the row's CheckBox and
 * the shared static list locklizardva.checkedStates in step; the click handling reads only that
 * static list, not the stored owner.
 */
package com.gallaza.pdcviewer.Utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

// This is used to know which item or items have been checked
class CheckedItemListener implements AdapterView.OnItemClickListener
{
    final  locklizardva owner;

    CheckedItemListener( locklizardva owner){
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // With no state list yet, clicks are ignored.
        if(locklizardva.checkedStates == null)
            return;

        // The CheckBox is looked up by an id equal to the row position; if no view has that id,
        // nothing changes, not even the stored flag.
        CheckBox cb = view.findViewById(position);

        if(cb != null)
        {
            if(locklizardva.checkedStates.get(position))
            {
                cb.setChecked(false);
                locklizardva.checkedStates.set(position, false);
            }
            else
            {
                cb.setChecked(true);
                locklizardva.checkedStates.set(position, true);
            }
        }
    }
}
