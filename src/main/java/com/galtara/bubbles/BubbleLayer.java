package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws bubbles as sprites: drawBubbles walks the bubbles and keeps those acceptBubble takes,
 * drawSprites draws the kept ones with the batch.
 */
public class BubbleLayer
{
    protected final float base;
    private final BubbleList<Bubble.Entry> sprites = new BubbleList<Bubble.Entry>();

    /**
     * @param base the sprite size at scale 1
     */
    public BubbleLayer(float base)
    {
        this.base = base;
    }

    protected boolean acceptBubble(int index, float velocity, int bubbleType, boolean commit)
    {
        return true;
    }

    public void drawBubbles(BubbleList<Bubble.Entry> bubbles, float dt, float inertiaX, float inertiaY, float extra)
    {
        sprites.clear();
        for (int i = 0; i < bubbles.size(); i++)
        {
            final Bubble.Entry entry = bubbles.get(i);
            // committed only when taken, so a layer counts indices from the last bubble drawn
            if (acceptBubble(i, entry.velocity, entry.type, false))
            {
                acceptBubble(i, entry.velocity, entry.type, true);
                sprites.add(entry);
            }
        }
    }

    public void drawSprites(Batch batch, float scale, TextureRegion region)
    {
        for (Bubble.Entry entry : sprites)
        {
            batch.draw(region, entry.x, entry.y, base * scale, base * scale);
        }
    }
}
