/*
 * Draws the moves and score counters at fixed positions and keeps them in step with game events.
 * START_GAME sets both counters outright, moves from the event and score to 0. UPDATE_MOVES and
 * UPDATE_SCORE only change each counter's targetValue. An UPDATE_MOVES with movesChanged also adds
 * a short-lived "+N" label near the moves counter.
 */
package com.galtara.bubbles.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.widgets.CounterLabel;
import com.galtara.bubbles.events.StartGameEvent;
import com.galtara.bubbles.screens.ScreenSize;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.UpdateMovesEvent;
import com.galtara.util.events.UpdateScoreEvent;

public final class ScoreHud extends Group implements EventListener {

	private CounterLabel movesLabel;
	private CounterLabel scoreLabel;
	
	private int moves;
	
	public ScoreHud(){
		this.setSize(ScreenSize.width, ScreenSize.height);
		this.touchable = Touchable.childrenOnly;

		movesLabel = new CounterLabel(0, new Label.LabelStyle(Assets.hudFont, Color.WHITE));
		scoreLabel = new CounterLabel(0, new Label.LabelStyle(Assets.hudFont, Color.WHITE));
		
		// Score sits 50 px above moves, at y 750 against 700.
		movesLabel.setPosition(400, 700);
		scoreLabel.setPosition(400, 750);

		this.addActor(movesLabel);
		this.addActor(scoreLabel);
	}

	@Override
	public void onEvent(Object ev) {

		// Events must be GameEvents, and START_GAME events must be StartGameEvents, or the casts
		// throw.
		GameEvent event = (GameEvent) ev;
		
		if (event.getType() == GameEventType.START_GAME) {
			
			moves = ((StartGameEvent)event).moves;
			
			movesLabel.setValue(moves);
			scoreLabel.setValue(0);
		}
		
		if (event.getType() == GameEventType.UPDATE_MOVES) {
			UpdateMovesEvent e = ((UpdateMovesEvent)event);


			// Unlike START_GAME, updates set only targetValue and leave the current value to the
			// counter.
			movesLabel.targetValue = e.moves;


			if (e.movesChanged) {

				// floating "+N" hint that drifts away and removes itself
				Label l = new Label("+" + e.movesCount, new Label.LabelStyle(Assets.hudFont, Color.WHITE));

				// The hint starts 30 px below the moves counter, at y 670 for the constructor's
				// position.
				l.setPosition(movesLabel.x, movesLabel.y - 30);

				l.addAction(Actions.sequence(Actions.a(-100, 3), Actions.removeActor()));

				this.addActor(l);
			}

		}
		if (event.getType() == GameEventType.UPDATE_SCORE) {


			UpdateScoreEvent e = ((UpdateScoreEvent)event);

			scoreLabel.targetValue = e.score;
		}

	}




}
