/*
 * Click handler that calls PdcViewAct.openContents for any click on the view it is attached to.
 */
package com.gallaza.pdcviewer;

import android.view.View;

class InvokeClickListener implements View.OnClickListener {
    final PdcViewAct activity;

    @Override
    public void onClick(View v) {
        this.activity.openContents();
    }

    InvokeClickListener(PdcViewAct activity) {
        this.activity = activity;
    }
}
