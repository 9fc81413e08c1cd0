/*
 * Creates upload streams and later closes all of them together through closeAll.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

public interface UploadManager
{
    void closeAll();
    
    UploadStream createUpload() throws Exception;
}
