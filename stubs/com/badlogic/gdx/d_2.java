package com.badlogic.gdx;

/** Stand-in for libGDX's Game: an ApplicationListener that forwards to its current screen. */
public abstract class d_2 implements ApplicationListener {
    private l screen;

    @Override
    public void a(int width, int height) {
        if (screen != null) screen.a(width, height);
    }

    @Override
    public void b() {
        if (screen != null) screen.a(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        if (screen != null) screen.b();
    }

    /** Hides the current screen, then shows and sizes the new one; the old one is not disposed. */
    public void a(l next) {
        if (screen != null) screen.b();
        screen = next;
        if (next != null) {
            next.a();
            next.a(Gdx.graphics.a(), Gdx.graphics.b());
        }
    }

    public void setScreen(l next) {
        a(next);
    }

    public l f() {
        return screen;
    }
}
