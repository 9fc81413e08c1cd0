/*
 * Symmetric encryption helpers on javax.crypto with three key schemes. A built-in IV and key are
 * produced from seed strings by convert5To6. A key is derived from the lowercase hex digest of a
 * prefix plus a caller password, cut to 32 bytes. The last scheme uses the caller's IV and key
 * strings, with an encrypted-key fallback. The String methods exchange ciphertext as lowercase hex
 * through toHex and hexToBytes, while decryptVerified takes Base64 and checks a Mac checksum
 * first. The accessors at the end supply the fixed seeds and names, so changing one stops data
 * written with the old value from decrypting.
 */
package com.gallaza.pdcviewer.Utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * A character's position here is its value in convert5To6. Input characters are looked up
     * after lowercasing, and each 6-bit output group maps back to the character at that position.
     */
    static String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ/";

    /**
     * Verifies before decrypting. The Mac runs over a fixed prefix plus the Base64 text itself,
     * not the decoded bytes, so the checksum must be computed from the same encoded string. A null
     * or mismatched checksum throws before any key is derived.
     */
    public static String decryptVerified(String encodedCiphertext, String checksum, String pass) throws Exception {
        String localChecksum = RootExecShell.decode("");
        String input = "" + RootDetect.unscramble("") + encodedCiphertext;
        Mac sha256 = Mac.getInstance(RootExecShell.decode(""));
        sha256.init(new SecretKeySpec(localChecksum.getBytes(), "" + RootDetect.unscramble("")));

        // Both sides are compared in lowercase, so the case of the supplied checksum does not
        // matter.
        localChecksum = new String(toHex(sha256.doFinal(input.getBytes()))).toLowerCase();
        if (checksum == null || !checksum.toLowerCase().equals(localChecksum)) {
            throw new Exception(RootExecShell.decode(""));
        }

        input = "" + RootDetect.unscramble("") + pass;
        MessageDigest md = MessageDigest.getInstance(RootExecShell.decode(""));
        md.update(input.getBytes());
        // The key material is the lowercase hex text of the digest, not the raw digest bytes.
        byte[] key = new String(toHex(md.digest())).toLowerCase().getBytes();

        // copyOf keeps the first 32 bytes and pads with zero bytes if the text is shorter. For
        // example, a 32-byte digest gives 64 hex characters, and the first 32 become the key.
        key = Arrays.copyOf(key, 32);

        Cipher aes = Cipher.getInstance("" + RootDetect.unscramble(""));
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "" + RootExecShell.decode("")), new IvParameterSpec(new byte[]{}));
        // The ciphertext arrives as Base64, and the plaintext is rebuilt with the platform default
        // charset.
        byte[] decrypt = aes.doFinal(Base64.decode(encodedCiphertext, Base64.DEFAULT));
        return new String(decrypt);
    }

	/**
	 * Decrypts hex text with the built-in IV and key, both derived from fixed seeds through
	 * convert5To6.
	 */
	public static String decrypt(String hexEncrypted) throws Exception {

        byte[] text = hexToBytes(hexEncrypted);

        IvParameterSpec ivSpec = new IvParameterSpec(convert5To6(ivSeed()).getBytes());
        // The converted key seed is joined to a fixed suffix and then read by hexToBytes, two
        // characters per key byte.
        SecretKeySpec keySpec = new SecretKeySpec(hexToBytes(convert5To6(keySeed()).concat(RootDetect.unscramble(""))), convert5To6(algorithm()));

        Cipher cipher = Cipher.getInstance(convert5To6(transformation()));
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] decrypted = cipher.doFinal(text);

        return new String(decrypted);

    }

		/**
		 * Encrypts with the same IV seed, key seed and transformation as decrypt(String). Returns
		 * lowercase hex, two characters per ciphertext byte, so 16 ciphertext bytes give 32
		 * characters.
		 */
		public static String encrypt(String data) throws Exception {

            IvParameterSpec ivSpec = new IvParameterSpec(convert5To6(ivSeed()).getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(hexToBytes(convert5To6(keySeed()).concat(RootExecShell.decode(""))), convert5To6(algorithm()));

            Cipher cipher = Cipher.getInstance(convert5To6(transformation()));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes());
            return new String(toHex(encrypted));

		}

		/**
		 * When both ivSeed and key are given, their bytes serve directly as IV and key. If either
		 * is null, the IV comes from ivSeed2 and the key from running decrypt(String) on
		 * encryptedKey(), so the fallback depends on the built-in scheme.
		 */
		public static String encrypt(String data, String ivSeed, String key)
				throws Exception {

			if (ivSeed != null && key != null) {
				IvParameterSpec ivSpec = new IvParameterSpec(ivSeed.getBytes());
				SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(),
						convert5To6(algorithm()) + RootExecShell.decode(""));

				Cipher cipher = Cipher.getInstance(convert5To6(transformation2()));
				cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
				byte[] encrypted = cipher.doFinal(data.getBytes());
				return new String(toHex(encrypted));
			}

			IvParameterSpec ivSpec = new IvParameterSpec(convert5To6(ivSeed2())
					.getBytes());
			SecretKeySpec keySpec = new SecretKeySpec(decrypt(encryptedKey())
					.getBytes(), convert5To6(algorithm()) + RootDetect.unscramble(""));

			Cipher cipher = Cipher.getInstance(convert5To6(transformation2()));
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			byte[] encrypted = cipher.doFinal(data.getBytes());
			return new String(toHex(encrypted));

		}

    public static byte[] toHex(byte[] data) {
        int l = data.length;
        // Each input byte yields two characters, so the output is sized at twice the input length.
        byte[] out = new byte[l << 1];
        int counter2 = 0;
        for (int i = 0; i < l; i++) {
            int val = FileUtils.gallazaI(data[i]);
            // Values below 16 have a one-digit hex string, so a '0' is written first. For example,
            // val 10 yields '0','a', while val 171 yields 'a','b'.
            if (val < 16) {
                out[counter2++] = (byte) '0';
                String str = Integer.toHexString(val);
                out[counter2++] = (byte) str.charAt(0);
            } else {
                String str = Integer.toHexString(val);
                out[counter2++] = (byte) str.charAt(0);
                out[counter2++] = (byte) str.charAt(1);
            }
        }
        return out;
    }

	/**
	 * Derives its key by the same steps as decryptVerified, but works on raw bytes with no
	 * checksum. Any failure prints the stack trace and returns null, so callers must check for
	 * null.
	 */
	public static byte[] decryptRaw(byte[] bytes, String key) {
		try {
			String input = "" + RootDetect.unscramble("") + key;
			byte[] iv = new byte[] {};
			MessageDigest md = MessageDigest.getInstance(RootExecShell.decode(""));
			md.update(input.getBytes());
			byte[] keyBytes = Arrays.copyOf(new String(toHex(md.digest()))
					.toLowerCase().getBytes(), 32);
			Cipher cipher = Cipher.getInstance(RootDetect.unscramble(""));

			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes,
					RootExecShell.decode("")), new IvParameterSpec(iv));
			byte[] ret = cipher.doFinal(bytes);

			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Byte-level counterpart of decryptRaw with the same key derivation steps. Unlike decryptRaw,
	 * it lets exceptions propagate to the caller.
	 */
	public static byte[] encryptRaw(byte[] bytes, String key) throws Exception {

		String input = "" + RootDetect.unscramble("") + key;
		MessageDigest md = MessageDigest.getInstance(RootExecShell.decode(""));
		md.update(input.getBytes());
		byte[] keyBytes = Arrays.copyOf(new String(toHex(md.digest()))
				.toLowerCase().getBytes(), 32);

		Cipher cipher = Cipher.getInstance(RootDetect.unscramble(""));
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes,
				RootExecShell.decode("")), new IvParameterSpec(new byte[] {}));
		byte[] ret = cipher.doFinal(bytes);

		return ret;

	}

	/**
	 * Hex-input counterpart of the three-argument encrypt. It chooses the caller-supplied or
	 * fallback IV and key in the same way, then decrypts.
	 */
	public static String decrypt(String hexEncrypted, String ivSeed, String key)
			throws Exception {

		if (ivSeed != null && key != null) {
			byte[] text = hexToBytes(hexEncrypted);

			IvParameterSpec ivSpec = new IvParameterSpec(ivSeed.getBytes());
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(),
					convert5To6(algorithm()) + RootExecShell.decode(""));

			Cipher cipher = Cipher.getInstance(convert5To6(transformation2()));
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			byte[] decrypted = cipher.doFinal(text);

			return new String(decrypted);
		}

		byte[] text = hexToBytes(hexEncrypted);

		IvParameterSpec ivSpec = new IvParameterSpec(convert5To6(ivSeed2())
				.getBytes());
		SecretKeySpec keySpec = new SecretKeySpec(decrypt(encryptedKey())
				.getBytes(), convert5To6(algorithm()) + RootDetect.unscramble(""));

		Cipher cipher = Cipher.getInstance(convert5To6(transformation2()));
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		byte[] decrypted = cipher.doFinal(text);

		return new String(decrypted);

	}

	/**
	 * Follows the same two branches as decrypt(String, String, String). Any exception returns
	 * hexEncrypted unchanged, so on failure the caller gets its input back instead of an error.
	 */
	public static String decryptOrDefault(String hexEncrypted, String ivSeed,
			String key) {
		try {
			if (ivSeed != null && key != null) {
				byte[] text = hexToBytes(hexEncrypted);

				IvParameterSpec ivSpec = new IvParameterSpec(ivSeed.getBytes());
				SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(),
						convert5To6(algorithm()) + RootExecShell.decode(""));

				Cipher cipher = Cipher
						.getInstance(convert5To6(transformation2()));
				cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
				byte[] decrypted = cipher.doFinal(text);

				return new String(decrypted);
			}

			byte[] text = hexToBytes(hexEncrypted);

			IvParameterSpec ivSpec = new IvParameterSpec(
					convert5To6(ivSeed2()).getBytes());
			SecretKeySpec keySpec = new SecretKeySpec(decrypt(encryptedKey())
					.getBytes(), convert5To6(algorithm()) + RootDetect.unscramble(""));

			Cipher cipher = Cipher.getInstance(convert5To6(transformation2()));
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			byte[] decrypted = cipher.doFinal(text);

			return new String(decrypted);
		} catch (Exception e) {
			return hexEncrypted;
		}
	}

	/**
	 * Byte-array version of decrypt(String) with the same built-in IV, key and transformation,
	 * minus the hex parsing.
	 */
	public static byte[] decrypt(byte[] encrypted) throws Exception {
		IvParameterSpec ivSpec = new IvParameterSpec(convert5To6(ivSeed()).getBytes());
		SecretKeySpec keySpec = new SecretKeySpec(hexToBytes(convert5To6(keySeed()).concat(RootDetect.unscramble(""))), convert5To6(algorithm()));

		Cipher cipher = Cipher.getInstance(convert5To6(transformation()));
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		return cipher.doFinal(encrypted);
	}

	/**
	 * Maps characters from 'a' upward to 10 and above, and anything lower to its offset from '0'.
	 * For example, 'f' gives 15 and '7' gives 7.
	 */
	private static byte hexValue(char c) {
		return c >= 'a' ? (byte) ((c - 'a') + 10) : (byte) (c - '0');
	}

	/**
	 * Reads two characters per byte, high nibble first, so an odd final character is ignored. For
	 * example, "1F" is lowercased to "1f" and becomes (1 << 4) | 15 = 31.
	 */
	public static byte[] hexToBytes(String hexString) {
		hexString = hexString.toLowerCase(Locale.US);
		byte[] ret = new byte[hexString.length() / 2];

		int counter = 0;
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte) ((hexValue(hexString.charAt(counter++)) << 4) | hexValue(hexString
					.charAt(counter++)));
		}
		return ret;
	}

	/**
	 * Keeps the rightmost size characters of a fixed prefix followed by val's binary digits,
	 * dropping higher bits. With size 5, val 32 (100000) becomes "00000", and -1 becomes "11111".
	 */
	private static String toBits(int val, int size) {
		String ret = "" + RootDetect.unscramble("") + Integer.toBinaryString(val);
		return ret.substring(ret.length() - size);
	}

	private static String convert6To5(String string) {
		StringBuilder builder = new StringBuilder();

		for (int i : string.getBytes()) {
			builder.append(toBits(ALPHABET.indexOf(i), 6));
		}

		int str_len = builder.length();

		builder.append(RootExecShell.decode("").substring(0,
				str_len % 5));

		StringBuilder builder2 = new StringBuilder();

		for (int j = 0; j < str_len; j = j + 5) {
			builder2.append(ALPHABET
					.charAt(Integer.parseInt(builder.substring(j, j + 5), 2)));
		}
		return builder2.toString();
	}

	/**
	 * Writes each lowercased character's ALPHABET position as 5 bits, trims the bit string to a
	 * multiple of 6, and maps each 6-bit group back to a character. For example, 6 input
	 * characters give 30 bits and 5 output characters, while 7 give 35 bits, trimmed to 30.
	 */
	private static String convert5To6(String string) {
		StringBuilder builder = new StringBuilder();

		// Positions above 31, such as 'w' at 32, keep only their low 5 bits. A byte absent from
		// ALPHABET gives indexOf -1 and so "11111".
		for (int i : string.toLowerCase(Locale.US).getBytes()) {
			builder.append(toBits(ALPHABET.indexOf(i), 5));
		}
		builder.setLength(builder.length() - builder.length() % 6);

		int str_len = builder.length();

		StringBuilder builder2 = new StringBuilder();

		for (int j = 0; j < str_len; j = j + 6) {
			builder2.append(ALPHABET
					.charAt(Integer.parseInt(builder.substring(j, j + 6), 2)));
		}
		return builder2.toString();
	}


	/**
	 * Not used directly: the fallback key of the three-argument methods is this string run through
	 * decrypt(String).
	 */
	static String encryptedKey() {
		return RootDetect.unscramble("");
	}

	/**
	 * IV seed of the built-in scheme, passed through convert5To6 before use.
	 */
	static String ivSeed(){
		return RootDetect.unscramble("");
	}

	/**
	 * IV seed for the fallback branch of the three-argument methods.
	 */
	static String ivSeed2() {
		return RootExecShell.decode("");
	}

	static String keySeed(){
		return RootExecShell.decode("");
	}

	/**
	 * Transformation of the built-in scheme; transformation2 serves the three-argument methods.
	 */
	static String transformation(){
		return RootDetect.unscramble("");
	}

	static String transformation2() {
		return RootDetect.unscramble("");
	}

	/**
	 * Base algorithm name. The three-argument methods append a suffix to its converted form.
	 */
	static String algorithm(){
		return RootExecShell.decode("");
	}
}
