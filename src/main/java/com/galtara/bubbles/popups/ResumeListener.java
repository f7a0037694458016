package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Resume button of the pause popup: dismisses the popup, which resumes the game.
 */
public final class ResumeListener extends ClickListener {

    final PausePopup popup;

    public ResumeListener(PausePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void clicked(InputEvent event) {
        PopupManager.dismiss(popup);
    }
}
