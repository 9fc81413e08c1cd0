/*
 * Receives the outcome of PdfLoadTask, one method per finished or cancelled run.
 */
package com.gallaza.pdcviewer.a;

public interface ResultCallback {
    public void onTaskFinished(String message, PdcDocument document);
    public void onTaskCancelled();
}
