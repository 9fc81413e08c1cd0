/*
 * Checked exception carrying a Response.Status for the reply, plus a message and an optional
 * cause, read back through getStatus.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

public final class UploadException extends Exception
{
    private static final long serialVersionUID = 1L;
    private final Response.Status status;
    
    public UploadException(final Response.Status status, final String message) {
        super(message);
        this.status = status;
    }
    
    public UploadException(final Response.Status status, final String message, final Exception ex) {
        super(message, ex);
        this.status = status;
    }
    
    public Response.Status getStatus() {
        return this.status;
    }
}
