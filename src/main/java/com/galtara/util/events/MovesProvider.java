package com.galtara.util.events;

/**
 * An event that carries a number of moves.
 */
public interface MovesProvider {
    int getMoves();
}
