package com.galtara.bubbles.ui;

/**
 * A screen or game that a shown popup pauses and resumes.
 */
public interface GameScreen
{
    void pause();

    void resume();
}
