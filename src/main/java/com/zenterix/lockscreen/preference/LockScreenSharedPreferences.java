package com.zenterix.lockscreen.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenterix.lockscreen.utility.CryptoUtil;

/**
 * Class for Storing Preferences Data
 */
@SuppressLint("CommitPrefEdits")
public class LockScreenSharedPreferences {

	private final String FILE_NAME = "lock_screen_file";
	/**
	 * Used to encrypt both preference names and string values. Lookups depend on a name encrypting
	 * to the same text on every call, so changing this key leaves all stored entries unreachable.
	 */
	private static final String key = "YOUR_PREFERENCES_KEY";

	private SharedPreferences sharedPreferences = null;
	/**
	 * One editor serves every write for this instance's lifetime. Writes are serialised on this
	 * instance and each is committed at once.
	 */
	private SharedPreferences.Editor sharedPreferencesEditor = null;
	private CryptoUtil cryptoUtil = null;

	public static final long DEFAULT_LONG = 0L;
	public static final int DEFAULT_INT = 0;
	public static final float DEFAULT_FLOAT = 0;
	public static final boolean DEFAULT_BOOLEAN = false;
	public static final String DEFAULT_STRING = null;
	/**
	 * Value that getKeyString returns when the encrypted name is absent.
	 */
	public static final String DEFAULT_KEY = "0";

