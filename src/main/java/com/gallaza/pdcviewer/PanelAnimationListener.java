/*
 * Completes a panel-hide animation. When it ends and the activity still marks its panels as
 * hidden, the top, search and tool panels are removed from layout; if hideFab was set, the tools
 * toggle and annotate button are also hidden.
 */
package com.gallaza.pdcviewer;

import android.animation.Animator;
import android.view.View;

class PanelAnimationListener implements Animator.AnimatorListener
{
    final boolean hideFab;
    final PdcViewAct activity;
    PanelAnimationListener(final PdcViewAct activity, final boolean hideFab) {
        this.activity = activity;
        this.hideFab = hideFab;
    }
    
    @Override
    public void onAnimationCancel(final Animator animator) {
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        // Checked at the end, not the start, so panels shown again during the animation stay
        // visible.
        if (!this.activity.panelsShown) {
            // GONE frees the panels' layout space.
            this.activity.topPanel.setVisibility(View.GONE);
            this.activity.searchPanel.setVisibility(View.GONE);
            this.activity.toolPanel.setVisibility(View.GONE);
            if (this.hideFab) {
                // INVISIBLE keeps the toggle's space, so nearby views do not shift.
                this.activity.toolsToggle.setVisibility(View.INVISIBLE);
                this.activity.annotateButton.hide();
            }
        }
    }
    
    @Override
    public void onAnimationRepeat(final Animator animator) {
    }
    
    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
