/*
 * Holds the listening socket, the listener thread, the task executor and the upload manager
 * provider used for each connection. start must run before getListeningPort reports a port, and
 * stop undoes start.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;

// Base of the local upload server: listens on a port, hands each connection to a
// ConnectionHandler (through AcceptLoop) and lets the subclass answer each request.
public abstract class UploadServerBase
{
    private final int port;
    ServerSocket serverSocket;
    TaskExecutor executor;
    UploadManagerProvider uploadManagerProvider;
    private Thread listener;
    
    public UploadServerBase(final int port) {
        this.port = port;
        this.executor = new DaemonExecutor();
        this.uploadManagerProvider = new UploadManagerProviderImpl(this);
    }
    
    // Closes quietly: null and failures are ignored
    static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException ex) {}
        }
    }
    
    public void start() throws IOException {
        this.serverSocket = new ServerSocket();
        // Binds the given port on all local addresses; port 0 lets the system pick one, which
        // getListeningPort then reports.
        this.serverSocket.bind(new InetSocketAddress(this.port));
        this.listener = new Thread(new AcceptLoop(this));
        // As a daemon, the listener does not keep the process alive.
        this.listener.setDaemon(true);
        this.listener.setName("UploadServer listener");
        this.listener.start();
    }
    
    public void stop() {
        // Closing the socket makes a blocked accept on it throw; before start both fields are
        // null, and stop does nothing.
        closeQuietly(this.serverSocket);
        if (this.listener != null) {
            try {
                this.listener.join();
            }
            catch (InterruptedException ex) {
                // Restores the interrupt flag, which catching InterruptedException clears, so the
                // caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }
    
    public int getListeningPort() {
        return (this.serverSocket == null) ? -1 : this.serverSocket.getLocalPort();
    }
    
    // Answers one request. uri is percent-decoded without its query; parms holds the query and
    // form fields (for a file field: the sent file name); files maps a file field to its temp file.
    public abstract Response serve(final String uri, final String method, final Map<String, String> headers, final Map<String, String> parms, final Map<String, String> files, final CookieStore cookies);
}
