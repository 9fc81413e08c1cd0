/*
 * Mirrors the navigation drawer's state into PdcViewAct.drawerState. Dragging and settling are
 * stored as reported, while idle and closed both become -1, so -1 means the drawer is at rest.
 */
package com.gallaza.pdcviewer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final PdcViewAct activity;

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        this.activity.drawerState = -1;
    }

    @Override
    public void onDrawerStateChanged(int state) {
        this.activity.drawerState = state;
        // STATE_IDLE is 0, so during motion the field holds only 1 (dragging) or 2 (settling).
        if (this.activity.drawerState == DrawerLayout.STATE_IDLE) {
            this.activity.drawerState = -1;
        }
    }

    DrawerStateListener(PdcViewAct activity) {
        this.activity = activity;
    }
}
