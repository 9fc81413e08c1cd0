/*
 * Reads a protected document in two stages. gallazaI(path, verbose) parses and checks the plain
 * header into the public fields; gallazaI(path, key, verbose, task) then checks the rights against
 * the session's keystore record and decrypts the body into pdfData. The decrypting call parses the
 * header itself only when documentFile differs from the path, so an earlier parse is reused.
 * Fields are assigned only after every read and the damage check pass, so a failed parse leaves
 * the previous document's state untouched. readTag is a separate, cheap probe of the first four
 * bytes.
 */
package com.gallaza.pdcviewer.a;

import android.app.Activity;
import android.util.Log;

import com.gallaza.pdcviewer.AppState;
import com.gallaza.pdcviewer.PDCFile.DLLPDCRights;
import com.gallaza.pdcviewer.PDCFile.DLLPDCRights2;
import com.gallaza.pdcviewer.PDCFile.DLLPDCRights3;
import com.gallaza.pdcviewer.PDCFile.KeystoreRecord;
import com.gallaza.pdcviewer.Utils.EncryptedRandomAccessFile;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

/*
 * A protected document (.pdc file): a plain header followed by the encrypted PDF body.
 *
 * Header, integers big-endian (java.io.DataInput):
 *   magic "PDC1" (4 bytes), int header length H (a multiple of 320, the body starts at H),
 *   long document id, long writer (publisher) id, long body length (bytes of the plain PDF),
 *   16 bytes IV, UTF title, UTF publisher (DataOutput.writeUTF),
 *   int n + n bytes DLLPDCRights block (1464 bytes), int n + n bytes DLLPDCRights2 (0: none),
 *   int n + n bytes DLLPDCRights3 (0: none), int splash seconds, int n + n bytes splash image (0: none),
 *   zero padding up to H.
 * Body: the plain PDF written through EncryptedRandomAccessFile (key = the document key in UTF-8,
 * iv = the header IV), starting at offset H.
 */
public class PdcDocument {

    private static final String TAG = "PdcDocument";
    private static final byte[] MAGIC = {'P', 'D', 'C', '1'};
    /* EncryptedRandomAccessFile works in blocks of 320 bytes; the body starts on a block. */
    private static final int CIPHER_BLOCK = 320;
    /**
     * Each chunk is 64000 bytes, a whole number of cipher blocks. Since the body starts at a
     * multiple of 320, every read except the last begins on a block boundary.
     */
    private static final int CHUNK = CIPHER_BLOCK * 200;
    /**
     * Caps each length-prefixed header block at 16 MiB, so a damaged length cannot ask for a huge
     * allocation.
     */
    private static final int MAX_BLOCK = 16 * 1024 * 1024;
    private static final long DAY = 24L * 60 * 60 * 1000;

    public Activity activity;
    /* document id */
    public long gallazaK;
    /* writer (publisher) id */
    public long gallazaA;
    /* document title */
    public String documentTitle;
    /* publisher name */
    public String publisherName;
    /* the document file */
    public File documentFile;
    /* splash image, or null */
    public byte[] splashImage;
    /* splash seconds */
    public int splashDuration;
    /* the decrypted PDF after a successful load */
    public byte[] pdfData;

    public DLLPDCRights rights;
    public DLLPDCRights2 rights2;
    public DLLPDCRights3 rights3;

    /**
     * headerLength, bodyLength and iv are set only by the header parse and are needed by the
     * decrypt step.
     */
    private int headerLength;
    private long bodyLength;
    private byte[] iv;

    public PdcDocument() {
    }

