package com.galtara.bubbles;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One level: its moves and a grid of coloured bubbles, with the play rule that bursts a bubble
 * together with the same-colour bubbles touching it.
 */
public final class Level
{
    public static final int EMPTY = -1;

    private static LevelPackReader pack;

    public String[] strings;
    public int moves;
    public int columns;
    public int rows;
    private byte[] cells;

    /**
     * Reads one level record: moves, columns, rows, then one colour byte per cell, row by row from
     * the top.
     */
    public static Level read(RandomAccessFile stream) throws IOException
    {
        Level level = new Level();
        level.moves = stream.readInt();
        level.columns = stream.readInt();
        level.rows = stream.readInt();
        level.cells = new byte[level.columns * level.rows];
        stream.readFully(level.cells);
        return level;
    }

    /**
     * A fresh copy of level index (0-based) of the pack shipped in the assets.
     */
    public static Level load(int index)
    {
        return pack().loadLevel(0, index);
    }

    public static int count()
    {
        return pack().getOffsetCount(0);
    }

    private static synchronized LevelPackReader pack()
    {
        if (pack == null)
        {
            pack = new LevelPackReader(new FileHandle("levels1.wad"));
        }
        return pack;
    }

    public int colour(int column, int row)
    {
        return cells[row * columns + column];
    }

    /**
     * Removes the bubble at the cell and every same-colour bubble joined to it through left, right,
     * up or down neighbours; returns how many were removed, 0 for an empty cell.
     */
    public int burst(int column, int row)
    {
        final int colour = colour(column, row);
        if (colour == EMPTY)
        {
            return 0;
        }
        cells[row * columns + column] = EMPTY;
        int count = 1;
        if (column > 0 && colour(column - 1, row) == colour) count += burst(column - 1, row);
        if (column < columns - 1 && colour(column + 1, row) == colour) count += burst(column + 1, row);
        if (row > 0 && colour(column, row - 1) == colour) count += burst(column, row - 1);
        if (row < rows - 1 && colour(column, row + 1) == colour) count += burst(column, row + 1);
        return count;
    }

    public int remaining()
    {
        int count = 0;
        for (byte cell : cells)
        {
            if (cell != EMPTY) count++;
        }
        return count;
    }
}
