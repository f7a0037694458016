/*
 * Event of type MOVES_OVER that carries the inherited move and turn counts.
 */
package com.galtara.util.events;

public class MovesOverEvent extends MovesEvent {

    @Override
    public final Object getType() {
        return GameEventType.MOVES_OVER;
    }

    @Override
    public final void reset() {
        super.reset();
    }
}
