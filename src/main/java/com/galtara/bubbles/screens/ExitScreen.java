package com.galtara.bubbles.screens;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.e;

/**
 * Leaving the game: closes the app's activity.
 */
public final class ExitScreen extends BaseScreen
{
    @Override
    public void show(e stage)
    {
        ((Activity) Gdx.app.getContext()).finish();
    }
}
