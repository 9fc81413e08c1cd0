/*
 * Selects the highlight annotation tool. It first triggers the tools toggle's click handler, then
 * sets toolType to 0 and shows the highlight icon on the annotate button.
 */
package com.gallaza.pdcviewer;

import android.view.View;

class HighlightClickListener implements View.OnClickListener {
    final PdcViewAct activity;

    @Override
    public void onClick(View v) {
        activity.toolsToggle.callOnClick();
        activity.toolType = 0;
        activity.annotateButton.setImageDrawable(activity.getDrawable(R.drawable.ic_menu_annot_highlight));
    }

    HighlightClickListener(PdcViewAct activity) {
        this.activity = activity;
    }
}
