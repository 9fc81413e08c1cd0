/*
 * Drag callback for an app bar's behavior whose canDrag always returns false, so the bar cannot be
 * moved by dragging it directly.
 */
package com.gallaza.pdcviewer;

import com.google.android.material.appbar.AppBarLayout;

class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback
{
    final MainActivity activity;
    AppBarDragCallback(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean canDrag(final AppBarLayout appBarLayout) {
        return false;
    }
}
