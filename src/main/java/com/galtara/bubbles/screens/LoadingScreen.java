package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Shows the splash over the world while the game loads, then tells its listener once.
 */
public final class LoadingScreen implements Screen
{
    public interface Listener
    {
        void onDoneLoading();
    }

    private final Stage stage = new Stage(new FitViewport(ScreenSize.width, ScreenSize.height, new OrthographicCamera()));
    private final Listener listener;
    private boolean done;

    public LoadingScreen(Texture splash, Listener listener)
    {
        this.listener = listener;
        Image image = new Image(new TextureRegion(splash));
        image.name = "splash";
        image.setSize(ScreenSize.width, ScreenSize.height);
        stage.addActor(image);
    }

    /**
     * The first frame shows the splash; loading has finished by then, so the listener is told.
     */
    @Override
    public void render(float delta)
    {
        stage.act(delta);
        stage.draw();
        if (done) return;
        done = true;
        listener.onDoneLoading();
    }

    @Override
    public void resize(int width, int height)
    {
        stage.viewport.update(width, height);
    }

    @Override
    public void show() {}

    @Override
    public void hide() {}

    @Override
    public void dispose()
    {
        stage.dispose();
    }
}
