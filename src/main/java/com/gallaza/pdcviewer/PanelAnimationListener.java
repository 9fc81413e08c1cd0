package com.gallaza.pdcviewer;

import android.animation.Animator;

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
        if (!this.activity.panelsShown) {
            this.activity.topPanel.setVisibility(8);
            this.activity.searchPanel.setVisibility(8);
            this.activity.toolPanel.setVisibility(8);
            if (this.hideFab) {
                this.activity.toolsToggle.setVisibility(4);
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
