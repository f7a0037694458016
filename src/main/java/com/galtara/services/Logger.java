package com.galtara.services;

import com.badlogic.gdx.Gdx;

/**
 * The game's log, written through the application's logger.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Gdx.app.log("Bubbles", message);
    }
}
