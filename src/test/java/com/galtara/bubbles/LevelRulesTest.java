/*
 * Checks the level pack reader and the level rules without the Android runtime. It covers level
 * records read from the bundled pack file, the burst of touching same-colour bubbles on the first
 * level, and which bubbles the drawer passes to a batch.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;

import org.junit.Test;

import java.io.File;

public class LevelRulesTest
{
    /**
     * The path is relative to the working directory, so these tests expect to run from the module
     * root.
     */
    private final LevelPackReader pack = new LevelPackReader(new FileHandle(new File("src/main/assets/levels1.wad")));

    @Test
    public void packHoldsLevelsWithTheirRecords()
    {
        assertEquals(6, pack.getOffsetCount(0));
        Level level = pack.loadLevel(0, 0);
        assertEquals(3, level.moves);
        assertEquals(4, level.columns);
        assertEquals(3, level.rows);
        assertEquals("levels1", level.strings[0]);
        assertEquals(2, level.colour(3, 1));
        assertEquals(8, pack.loadLevel(0, 5).columns);

        // Counts the process's open descriptors through /proc/self/fd, so this check needs Linux.
        // Twenty loads may add at most four.
        int open = new File("/proc/self/fd").list().length;
        for (int k = 0; k < 20; k++) pack.loadLevel(0, 1);
        assertTrue("each load closes its file", new File("/proc/self/fd").list().length < open + 5);
    }

    @Test
    public void burstTakesTheTouchingSameColourGroupOnly()
    {
        Level level = pack.loadLevel(0, 0);
        // the 1 at column 3 row 0 touches the 1 at column 2 row 1 only by a corner
        assertEquals(1, level.burst(3, 0));
        assertEquals(1, level.colour(2, 1));
        // (1,1) lies in the five-bubble group, so all five go; 12 - 1 - 5 leaves the 6 checked
        // below.
        assertEquals(5, level.burst(1, 1));
        // (0,0) was in that group, so the now empty cell bursts nothing.
        assertEquals(0, level.burst(0, 0));
        assertEquals(6, level.remaining());
        // The bottom row takes 4, then the two remaining singles take 1 each: 6 - 4 - 1 - 1 = 0.
        assertEquals(4, level.burst(0, 2));
        assertEquals(1, level.burst(2, 1));
        assertEquals(1, level.burst(3, 1));
        assertEquals(0, level.remaining());
    }

    @Test
    public void drawerDrawsFastBubblesAndEveryFourthSlowTypeOne()
    {
        // A one-element array lets the anonymous Batch count into a local.
        final int[] drawn = { 0 };
        Batch batch = new Batch()
        {
            @Override
            public void draw(TextureRegion region, float x, float y, float width, float height)
            {
                drawn[0]++;
            }
        };
        BubbleList<Bubble.Entry> bubbles = new BubbleList<Bubble.Entry>();
        for (int i = 0; i < 11; i++)
        {
            Bubble.Entry entry = new Bubble.Entry();
            // indices 0-8 slow type 1, 9 fast type 0, 10 slow type 0
            entry.type = i < 9 ? 1 : 0;
            entry.velocity = i == 9 ? 200 : 0;
            bubbles.add(entry);
        }
        BubbleDrawer drawer = new BubbleDrawer(40, 100);
        drawer.drawBubbles(bubbles, 0.016f, 0, 0, 0);
        // Draws are counted only here, after drawBubbles has stepped the list once with a delta of
        // 0.016 s.
        drawer.drawSprites(batch, 1, null);
        // type 1 at indices 4 and 8, and the fast one
        assertEquals(3, drawn[0]);
    }
}
