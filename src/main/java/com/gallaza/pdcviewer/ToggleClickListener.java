/*
 * Click handler that shows the viewer's panels when they are hidden and otherwise hides them with
 * hidePanels(false).
 */
package com.gallaza.pdcviewer;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
    final PdcViewAct activity;
    ToggleClickListener(final PdcViewAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.activity.panelsShown) {
            this.activity.showPanels();
            return;
        }
        this.activity.hidePanels(false);
    }
}
