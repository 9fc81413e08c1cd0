/*
 * Checks the hex helpers of CryptoUtils and CipherHelper, then shows where each cipher entry point
 * stops. CryptoUtils, CipherHelper, EncryptedRandomAccessFile and CustomSSLSocketFactory each
 * throw at their key or algorithm lookup, or fall back, before any data is ciphered. Robolectric
 * supplies the application context and its files dir.
 */
package com.gallaza.pdcviewer.Utils;

import static org.junit.Assert.*;

import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    @Test
    public void hexHelpers() {
        // The bytes cover a leading zero nibble, a value above 0x7f stored as negative, and zero,
        // so the round trip checks padding and sign handling.
        byte[] raw = {0x0f, (byte) 0xa0, 0x7f, 0};
        assertEquals("0fa07f00", new String(CryptoUtils.toHex(raw)));
        // Uppercase digits decode to the same bytes, so hexToBytes accepts either case.
        assertArrayEquals(raw, CryptoUtils.hexToBytes("0FA07F00"));
        assertEquals("0fa07f00", CipherHelper.bytesToString(raw));
    }

    @Test
    public void hiddenAlgorithmAndKeyNamesStopTheCiphers() throws Exception {
        // the built-in key is a hidden string: an empty key is refused
        assertThrows(IllegalArgumentException.class, () -> CryptoUtils.decrypt("00", null, null));
        // decryptOrDefault catches that refusal and returns its input "00" unchanged.
        assertEquals("00", CryptoUtils.decryptOrDefault("00", null, null));
        assertThrows(NoSuchAlgorithmException.class, () -> CryptoUtils.encryptRaw(new byte[16], "k"));
        // decryptRaw reports the same lookup failure as null instead of throwing.
        assertNull(CryptoUtils.decryptRaw(new byte[16], "k"));
        // CipherHelper: an unknown digest hands the input back, the cipher name "" is refused
        assertEquals("", CipherHelper.digestHex("abc"));
        assertThrows(NoSuchAlgorithmException.class, () -> new CipherHelper("abcdefghijklmnopqrst", "ABCDEFGHIJKLMNOPQRST"));
        assertThrows(NullPointerException.class, () -> new CipherHelper(RuntimeEnvironment.getApplication()));
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "enc.bin");
        assertThrows(NoSuchAlgorithmException.class, () -> new EncryptedRandomAccessFile(f.getPath(), "rw", new byte[16], new byte[16]));
        // An empty keystore of the platform default type; load(null, null) must run before a
        // KeyStore can be used.
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        ks.load(null, null);
        assertThrows(NoSuchAlgorithmException.class, () -> new CustomSSLSocketFactory(ks));
        // so the client falls back to a plain one without the custom schemes
        assertFalse(CustomSSLSocketFactory.createHttpClient(8443).getConnectionManager() instanceof ThreadSafeClientConnManager);
    }

}
