/*
 * Runs each task on a new daemon thread, so server threads never keep the JVM alive; each thread's
 * name includes a running number.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import com.gallaza.pdcviewer.Utils.LabeledValue;

public class DaemonExecutor implements TaskExecutor
{
    /**
     * Starts at 0; the first thread gets number 1.
     */
    private long threadCount;
    
    @Override
    public void execute(final Runnable target) {
        ++this.threadCount;
        final Thread thread = new Thread(target);
        thread.setDaemon(true);
        thread.setName(LabeledValue.decode("") + this.threadCount + com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) ""));
        thread.start();
    }
}
