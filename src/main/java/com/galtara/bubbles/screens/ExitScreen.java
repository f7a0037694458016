package com.galtara.bubbles.screens;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Leaving the game: closes the app's activity.
 */
public final class ExitScreen extends BaseScreen
{
    @Override
    public void show(Group stage)
    {
        ((Activity) Gdx.app.getContext()).finish();
    }
}
