/*
 * Wraps the libGDX preferences file named GameConfig.appPrefix plus "prefs". Three accessors
 * return that store, the getters read stored counters, indices and the sound flag with their
 * defaults, and the setters write and flush at once so the value reaches storage straight away.
 * Each call asks Gdx.app for the store again.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's one preferences store, under the three names its callers use, and the values kept in it.
 */
public final class Prefs
{
    private static final String SOUND = "SOUND_ON";

    public static Preferences prefs()
    {
        return Gdx.app.getPreferences(GameConfig.appPrefix + "prefs");
    }

    public static Preferences preferences()
    {
        return prefs();
    }

    public static Preferences getPrefs()
    {
        return prefs();
    }

    /**
     * Flushes values that callers put directly on prefs() and have not flushed; the setters here
     * already flush themselves.
     */
    public static void save()
    {
        prefs().flush();
    }

    public static String lastVersion()
    {
        return prefs().getString("APP_VERSION", "");
    }

    public static long sessionCount()
    {
        return prefs().getLong("SESSION_COUNT", 0);
    }

    static void countSession()
    {
        // Reads, then writes one more, so a first session goes from the default 0 to 1.
        prefs().putLong("SESSION_COUNT", sessionCount() + 1).flush();
    }

    public static long getMenuCounter()
    {
        return prefs().getLong("MAINMENU_COUNTER", 0);
    }

    public static int getClassicShootIndex()
    {
        return prefs().getInteger("CLASSIC_SHOOT_INDEX", 0);
    }

    public static int getClassicDropIndex()
    {
        return prefs().getInteger("CLASSIC_DROP_INDEX", 0);
    }

    public static boolean isSoundOn()
    {
        // Sound counts as on until a setting is stored.
        return prefs().getBoolean(SOUND, true);
    }

    public static void setSoundOn(boolean on)
    {
        prefs().putBoolean(SOUND, on).flush();
    }

    /**
     * The pause popup's name for the sound setting.
     */
    public static boolean isAudioOn()
    {
        return isSoundOn();
    }

    public static void setAudioOn(boolean on)
    {
        setSoundOn(on);
    }
}
