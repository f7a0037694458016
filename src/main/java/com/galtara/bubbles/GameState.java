package com.galtara.bubbles;

/**
 * The screen the player is on, with its level and a count (the menu passes its visit counter).
 */
public final class GameState
{
    public enum Screen { MAIN_MENU, POPPER }

    /**
     * What setScreen last stored.
     */
    public static final class State
    {
        public String name;
        public int level;
        public int count;
    }

    private static final GameState instance = new GameState();

    public final State current = new State();

    public static GameState getInstance()
    {
        return instance;
    }

    public void setScreen(Screen screen, int level, int count)
    {
        current.name = screen.name();
        current.level = level;
        current.count = count;
    }
}
