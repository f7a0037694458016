package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Stand-in for libGDX's TextureRegion: a whole texture. */
public class TextureRegion {
    public final Texture texture;

    public TextureRegion(Texture texture) {
        this.texture = texture;
    }

    /**
     * Whole texture size; libGDX allows sub-rectangles.
     */
    public int getRegionWidth() {
        return texture.getWidth();
    }

    public int getRegionHeight() {
        return texture.getHeight();
    }
}
