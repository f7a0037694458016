package com.galtara.util.events;

/**
 * A key pressed during a game.
 */
public class KeyboardPressEvent extends GameEvent {
    public int keyCode;

    @Override
    public final Object getType() {
        return GameEventType.KEYBOARD_PRESS;
    }

    @Override
    public final void reset() {
        keyCode = 0;
    }
}
