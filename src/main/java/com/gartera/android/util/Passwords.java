/*
 * Derives an AES key from the package name and the device's ANDROID_ID and uses it with a fresh
 * random IV for each encryption. The IV is stored in front of the ciphertext so decrypt can split
 * the two again. A value encrypted on another device or by another package decrypts under a
 * different key.
 */
package com.gartera.android.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of stored passwords, keyed to this app on this device. A null password
 * stays null.
 */
public final class Passwords {

	private static Cipher cipher(Context context, int mode, byte[] iv) throws Exception {
		final String seed = context.getPackageName() + ':'
			+ Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		final byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Only the first 16 of the 32 digest bytes are used, giving an AES-128 key.
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	public static String encrypt(Context context, String password) {
		if (null == password)
			return null;
		try {
			final byte[] iv = new byte[16];
			// A new IV on every call, so the same password encrypts to a different string each
			// time.
			new SecureRandom().nextBytes(iv);
			final byte[] data = cipher(context, Cipher.ENCRYPT_MODE, iv).doFinal(password.getBytes("UTF-8"));
			final byte[] result = new byte[iv.length + data.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(data, 0, result, iv.length, data.length);
			// Example: a 5-byte password pads to 16 bytes of ciphertext, so 32 bytes in all, or 44
			// Base64 characters.
			return Base64.encodeToString(result, Base64.NO_WRAP);
		} catch (Exception ex) {
			throw new IllegalStateException("Encryption failed", ex);
		}
	}

	public static String decrypt(Context context, String encrypted) {
		if (null == encrypted)
			return null;
		// Any failure, such as input shorter than 16 bytes or bad padding, becomes
		// IllegalStateException.
		try {
			final byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
			final byte[] iv = new byte[16];
			System.arraycopy(data, 0, iv, 0, iv.length);
			return new String(cipher(context, Cipher.DECRYPT_MODE, iv).doFinal(data, iv.length, data.length - iv.length), "UTF-8");
		} catch (Exception ex) {
			throw new IllegalStateException("Decryption failed", ex);
		}
	}
}
