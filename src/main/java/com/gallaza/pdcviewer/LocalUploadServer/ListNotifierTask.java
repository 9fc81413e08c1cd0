package com.gallaza.pdcviewer.LocalUploadServer;

import java.util.List;

class ListNotifierTask implements Runnable
{
    final locklizards server;
    final List list;
    
    ListNotifierTask(final locklizards server, final List list) {
        this.server = server;
        this.list = list;
    }
    
    @Override
    public void run() {
        this.server.gallazaI.onList(this.list);
    }
}
