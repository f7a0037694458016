/*
 * Draws bubbles and sprites through BubbleLayer only while GameConfig.spritesEnabled is true, and
 * accepts a bubble by its velocity or by how far a type-1 index lies past the last committed one.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class BubbleDrawer extends BubbleLayer
{
    private int lastBubbleIndex;
    private float speedLimit;
                
    @Override
    protected final boolean acceptBubble(int index, float velocity, int bubbleType, boolean commit)
    {   
        // accepted above the limit, or for type 1 once four indices have passed since the last commit
        final boolean result = velocity > speedLimit || (bubbleType == 1 && index >= (lastBubbleIndex + 4));
        
        // Commit stores the index even when result is false, so a committed rejection also
        // restarts the count. With lastBubbleIndex at 10, type 1 passes from index 14. The field
        // starts at 0, so before any commit type 1 passes from index 4. A velocity equal to
        // speedLimit is rejected.
        if (commit)
        {
            lastBubbleIndex = index;
        }
        
        return result;
    }
    
    public BubbleDrawer(float base, float speedLimit)
    {
        super(base);
        this.speedLimit = speedLimit;
    }
    
    @Override
    public final void drawBubbles(BubbleList<Bubble.Entry> bubbles, float dt, float inertiaX, float inertiaY, float extra)
    {
        if (GameConfig.spritesEnabled)
        {
            super.drawBubbles(bubbles, dt, inertiaX, inertiaY, extra);   
        }
    }
    
    @Override
    public final void drawSprites(Batch batch, float scale, TextureRegion region)
    {
        if (GameConfig.spritesEnabled)
        {
            super.drawSprites(batch, scale, region);
        }
    }
}
