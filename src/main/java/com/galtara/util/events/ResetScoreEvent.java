/*
 * Event of type RESET_SCORE carrying a count and a score; reset zeroes both, and toString shows
 * only the score.
 */
package com.galtara.util.events;

public class ResetScoreEvent extends CountEvent {
    public int score;

    @Override
    public final Object getType() {
        return GameEventType.RESET_SCORE;
    }

    @Override
    public final void reset() {
        super.reset();
        score = 0;
    }

    @Override
    public String toString() {
        return "{score = " + score + "}";
    }
}
