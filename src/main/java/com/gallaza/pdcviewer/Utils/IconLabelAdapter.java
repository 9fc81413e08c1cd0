/*
 * ArrayAdapter whose rows keep the base text binding and add a left icon. The item's value is used
 * as a drawable resource id on the TextView found by textId, which must exist in the row layout.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// List of a FileBrowser: each label with its icon drawn left of the text
class IconLabelAdapter extends ArrayAdapter<LabeledValue> {
    final FileBrowser browser;
    private final int textId;

    IconLabelAdapter(FileBrowser browser, Context context, int resource, int textId, List<LabeledValue> items) {
        super(context, resource, textId, items);
        this.browser = browser;
        this.textId = textId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = view.findViewById(textId);
        // A value of 0 means no icon. A drawable that is set is shown at its intrinsic size.
        text.setCompoundDrawablesWithIntrinsicBounds(getItem(position).value, 0, 0, 0);
        // Converts 5 dp to pixels, rounded: density 1.5 gives 7.5 + 0.5 = 8 px, and density 2.0
        // gives 10 px.
        int padding = (int) (5 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        text.setCompoundDrawablePadding(padding);
        return view;
    }
}
