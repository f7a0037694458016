/*
 * Timer task that dismisses the listener's popup and then restarts the game, after casting that
 * popup's screen to GameMode.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.games.GameMode;

final class RestartRunnable extends Timer.Task {

    final RestartListener listener;

    RestartRunnable(RestartListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PopupManager.dismiss(listener.popup);
        GameMode gameMode = (GameMode) listener.popup.game;
        gameMode.restart();
    }
}
