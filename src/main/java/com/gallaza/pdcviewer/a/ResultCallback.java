package com.gallaza.pdcviewer.a;

public interface ResultCallback {
    public void onTaskFinished(String message, locklizardd pdfLoader);
    public void onTaskCancelled();
}
