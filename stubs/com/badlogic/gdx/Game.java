package com.badlogic.gdx;

/** Stand-in for libGDX's Game: an ApplicationListener that forwards to its current screen. */
public abstract class Game implements ApplicationListener {
    private Screen screen;

    @Override
    public void resize(int width, int height) {
        if (screen != null) screen.resize(width, height);
    }

    @Override
    public void render() {
        if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (screen != null) screen.hide();
    }

    /** Hides the current screen, then shows and sizes the new one; the old one is not disposed. */
    public void setScreen(Screen next) {
        if (screen != null) screen.hide();
        screen = next;
        if (next != null) {
            next.show();
            next.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    public Screen getScreen() {
        return screen;
    }
}
