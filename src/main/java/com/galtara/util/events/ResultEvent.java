package com.galtara.util.events;

/**
 * A game left with its score as the count (-1 when there is none).
 */
public class ResultEvent extends CountEvent {

    // Not a GameEventType, so the level-end switch leaves it alone; listeners test for ResultEvent.
    @Override
    public final Object getType() {
        return ResultEvent.class;
    }
}
