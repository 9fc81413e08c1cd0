/*
 * Receives a finished directory listing, or its error message, from FileListTask on the UI thread.
 */
package com.gallaza.pdcviewer.a;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public interface FileListListener {
    public void onListingFinished(String errorMessage, int fileIndex, File selectedFile, File dir, List<HashMap<String, String>> dirList);
}
