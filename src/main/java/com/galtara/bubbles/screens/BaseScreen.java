package com.galtara.bubbles.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.galtara.bubbles.popups.Popup;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.bubbles.ui.GameScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen whose actors live in one group, {@code stage}, on a stage fitted to the world; it takes
 * the input while shown, sends the back key to the top popup or else onBackPressed, and keeps its
 * popups on the stage until it is disposed.
 */
public abstract class BaseScreen implements Screen, GameScreen
{
    protected final Group stage = new Group();

    protected final Stage root = new Stage(new FitViewport(ScreenSize.width, ScreenSize.height, new OrthographicCamera()));

    private final List<Popup> popups = new ArrayList<Popup>()
    {
        @Override
        public boolean add(Popup popup)
        {
            stage.addActor(popup);
            return super.add(popup);
        }
    };

    public BaseScreen()
    {
        root.addActor(stage);
        root.addListener(new InputListener()
        {
            @Override
            public boolean keyDown(int keyCode)
            {
                // A shown popup on top takes the back key before the screen does.
                if (keyCode != Input.Keys.BACK) return false;
                if (!PopupManager.closeTop()) onBackPressed();
                return true;
            }
        });
    }

    public abstract void show(Group stage);

    public void onHide() {}

    public void onDispose() {}

    protected void onBackPressed() {}

    public void onMessage(String msg) {}

    public List<Popup> getPopups()
    {
        return popups;
    }

    /**
     * Nothing runs on its own in a plain screen; screens with play override these.
     */
    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void show()
    {
        show(stage);
        Gdx.input.setInputProcessor(root);
    }

    @Override
    public void render(float delta)
    {
        root.act(delta);
        root.draw();
    }

    @Override
    public void resize(int width, int height)
    {
        root.viewport.update(width, height);
    }

    @Override
    public void hide()
    {
        Gdx.input.setInputProcessor(null);
        onHide();
    }

    @Override
    public void dispose()
    {
        for (Popup popup : popups) PopupManager.dismiss(popup);
        root.dispose();
        onDispose();
    }
}