	public LockScreenSharedPreferences(Context context) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		sharedPreferencesEditor = sharedPreferences.edit();

	}

	/**
	 * Clear all preferences data.
	 */
	public void clearAllPrefs() {
		// Removes every entry in "lock_screen_file", including entries not written through this
		// instance.
		sharedPreferencesEditor.clear();
		sharedPreferencesEditor.commit();
	}

	/**
	 * Get Boolean Preferences data.
	 * 
	 * @param key
	 *            Key of Preference
	 * @return value of Preference
	 */
	public boolean getBoolean(String key) {
		// Only names are encrypted for non-string types; booleans, floats, ints and longs are
		// stored as plain values. sharedPreferences is set in the constructor, so the default is
		// returned only if it were null.
		boolean returnVal = DEFAULT_BOOLEAN;
		if (sharedPreferences != null)
			returnVal = sharedPreferences.getBoolean(getEncryptedString(key),
					DEFAULT_BOOLEAN);
		return returnVal;
	}

	/**
	 * Get Float Preferences data.
	 * 
	 * @param key
	 *            Key of Preference
	 * @return value of Preference
	 */
	public float getFloat(String key) {
		float returnVal = DEFAULT_FLOAT;
		if (sharedPreferences != null)
			returnVal = sharedPreferences.getFloat(getEncryptedString(key),
					DEFAULT_FLOAT);
		return returnVal;
	}

	/**
	 * Get Integer Preferences data.
	 * 
	 * @param key
	 *            Key of Preference
	 * @return value of Preference
	 */
	public int getInt(String key) {
		int returnVal = DEFAULT_INT;
		if (sharedPreferences != null)
			returnVal = sharedPreferences.getInt(getEncryptedString(key),
					DEFAULT_INT);
		return returnVal;
	}

	/**
	 * Get Integer Preferences data.
	 * 
	 * @param key
	 *            Key of Preference
	 * @param defaultvalue
	 *            Default value to be return if not found
	 * @return value of Preference
	 */
	public int getInt(String key, int defaultvalue) {
		// Overwritten by the lookup below, which falls back to defaultvalue when the name is
		// missing.
		int returnVal = DEFAULT_INT;
		if (sharedPreferences != null)
			returnVal = sharedPreferences.getInt(getEncryptedString(key),
					defaultvalue);
		return returnVal;
	}

	/**
	 * Get Long Preferences data.
	 * 
	 * @param key
	 *            Key of Preference
	 * @return value of Preference
	 */
	public long getLong(String key) {
		long returnVal = DEFAULT_LONG;
		if (sharedPreferences != null)
			returnVal = sharedPreferences.getLong(getEncryptedString(key),
					DEFAULT_LONG);
		return returnVal;
	}

	/**
	 * Get String Preferences data.
	 * 
	 * @param key
	 *            Key of Preference
	 * @return value of Preference
	 */
	public String getString(String key) {
		// A missing entry yields null, which getDecryptedString returns unchanged.
		String returnVal = DEFAULT_STRING;
		if (sharedPreferences != null)

			returnVal = getDecryptedString(sharedPreferences.getString(
					getEncryptedString(key), DEFAULT_STRING));
		return returnVal;
	}

	/**
	 * Get String Preferences data.
	 * 
	 * @param key
	 *            Key of Preference
	 * @param defaultvalue
	 *            Default value to be return if not found
	 * @return value of Preference
	 */
	public String getString(String key, String defaultvalue) {
		// Only a stored value is decrypted; a missing name gives defaultvalue as it is.
		String returnVal = defaultvalue;
		if (sharedPreferences != null && sharedPreferences.contains(getEncryptedString(key)))
			returnVal = getDecryptedString(sharedPreferences.getString(
					getEncryptedString(key), defaultvalue));
		return returnVal;
	}

	/**
	 * Get String Preferences data, using "0" as default if not found.
	 * 
	 * @param key
	 *            Key of Preference
	 * @return value of Preference
	 */
	public String getKeyString(String key) {
		String returnVal = DEFAULT_KEY;
		if (sharedPreferences != null && sharedPreferences.contains(getEncryptedString(key)))
			returnVal = getDecryptedString(sharedPreferences.getString(
					getEncryptedString(key), DEFAULT_KEY));
		return returnVal;
	}

	/**
	 * Add OR Update Boolean Preferences datas.
	 * 
	 * @param key
	 *            Key of Preference
	 * @param value
	 *            Value of Preference
	 */
	public void addOrUpdateBoolean(String key, boolean value) {
		synchronized (this) {
			if (sharedPreferencesEditor != null) {
				sharedPreferencesEditor.putBoolean(getEncryptedString(key),
						value);
				// commit writes synchronously, so a new instance reading right after sees the
				// value.
				sharedPreferencesEditor.commit();

			}
		}
	}

	/**
	 * Add OR Update Float Preferences datas.
	 * 
	 * @param key
	 *            Key of Preference
	 * @param value
	 *            Value of Preference
	 */
	public void addOrUpdateFloat(String key, float value) {
		synchronized (this) {
			if (sharedPreferencesEditor != null) {
				sharedPreferencesEditor.putFloat(getEncryptedString(key), value);
				sharedPreferencesEditor.commit();

			}
		}
	}

	/**
	 * Add OR Update Integer Preferences datas.
	 * 
	 * @param key
	 *            Key of Preference
	 * @param value
	 *            Value of Preference
	 */
	public void addOrUpdateInt(String key, int value) {
		synchronized (this) {
			if (sharedPreferencesEditor != null) {
				sharedPreferencesEditor.putInt(getEncryptedString(key), value);
				sharedPreferencesEditor.commit();

			}
		}
	}

	/**
	 * Add OR Update Long Preferences datas.
	 * 
	 * @param key
	 *            Key of Preference
	 * @param value
	 *            Value of Preference
	 */
	public void addOrUpdateLong(String key, long value) {
		synchronized (this) {
			if (sharedPreferencesEditor != null) {
				sharedPreferencesEditor.putLong(getEncryptedString(key), value);
				sharedPreferencesEditor.commit();

			}
		}
	}

	/**
	 * Add OR Update String Preferences datas.
	 * 
	 * @param key
	 *            Key of Preference
	 * @param value
	 *            Value of Preference
	 */
	public void addOrUpdateString(String key, String value) {
		synchronized (this) {
			if (sharedPreferencesEditor != null) {
				// Both name and value are encrypted. Null, "" and "0.00" values are stored exactly
				// as given.
				sharedPreferencesEditor.putString(getEncryptedString(key),
						getEncryptedString(value));
				sharedPreferencesEditor.commit();

			}
		}
	}

	/**
	 * Add OR Update Batch of String Preferences datas.
	 * 
	 * @param keys
	 *            Array of Keys of Preferences
	 * @param value
	 *            Array of Values of Preferences
	 */
	public void addOrUpdateStringsBatch(String[] keys, String[] value) {
		synchronized (this) {
			// Nothing is written unless both arrays are non-null and of equal length. No error is
			// reported otherwise.
			if (keys != null && value != null && keys.length == value.length
					&& sharedPreferencesEditor != null) {
				// Put values in Prefs.xml
				for (int i = keys.length - 1; i >= 0; --i) {
					// Filled from the last index down, so for a duplicate name the earlier index
					// wins. Keys {"a","a"} with values {"1","2"} store "1".
					sharedPreferencesEditor.putString(
							getEncryptedString(keys[i]),
							getEncryptedString(value[i]));
				}
				// A single commit covers the whole batch.
				sharedPreferencesEditor.commit();
			}

		}
	}

	/**
	 * Delete data from Key
	 * 
	 * @param key
	 *            Key of Preference to be deleted data
	 */
	public void delete(String key) {
		synchronized (this) {
			if (sharedPreferencesEditor != null) {
				// Removes by encrypted name, matching how every put stored it.
				sharedPreferencesEditor.remove(getEncryptedString(key));
				sharedPreferencesEditor.commit();
			}
		}
	}

	/**
	 * Method for generate encrypted string
	 * 
	 * @param stringToEncrypt
	 *            String that you want to encrypt
	 * @return Encrypted String
	 */
	private String getEncryptedString(String stringToEncrypt) {

		// Null, "" and "0.00" bypass encryption and are returned as given.
		if (stringToEncrypt != null && !stringToEncrypt.equals("")
				&& !stringToEncrypt.equals("0.00")) {
			// Created on first use and shared by encryption and decryption.
			if (cryptoUtil == null) {
				cryptoUtil = new CryptoUtil();
			}
			// Any exception yields "" instead of propagating, and a successful result is trimmed.
			try {
				stringToEncrypt = cryptoUtil.encrypt(key, stringToEncrypt);
				stringToEncrypt = stringToEncrypt.trim();
			} catch (Exception e) {
				stringToEncrypt = "";
			}
		}
		return stringToEncrypt;

	}

	/**
	 * Method for generate decrypted string
	 * 
	 * @param stringToDecrypt
	 *            String that you want to decrypt
	 * @return Decrypted String
	 */
	private String getDecryptedString(String stringToDecrypt) {
		// Same pass-through rules as encryption. On failure "" is returned, which callers cannot
		// tell apart from a stored empty string.
		if (stringToDecrypt != null && !stringToDecrypt.equals("")
				&& !stringToDecrypt.equals("0.00")) {
			if (cryptoUtil == null) {
				cryptoUtil = new CryptoUtil();
			}
			try {
				stringToDecrypt = cryptoUtil.decrypt(key, stringToDecrypt);
				stringToDecrypt = stringToDecrypt.trim();
			} catch (Exception e) {
				stringToDecrypt = "";
			}
		}
		return stringToDecrypt;
	}
}
