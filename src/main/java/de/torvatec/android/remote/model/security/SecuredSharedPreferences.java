package de.torvatec.android.remote.model.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preferences of the current login, stored AES-encrypted under a secret (the user's PIN, or
 * "7171" while no PIN is set). The secret is only held in memory; the store is wiped at every
 * login, so after a restart values written under another secret read as absent.
 */
public class SecuredSharedPreferences {

	private static final String DEFAULT_SECRET = "7171";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int IV_LENGTH = 12;

	private static SecuredSharedPreferences instance;

	private final SharedPreferences prefs;
	private SecretKeySpec key;

	private SecuredSharedPreferences(Context context) {
		this.prefs = context.getSharedPreferences("SECURED_PREFERENCES", Context.MODE_PRIVATE);
		this.key = createKey(DEFAULT_SECRET);
	}

	public static synchronized SecuredSharedPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new SecuredSharedPreferences(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The stored value, or defValue when there is none or it cannot be read under the current secret.
	 */
	public synchronized String getString(String name, String defValue) {
		String stored = prefs.getString(name, null);
		if (stored == null) {
			return defValue;
		}
		try {
			return decrypt(stored, key);
		} catch (GeneralSecurityException e) {
			return defValue;
		}
	}

	public synchronized void putString(String name, String value) {
		prefs.edit().putString(name, encrypt(value, key)).apply();
	}

	/**
	 * Deletes every entry and goes back to the default secret.
	 */
	public synchronized void reset() {
		prefs.edit().clear().apply();
		key = createKey(DEFAULT_SECRET);
	}

	/**
	 * Re-encrypts every entry under the new secret. Entries that the current secret cannot read
	 * are dropped.
	 */
	public synchronized void changeSecret(String secret) {
		SecretKeySpec newKey = createKey(secret);
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			try {
				editor.putString(entry.getKey(), encrypt(decrypt((String) entry.getValue(), key), newKey));
			} catch (GeneralSecurityException e) {
				editor.remove(entry.getKey());
			}
		}
		editor.apply();
		key = newKey;
	}

	/**
	 * AES-256 key: SHA-256 of the secret.
	 */
	private static SecretKeySpec createKey(String secret) {
		try {
			return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.getBytes(UTF8)), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Base64 of a random IV followed by the AES/GCM cipher text.
	 */
	private static String encrypt(String value, SecretKeySpec key) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
			byte[] encrypted = cipher.doFinal(value.getBytes(UTF8));
			byte[] out = new byte[IV_LENGTH + encrypted.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fails with AEADBadTagException when the value was written under another secret.
	 */
	private static String decrypt(String stored, SecretKeySpec key) throws GeneralSecurityException {
		byte[] in = Base64.decode(stored, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
	}
}
