package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.galtara.bubbles.Assets;

/**
 * The frame around a world fitted into the screen: bars over the spare screen space beside,
 * above and below the world, drawn with a batch whose projection already places the world.
 */
public final class ScreenLayout
{
    public void apply(Batch batch)
    {
        float w = WorldSize.width, h = WorldSize.height;
        // each bar is one world size deep, the most spare space a fitted world leaves
        batch.draw(Assets.blankRegion, -w, -h, w, 3 * h);
        batch.draw(Assets.blankRegion, w, -h, w, 3 * h);
        batch.draw(Assets.blankRegion, 0, -h, w, h);
        batch.draw(Assets.blankRegion, 0, h, w, h);
    }
}
