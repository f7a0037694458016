package com.galtara.bubbles.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.BubbleDrawer;
import com.galtara.bubbles.BubbleList;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.Level;
import com.galtara.bubbles.events.LevelEndEvent;
import com.galtara.bubbles.events.StartGameEvent;
import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.MovesOverEvent;
import com.galtara.util.events.UpdateMovesEvent;
import com.galtara.util.events.UpdateScoreEvent;

/**
 * The board of one level: the level's bubbles as actors. A tap bursts the bubble with the
 * same-colour bubbles touching it, for one move and a score; a group of GameConfig.comboMin or more
 * gives GameConfig.comboBonus moves back. The game posts what happens on its event channel.
 */
public abstract class Game extends Group implements GameMode {

    public enum Mode { PUZZLE, ARCADE, DELUXE }

    /**
     * Whether a level is being played.
     */
    public static final class State {
        public boolean running;
    }

    private static final float BOARD_TOP = 620f;
    private static final int POINTS_PER_BUBBLE = 10;

    private final EventChannel<GameEvent> events;
    private final State state = new State();
    private final BubbleList<Bubble.Entry> entries = new BubbleList<Bubble.Entry>();
    private BubbleDrawer drawer;
    private Bubble[] bubbles;
    private Level board;
    private int level;
    private int moves;
    private int score;

    /**
     * Starts the level at once; its START_GAME waits on the channel until the channel starts.
     */
    protected Game(EventChannel<GameEvent> events, int level) {
        this.events = events;
        start(level);
    }

    public abstract Mode getMode();

    public int getLevel() {
        return level;
    }

    public int getLastLevel() {
        return Level.count() - 1;
    }

    public State getState() {
        return state;
    }

    public int getScore() {
        return score;
    }

    @Override
    public void restart() {
        start(level);
    }

    public void nextLevel() {
        start(level + 1);
    }

    @Override
    public void pause() {
        touchable = Touchable.disabled;
    }

    @Override
    public void resume() {
        touchable = Touchable.enabled;
    }

    private void start(int index) {
        level = index;
        board = Level.load(index);
        moves = board.moves;
        score = 0;
        state.running = true;
        clearChildren();
        entries.clear();
        bubbles = new Bubble[board.columns * board.rows];
        for (int row = 0; row < board.rows; row++) {
            for (int column = 0; column < board.columns; column++) {
                if (board.colour(column, row) != Level.EMPTY) {
                    addBubble(new Bubble(column, row, board.colour(column, row)));
                }
            }
        }
        StartGameEvent event = GameEvent.obtain(StartGameEvent.class);
        event.moves = moves;
        events.post(event);
    }

    private void addBubble(final Bubble bubble) {
        final float size = bubble.getWidth();
        bubble.place((GameConfig.worldWidth - board.columns * size) / 2f + bubble.column * size,
                BOARD_TOP - (bubble.row + 1) * size);
        bubble.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                tap(bubble);
            }
        });
        if (drawer == null) {
            // bubbles at rest have velocity 0, so a negative limit lets the drawer take them all
            drawer = new BubbleDrawer(size, -1f);
        }
        bubbles[bubble.row * board.columns + bubble.column] = bubble;
        entries.add(bubble.entry);
        addActor(bubble);
    }

    /**
     * Called for each burst, with how many bubbles went and the points they gave.
     */
    protected void onBurst(Bubble bubble, int count, int points) {
    }

    private void tap(Bubble bubble) {
        if (!state.running) {
            return;
        }
        final int burst = board.burst(bubble.column, bubble.row);
        for (int i = 0; i < bubbles.length; i++) {
            if (bubbles[i] != null && board.colour(bubbles[i].column, bubbles[i].row) == Level.EMPTY) {
                bubbles[i].remove();
                entries.remove(bubbles[i].entry);
                bubbles[i] = null;
            }
        }
        final int added = burst >= GameConfig.comboMin ? GameConfig.comboBonus : 0;
        moves += added - 1;
        score += burst * POINTS_PER_BUBBLE;
        onBurst(bubble, burst, burst * POINTS_PER_BUBBLE);

        UpdateMovesEvent movesEvent = GameEvent.obtain(UpdateMovesEvent.class);
        movesEvent.moves = moves;
        movesEvent.setMovesCount(added);
        events.post(movesEvent);
        UpdateScoreEvent scoreEvent = GameEvent.obtain(UpdateScoreEvent.class);
        scoreEvent.score = score;
        events.post(scoreEvent);

        if (board.remaining() == 0) {
            end(GameEventType.WIN_GAME);
        } else if (moves == 0) {
            events.post(GameEvent.obtain(MovesOverEvent.class));
            end(GameEventType.LOSE_GAME);
        }
    }

    private void end(GameEventType type) {
        state.running = false;
        LevelEndEvent event = GameEvent.obtain(LevelEndEvent.class);
        event.type = type;
        events.post(event);
    }

    /**
     * Draws the board's bubbles with the bubble drawer on the screen's batch, once per frame.
     */
    public void draw(Batch batch, float delta) {
        if (drawer != null) {
            drawer.drawBubbles(entries, delta, 0f, 0f, 0f);
            drawer.drawSprites(batch, 1f, Assets.pixel);
        }
    }
}
