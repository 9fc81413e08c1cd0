/*
 * Serves one accepted connection: it builds a fresh upload manager and an HttpSession over the
 * socket's streams, then handles requests until the socket closes. Any exception ends the loop
 * without being rethrown.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import com.gallaza.pdcviewer.Utils.LabeledValue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

class ConnectionHandler implements Runnable
{
    final Socket socket;
    final InputStream input;
    final AcceptLoop acceptLoop;
    
    ConnectionHandler(final AcceptLoop acceptLoop, final Socket socket, final InputStream input) {
        this.acceptLoop = acceptLoop;
        this.socket = socket;
        this.input = input;
    }
    
    @Override
    public void run() {
        OutputStream outputStream = null;
        try {
            outputStream = this.socket.getOutputStream();
            // Each connection gets its own manager from the provider, so uploads are not shared
            // between connections.
            final UploadManager manager = this.acceptLoop.owner.uploadManagerProvider.createManager();
            final HttpSession session = new HttpSession(this.acceptLoop.owner, manager, this.input, outputStream);
            // Several requests can be served on one socket; the loop stops when the socket is
            // closed or handleRequest throws.
            while (!this.socket.isClosed()) {
                session.handleRequest();
            }
        }
        catch (Exception ex) {
            // Both this SocketException case and every other exception fall through to the cleanup
            // below.
            if (ex instanceof SocketException && LabeledValue.decode("").equalsIgnoreCase(ex.getMessage())) {}
        }
        finally {
            // In finally, so the output stream, input stream and socket are released however the
            // loop ended.
            UploadServerBase.closeQuietly(outputStream);
            UploadServerBase.closeQuietly(this.input);
            UploadServerBase.closeQuietly(this.socket);
        }
    }
}
