package com.gallaza.pdcviewer.LocalUploadServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

class AcceptLoop implements Runnable
{
    final locklizardaa owner;
    
    AcceptLoop(final locklizardaa owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        do {
            try {
                final Socket socket = this.owner.locklizardd.accept();
                final InputStream inputStream = socket.getInputStream();
                if (inputStream == null) {
                    locklizardaa.gallazaI(socket);
                    continue;
                }
                this.owner.locklizardk_2.execute(new ConnectionHandler(this, socket, inputStream));
            }
            catch (IOException ex) {}
        } while (!this.owner.locklizardd.isClosed());
    }
}
