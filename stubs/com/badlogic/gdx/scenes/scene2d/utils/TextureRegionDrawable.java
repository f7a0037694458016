package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.m;

/** Stand-in for libGDX's TextureRegionDrawable. */
public class TextureRegionDrawable implements Drawable {
    private m region;

    public TextureRegionDrawable(m region) {
        this.region = region;
    }

    /** Swaps the region. */
    public void setRegion(m region) {
        this.region = region;
    }

    public m getRegion() {
        return region;
    }

    @Override
    public float getMinWidth() {
        return region.getRegionWidth();
    }

    @Override
    public float getMinHeight() {
        return region.getRegionHeight();
    }
}
