/*
 * Reacts only to UpdateMovesEvents whose movesChanged flag is set. For each one it adds a label
 * showing movesCount as the moves won, centred on GameConfig.comboX at comboY; the label holds for
 * one second, fades over one more, then removes itself.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.UpdateMovesEvent;

/**
 * Shows the combo reward: the moves a big burst gives back.
 */
public final class ComboHandler extends Group implements EventListener
{
    public ComboHandler()
    {
        touchable = Touchable.disabled;
    }

    @Override
    public void onEvent(Object ev)
    {
        // Example: if GameConfig.comboBonus were 2, a combo burst posts movesCount 2 and the label
        // reads "Combo! +2 moves".
        if (!(ev instanceof UpdateMovesEvent) || !((UpdateMovesEvent) ev).movesChanged) return;
        Label label = new Label("Combo! +" + ((UpdateMovesEvent) ev).movesCount + " moves",
                new Label.LabelStyle(Assets.messageFont, Color.WHITE));
        label.name = "combo";
        label.setPosition(GameConfig.comboX - label.getWidth() / 2, GameConfig.comboY);
        label.addAction(Actions.sequence(Actions.delay(1), Actions.alpha(0, 1), Actions.removeActor()));
        addActor(label);
    }
}
