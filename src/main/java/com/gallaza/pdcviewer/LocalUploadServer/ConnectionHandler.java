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
    final AcceptLoop server;
    
    ConnectionHandler(final AcceptLoop server, final Socket socket, final InputStream input) {
        this.server = server;
        this.socket = socket;
        this.input = input;
    }
    
    @Override
    public void run() {
        OutputStream outputStream = null;
        try {
            outputStream = this.socket.getOutputStream();
            final UploadManager manager = this.server.owner.uploadManagerProvider.createManager();
            final HttpSession session = new HttpSession(this.server.owner, manager, this.input, outputStream);
            while (!this.socket.isClosed()) {
                session.handleRequest();
            }
        }
        catch (Exception ex) {
            if (ex instanceof SocketException && LabeledValue.decode("").equalsIgnoreCase(ex.getMessage())) {}
        }
        finally {
            UploadServerBase.closeQuietly(outputStream);
            UploadServerBase.closeQuietly(this.input);
            UploadServerBase.closeQuietly(this.socket);
        }
    }
}
