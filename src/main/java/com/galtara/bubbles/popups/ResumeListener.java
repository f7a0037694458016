package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.b;

/**
 * Resume button of the pause popup: dismisses the popup, which resumes the game.
 */
public final class ResumeListener extends b {

    final PausePopup popup;

    public ResumeListener(PausePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void a(InputEvent event) {
        PopupManager.dismiss(popup);
    }
}
