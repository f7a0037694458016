package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Stand-in for libGDX's Viewport. Without a world size (a {@link ScreenViewport}) world units are
 * pixels; with one (a {@link FitViewport}) it fits that world into the screen, centred, keeping its
 * aspect. Screen coordinates have y down, world coordinates y up.
 */
public abstract class Viewport {
    public final OrthographicCamera camera;
    private final float worldWidth, worldHeight;
    private int screenWidth, screenHeight;

    protected Viewport(float worldWidth, float worldHeight, OrthographicCamera camera) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        this.camera = camera;
    }

    public void update(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    private int screenW() {
        return screenWidth > 0 ? screenWidth : Gdx.graphics.getWidth();
    }

    private int screenH() {
        return screenHeight > 0 ? screenHeight : Gdx.graphics.getHeight();
    }

    /** {scale, offsetX, offsetY} of the world on the screen (offsets from the bottom-left). */
    private float[] fit() {
        if (worldWidth <= 0) return new float[] {1, 0, 0};
        float scale = Math.min(screenW() / worldWidth, screenH() / worldHeight);
        return new float[] {scale, (screenW() - worldWidth * scale) / 2, (screenH() - worldHeight * scale) / 2};
    }

    /** Screen pixel to world point. */
    public float[] unproject(float screenX, float screenY) {
        float[] f = fit();
        return new float[] {(screenX - f[1]) / f[0], (screenH() - screenY - f[2]) / f[0]};
    }

    /** World point to screen pixel. */
    public float[] project(float worldX, float worldY) {
        float[] f = fit();
        return new float[] {worldX * f[0] + f[1], screenH() - (worldY * f[0] + f[2])};
    }
}
