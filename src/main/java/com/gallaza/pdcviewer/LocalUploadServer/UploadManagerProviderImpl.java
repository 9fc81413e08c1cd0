/*
 * Returns a new TempFileUploadManager on each call, so each connection has its own set of
 * temp-file uploads.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

class UploadManagerProviderImpl implements UploadManagerProvider
{
    final UploadServerBase owner;
    
    UploadManagerProviderImpl(final UploadServerBase owner) {
        this.owner = owner;
    }
    
    @Override
    public UploadManager createManager() {
        return new TempFileUploadManager();
    }
}
