package com.galtara.bubbles.games;

/**
 * Classic difficulty table: the saved shoot and drop settings pick the pack level a classic game
 * plays.
 */
public final class ClassicParamTable {

    public enum DeviceSize { NORMAL }

    // rows: shoot index, columns: drop index
    private static final int[][] LEVELS = { { 1, 2 }, { 3, 4 } };

    public static int lookup(int shootIndex, int dropIndex, DeviceSize size) {
        return LEVELS[shootIndex][dropIndex];
    }
}
