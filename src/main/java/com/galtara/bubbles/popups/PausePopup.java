/*
 * Builds and animates the pause overlay: show() assembles a group of resume, restart and exit
 * buttons, plus an optional background, share and audio buttons, and slides or scales it in over a
 * dim overlay. The pauseGroup and dimOverlay fields are the state shared by show(), hide() and the
 * exit handler; each removes or animates them out and then sets them to null, so whichever runs
 * later skips them. Exit posts a ResultEvent carrying the score on the channel given to the
 * constructor. The audio button toggles the stored audio preference through setAudioState.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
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

	protected Group pauseGroup = null;
	
	protected Image audioButton;
	
	protected Image dimOverlay;
	
	protected EventChannel<GameEvent> eventChannel;
	
	public PausePopup(GameMode gameMode, EventChannel<GameEvent> eventChannel) {
		super(gameMode);
		
		this.eventChannel = eventChannel;
	}
	
	@Override
	public final void show(Event args) {
		// Pauses the game and marks the popup shown before any buttons are built.
		super.show(args);

		Group group = new Group();
		if (GameConfig.slideTransition) {
            Image bg = new Image(Assets.textures.atlas.findRegion("pause/bg"));
            // Buttons and the optional background are centered on the screen width, shifted by
            // per-item GameConfig offsets, and placed at fixed y values.
            bg.setPosition(ScreenSize.width / 2.0f + GameConfig.pauseBgOffsetX - bg.getWidth() / 2.0f, GameConfig.pauseBgY);
            group.addActor(bg);
        }
		group.setOrigin(GameConfig.screenWidth / 2.0f, GameConfig.screenHeight / 2.0f);

		Image btn = new Image(Assets.textures.atlas.findRegion("pause/resume-btn"));
        btn.setPosition(ScreenSize.width / 2.0f - btn.getWidth() / 2.0f + GameConfig.resumeBtnOffsetX, GameConfig.resumeBtnY);
        ButtonFx.apply(btn);
        btn.addListener(new ResumeListener(this));
		group.addActor(btn);

		btn = new Image(Assets.textures.atlas.findRegion("pause/restart-btn"));
        btn.setPosition(ScreenSize.width / 2.0f - btn.getWidth() / 2.0f + GameConfig.restartBtnOffsetX, GameConfig.restartBtnY);
        ButtonFx.apply(btn);
        btn.addListener(new RestartListener(this));
		group.addActor(btn);

        final Image exitBtn = new Image(Assets.textures.atlas.findRegion("pause/exit-btn"));
        exitBtn.setPosition(ScreenSize.width / 2.0f - exitBtn.getWidth() / 2.0f + GameConfig.exitBtnOffsetX, GameConfig.exitBtnY);
        ButtonFx.apply(exitBtn);
        exitBtn.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event) {
				// Touch is disabled first, so a second tap cannot post another ResultEvent while
				// the popup is being torn down.
				exitBtn.touchable = Touchable.disabled;
				if (dimOverlay != null) {
					dimOverlay.remove();
				}
				if (pauseGroup != null) {
					pauseGroup.remove();
				}
				// Clearing both fields makes a later hide() skip its exit animations, because
				// these actors are already detached.
				pauseGroup = null;
				dimOverlay = null;

                ResultEvent resultEvent = GameEvent.obtain(ResultEvent.class);
                // -1 is posted when the screen is not a Game and so has no score to report.
                resultEvent.count = -1;
                if (game instanceof Game) {
                    resultEvent.count = ((Game)game).getScore();
                }
				eventChannel.post(resultEvent);
			}
		});
        group.addActor(exitBtn);

		if (GameConfig.shareEnabled) {
			btn = new Image(new TextureRegionDrawable(Assets.textures.atlas.findRegion("social/share-btn")));
            ButtonFx.apply(btn);
            btn.setPosition(ScreenSize.width / 2.0f + GameConfig.shareOffsetX - btn.getWidth() / 2.0f, GameConfig.shareY);
			btn.addListener(new ClickListener() {
				@Override
				public final void clicked(InputEvent event) {
					Analytics.logEvent("Share");
                    ShareHelper.share();
				}
			});
			group.addActor(btn);
		}

		if (GameConfig.audioEnabled) {
			// The button is created with the off image, and the setAudioState call below swaps in
			// the image that matches the stored preference.
			btn = audioButton = new Image(new TextureRegionDrawable(Assets.textures.atlas.findRegion("main/audio-off-btn")));
            ButtonFx.apply(btn);
            btn.setPosition(ScreenSize.width / 2.0f + GameConfig.audioOffsetX - btn.getWidth() / 2.0f, GameConfig.audioY);
			btn.addListener(new ClickListener() {
				@Override
				public final void clicked(InputEvent event) {
					// Flips the stored preference and the image together, and the sound plays only
					// when audio has just been turned on.
					setAudioState(!Prefs.isAudioOn());

					if (Prefs.isAudioOn()) {
						Sound.play();
					}
					Music.update();
				}
			});
			setAudioState(Prefs.isAudioOn());
			Music.update();
			group.addActor(btn);
		}
		pauseGroup = group;

		if (GameConfig.slideTransition) {
			// Slides in from x -1000 to 0 over 0.4 s, with SwingOut overshooting slightly before
			// it settles.
			pauseGroup.setPosition(-1000.0f, 0.0f);
			pauseGroup.addAction(Actions.sequence(Actions.moveTo(0.0f, 0.0f, 0.4f,
					new Interpolation.SwingOut(0.6f))));
		}
		else {
            pauseGroup.setPosition(0.0f, 0.0f);
            // Otherwise the group grows from zero scale about the screen center over 0.3 s.
            pauseGroup.setScale(0.0f, 0.0f);
            pauseGroup.setOrigin(GameConfig.screenWidth / 2.0f, GameConfig.screenHeight / 2.0f);
            pauseGroup.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.3f,
                    Interpolation.smooth)));
        }

		dimOverlay = new Image(Assets.pixel);
		// At three screens wide and high, offset by one screen, the overlay covers the visible
		// area with a margin on every side, and because it is touchable it catches taps meant for
		// the game.
		dimOverlay.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
		dimOverlay.setSize(GameConfig.screenWidth * 3.0f, GameConfig.screenHeight * 3.0f);
		dimOverlay.touchable = Touchable.enabled;
		// Starts fully transparent and fades to opaque over 0.1 s.
		dimOverlay.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		dimOverlay.addAction(Actions.sequence(Actions.alpha(1.0f, 0.1f)));
		// Added before pauseGroup so that it draws beneath the buttons.
		addActor(dimOverlay);
		addActor(pauseGroup);
	}

	@Override
	public final void hide() {
		// Each field is nulled right after its exit animation is queued, so a repeated hide() does
		// not queue it twice, and removeActor detaches the actor once its fade or move ends.
		if (dimOverlay != null) {
			dimOverlay.addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f),
					Actions.removeActor()));
			dimOverlay = null;
		}
		if (pauseGroup != null) {
			// Slides out to x 2000 over 0.4 s, or shrinks to zero over 0.2 s, matching how show()
			// brought the group in.
			if (GameConfig.slideTransition) {
                pauseGroup.addAction(Actions.sequence(Actions.sequence(
                        Actions.moveTo(2000.0f, 0.0f, 0.4f, new Interpolation.SwingIn(0.5f))),
                        Actions.removeActor()));
            }
            else {
                pauseGroup.addAction(Actions.sequence(Actions.sequence(
                        Actions.scaleTo(0.0f, 0.0f, 0.2f, Interpolation.smooth)),
                        Actions.removeActor()));
            }
            pauseGroup = null;
		}
		// Resumes the game only if the popup is still marked shown.
		super.hide();
	}

	/**
	 * Relies on audioButton, which show() creates only when GameConfig.audioEnabled is set.
	 */
	public final void setAudioState(Boolean on) {
		if (on) {
			audioButton.setDrawable(new TextureRegionDrawable(Assets.textures.atlas.findRegion("main/audio-on-btn")));
			Prefs.setAudioOn(true);
		}
		else {
			audioButton.setDrawable(new TextureRegionDrawable(Assets.textures.atlas.findRegion("main/audio-off-btn")));
			Prefs.setAudioOn(false);
		}
	}
}
