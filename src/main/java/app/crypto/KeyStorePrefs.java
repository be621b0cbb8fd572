/*
 * Persists the RSA-wrapped AES key and the IV as strings in the private KEYSTORE_SETTING
 * preferences. Reads return an empty string when a value was never written.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyStorePrefs {

    private SharedPreferences prefs;
    private static KeyStorePrefs instance;
    public KeyStorePrefs(Context context) {
        this.prefs = context.getSharedPreferences("KEYSTORE_SETTING", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context opens the file, and later contexts are ignored.
     */
    public static KeyStorePrefs getInstance(Context context) {
        if(instance == null) {
            instance = new KeyStorePrefs(context);
        }
        return instance;
    }
    private String readPref(final String keyName) {
        return prefs.getString(keyName, "");
    }

    private void writePref(final String keyName, final String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs.edit().putString(keyName, value).apply();
    }

    public String getAesKey() {
        return readPref("PREF_KEY_AES");
    }

    public String getIv() {
        return readPref("PREF_KEY_IV");
    }

    public void setAesKey(final String value) {
        writePref("PREF_KEY_AES", value);
    }

    public void setIv(final String value) {
        writePref("PREF_KEY_IV", value);
    }
}
