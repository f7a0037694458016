/*
 * Builds a hidden settings panel centred on the screen over a backdrop, with a close button in the
 * panel's top right corner. Opening shows the panel and pauses the given screen. Closing, by the
 * button or a direct call, hides it and resumes that screen.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.screens.ScreenSize;
import com.galtara.bubbles.ui.ButtonFx;
import com.galtara.bubbles.ui.GameScreen;

/**
 * The settings panel that the menu's gear opens, over a backdrop; its X button closes it. The
 * screen is paused while it is open.
 */
public final class SettingsPopup extends Group {

    private final GameScreen screen;

    public SettingsPopup(GameScreen screen) {
        this.screen = screen;
        name = "settings";
        addActor(new Backdrop());

        Image panel = new Image(Assets.ui.atlas.findRegion("settings-menu/bg"));
        // Centres the panel: on each axis, half the screen size minus half the panel's size.
        panel.setPosition(ScreenSize.width / 2.0f - panel.getWidth() / 2.0f, ScreenSize.height / 2.0f - panel.getHeight() / 2.0f);
        addActor(panel);

        Image closeBtn = new Image(Assets.atlas.findRegion("x-btn"));
        closeBtn.name = "x-btn";
        // Lines the close button's right and top edges up with the panel's.
        closeBtn.setPosition(panel.x + panel.getWidth() - closeBtn.getWidth(), panel.y + panel.getHeight() - closeBtn.getHeight());
        ButtonFx.apply(closeBtn);
        closeBtn.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                close();
            }
        });
        addActor(closeBtn);

        // Starts hidden, and isOpen reports this same flag.
        visible = false;
    }

    public void open() {
        visible = true;
        screen.pause();
    }

    public boolean isOpen() {
        return visible;
    }

    public void close() {
        visible = false;
        screen.resume();
    }
}
