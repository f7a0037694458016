package com.galtara.bubbles;

import com.galtara.services.Analytics;
import com.galtara.services.Logger;

/**
 * The music side of the sound setting: the background music plays at full volume while sound is
 * on and silent while it is off.
 */
public final class Music
{
    /**
     * Sound starts on unless a setting is stored.
     */
    public static void initDefaults()
    {
        if (!Prefs.prefs().contains("SOUND_ON")) Prefs.setSoundOn(true);
    }

    /**
     * The clicks are the system's sound effects, so there is nothing to load.
     */
    public static void initSounds() {}

    /**
     * The only track is the background music that the app loads itself.
     */
    public static void initTracks() {}

    public static void initVolume()
    {
        applySoundSetting();
    }

    public static void playMenuTheme()
    {
        if (GameConfig.musicEnabled) BackgroundMusic.play();
    }

    public static void trackMenuButton(Analytics.UserProperty button)
    {
        Logger.log("Music: menu button " + button.key);
    }

    public static void trackGameStart(String gameKey)
    {
        Logger.log("Music: game start " + gameKey);
    }

    public static void applySoundSetting()
    {
        BackgroundMusic.setVolume(Prefs.isSoundOn() ? 1f : 0f);
    }

    public static void update()
    {
        applySoundSetting();
    }
}
