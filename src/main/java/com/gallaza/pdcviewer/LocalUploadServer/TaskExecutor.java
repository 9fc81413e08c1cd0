/*
 * Runs a task in some way; DaemonExecutor runs each on a new thread.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

public interface TaskExecutor
{
    void execute(final Runnable task);
}