    /**
     * Returns the document tag of the file, or "" when the file is not a protected document.
     */
    public String readTag(String path) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(path));
            byte[] magic = new byte[MAGIC.length];
            in.readFully(magic);
            if (Arrays.equals(magic, MAGIC)) {
                return new String(magic, "US-ASCII");
            }
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Reads the header: ids, names, rights, splash. Returns the document tag.
     *
     * @param verbose log what was read
     */
    public String gallazaI(String path, boolean verbose) throws Exception {
        File file = new File(path);
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            byte[] magic = new byte[MAGIC.length];
            in.readFully(magic);
            if (!Arrays.equals(magic, MAGIC)) {
                throw new Exception(file.getName() + " is not a protected document.");
            }
            // The lengths read here are checked only after the whole header has been read, further
            // down.
            int length = in.readInt();
            long documentId = in.readLong();
            long writerId = in.readLong();
            long plainLength = in.readLong();
            byte[] bodyIv = new byte[16];
            in.readFully(bodyIv);
            String title = in.readUTF();
            String publisher = in.readUTF();
            DLLPDCRights docRights = new DLLPDCRights(readBlock(in));
            byte[] block = readBlock(in);
            DLLPDCRights2 docRights2 = block.length > 0 ? new DLLPDCRights2(block) : null;
            block = readBlock(in);
            DLLPDCRights3 docRights3 = block.length > 0 ? new DLLPDCRights3(block) : null;
            int splashSeconds = in.readInt();
            block = readBlock(in);

            // Example: H = 640 and a body of 1000 bytes need a file of at least 1640 bytes. H =
            // 500 is refused because it is not a multiple of 320. The check does not compare H
            // with where the header reads actually ended.
            if (length <= 0 || length % CIPHER_BLOCK != 0 || plainLength < 0
                    || length + plainLength > file.length()) {
                throw new Exception(file.getName() + ": the document header is damaged.");
            }

            gallazaK = documentId;
            gallazaA = writerId;
            documentTitle = title;
            publisherName = publisher;
            rights = docRights;
            rights2 = docRights2;
            rights3 = docRights3;
            splashDuration = splashSeconds;
            splashImage = block.length > 0 ? block : null;
            headerLength = length;
            bodyLength = plainLength;
            iv = bodyIv;
            documentFile = file;
            if (verbose) {
                Log.d(TAG, "document " + documentId + " writer " + writerId + " body " + plainLength + " bytes");
            }
            return new String(magic, "US-ASCII");
        } finally {
            close(in);
        }
    }

    /**
     * Checks the rights against the session's licence record and decrypts the body into pdfData.
     * Returns early without pdfData when the task is cancelled.
     *
     * @param verbose log what was read
     */
    public void gallazaI(String path, String key, boolean verbose, PdfLoadTask task) throws Exception {
        // Paths are compared as File normalises them, so "a//b.pdc" and "a/b.pdc" count as the
        // same document.
        if (documentFile == null || !documentFile.getPath().equals(new File(path).getPath())) {
            gallazaI(path, verbose);
        }
        // Cleared before any check, so a refusal, an error or a cancel all leave pdfData null.
        pdfData = null;

        KeystoreRecord record = AppState.session != null ? AppState.session.gallazaH : null;
        if (record == null || record.DocumentId != gallazaK || record.WriterId != gallazaA) {
            throw new Exception("No licence is registered for this document.");
        }
        if (key == null || key.length() == 0) {
            throw new Exception("The licence holds no key for this document.");
        }

        long now = System.currentTimeMillis();
        // m_ExpireAfter is taken as unsigned 32-bit seconds and turned into milliseconds, so -1
        // becomes 4294967295 s. A value of 0 means no expiry.
        long expireAt = (rights.m_ExpireAfter & 0xffffffffL) * 1000;
        if (expireAt != 0 && now > expireAt) {
            throw new Exception(expiredMessage(expireAt));
        }
        // The window counts from record.ValidityCheckAt; 0 there means it has not started, so this
        // check is skipped. Example: with 30 days from T, opening is refused after T + 30 ×
        // 86400000 ms.
        if (rights.m_ValidityDays > 0 && record.ValidityCheckAt != 0
                && now > record.ValidityCheckAt + rights.m_ValidityDays * DAY) {
            throw new Exception(expiredMessage(record.ValidityCheckAt + rights.m_ValidityDays * DAY));
        }
        // The store counts the opens against the record's limit; it must not allow more than the document.
        if (rights.m_OpenLimit > 0 && (record.OpenLimit <= 0 || record.OpenLimit > rights.m_OpenLimit)) {
            throw new Exception("The licence record does not hold this document's open limit ("
                    + rights.m_OpenLimit + ").");
        }
        // The plain body is held in one int-indexed array, so anything over Integer.MAX_VALUE
        // bytes cannot be loaded.
        if (bodyLength > Integer.MAX_VALUE) {
            throw new Exception(documentFile.getName() + " is too large to open.");
        }

        EncryptedRandomAccessFile body = new EncryptedRandomAccessFile(path, "r", key.getBytes("UTF-8"), iv);
        byte[] plain = new byte[(int) bodyLength];
        try {
            body.seek(headerLength);
            int done = 0;
            int lastPercent = -1;
            byte[] chunk = new byte[CHUNK];
            while (done < plain.length) {
                // The cancel flag is checked before each chunk; returning leaves pdfData null
                // without an exception, and the finally block still closes the file.
                if (task.cancelled) {
                    return;
                }
                int n = Math.min(CHUNK, plain.length - done);
                // Full chunks reuse one buffer, while the final short chunk gets its own array so
                // read asks for exactly the bytes that remain.
                byte[] part = n == CHUNK ? chunk : new byte[n];
                int got = (int) body.read(part);
                if (got <= 0) {
                    throw new EOFException(documentFile.getName() + ": the document body is cut short.");
                }
                System.arraycopy(part, 0, plain, done, Math.min(got, n));
                done += Math.min(got, n);
                // Computed in long arithmetic because done × 100 overflows an int past about 21
                // MB; 30,000,000 × 100 is 3e9. Progress is published only when the percentage
                // changes, at most 101 times.
                int percent = (int) (done * 100L / plain.length);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    task.publishProgressMessage(percent + "%");
                }
            }
        } finally {
            body.close();
        }

        // A wrong key still decrypts, but to bytes that do not start with "%PDF-", so this header
        // test is what detects it.
        if (plain.length < 5 || plain[0] != '%' || plain[1] != 'P' || plain[2] != 'D' || plain[3] != 'F'
                || plain[4] != '-') {
            throw new Exception(wrongKeyMessage());
        }
        if (verbose) {
            Log.d(TAG, "document " + gallazaK + " decrypted, " + plain.length + " bytes");
        }
        pdfData = plain;
    }

    private String expiredMessage(long at) {
        if (rights3 != null) {
            // A non-empty message from rights3 replaces the default text, so the default date
            // appears only when rights3 is absent or its text is blank.
            String text = cString(rights3.m_ExpireMessage, "UTF-8");
            if (text.length() > 0) {
                return text;
            }
        }
        return "This document expired on " + DateFormat.getDateInstance().format(new Date(at)) + ".";
    }

    private String wrongKeyMessage() {
        String text = cString(rights.m_wrongKeyMsg, "US-ASCII");
        return text.length() > 0 ? text : "The document key is wrong.";
    }

    /* Text up to the first NUL byte. */
    private static String cString(byte[] b, String charset) {
        int end = 0;
        while (end < b.length && b[end] != 0) {
            end++;
        }
        // Without a NUL byte, the whole array is used. Surrounding whitespace is trimmed, so a
        // blank stored message counts as empty.
        return new String(b, 0, end, Charset.forName(charset)).trim();
    }

    private static byte[] readBlock(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0 || n > MAX_BLOCK) {
            // A length of 0 gives an empty array, which the header parse treats as "block absent".
            throw new IOException("Bad block length in the document header: " + n);
        }
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }

    private static void close(java.io.Closeable c) {
        // Errors on close are ignored, so they cannot hide an earlier exception or a result.
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
