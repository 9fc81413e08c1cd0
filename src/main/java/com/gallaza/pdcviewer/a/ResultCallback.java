package com.gallaza.pdcviewer.a;

public interface ResultCallback {
    public void onTaskFinished(String message, PdcDocument pdfLoader);
    public void onTaskCancelled();
}
