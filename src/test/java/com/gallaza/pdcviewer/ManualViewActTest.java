/*
 * Tests ManualViewAct, which shows the user manual PDF. openWithCachedManual writes a PDF built
 * with PDFBox to the cache path the activity checks, then opens the manual from MainActivity's
 * menu so no download starts. The tests check that a readable cached copy is shown with its page
 * count and that an unreadable one closes the viewer. A download from a local HTTP server is
 * expected to end at the header check, with the status line as the result.
 */
package com.gallaza.pdcviewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallaza.pdcviewer.Utils.FileDownloadTask;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ManualViewActTest {
    /**
     * Builds an in-memory PDF with the given number of blank pages; try-with-resources closes the
     * document and the stream once toByteArray returns the bytes.
     */
    static byte[] pdf(int pages) throws Exception {
        try (PDDocument d = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < pages; i++) d.addPage(new PDPage());
            d.save(out);
            return out.toByteArray();
        }
    }

    // Opens the manual from MainActivity's menu with a fresh copy in the cache (so no download starts)
    static ManualViewAct openWithCachedManual(byte[] manual) throws Exception {
        MainActivity main = WelcomeActivityTest.mainFromSkip();
        // The cache path is getCacheDir() + <hidden> + <hidden> + the manual's name
        try (FileOutputStream out = new FileOutputStream(main.getCacheDir().getPath() + "Vendor_PDF_Android_Viewer.pdf")) {
            out.write(manual);
        }
        assertTrue(shadowOf(main).clickMenuItem(R.id.main_menu_manual));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ManualViewAct.class.getName(), next.getComponent().getClassName());
        // Only create() runs, and the tests assert on the state reached by then.
        return Robolectric.buildActivity(ManualViewAct.class, next).create().get();
    }

    @Test
    public void freshCachedManualIsShown() throws Exception {
        ManualViewAct act = openWithCachedManual(pdf(2));
        assertEquals(2, act.m_pdf_reader.GetDoc().GetPageCount());
        assertFalse(act.isFinishing());
    }

    @Test
    public void unreadableCachedManualClosesTheViewer() throws Exception {
        // A PDF header followed by a cut body cannot be opened, so the activity finishes instead
        // of showing it.
        assertTrue(openWithCachedManual("%PDF-1.4 cut".getBytes()).isFinishing());
    }

    @Test
    public void downloadStopsAtTheHeaderCheck() throws Exception {
        ManualViewAct act = openWithCachedManual(pdf(2));
        byte[] body = pdf(1);
        // Port 0 asks for any free port, and getAddress().getPort() reads back the one chosen.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // Content-Length is set to the body length so the client can read the whole one-page
            // PDF.
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            FileDownloadTask task = new FileDownloadTask(act, act, null, null);
            task.execute("http://127.0.0.1:" + server.getAddress().getPort() + "/manual.pdf", "", "");
            // The first header (the status line) is split by a hidden (empty) pattern: the check throws with it
            String result = task.get(10, TimeUnit.SECONDS);
            assertEquals("HTTP/1.1 200 OK", result);
            ShadowLooper.idleMainLooper();
            assertEquals(result, ShadowToast.getTextOfLatestToast());
            // The body is never saved, and the activity finishes after the status line is shown as
            // a toast.
            assertFalse(new File(act.getCacheDir(), "manual.pdf").exists());
            assertTrue(act.isFinishing());
        } finally {
            // stop(0) shuts the server down at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
