/*
 * Accept loop of the upload server: waits on the owner's server socket and hands each new
 * connection, with its input stream, to the owner's executor as a ConnectionHandler, so requests
 * are served off this thread.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

class AcceptLoop implements Runnable
{
    final UploadServerBase owner;
    
    AcceptLoop(final UploadServerBase owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        do {
            // Errors from accept are swallowed; the loop ends only when the server socket is
            // closed.
            try {
                final Socket socket = this.owner.serverSocket.accept();
                final InputStream inputStream = socket.getInputStream();
                // Connections without an input stream are closed and skipped.
                if (inputStream == null) {
                    UploadServerBase.closeQuietly(socket);
                    continue;
                }
                this.owner.executor.execute(new ConnectionHandler(this, socket, inputStream));
            }
            catch (IOException ex) {}
        } while (!this.owner.serverSocket.isClosed());
    }
}
