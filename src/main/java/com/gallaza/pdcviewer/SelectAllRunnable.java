/*
 * Selects all text in PdcViewAct's search box and gives it focus, so the next typing replaces the
 * previous query. Any exception is swallowed.
 */
package com.gallaza.pdcviewer;

class SelectAllRunnable implements Runnable {
    final EditorActionListener owner;

    @Override
    public void run() {
        try {
            this.owner.activity.searchBox.selectAll();
            this.owner.activity.searchBox.requestFocus();
        } catch (Exception ignored) {
        }
    }

    SelectAllRunnable(EditorActionListener owner) {
        this.owner = owner;
    }
}
