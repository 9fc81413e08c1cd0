/*
 * Click listener that hides the viewer's search bar by calling showSearch(false) on the activity.
 */
package com.gallaza.pdcviewer;

import android.view.View;

class PdcViewToggleClickListener implements View.OnClickListener {
    final PdcViewAct activity;

    PdcViewToggleClickListener(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSearch(false);
    }
}
