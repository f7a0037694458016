/*
 * Event of type UPDATE_SCORE carrying a count and a score, both zeroed by reset.
 */
package com.galtara.util.events;

public class UpdateScoreEvent extends CountEvent {
    public int score;

    @Override
    public final Object getType() {
        return GameEventType.UPDATE_SCORE;
    }

    @Override
    public final void reset() {
        super.reset();
        score = 0;
    }
}
