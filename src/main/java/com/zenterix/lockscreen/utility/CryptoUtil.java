/*
 * Encrypts and decrypts text with AES, using a key hashed from a passphrase, and carries the
 * ciphertext as single-line Base64.
 */
package com.zenterix.lockscreen.utility;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * AES encryption of preference names and values. The cipher is deterministic, so a name encrypts
 * to the same text on every call and can be looked up again.
 */
public class CryptoUtil {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public String encrypt(String key, String text) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")),
				Base64.NO_WRAP);
	}

	public String decrypt(String key, String text) throws Exception {
		// Bad Base64, a wrong key or broken padding all end in an exception that goes to the
		// caller.
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}

	private Cipher cipher(int mode, String key) throws Exception {
		// SHA-256 turns a passphrase of any length into 32 bytes, so the cipher always runs
		// AES-256.
		byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// Each call gets its own Cipher, so concurrent calls share no cipher state.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
		return cipher;
	}
}
