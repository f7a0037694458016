package com.galtara.bubbles;

import java.util.Locale;

/**
 * The game modes; key() names a mode in prefs and analytics.
 */
public enum GameName
{
    PUZZLE, ARCADE, CLASSIC, BLASTER, FLOATING, POPPER;

    public String key()
    {
        return name().toLowerCase(Locale.ROOT);
    }
}
