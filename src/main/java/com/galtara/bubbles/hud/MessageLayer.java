/*
 * Listens to a popper game's events and keeps the last moves, score and best-score values. After
 * every event it rebuilds the status line from those values and the game's current level.
 * START_GAME, WIN_GAME and LOSE_GAME also put up a centred message that stays 1.5 seconds and then
 * fades over 0.5 seconds.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.events.StartGameEvent;
import com.galtara.bubbles.popper.PopperGame;
import com.galtara.bubbles.screens.WorldSize;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.ResetScoreEvent;
import com.galtara.util.events.UpdateMovesEvent;
import com.galtara.util.events.UpdateScoreEvent;

/**
 * The game's messages: a status line with level, moves, score and best score, and a message in
 * the middle when a level starts or ends, which fades away.
 */
public final class MessageLayer extends Group implements EventListener
{
    private final PopperGame game;
    private final Label status = new Label("", new Label.LabelStyle(Assets.hudFont, Color.WHITE));
    private final Label message = new Label("", new Label.LabelStyle(Assets.titleFont, Color.WHITE));
    /**
     * Kept between events because each event carries only one of these values; best comes from the
     * count of a RESET_SCORE.
     */
    private int moves, score, best;

    public MessageLayer(PopperGame game)
    {
        this.game = game;
        touchable = Touchable.disabled;
        status.name = "status";
        status.setPosition(20, WorldSize.height - 60);
        message.name = "message";
        addActor(status);
        addActor(message);
    }

    @Override
    public void onEvent(Object ev)
    {
        Object type = ((GameEvent) ev).getType();
        if (type == GameEventType.START_GAME)
        {
            moves = ((StartGameEvent) ev).moves;
            score = 0;
            // The game counts levels from 0, so level 0 shows as "Level 1".
            show("Level " + (game.getLevel() + 1));
        }
        else if (type == GameEventType.UPDATE_MOVES) moves = ((UpdateMovesEvent) ev).moves;
        else if (type == GameEventType.UPDATE_SCORE) score = ((UpdateScoreEvent) ev).score;
        else if (type == GameEventType.RESET_SCORE) best = ((ResetScoreEvent) ev).count;
        else if (type == GameEventType.WIN_GAME) show("Level cleared!");
        else if (type == GameEventType.LOSE_GAME) show("Out of moves");
        // Runs after every event, including ones the branches ignore, so the line always shows the
        // latest values.
        status.setText("Level " + (game.getLevel() + 1) + "  Moves " + moves + "  Score " + score + "  Best " + best);
    }

    private void show(String text)
    {
        message.setText(text);
        // Sizes the label to the new text so its width can be used to centre it.
        message.pack();
        message.setPosition((WorldSize.width - message.getWidth()) / 2, WorldSize.height / 2);
        // Drops a fade still running from the previous message and restores full alpha; without
        // this a new message could appear already faded or vanish early.
        message.actions.clear();
        message.setColor(1, 1, 1, 1);
        message.addAction(Actions.sequence(Actions.delay(1.5f), Actions.alpha(0, 0.5f)));
    }
}
