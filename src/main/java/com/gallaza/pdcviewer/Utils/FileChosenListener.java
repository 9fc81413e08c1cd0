/*
 * Callback interface whose one method receives a chosen File.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.File;

// Told the file picked in the list of a FileBrowser
public interface FileChosenListener {
    void onFileChosen(File file);
}
