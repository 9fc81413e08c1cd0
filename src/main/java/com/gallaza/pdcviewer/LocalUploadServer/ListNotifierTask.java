/*
 * Same job as ListNotifier: when run, passes the captured list to the server's callback on the
 * running thread.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import java.util.List;

class ListNotifierTask implements Runnable
{
    final UploadServer server;
    final List list;
    
    ListNotifierTask(final UploadServer server, final List list) {
        this.server = server;
        this.list = list;
    }
    
    @Override
    public void run() {
        this.server.callback.onList(this.list);
    }
}
