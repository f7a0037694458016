/*
 * Holds one prepared, looping MediaPlayer for a track in the assets. load replaces the player only
 * once preparing has worked. setVolume and play do nothing until a load has succeeded.
 */
package com.galtara.bubbles;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.badlogic.gdx.Gdx;
import com.galtara.services.Logger;

import java.io.IOException;

/**
 * One looping music track from the assets folder.
 */
public final class BackgroundMusic
{
    private static MediaPlayer player;

    public static void load(String assetPath)
    {
        try (AssetFileDescriptor file = Gdx.app.getContext().getAssets().openFd(assetPath))
        {
            MediaPlayer next = new MediaPlayer();
            // The offset and length pick out the track inside the asset file that the descriptor
            // points into.
            next.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            next.setLooping(true);
            next.prepare();
            // Assigned only after prepare returns, so a failing load never leaves a half-prepared
            // player.
            player = next;
        }
        catch (IOException ex)
        {
            // On failure, the error is logged and any earlier player stays in use.
            Logger.log("No music " + assetPath + ": " + ex);
        }
    }

    public static void setVolume(float volume)
    {
        if (player != null) player.setVolume(volume, volume);
    }

    public static void play()
    {
        if (player != null) player.start();
    }
}
