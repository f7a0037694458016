package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.i;

/** Stand-in for libGDX's FitViewport: the world size fitted into the screen. */
public class FitViewport extends Viewport {
    public FitViewport(float worldWidth, float worldHeight, i camera) {
        super(worldWidth, worldHeight, camera);
    }
}
