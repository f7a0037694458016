package com.galtara.bubbles.games;

import com.galtara.bubbles.ui.GameScreen;

/**
 * A running game that can start its level again.
 */
public interface GameMode extends GameScreen {
    void restart();
}
