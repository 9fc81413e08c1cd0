/*
 * Builds a cipher key and IV either from a Settings.Secure value stored as androidId (first
 * constructor) or from two caller-supplied strings (second constructor). Each constructor mixes
 * its inputs, hashes the mix and slices fixed ranges of the hash string. encrypt and decrypt both
 * reinitialise the one shared Cipher with that key and IV on each call, so an instance must not be
 * used from two threads at once. decrypt turns its text into bytes through CryptoUtils.hexToBytes
 * before deciphering. hashString and digestHex hash through MessageDigest, and gzip compresses a
 * string's default-charset bytes.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {
    private Cipher cipher;
    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;
    private String keyText = "1234567890123456"; //default value
    private String ivText = "1234567890123456";
    public String androidId = null;

    public CipherHelper(Context context) throws Exception {
        androidId = Settings.Secure.getString(context.getContentResolver(), com.gallaza.a.HiddenStrings.decode(""));

        // The IV seed joins the reversed id, its characters at indices 1 and 3, a decoded constant
        // and a digest of the id's characters from index 1 up to half its length. An id shorter
        // than 4 characters throws StringIndexOutOfBoundsException, and a null id throws on the
        // StringBuffer.
        ivText = new StringBuilder().insert(0, new StringBuffer(androidId).reverse().toString()).append(new StringBuffer(androidId).charAt(1)).append(new StringBuffer(androidId).charAt(3)).append(RootExecShell.decode("")).append(digestHex(androidId.substring(1, androidId.length()/2))).toString();
        keyText = new StringBuilder().insert(0, androidId).append(com.gallaza.a.HiddenStrings.decode("")).append(digestHex(new StringBuffer(androidId).reverse().toString())).append(RootExecShell.decode("")).append(new StringBuffer(androidId).charAt(2)).append(new StringBuffer(androidId).charAt(androidId.length()-1)).toString();
        // Both seeds are folded into one string, so the final key and IV each depend on the id
        // through both derivations.
        String itemSholder  = new StringBuilder().insert(0, new StringBuffer(ivText).reverse().toString()).append(keyText).append(new StringBuffer(keyText).charAt(4)).append(new StringBuffer(ivText).charAt(2)).toString();
        String itemValue = hashString(itemSholder);
        // Only slices of the hash string are kept: 8 characters for the IV and 16 for the key, so
        // the hash text must be at least 37 characters long. If hashString fell back to returning
        // its input, the slices come from the raw mix instead.
        ivText =itemValue.substring(8,16);
        keyText =itemValue.substring(21, 37);

        ivSpec = new IvParameterSpec(ivText.getBytes());
        keySpec = new SecretKeySpec(keyText.getBytes(), com.gallaza.a.HiddenStrings.decode(""));
        cipher = Cipher.getInstance(RootExecShell.decode(""));
    }

    public CipherHelper(String ivtext, String keytext) throws Exception {
        ivText = ivtext;
        keyText = keytext;

        // Uses the same mixing as the device-based constructor but picks different characters
        // (keytext index 3, ivtext index 5) and different slices (4 to 12 for the IV, 22 to 38 for
        // the key). Because of those picks, ivtext needs at least 6 characters and keytext at
        // least 4.
        String itemSholder  = new StringBuilder().insert(0, new StringBuffer(ivText).reverse().toString()).append(keyText).append(new StringBuffer(keyText).charAt(3)).append(new StringBuffer(ivText).charAt(5)).toString();
        String itemValue = hashString(itemSholder);
        ivText = itemValue.substring(4,12);
        keyText = itemValue.substring(22, 38);

        ivSpec = new IvParameterSpec(ivText.getBytes());
        keySpec = new SecretKeySpec(keyText.getBytes(), com.gallaza.a.HiddenStrings.decode(""));
        cipher = Cipher.getInstance(RootExecShell.decode(""));
    }


    /**
     * Null or empty text is rejected before the cipher is touched. Any cipher failure is rethrown
     * as a plain Exception whose message is a prefix plus the original message, without the
     * original cause attached.
     */
    public byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0)
            throw new Exception(com.gallaza.a.HiddenStrings.decode(""));
        try {
            // init runs on every call because encrypt and decrypt share one Cipher object, which
            // must be switched to the right mode each time.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal((text.getBytes()));
            return encrypted;
        } catch (Exception e) {
            throw new Exception(new StringBuilder().insert(0, RootExecShell.decode("")).append(e.getMessage()).toString());
        }

    }

    /**
     * On a missing algorithm or an unsupported charset, the input is returned unhashed rather than
     * throwing, so the constructors then slice the raw text.
     */
    public String hashString(String input) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(com.gallaza.a.HiddenStrings.decode(""));
        } catch (NoSuchAlgorithmException e) {
            return input;
        }

        try {
            md.update(input.getBytes(RootExecShell.decode("")));
        } catch (UnsupportedEncodingException e) {
            return input;
        }

        byte[] digest = md.digest();
        String inp = bytesToString(digest);
        return inp;
    }

    public byte[] decrypt(String text) throws Exception {
        if (text == null || text.length() == 0)
            throw new Exception(com.gallaza.a.HiddenStrings.decode(""));
        try {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // The ciphertext arrives as text, and getBytesPadded only passes it through
            // CryptoUtils.hexToBytes.
            byte[] padded = getBytesPadded(text);
            byte[] decrypted = cipher.doFinal(padded);
            return decrypted;
        } catch (Exception e) {
            throw new Exception(new StringBuilder().insert(0, RootExecShell.decode("")).append(e.getMessage()).toString());
        }
    }

    public static String bytesToString(byte[] bytes) {
        byte[] bite = CryptoUtils.toHex(bytes);

        String returnString = new String(bite);
        return returnString;
    }

    /**
     * Each digest byte is masked to 0 to 255 and written in hex, with a decoded prefix added until
     * the piece is at least two characters long. A missing algorithm yields an empty string.
     */
    public static String digestHex(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance(com.gallaza.a.HiddenStrings.decode(""));
            md.update(key.getBytes());
            byte byteData[] = md.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                String hex = Integer.toHexString(0xff & byteData[i]);
                while (hex.length() < 2){
                    hex = new StringBuilder().insert(0, RootExecShell.decode("")).append(hex).toString();
                }
                hexString.append(hex);
            }
            return hexString.toString();
        }
        catch (NoSuchAlgorithmException ex) {
            return "";
        }
    }

    /**
     * Null or empty input returns null rather than an empty gzip stream. The GZIP stream is closed
     * before toByteArray so that all compressed output, trailer included, is in the buffer.
     */
    public byte[] gzip(String string) throws Exception {
        if (string == null || string.length() == 0) {
            return null;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(os);
        gos.write(string.getBytes());
        gos.close();

        byte[] compressed = os.toByteArray();

        return compressed;
    }

    /**
     * Appends spaces up to the next multiple of 16; a length already divisible by 16 gets 16 more.
     * For example, length 5 gets 11 spaces and length 16 gets 16.
     */
    private static String padTo16(String text) {
        int paddingLength = 16 - text.length() % 16;
        for (int i = 0; i < paddingLength; i++) {
            text = new StringBuilder().insert(0, text).append(' ').toString();
        }
        return text;
    }

    public static byte[] getBytesPadded(String text) {
        byte[] padded = CryptoUtils.hexToBytes(text);
        return padded;
    }


}
