package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.Prefs;
import com.galtara.bubbles.screens.DisposeListener;
import com.galtara.bubbles.flow.start.Starter;
import com.galtara.bubbles.ui.GameScreen;
import com.galtara.bubbles.ui.PopupStarter;
import com.galtara.services.PurchaseService;
import com.galtara.services.RemoteConfig;
import com.galtara.util.events.Event;

public final class CrossPromotionPopup extends Popup {

	private boolean started = false;
	
	private boolean promoEnabled;
	
	/**
	 * Shared by every instance, so the interval counts game starts across popups until the app's
	 * dispose listener resets it to zero.
	 */
	private static long startCount = 0;

	/**
	 * Set by the tag constructor (app start and resume): that tag is started on every show, outside
	 * the game-start interval and count.
	 */
	private boolean tagged = false;

	private String tag;

	public CrossPromotionPopup(final GameScreen gameMode) {
		super(gameMode);
		
		BubblesApp app = BubblesApp.instance;
		// On dispose the count is reset and the screen resumed; the listener removes itself so it
		// runs only once.
		DisposeListener listener = new DisposeListener() {
			@Override
			public final void dispose() {
				startCount = 0;
				gameMode.resume();
				
				BubblesApp.instance.removeListener(this);
			}
		};
		app.addListener(listener);

		// Read once per construction and then cleared, so only the first popup ever built sees the
		// stored value; later ones see false.
		promoEnabled = Prefs.getPrefs().getBoolean("GameStartCrossPromotionPopup", true);
		Prefs.getPrefs().putBoolean("GameStartCrossPromotionPopup", false);
	}

	public CrossPromotionPopup(final GameScreen gameMode, String tag) {
		this(gameMode);
		tagged = true;
		this.tag = tag;
	}

	@Override
	final void show(Event args) {
		long interval = RemoteConfig.getLong("CROSSPROMOTION_GAME_START_INTERVAL_KEY_LONG");
		// An interval of zero turns the promotion off and also avoids a modulo by zero; with
		// interval 3, starts 0, 3, 6 qualify.
		if (tagged || interval != 0 && startCount % interval == 0) {
			if (!promoEnabled) {
                final boolean adsFree = Prefs.getPrefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false);
                if (!adsFree) {
                    // Pauses the game before starting the tagged popup, so a failed start must
                    // dismiss to resume it.
                    super.show(args);
                    String tag = tagged ? this.tag : RemoteConfig.getString("CROSSPROMOTION_GAME_START_TAG_KEY_STRING");
                    boolean isStarted = PopupStarter.start(tag, this, true);
                    if (isStarted) {
                        // the started popup stays open
                    }
                    else {
                        // the start count is left unchanged when the promotion could not be started
                        PopupManager.dismiss(this);
                        return;
                    }
                }
                else {
                    PopupManager.dismiss(this);
                }
			}
			else {
				PopupManager.dismiss(this);
			}
		}
		else {
			PopupManager.dismiss(this);
		}

		// Counted on every path except a failed start, so a failed start is retried on the next
		// game start; app start and resume popups are not game starts.
		if (!tagged) startCount++;
	}

	@Override
	final void hide() {
		// Removes this popup from its parent before the base class resumes the game.
		remove();
		super.hide();
	}
	
	public static Starter createStarter(final GameScreen screen, final Group group) {
		return new Starter() {
			@Override
			public final void start(Event args) {
				CrossPromotionPopup popup = new CrossPromotionPopup(screen);
				// The popup is added to the group before being pushed, because push calls show
				// right away and show may dismiss it at once.
				group.addActor(popup);
				PopupManager.push(popup);
			}
		};
	}
}
