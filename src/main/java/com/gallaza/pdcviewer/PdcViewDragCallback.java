/*
 * Blocks dragging the viewer's app bar by hand: canDrag returns false for every bar, while
 * scrolling content can still move it.
 */
package com.gallaza.pdcviewer;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

class PdcViewDragCallback extends AppBarLayout.Behavior.DragCallback {
    final PdcViewAct activity;

    PdcViewDragCallback(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return false;
    }
}
