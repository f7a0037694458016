/*
 * Fits a 480 by 800 world into two screen rectangles and checks the result to within 0.001.
 */
package com.galtara.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

/**
 * fit keeps the aspect ratio, fills one side and centres on the other.
 */
public class ViewMathTest
{
    @Test
    public void fitKeepsAspectAndCentres()
    {
        // Height limits the scale to 1, so x is (1200 - 480) / 2 = 360.
        assertFit(new Rectangle().set(0, 0, 1200, 800), 360, 0, 480, 800);
        // Width halves the size to 240 by 400, and y is 20 + (1000 - 400) / 2 = 320, so the
        // screen's offset is added.
        assertFit(new Rectangle().set(10, 20, 240, 1000), 10, 320, 240, 400);
    }

    private static void assertFit(Rectangle screen, float x, float y, float width, float height)
    {
        Rectangle world = new Rectangle().set(0, 0, 480, 800);
        ViewMath.fit(world, screen);
        assertEquals(x, world.x, 1e-3);
        assertEquals(y, world.y, 1e-3);
        assertEquals(width, world.width, 1e-3);
        assertEquals(height, world.height, 1e-3);
    }
}
