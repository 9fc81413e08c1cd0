/*
 * Callback interface whose single method receives one folder as a File.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.File;

// Told the folder chosen with the positive button of a FileBrowser
public interface FolderChosenListener {
    void gallazaI(File dir);
}
