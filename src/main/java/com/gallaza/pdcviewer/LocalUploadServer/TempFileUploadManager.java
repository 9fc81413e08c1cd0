package com.gallaza.pdcviewer.LocalUploadServer;

import com.gallaza.pdcviewer.Utils.RootDetect;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates temp-file uploads in a folder read once from a system property. It keeps each upload it
 * creates; closeAll closes them all and forgets them.
 */
public class TempFileUploadManager implements UploadManager
{
    private final List<UploadStream> uploads;
    private final String tempDir;
    
    public TempFileUploadManager() {
        // If the property is unset, the path is null and creating an upload fails.
        this.tempDir = System.getProperty(RootDetect.unscramble(""));
        this.uploads = new ArrayList<UploadStream>();
    }
    
    @Override
    public void closeAll() {
        // A failing close is ignored, so the remaining uploads still close and the list is still
        // cleared.
        for (final UploadStream uploadStream : this.uploads) {
            try {
                uploadStream.close();
            }
            catch (Exception ex) {}
        }
        this.uploads.clear();
    }
    
    @Override
    public UploadStream createUpload() throws Exception {
        final TempFileUpload item = new TempFileUpload(this.tempDir);
        this.uploads.add(item);
        return item;
    }
}
