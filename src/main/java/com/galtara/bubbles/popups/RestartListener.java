package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Restart button of the pause popup: schedules the dismiss and restart on the timer.
 */
public final class RestartListener extends ClickListener {

    final PausePopup popup;

    public RestartListener(PausePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent event) {
        Timer.post(new RestartRunnable(this));
    }
}
