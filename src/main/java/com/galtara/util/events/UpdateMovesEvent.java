/*
 * Event of type UPDATE_MOVES that carries a moves count and a flag telling whether that count is
 * positive; reset restores all of them to zero and false.
 */
package com.galtara.util.events;

public class UpdateMovesEvent extends MovesEvent {
    public int movesCount;
    public boolean movesChanged;

    @Override
    public final Object getType() {
        return GameEventType.UPDATE_MOVES;
    }

    @Override
    public final void reset() {
        super.reset();
        movesCount = 0;
        movesChanged = false;
    }

    /**
     * The flag follows the sign: 3 sets movesChanged true, while 0 or -2 set it false.
     */
    public final void setMovesCount(int movesCount) {
        this.movesCount = movesCount;
        this.movesChanged = movesCount > 0;
    }
}
