package com.gallaza.pdcviewer.LocalUploadServer;

class UploadManagerProviderImpl implements UploadManagerProvider
{
    final locklizardaa owner;
    
    UploadManagerProviderImpl(final locklizardaa owner) {
        this.owner = owner;
    }
    
    @Override
    public UploadManager createManager() {
        return new TempFileUploadManager();
    }
}
