/*
 * Gives random-access reads and writes over a file stored encrypted in fixed 320-byte blocks that
 * sit at the same offsets as the plain bytes. The constructor hashes the key and IV and sets up
 * matching counter-mode ciphers. Write and read each split a request into a leading partial block,
 * whole middle blocks and a trailing partial block, and they decrypt or re-encrypt one block at a
 * time. A logical position field, moved by seek, read and write, tracks where the next call
 * starts, apart from the underlying file pointer.
 */
package com.gallaza.pdcviewer.Utils;

import com.gallaza.PDFToc.TocEntry;
import com.gallaza.PDFToc.TocGroup;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedRandomAccessFile {
    /**
     * Counter mode adds no padding, so a 320-byte plain block encrypts to exactly 320 bytes and
     * block boundaries line up in both forms.
     */
    private static int BLOCK_SIZE = 320; /* using a block size which is a multiple of 64 */

    RandomAccessFile file = null;
    Cipher encryptCipher;
    Cipher decryptCipher;
    /**
     * Logical offset in plain bytes; every read and write re-seeks the file from it.
     */
    long position = 0;

    public EncryptedRandomAccessFile(String name, String type, byte[] key, byte[] iv)
            throws FileNotFoundException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, NoSuchProviderException {
        file = new RandomAccessFile(name, type);
        byte[] digestKey, digestIv;
        // Key and IV both go through the same digest, so input of any length gives a fixed-length
        // key and IV.
        MessageDigest digest = MessageDigest.getInstance(TocEntry.decode(""));
        digestKey = digest.digest(key);
        digestIv = digest.digest(iv);
        SecretKeySpec secretKey = new SecretKeySpec(digestKey, TocGroup.decode(""));
        IvParameterSpec ips = new IvParameterSpec(digestIv);
        /* Counter Mode */
        encryptCipher = Cipher.getInstance("AES/CTR/NoPadding", TocEntry.decode(""));
        // Both ciphers start from the same key and IV, and each doFinal call resets a cipher to
        // that state, so every block is processed from the starting counter and any one block can
        // be decrypted without its neighbours.
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ips);
        decryptCipher = Cipher.getInstance("AES/CTR/NoPadding", TocGroup.decode(""));
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ips);
    }

    public void write( byte[] b )
            throws IOException, IllegalBlockSizeException, BadPaddingException {

        // Example: position 100 and a 1000-byte array give a first block at 0 taking 220 bytes,
        // two whole blocks at 320 and 640, and a 140-byte tail at 960, ending at 1100.
        long pos2 = position;
        int remaining = b.length;
        long current_block = (pos2/BLOCK_SIZE)*BLOCK_SIZE;
        byte tempStore[] = new byte[BLOCK_SIZE];
        // Read-modify-write: the existing block is decrypted so bytes outside the written range
        // are kept; when nothing is read, past end of file, the fresh zeroed buffer is used
        // instead.
        file.seek(current_block);
        if (file.read(tempStore) > 0)
            tempStore = decryptCipher.doFinal(tempStore);
        file.seek(current_block);
        int start_offset = (int) (pos2-current_block);
        int to_copy = BLOCK_SIZE-start_offset;
        if (remaining < to_copy)
            to_copy = remaining;
        System.arraycopy(b, 0, tempStore, start_offset, to_copy);
        tempStore = encryptCipher.doFinal(tempStore);
        // The whole 320-byte block is written back even when fewer bytes changed, so the file
        // grows in whole blocks.
        file.write(tempStore);
        pos2 += to_copy;
        remaining -= to_copy;
        int num_blocks = remaining/BLOCK_SIZE;

        for (int i = 0; i < num_blocks; i++) {
            current_block = (pos2/BLOCK_SIZE)*BLOCK_SIZE;
            file.seek(current_block);
            if (file.read(tempStore) > 0)
                tempStore = decryptCipher.doFinal(tempStore);
            file.seek(current_block);
            start_offset = (int)(pos2-current_block);
            to_copy = BLOCK_SIZE-start_offset;
            if (remaining < to_copy)
                to_copy = remaining;
            // After the first block pos2 is block-aligned and remaining is at least 320 here, so
            // start_offset is zero and the whole buffer is overwritten.
            System.arraycopy(b, b.length-remaining, tempStore, 0, to_copy);
            tempStore = encryptCipher.doFinal(tempStore);
            file.write(tempStore);
            pos2 += to_copy;
            remaining -= to_copy;
        }
        if (remaining > 0) {
            // A fresh buffer is needed because tempStore still holds the previous block's
            // ciphertext, which would otherwise fill the bytes after to_copy when nothing is read
            // past end of file.
            byte last_store[] = new byte[BLOCK_SIZE];
            current_block = (pos2/BLOCK_SIZE)*BLOCK_SIZE;
            file.seek(current_block);
            if (file.read(last_store) > 0)
                last_store = decryptCipher.doFinal(last_store);
            file.seek(current_block);
            start_offset = (int)(pos2-current_block);
            to_copy = BLOCK_SIZE-start_offset;
            if (remaining < to_copy)
                to_copy = remaining;
            System.arraycopy(b, b.length-remaining, last_store, 0, to_copy);
            last_store = encryptCipher.doFinal(last_store);
            file.write(last_store);
        }
        position += b.length;
    }

    public long read (byte[] b)
            throws IOException, IllegalBlockSizeException, BadPaddingException {
        long pos2 = position;
        int retCount = 0;
        int remaining = b.length;
        long current_block = (pos2/BLOCK_SIZE)*BLOCK_SIZE;
        byte tempStore[] = new byte[BLOCK_SIZE];
        file.seek(current_block);
        retCount += Math.max(0, file.read(tempStore));
        // Decryption runs even when the read returned nothing; only retCount decides how much of b
        // came from the file.
        tempStore = decryptCipher.doFinal(tempStore);
        int start_offset = (int)(pos2-current_block);
        // retCount counts bytes read at or after position and goes negative when the block is
        // shorter than start_offset.
        retCount -= start_offset;
        int to_copy = BLOCK_SIZE-start_offset;
        if (remaining < to_copy)
            to_copy = remaining;
        System.arraycopy(tempStore, start_offset, b, 0, to_copy);
        pos2 += to_copy;
        remaining -= to_copy;
        int num_blocks = remaining/BLOCK_SIZE;

        for (int i = 0; i < num_blocks; i++) {
            current_block = (pos2/BLOCK_SIZE)*BLOCK_SIZE;
            file.seek(current_block);
            retCount += Math.max(0, file.read(tempStore));
            tempStore = decryptCipher.doFinal(tempStore);
            start_offset = (int)(pos2-current_block);
            to_copy = BLOCK_SIZE-start_offset;
            if (remaining < to_copy)
                to_copy = remaining;
            System.arraycopy(tempStore, 0, b, b.length-remaining, to_copy);
            pos2 += to_copy;
            remaining -= to_copy;
        }
        if (remaining > 0) {
            byte last_store[] = new byte[BLOCK_SIZE];
            current_block = (pos2/BLOCK_SIZE)*BLOCK_SIZE;
            file.seek(current_block);
            retCount += Math.max(0, file.read(last_store));
            last_store = decryptCipher.doFinal(last_store);
            start_offset = (int)(pos2-current_block);
            to_copy = BLOCK_SIZE-start_offset;
            if (remaining < to_copy)
                to_copy = remaining;
            System.arraycopy(last_store, 0, b, b.length-remaining, to_copy);
        }
        // Clamped to 0..b.length. Example: a 320-byte file read at position 300 into a 50-byte
        // array gives 20 from the first block and 0 from the tail read, so 20 is returned and
        // position moves by 20, though all 50 bytes of b are written.
        retCount = Math.max(0, Math.min(retCount, b.length));
        position += retCount;
        return retCount;
    }

    public void seek(long pos)
            throws IOException {
        position = pos;
        file.seek(pos);
    }

    public void close() throws IOException {
        file.close();
    }

    public long getPosition() throws IOException {
        return position;
    }

}
