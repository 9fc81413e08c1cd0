/*
 * Tests the upload server from two sides: started and stopped through MainActivity's menu with a
 * real socket, and fed single requests through HttpSession.handleRequest using in-memory streams.
 * The ask helper swaps in an UploadManager that writes to a private temp folder, so parsing and
 * saving can be checked without the connection's own upload manager. Replies are checked by their
 * status line or their message text.
 */
package com.gallaza.pdcviewer;

import static com.gallaza.pdcviewer.DocumentOpenTest.ready;
import static com.gallaza.pdcviewer.DocumentOpenTest.shown;
import static com.gallaza.pdcviewer.DocumentOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gallaza.pdcviewer.LocalUploadServer.TempFileUploadManager;
import com.gallaza.pdcviewer.LocalUploadServer.UploadManager;
import com.gallaza.pdcviewer.LocalUploadServer.UploadStream;
import com.gallaza.pdcviewer.LocalUploadServer.HttpSession;
import com.gallaza.pdcviewer.LocalUploadServer.UploadServer;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The local upload server: started from MainActivity's menu, an upload over a socket, the request parser and serve().
@RunWith(RobolectricTestRunner.class)
public class UploadServerTest {

    /**
     * Content-Length is body.length() in characters, which equals the byte count because every
     * character here is ASCII and the request is encoded as ISO-8859-1.
     */
    static byte[] multipart(String fileName, String content) {
        String body = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + content + "\r\n--XyZ--\r\n";
        return ("POST / HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Type: multipart/form-data; boundary=XyZ\r\n"
                + "Content-Length: " + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** One request through the server's request parser, its uploads kept in temp files of the test's own. */
    static String ask(UploadServer server, byte[] request) throws Exception {
        final File temp = Files.createTempDirectory("uploads").toFile();
        // Each multipart part gets a fresh temp file in the private folder; closeAll has nothing
        // to release because each stream is closed through its own close.
        UploadManager manager = new UploadManager() {
            public void closeAll() {
            }

            public UploadStream createUpload() throws Exception {
                final File f = File.createTempFile("part", ".tmp", temp);
                final OutputStream out = new FileOutputStream(f);
                return new UploadStream() {
                    public void close() throws Exception {
                        out.close();
                    }

                    public OutputStream getOutputStream() {
                        return out;
                    }

                    public String getPath() {
                        return f.getPath();
                    }
                };
            }
        };
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // handleRequest runs on the calling thread and writes the whole reply into the buffer
        // before it returns.
        new HttpSession(server, manager, new ByteArrayInputStream(request), reply).handleRequest();
        return reply.toString("UTF-8");
    }

    @After
    public void clear() {
        // The launcher path leaves a session in the static AppState; clearing it keeps later tests
        // from inheriting it.
        AppState.session = null;
    }

    @Test
    public void uploadOverSocketIsClosedUnanswered() throws Exception {
        MainActivity a = DocumentOpenTest.fromLauncher();
        // Port 0 asks the system for any free port; getListeningPort reports the one it chose.
        a.uploadPort = 0;
        shadowOf(a).clickMenuItem(R.id.main_menu_upload_server);
        ShadowLooper.idleMainLooper();
        int port = a.uploadServer.getListeningPort();
        assertTrue(shown("http://").endsWith(":" + port + "/"));
        assertSame(a, a.uploadServer.callback);
        // The adapter is kept to show later that the file list was not rebuilt.
        Object list = a.listAdapter;

        int got;
        try (Socket s = new Socket("127.0.0.1", port)) {
            s.getOutputStream().write(multipart("up.pdc", "hello"));
            InputStream in = s.getInputStream();
            try {
                // Either end of stream or a reset means the server sent nothing back.
                got = in.read();
            } catch (SocketException reset) { // closed with the request unread
                got = -1;
            }
        }
        // Closed without a reply: the connection's TempFileUploadManager reads System.getProperty(<hidden>).
        assertEquals(-1, got);
        assertThrows(IllegalArgumentException.class, TempFileUploadManager::new);
        assertFalse(new File(a.currentFolder, "up.pdc").exists());
        // Nothing was posted to the main thread for the dropped upload.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertSame(list, a.listAdapter);

        // The same menu item stops a running server, after which the port refuses connections.
        shadowOf(a).clickMenuItem(R.id.main_menu_upload_server);
        assertNull(a.uploadServer);
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", port).close());
    }

    @Test
    public void parsedUploadIsSavedAndTheListReloads() throws Exception {
        MainActivity a = ready(Robolectric.buildActivity(MainActivity.class).create().start().resume().get());
        int rows = a.fileList.getCount();
        // The "../" part of the filename is dropped, so the file lands in currentFolder as up.pdc
        // with the part's content.
        String reply = ask(new UploadServer(0, a.currentFolder, a), multipart("../up.pdc", "hello"));
        assertTrue(reply, reply.startsWith("HTTP/1.1 200 OK\r\n"));
        assertTrue(reply.contains("<li>up.pdc</li>"));
        assertEquals("hello", new String(Files.readAllBytes(new File(a.currentFolder, "up.pdc").toPath()),
                StandardCharsets.UTF_8));
        // The list reloads asynchronously after the save, so the row count is polled until it
        // grows by one.
        waitFor(() -> a.fileList.getCount() == rows + 1);
    }

    @Test
    public void badRequestsAreAnsweredWithTheirStatus() throws Exception {
        File dir = Files.createTempDirectory("served").toFile();
        // A name with angle brackets checks that the listing page escapes HTML.
        Files.write(new File(dir, "a<b>.pdc").toPath(), new byte[] {1});
        // A null callback works here because these requests need no activity.
        UploadServer server = new UploadServer(0, dir, null);
        // The query string is ignored, so "/?x=1" still returns the listing page.
        String page = ask(server, "GET /?x=1 HTTP/1.1\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(page.startsWith("HTTP/1.1 200 OK") && page.contains("<li>a&lt;b&gt;.pdc</li>"));
        // Only "/" is served: any other path gets 404, and a method other than GET or POST gets
        // 405.
        assertTrue(ask(server, "GET /x HTTP/1.1\r\n\r\n".getBytes()).startsWith("HTTP/1.1 404 "));
        assertTrue(ask(server, "DELETE / HTTP/1.1\r\n\r\n".getBytes()).startsWith("HTTP/1.1 405 "));
        // No blank line ends the header, so the parser reports it as incomplete.
        assertTrue(ask(server, "GET / HTTP/1.1\r\nHost: x".getBytes()).contains("request header incomplete"));
        assertTrue(ask(server, "POST / HTTP/1.1\r\nContent-Type: multipart/form-data\r\nContent-Length: 2\r\n\r\nab"
                .getBytes()).contains("boundary missing"));
        byte[] cut = multipart("up.pdc", "hello");
        // Dropping the last four bytes leaves fewer body bytes than Content-Length promises.
        assertTrue(ask(server, java.util.Arrays.copyOf(cut, cut.length - 4)).contains("Body shorter than Content-Length"));
        assertTrue(new File(dir, "a<b>.pdc").delete() && dir.delete());
        // With the served folder removed the upload cannot be saved, and the server answers with
        // 500.
        assertTrue(ask(server, multipart("up.pdc", "hello")).startsWith("HTTP/1.1 500 "));
    }
}
