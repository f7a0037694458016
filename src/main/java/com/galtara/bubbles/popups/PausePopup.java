package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.utils.b;
import com.badlogic.gdx.scenes.scene2d.utils.h;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.Music;
import com.galtara.bubbles.Prefs;
import com.galtara.bubbles.ShareHelper;
import com.galtara.bubbles.Sound;
import com.galtara.bubbles.screens.ScreenSize;
import com.galtara.bubbles.games.Game;
import com.galtara.bubbles.games.GameMode;
import com.galtara.bubbles.ui.ButtonFx;
import com.galtara.services.Analytics;
import com.galtara.util.events.Event;
import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.ResultEvent;

public final class PausePopup extends Popup {

	protected e pauseGroup = null;
	
	protected c audioButton;
	
	protected c dimOverlay;
	
	protected EventChannel<GameEvent> eventChannel;
	
	public PausePopup(GameMode gameMode, EventChannel<GameEvent> eventChannel) {
		super(gameMode);
		
		this.eventChannel = eventChannel;
	}
	
	@Override
	public final void show(Event args) {
		super.show(args);

		// A new group is built on every show; hide only lets the old one animate out and remove
		// itself.
		e group = new e();
		if (GameConfig.slideTransition) {
            c bg = new c(Assets.textures.atlas.a("pause/bg"));
            bg.a(ScreenSize.width / 2.0f + GameConfig.pauseBgOffsetX - bg.f() / 2.0f, GameConfig.pauseBgY);
            group.b(bg);
        }
		// The group's origin is set to the screen center so the scale-in grows from the middle.
		group.c(GameConfig.screenWidth / 2.0f, GameConfig.screenHeight / 2.0f);

		c btn = new c(Assets.textures.atlas.a("pause/resume-btn"));
        btn.a(ScreenSize.width / 2.0f - btn.f() / 2.0f + GameConfig.resumeBtnOffsetX, GameConfig.resumeBtnY);
        ButtonFx.apply(btn);
        btn.a(new ResumeListener(this));
		group.b(btn);

		btn = new c(Assets.textures.atlas.a("pause/restart-btn"));
        btn.a(ScreenSize.width / 2.0f - btn.f() / 2.0f + GameConfig.restartBtnOffsetX, GameConfig.restartBtnY);
        ButtonFx.apply(btn);
        btn.a(new RestartListener(this));
		group.b(btn);

        final c exitBtn = new c(Assets.textures.atlas.a("pause/exit-btn"));
        exitBtn.a(ScreenSize.width / 2.0f - exitBtn.f() / 2.0f + GameConfig.exitBtnOffsetX, GameConfig.exitBtnY);
        ButtonFx.apply(exitBtn);
        exitBtn.a(new b() {
			@Override
			public final void a(InputEvent event) {
				// Disabled at once so a second tap cannot post the result event twice.
				exitBtn.f_3 = Touchable.disabled;
				// The overlay and group are removed without the hide animation and the fields are
				// cleared, so a later hide finds nothing left to animate.
				if (dimOverlay != null) {
					dimOverlay.b();
				}
				if (pauseGroup != null) {
					pauseGroup.b();
				}
				pauseGroup = null;
				dimOverlay = null;

                ResultEvent event2 = GameEvent.obtain(ResultEvent.class);
                // -1 stands for no score when the screen is not a Game.
                event2.count = -1;
                if (game instanceof Game) {
                    event2.count = ((Game)game).getScore();
                }
				eventChannel.post(event2);
			}
		});
        group.b(exitBtn);

		if (GameConfig.shareEnabled) {
			btn = new c(new h(Assets.textures.atlas.a("social/share-btn")));
            ButtonFx.apply(btn);
            btn.a(ScreenSize.width / 2.0f + GameConfig.shareOffsetX - btn.f() / 2.0f, GameConfig.shareY);
			btn.a(new b() {
				@Override
				public final void a(InputEvent event) {
					Analytics.logEvent("Share");
                    ShareHelper.share();
				}
			});
			group.b(btn);
		}

		if (GameConfig.audioEnabled) {
			btn = audioButton = new c(new h(Assets.textures.atlas.a("main/audio-off-btn")));
            ButtonFx.apply(btn);
            btn.a(ScreenSize.width / 2.0f + GameConfig.audioOffsetX - btn.f() / 2.0f, GameConfig.audioY);
			btn.a(new b() {
				@Override
				public final void a(InputEvent event) {
					setAudioState(!Prefs.isAudioOn());

					if (Prefs.isAudioOn()) {
						Sound.play();
					}
					Music.update();
				}
			});
			// Sets the icon and preference from the stored state before the button is added.
			setAudioState(Prefs.isAudioOn());
			Music.update();
			group.b(btn);
		}
		pauseGroup = group;

		if (GameConfig.slideTransition) {
			// Starts off-screen to the left and slides to x 0 in 0.4 s.
			pauseGroup.a(-1000.0f, 0.0f);
			pauseGroup.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.a(0.0f, 0.0f, 0.4f,
					new com.badlogic.gdx.math.d.o(0.6f))));
		}
		else {
            // Starts at scale 0 and grows to scale 1 in 0.3 s.
            pauseGroup.a(0.0f, 0.0f);
            pauseGroup.d(0.0f, 0.0f);
            pauseGroup.c(GameConfig.screenWidth / 2.0f, GameConfig.screenHeight / 2.0f);
            pauseGroup.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.b(1.0f, 1.0f, 0.3f,
                    com.badlogic.gdx.math.d.f)));
        }

		dimOverlay = new c(Assets.pixel);
		// Three screen sizes wide and tall, offset by one screen, so the overlay still covers the
		// screen while the group slides.
		dimOverlay.a(-GameConfig.screenWidth, -GameConfig.screenHeight);
		dimOverlay.b(GameConfig.screenWidth * 3.0f, GameConfig.screenHeight * 3.0f);
		dimOverlay.f_3 = Touchable.enabled;
		// Starts fully transparent and fades to opaque in 0.1 s.
		dimOverlay.b(1.0f, 1.0f, 1.0f, 0.0f);
		dimOverlay.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.c(1.0f, 0.1f)));
		b(dimOverlay);
		b(pauseGroup);
	}

	@Override
	public final void hide() {
		// Each actor fades or moves out and then removes itself; the fields are cleared at once so
		// a repeated hide does not schedule it twice.
		if (dimOverlay != null) {
			dimOverlay.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.c(0.0f, 0.2f),
					com.badlogic.gdx.scenes.scene2d.a.a.a()));
			dimOverlay = null;
		}
		if (pauseGroup != null) {
			if (GameConfig.slideTransition) {
                pauseGroup.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.a(
                        com.badlogic.gdx.scenes.scene2d.a.a.a(2000.0f, 0.0f, 0.4f, new com.badlogic.gdx.math.d.n(0.5f))),
                        com.badlogic.gdx.scenes.scene2d.a.a.a()));
            }
            else {
                pauseGroup.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.a(
                        com.badlogic.gdx.scenes.scene2d.a.a.b(0.0f, 0.0f, 0.2f, com.badlogic.gdx.math.d.f)),
                        com.badlogic.gdx.scenes.scene2d.a.a.a()));
            }
            pauseGroup = null;
		}
		super.hide();
	}

	/**
	 * audioButton exists only when audio is enabled, so this must not be called otherwise.
	 */
	public final void setAudioState(Boolean on) {
		if (on) {
			audioButton.a(new h(Assets.textures.atlas.a("main/audio-on-btn")));
			Prefs.setAudioOn(true);
		}
		else {
			audioButton.a(new h(Assets.textures.atlas.a("main/audio-off-btn")));
			Prefs.setAudioOn(false);
		}
	}
}
