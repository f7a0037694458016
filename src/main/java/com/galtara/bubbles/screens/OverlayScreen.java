package com.galtara.bubbles.screens;

import com.badlogic.gdx.Screen;
import com.galtara.bubbles.popups.Popup;
import com.galtara.bubbles.ui.GameScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen shown over a game, which its popups pause and resume.
 */
public abstract class OverlayScreen implements Screen
{
    private final GameScreen game;
    private final List<Popup> popups = new ArrayList<Popup>();

    protected OverlayScreen(GameScreen game)
    {
        this.game = game;
    }

    public GameScreen getGame()
    {
        return game;
    }

    public List<Popup> getPopups()
    {
        return popups;
    }
}
