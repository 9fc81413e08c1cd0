/*
 * Upload target backed by a new temporary file in the given folder, opened for writing at
 * construction. Close shuts the stream and then deletes the file, so the data exists only until
 * close.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import com.gallaza.pdcviewer.Utils.HiddenStrings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TempFileUpload implements UploadStream
{
    private final OutputStream stream;
    private final File file;
    
    public TempFileUpload(final String s) throws IOException {
        // An empty suffix means the file name gets no extension; a null suffix would default to
        // ".tmp".
        this.file = File.createTempFile(HiddenStrings.decode(""), "", new File(s));
        this.stream = new FileOutputStream(this.file);
    }
    
    @Override
    public void close() throws Exception {
        // The stream is closed before the delete so the file is no longer held open.
        UploadServerBase.closeQuietly(this.stream);
        this.file.delete();
    }
    
    @Override
    public OutputStream getOutputStream() throws Exception {
        return this.stream;
    }
    
    @Override
    public String getPath() {
        return this.file.getAbsolutePath();
    }
}
