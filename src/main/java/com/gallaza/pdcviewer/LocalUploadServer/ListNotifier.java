/*
 * Runnable that hands a captured list to the upload server's callback on whichever thread runs it.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import java.util.List;

class ListNotifier implements Runnable
{
    final UploadServer server;
    final List list;
    
    ListNotifier(final UploadServer server, final List list) {
        this.server = server;
        this.list = list;
    }
    
    @Override
    public void run() {
        this.server.callback.onList(this.list);
    }
}
