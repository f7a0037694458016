/*
 * Base event carrying move and turn counts, both zeroed by reset; only moves is exposed through
 * getMoves.
 */
package com.galtara.util.events;

public abstract class MovesEvent extends GameEvent implements MovesProvider {
    public int moves;
    public int turns;

    @Override
    public void reset() {
        turns = 0;
        moves = 0;
    }

    @Override
    public final int getMoves() {
        return moves;
    }
}
