package com.galtara.bubbles;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One bubble of a level's grid: an image of its colour's region that the player taps.
 */
public final class Bubble extends Image
{
    /**
     * What a BubbleLayer draws of a bubble: where it is, how fast it moves and its colour.
     */
    public static final class Entry
    {
        public float x;
        public float y;
        public float velocity;
        public int type;
    }

    public final int column;
    public final int row;
    public final Entry entry = new Entry();

    public Bubble(int column, int row, int colour)
    {
        super(Assets.atlas.findRegion("bubbles/" + colour));
        this.column = column;
        this.row = row;
        entry.type = colour;
        name = "bubble" + column + "_" + row;
    }

    /**
     * Moves the bubble and its drawn entry together.
     */
    public void place(float x, float y)
    {
        setPosition(x, y);
        entry.x = x;
        entry.y = y;
    }
}
