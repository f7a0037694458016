package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.utils.b;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.screens.ScreenSize;
import com.galtara.bubbles.ui.ButtonFx;
import com.galtara.bubbles.ui.GameScreen;

/**
 * The settings panel that the menu's gear opens, over a backdrop; its X button closes it. The
 * screen is paused while it is open.
 */
public final class SettingsPopup extends e {

    private final GameScreen screen;

    public SettingsPopup(GameScreen screen) {
        this.screen = screen;
        e_3 = "settings";
        b(new Backdrop());

        c panel = new c(Assets.ui.atlas.findRegion("settings-menu/bg"));
        panel.a(ScreenSize.width / 2.0f - panel.f() / 2.0f, ScreenSize.height / 2.0f - panel.g() / 2.0f);
        b(panel);

        c closeBtn = new c(Assets.atlas.a("x-btn"));
        closeBtn.e_3 = "x-btn";
        closeBtn.a(panel.i_3 + panel.f() - closeBtn.f(), panel.j + panel.g() - closeBtn.g());
        ButtonFx.apply(closeBtn);
        closeBtn.a(new b() {
            @Override
            public final void a(InputEvent event) {
                close();
            }
        });
        b(closeBtn);

        g_3 = false;
    }

    public void open() {
        g_3 = true;
        screen.pause();
    }

    public boolean isOpen() {
        return g_3;
    }

    public void close() {
        g_3 = false;
        screen.resume();
    }
}
