package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.a.o;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.badlogic.gdx.scenes.scene2d.utils.b;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.screens.ScreenSize;
import com.galtara.bubbles.ui.GameScreen;
import com.galtara.util.events.Event;

public final class RequestPopup extends Popup {
    
    /**
     * Called with true for continue and false for close.
     */
    public static interface ResultListener {
        public void onResult(boolean allowed);
    }
    
    private Backdrop backdrop;
    
    private e content;

    private String title;
    private ResultListener callback;

    public RequestPopup(GameScreen gameMode, String title, ResultListener callback) {
        super(gameMode);

        this.title = title;
        this.callback = callback;

        e popup = new e();

        c bg = new c(Assets.textures.atlas.a("request/bg"));
        popup.b(bg);

        final c closeBtn = new c(Assets.textures.atlas.a("x-btn"));
        closeBtn.a(bg.f() - 50.0f, 0.0f);
        popup.b(closeBtn);
        closeBtn.a(new b() {
            @Override
            public final void a(InputEvent event) {
                PopupManager.dismiss(RequestPopup.this);
                RequestPopup.this.callback.onResult(false);
            }
        });

        d.a style = new d.a();
        style.a = Assets.font;

        d titleLabel = new d(this.title, style);
        titleLabel.m();
        titleLabel.a(bg.f() / 2.0f - titleLabel.f() / 2.0f, 80.0f);
        popup.b(titleLabel);

        final c btn = new c(Assets.textures.atlas.a("request/continue-btn"));
        btn.a(bg.f() / 2.0f - btn.f() / 2.0f, 175.0f);
        popup.b(btn);
        btn.a(new b() {
            public final void a(InputEvent event) {
                PopupManager.dismiss(RequestPopup.this);
                RequestPopup.this.callback.onResult(true);
            }
        });

        // The group is sized to the background so centering and scaling use its bounds.
        popup.b(bg.f(), bg.g());
        popup.a(ScreenSize.width / 2.0f - popup.f() / 2.0f, 280.0f);
        // Sets the group's origin so scaling happens around the group rather than its corner.
        popup.i();

        content = popup;
        backdrop = new Backdrop();
    }

    @Override
    final void show(Event args) {
        // Actors are added and animated only on the first show; a repeated show just pauses again.
        if (!isShown()) {
            backdrop.a(new o(com.badlogic.gdx.scenes.scene2d.a.a.c(0.0f, 0.0f),
                    com.badlogic.gdx.scenes.scene2d.a.a.c(1.0f, 0.1f)));
            content.b(1.0f, 1.0f, 1.0f, 0.0f);
            // Fades in from scale 0.7 to 1 over 0.3 s with overshoot.
            content.d(0.7f);
            com.badlogic.gdx.scenes.scene2d.a.c fadeIn = com.badlogic.gdx.scenes.scene2d.a.a.c(1.0f, 0.1f);
            o fadeInSequence = com.badlogic.gdx.scenes.scene2d.a.a.a(o.class);
            fadeInSequence.a(fadeIn);
            content.a(com.badlogic.gdx.scenes.scene2d.a.a.b(fadeInSequence,
                    com.badlogic.gdx.scenes.scene2d.a.a.b(1.0f, 1.0f, 0.3f, new com.badlogic.gdx.math.d.o(2.0f))));

            b(backdrop);
            b(content);
        }
        super.show(args);
    }

    @Override
    final void hide() {
        // Fades out and removes both actors only if shown, so a second hide adds no new actions.
        if (shown) {
            backdrop.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.c(0.0f, 0.1f),
                    com.badlogic.gdx.scenes.scene2d.a.a.a()));
            content.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.c(0.0f, 0.1f),
                    com.badlogic.gdx.scenes.scene2d.a.a.a()));
        }
        super.hide();
    }
}
