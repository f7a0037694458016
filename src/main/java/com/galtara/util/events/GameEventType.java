package com.galtara.util.events;

/**
 * Kinds of game events.
 */
public enum GameEventType {
    START_GAME, WIN_GAME, LOSE_GAME, KEYBOARD_PRESS, UPDATE_MOVES, UPDATE_SCORE, MOVES_OVER, RESET_SCORE
}
