package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;

/** Stand-in for libGDX's ScreenViewport: one world unit a pixel. */
public class ScreenViewport extends Viewport {
    public ScreenViewport(OrthographicCamera camera) {
        super(0, 0, camera);
    }
}
