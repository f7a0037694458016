/*
 * Maps libGDX preference calls one to one onto a SharedPreferences file.
 */
package com.badlogic.gdx;

import android.content.SharedPreferences;

/** Stand-in for libGDX's Preferences, kept in Android SharedPreferences; puts are seen at once. */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public int getInteger(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public Preferences putBoolean(String key, boolean value) {
        // Unlike libGDX, which holds puts until flush, each put is applied at once.
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }

    public Preferences putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return this;
    }

    public Preferences putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return this;
    }

    public Preferences putInteger(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    /** Writes the values to disk. */
    public void flush() {
        prefs.edit().commit();
    }

    public void save() {
        flush();
    }
}
