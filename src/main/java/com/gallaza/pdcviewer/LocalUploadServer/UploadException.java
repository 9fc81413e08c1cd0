package com.gallaza.pdcviewer.LocalUploadServer;

public final class UploadException extends Exception
{
    private static final long serialVersionUID = 1L;
    private final locklizardk.Status status;
    
    public UploadException(final locklizardk.Status status, final String s) {
        super(s);
        this.status = status;
    }
    
    public UploadException(final locklizardk.Status status, final String s, final Exception ex) {
        super(s, ex);
        this.status = status;
    }
    
    public locklizardk.Status getStatus() {
        return this.status;
    }
}
