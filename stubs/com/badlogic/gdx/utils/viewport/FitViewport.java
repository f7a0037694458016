package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;

/** Stand-in for libGDX's FitViewport: the world size fitted into the screen. */
public class FitViewport extends Viewport {
    public FitViewport(float worldWidth, float worldHeight, OrthographicCamera camera) {
        super(worldWidth, worldHeight, camera);
    }
}
