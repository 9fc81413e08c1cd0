/*
 * Writes synthetic PDC files with the header layout PdcDocument reads. Checks the fields parsed
 * out of them, the errors for plain, mis-sized and cut-short files, the load task's dialog, the
 * key step and LicenceStore's text checks. AppState's static session and document are reset around
 * each test so that no test sees another's state.
 */
package com.gallaza.pdcviewer.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.gallaza.pdcviewer.AppState;
import com.gallaza.pdcviewer.PDCFile.KeystoreRecord;
import com.gallaza.pdcviewer.PdcViewAct;
import com.gallaza.pdcviewer.a.a.LicenceStore;
import com.gallaza.pdcviewer.a.a.locklizardp;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

// The document header, the loader's refusal without a registered licence, and the licence file's checks.
@RunWith(RobolectricTestRunner.class)
public class DocumentLoaderTest {

    /** A document as PdcDocument's header describes it, with a plain (not encrypted) body of 100 bytes. */
    public static File pdc(File dir, String name, long docId, long writerId, byte[] rights, int headerLength)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Fields in order: the magic PDC1, the header length, the document id, the writer id, the
        // body length 100, 16 zero bytes, the title and publisher as modified UTF-8, three
        // length-prefixed rights blocks (the second one empty), the splash duration, and a
        // length-prefixed splash image.
        out.writeBytes("PDC1");
        out.writeInt(headerLength);
        out.writeLong(docId);
        out.writeLong(writerId);
        out.writeLong(100);
        out.write(new byte[16]);
        out.writeUTF("Annual report");
        out.writeUTF("Acme");
        out.writeInt(rights.length);
        out.write(rights);
        out.writeInt(0);
        byte[] rights3 = new byte[1218];
        rights3[0] = 'E';
        out.writeInt(rights3.length);
        out.write(rights3);
        out.writeInt(4);
        out.writeInt(3);
        out.write(new byte[] {1, 2, 3});
        File f = new File(dir, name);
        // copyOf pads the written fields with zeros up to headerLength plus the 100-byte body; any
        // field past that length would be cut off.
        Files.write(f.toPath(), Arrays.copyOf(bytes.toByteArray(), headerLength + 100));
        return f;
    }

    private static File dir() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    private static String refusal(ThrowingRunnable step) {
        // Returns the message of whatever exception the step throws; the assertion fails if it
        // throws none.
        return assertThrows(Exception.class, step::run).getMessage();
    }

    /**
     * Lets the lambdas passed to refusal throw checked exceptions.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Before
    @After
    public void clear() {
        AppState.session = null;
        AppState.document = null;
    }

    @Test
    public void headerReadAndItsErrors() throws Exception {
        byte[] rights = new byte[1464];
        // Byte 1356 of the first rights block is read as m_OpenLimit, as the check for 3 shows.
        rights[1356] = 3;
        // The parser accepts a header length of 2880; 2881 below is refused as damaged.
        File f = pdc(dir(), "report.pdc", 11, 22, rights, 2880);
        PdcDocument d = new PdcDocument();
        assertEquals("PDC1", d.readTag(f.getPath()));
        // gallazaI parses the whole header: gallazaK gets the document id 11 and gallazaA gets the
        // writer id 22.
        assertEquals("PDC1", d.gallazaI(f.getPath(), false));
        assertEquals(11, d.gallazaK);
        assertEquals(22, d.gallazaA);
        assertEquals("Annual report", d.documentTitle);
        assertEquals("Acme", d.publisherName);
        assertEquals(3L, d.rights.m_OpenLimit);
        // The empty second rights block (length 0) leaves rights2 null.
        assertNull(d.rights2);
        assertEquals('E', d.rights3.m_ExpireMessage[0]);
        assertEquals(4, d.splashDuration);
        assertEquals(3, d.splashImage.length);
        assertEquals(f, d.documentFile);

        File plain = new File(dir(), "plain.pdf");
        Files.write(plain.toPath(), "%PDF-1.4 plain".getBytes(StandardCharsets.US_ASCII));
        // readTag gives an empty string for a file without the PDC1 tag instead of failing.
        assertEquals("", d.readTag(plain.getPath()));
        assertTrue(refusal(() -> d.gallazaI(plain.getPath(), false)).endsWith("is not a protected document."));
        File odd = pdc(dir(), "odd.pdc", 11, 22, rights, 2881);
        assertTrue(refusal(() -> d.gallazaI(odd.getPath(), false)).endsWith("the document header is damaged."));
        // Cutting the valid file to 200 bytes ends the data inside the header, so reading hits end
        // of file.
        Files.write(odd.toPath(), Arrays.copyOf(Files.readAllBytes(f.toPath()), 200));
        assertThrows(EOFException.class, () -> d.gallazaI(odd.getPath(), false));
    }

    @Test
    public void loadTaskRefusesWithoutRegisteredLicence() throws Exception {
        PdcViewAct viewer = Robolectric.buildActivity(PdcViewAct.class).create().start().resume().get();
        AppState.session = new locklizardp(viewer);
        File f = pdc(dir(), "report.pdc", 11, 22, new byte[1464], 2880);
        // The load runs in the background. The loop idles the looper and sleeps until a dialog
        // other than the progress dialog shows, giving up after 500 rounds of 10 ms.
        new PdfLoadTask(viewer, null).execute(f.getPath());
        AlertDialog shown = null;
        for (int i = 0; i < 500 && (shown == null || shown instanceof ProgressDialog); i++) {
            ShadowLooper.idleMainLooper();
            shown = ShadowAlertDialog.getLatestAlertDialog();
            Thread.sleep(10);
        }
        assertEquals("No licence is registered for this document.", shadowOf(shown).getMessage().toString());
        assertNull(AppState.document);
    }

    @Test
    public void keyStepStopsAtTheHiddenDigestName() throws Exception {
        File f = pdc(dir(), "report.pdc", 11, 22, new byte[1464], 2880);
        // Simulated record (never one the store would hand out): only to show where the key step stops.
        AppState.session = new locklizardp(Robolectric.buildActivity(PdcViewAct.class).get());
        // The record's ids match the file's, which carries the call past the licence lookup as far
        // as the key step.
        AppState.session.gallazaH = new KeystoreRecord();
        AppState.session.gallazaH.DocumentId = 11;
        AppState.session.gallazaH.WriterId = 22;
        // EncryptedRandomAccessFile asks MessageDigest.getInstance(<hidden>).
        assertThrows(NoSuchAlgorithmException.class, () -> new PdcDocument().gallazaI(f.getPath(), "k", false, null));
    }

    @Test
    public void incompleteLicenceFileIsRefused() throws Exception {
        LicenceStore store = new LicenceStore(RuntimeEnvironment.getApplication());
        File lic = new File(dir(), "acme.llv");
        // This text is a complete licence; each check below spoils one field of it.
        String text = "UserName=reader1\nPassword=secret1\nServer=https://licence.invalid\nWriterId=22\n";
        // Shortening the password to s is enough for the store to call the file incomplete.
        Files.write(lic.toPath(), text.replace("secret1", "s").getBytes(StandardCharsets.UTF_8));
        assertTrue(refusal(() -> store.registerLicence(lic)).startsWith("acme.llv is not a complete licence file"));
        Files.write(lic.toPath(), text.replace("22", "x").getBytes(StandardCharsets.UTF_8));
        assertTrue(refusal(() -> store.registerLicence(lic)).contains("WriterId is not a number"));
    }
}
