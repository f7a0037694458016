package com.galtara.bubbles;

import android.content.Context;
import android.media.AudioManager;

import com.badlogic.gdx.Gdx;

/**
 * Short interface sounds, played as the system's sound effects while the sound setting is on.
 */
public final class Sound
{
    public static void click()
    {
        effect(AudioManager.FX_KEY_CLICK);
    }

    public static void play()
    {
        click();
    }

    public static void keyPress()
    {
        effect(AudioManager.FX_KEYPRESS_STANDARD);
    }

    private static void effect(int type)
    {
        if (!Prefs.isSoundOn()) return;
        ((AudioManager) Gdx.app.getContext().getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(type);
    }
}
