/*
 * Selects the underline annotation tool: it clicks the tools toggle, sets toolType to 1 and shows
 * the underline icon on the annotate button.
 */
package com.gallaza.pdcviewer;

import android.view.View;

class PdcViewUnderlineClickListener implements View.OnClickListener {
    final PdcViewAct activity;

    PdcViewUnderlineClickListener(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toolsToggle.callOnClick();
        activity.toolType = 1;
        activity.annotateButton.setImageDrawable(activity.getDrawable(R.drawable.ic_menu_annot_underline));
    }
}
