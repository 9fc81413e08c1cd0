/*
 * Callback interface with one method that takes no arguments.
 */
package com.gallaza.pdcviewer.Utils;

// Told when the multi-select mode of the file list ends
public interface SelectionEndListener {
    void onSelectionEnded();
}
