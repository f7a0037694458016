package com.galtara.bubbles.support.flags;

/**
 * Feature flag: the level result is revealed on its own short timer, not only after an ad event.
 */
public final class ResultFlag {

    public static boolean isEnabled() {
        return true;
    }
}
