package com.lanriTra.androidApp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values saved for the app across starts, kept in its SharedPreferences.
 */
public class SessionData {
    private static final String PREFERENCES_NAME = "SessionData";
    private SharedPreferences preferences;

    public SessionData(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns what was saved under the key, or null when nothing was.
     */
    public String getObjectAsString(String key) {
        return preferences.getString(key, null);
    }

    public void setObjectAsString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void removeObject(String key) {
        preferences.edit().remove(key).apply();
    }
}
