package com.galtara.bubbles.popper;

import com.galtara.util.events.CountEvent;

/**
 * Posted for each burst: how many bubbles went (count), the points they gave and where.
 */
public class BurstEvent extends CountEvent
{
    public int points;
    public float x, y;

    @Override
    public final Object getType()
    {
        return BurstEvent.class;
    }

    @Override
    public final void reset()
    {
        super.reset();
        points = 0;
        x = y = 0;
    }
}
