/*
 * One upload's destination: an output stream to write into, a path, and a close operation.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import java.io.OutputStream;

public interface UploadStream
{
    void close() throws Exception;
    
    OutputStream getOutputStream() throws Exception;
    
    String getPath();
}
