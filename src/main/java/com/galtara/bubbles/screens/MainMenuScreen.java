/*
 * Builds the main menu each time show runs. It clears the stage, resets the session, records the
 * menu in GameState, runs first-visit setup while the stored menu counter is zero, then adds one
 * image button per mode enabled in GameConfig, plus the ads-free, rate, share, audio and settings
 * controls. Mode buttons replace the current screen through BubblesApp.instance.setScreen, most of
 * them after logging through logMenuButton. The static flags firstLaunch and menuOpened outlive
 * screen instances, so they carry over between menu visits in the same process. show ends by
 * adding the foreground overlay and incrementing and saving the menu counter.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.Music;
import com.galtara.bubbles.Prefs;
import com.galtara.bubbles.SessionTracker;
import com.galtara.bubbles.ShareHelper;
import com.galtara.bubbles.Sound;
import com.galtara.bubbles.effects.ButtonEffect;
import com.galtara.bubbles.games.CampaignGame;
import com.galtara.bubbles.games.ClassicParamTable;
import com.galtara.bubbles.hud.MenuOverlay;
import com.galtara.bubbles.popups.SettingsPopup;
import com.galtara.bubbles.ui.ButtonFx;
import com.galtara.bubbles.ui.GameScreen;
import com.galtara.services.Ads;
import com.galtara.services.Analytics;
import com.galtara.services.AppInfo;
import com.galtara.services.PurchaseService;
import com.galtara.services.StartupService;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MainMenuScreen extends BaseScreen implements GameScreen
{
    /**
     * Set to true in show whenever the stored menu counter is zero; being static, it keeps its
     * value when a new MainMenuScreen is created.
     */
    static boolean firstLaunch = true;
    /**
     * Starts true and is cleared at the end of the first show in this process, so the menu theme
     * starts only on that first visit.
     */
    static boolean menuOpened  = true;

    /**
     * Overlay added to the stage after every button and the settings popup, so it is drawn above
     * all of them.
     */
    private MenuOverlay backdrop;

    private Image audioButton;
    private Image adsFreeButton;
    /**
     * The purchase callbacks null-check this before removing it together with adsFreeButton.
     */
    private Image secondaryButton;
    private Image rateButton;

    /**
     * Created only when GameConfig.showSettingsButton is set, which is why onBackPressed
     * null-checks it.
     */
    private SettingsPopup settingsDialog;

    Boolean active;

    public MainMenuScreen()
    {
        super();
    }

    @Override
    public void show(final Group stage)
    {
        // The boolean stored under the FREE_ADS SKU records the ads-free purchase; the ads-free
        // button and both purchase callbacks read or write the same key.
        if (!Prefs.preferences().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.sku, false)) Ads.showBanner(false);
        backdrop = new MenuOverlay();

        // An instance that is already set is kept; the default Impl is created only when none
        // exists.
        if (StartupService.instance == null) StartupService.instance = new StartupService.Impl();
        // Clearing first keeps repeated show calls from stacking a second copy of every button on
        // the same stage.
        stage.clearChildren();
        SessionTracker.reset();
        BackgroundTextures.addTo(stage, BackgroundTextures.Texture.MAIN_MENU);
        // Records the main menu as the current screen, passing the stored menu counter narrowed to
        // int.
        GameState.getInstance().setScreen( GameState.Screen.MAIN_MENU, 0,(int)Prefs.getMenuCounter());

        String gameState = GameState.getInstance().current.name;
        active = false;
        CampaignGame.fromMainMenu = true;

        // The counter is incremented at the end of every show, so zero here marks the first menu
        // visit the counter has recorded.
        if (Prefs.getMenuCounter() == 0) firstLaunch = true;
        // First-visit setup: initialise music defaults, sounds, tracks and volume, set each mode's
        // level user property to "0" in analytics, and store today's date as yyyy/MM/dd under
        // DATE, saved at once.
        if (Prefs.getMenuCounter() == 0)
        {
            Music.initDefaults();
            Music.initSounds();
            Music.initTracks();
            Music.initVolume();
            Analytics.setUserProperty(Analytics.UserProperty.ARCADE_LEVEL, "0");
            Analytics.setUserProperty(Analytics.UserProperty.PUZZLE_LEVEL, "0");
            Analytics.setUserProperty(Analytics.UserProperty.BLASTER_LEVEL, "0");
            Analytics.setUserProperty(Analytics.UserProperty.POPPER_LEVEL, "0");

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String date = dateFormat.format(new Date());

            Prefs.preferences().putString("DATE", date);
            Prefs.save();
        }

        // play main page music only first time
        if (menuOpened) Music.playMenuTheme();

        Analytics.getInstance().update();

        // Every mode button follows the same pattern: create the image at its GameConfig position,
        // attach a click handler that switches screens, add it to the stage, and attach
        // ButtonEffect when GameConfig.buttonEffects is set.
        if (GameConfig.showPuzzleButton)
        {
            Image button = ButtonFx.create("main/play-btn", GameConfig.puzzleButtonX, GameConfig.puzzleButtonY);
            button.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    logMenuButton(Analytics.UserProperty.START_PUZZLE);

                    BubblesApp.instance.setScreen(new PuzzleScreen());
                }
            });
            stage.addActor(button);

            if (GameConfig.buttonEffects) button.addAction( new ButtonEffect() );
        }

        if (GameConfig.showClassicButton)
        {
            Image button = ButtonFx.create("main/classic-btn", GameConfig.classicButtonX, GameConfig.classicButtonY);
            button.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    logMenuButton(Analytics.UserProperty.START_CLASSIC);

                    // Classic parameters come from the two stored indexes, looked up for the
                    // NORMAL device size; the result and false are passed to
                    // LevelScreen.forClassic.
                    int shootIndex = Prefs.getClassicShootIndex(), dropIndex  = Prefs.getClassicDropIndex();
                    BubblesApp.instance.setScreen(LevelScreen.forClassic(
                            ClassicParamTable.lookup( shootIndex, dropIndex, ClassicParamTable.DeviceSize.NORMAL ), false));
                }
            });
            stage.addActor(button);

            if (GameConfig.buttonEffects) button.addAction( new ButtonEffect() );
        }

        if (GameConfig.showArcadeButton)
        {
            Image button = ButtonFx.create("main/arcade-btn", GameConfig.arcadeButtonX, GameConfig.arcadeButtonY);
            button.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    logMenuButton(Analytics.UserProperty.START_ARCADE);
                    BubblesApp.instance.setScreen(new ArcadeScreen());
                }
            });
            stage.addActor(button);

            if (GameConfig.buttonEffects) button.addAction( new ButtonEffect() );
        }

        if (GameConfig.showFloatingButton)
        {
            Image button = ButtonFx.create("main/floating-btn", GameConfig.floatingButtonX, GameConfig.floatingButtonY);
            button.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    BubblesApp.instance.setScreen(new FloatingCamScreen());
                }
            });
            stage.addActor(button);

            if (GameConfig.buttonEffects) button.addAction( new ButtonEffect() );
        }

        if (GameConfig.showBlasterButton)
        {
            Image button = ButtonFx.create("main/blaster-btn", GameConfig.blasterButtonX, GameConfig.blasterButtonY);
            button.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    logMenuButton(Analytics.UserProperty.START_BLASTER);
                    BubblesApp.instance.setScreen(new BlasterScreen());
                }
            });
            stage.addActor(button);

            if (GameConfig.buttonEffects) button.addAction( new ButtonEffect() );
        }


        if (GameConfig.showPopperButton)
        {
            Image button = ButtonFx.create("main/popper-btn", GameConfig.popperButtonX, GameConfig.popperButtonY);
            button.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    logMenuButton(Analytics.UserProperty.START_POPPER);
                    BubblesApp.instance.setScreen(new PopperLevelsScreen());
                }
            });
            stage.addActor(button);

            if (GameConfig.buttonEffects) button.addAction( new ButtonEffect() );
        }

//  ------------------------------------------------------------------------------  //
//  Premium screen - related buttons
//  ------------------------------------------------------------------------------  //
        if ((GameConfig.showAdsFreeButton && !Prefs.preferences().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.sku, false))
                || Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            // The button is created when the ads-free option is enabled in config and not yet
            // bought, or on desktop whatever those two say.
            adsFreeButton = ButtonFx.create("main/adsfree-btn", GameConfig.adsFreeButtonX, GameConfig.adsFreeButtonY);
            adsFreeButton.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    // An Image has no children, so childrenOnly stops it taking touches; this
                    // blocks repeated purchase taps until a callback sets it back to enabled.
                    adsFreeButton.touchable = Touchable.childrenOnly;
                    PurchaseService.PurchaseCallback callback = new PurchaseService.PurchaseCallback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            // mark as bought
                            Prefs.preferences().putBoolean(PurchaseService.PurchaseItems.FREE_ADS.sku, true).flush();

                            Ads.showBanner(false);

                            // hide all related buttons
                            if (adsFreeButton != null) adsFreeButton.remove();
                            // Both removals are null-guarded, since either button may not have
                            // been created for this menu.
                            if (secondaryButton != null) secondaryButton.remove();
                        }

                        @Override
                        public void onError(PurchaseService.PurchaseError error)
                        {
                            adsFreeButton.touchable = Touchable.enabled;

                            // On Android an error with code 7 is handled like a success: the
                            // purchase flag is stored and the same buttons are removed. Any other
                            // error only re-enables the button.
                            if (Gdx.app.getType() == Application.ApplicationType.Android && error.code ==  7)
                            {
                                // mark as already bought
                                Prefs.preferences().putBoolean(PurchaseService.PurchaseItems.FREE_ADS.sku, true).flush();
                                Ads.showBanner(false);

                                // hide all related buttons
                                if (adsFreeButton != null) adsFreeButton.remove();
                                if (secondaryButton != null) secondaryButton.remove();
                            }
                        }

                        @Override
                        public void onCancel()
                        {
                            // Cancelling re-enables the button so the purchase can be started
                            // again.
                            adsFreeButton.touchable = Touchable.enabled;
                        }
                    };

                    // Same lazy default as StartupService: an instance set elsewhere is kept.
                    if (PurchaseService.instance == null) PurchaseService.instance = new PurchaseService.Impl();
                    PurchaseService.instance.purchase( PurchaseService.PurchaseItems.FREE_ADS, callback );
                }
            });
            stage.addActor(adsFreeButton);

            if (GameConfig.showButtonLabels)
            {
                Label.LabelStyle style = new Label.LabelStyle();
                style.font = Assets.fonts[6];
                String text = Assets.texts.get("adsFreeMain");
                // The label is added to the stage as its own actor rather than as a child of the
                // button, placed using GameConfig.adsFreeLabelX and adsFreeLabelY.
                stage.addActor(ButtonFx.addLabel(adsFreeButton, style, text, GameConfig.adsFreeLabelX, GameConfig.adsFreeLabelY));
            }

            if (GameConfig.buttonEffects) adsFreeButton.addAction( new ButtonEffect() );
        }


//  ------------------------------------------------------------------------------  //
//  Rate us button
//  ------------------------------------------------------------------------------  //
        if (GameConfig.showRateButton)
        {
            rateButton = ButtonFx.create("main/rate-btn", GameConfig.rateButtonX, GameConfig.rateButtonY);
            rateButton.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    Analytics.logEvent("Rate");
                    String storeId = AppInfo.getPackageName();
                    // The store page address is built from the running app's package name.
                    Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + storeId);
                }
            });
            stage.addActor(rateButton);

            if (GameConfig.showButtonLabels)
            {
                Label.LabelStyle style = new Label.LabelStyle();
                style.font = Assets.fonts[5];
                String text = Assets.texts.get("rateMain");
                // As with the ads-free label, this label is a separate stage actor placed from
                // GameConfig.rateLabelX and rateLabelY.
                stage.addActor(ButtonFx.addLabel(rateButton, style, text, GameConfig.rateLabelX, GameConfig.rateLabelY));
            }

            if (GameConfig.buttonEffects) rateButton.addAction( new ButtonEffect() );
        }

//  ------------------------------------------------------------------------------  //
//  Social buttons
//  ------------------------------------------------------------------------------  //
        if (GameConfig.showShareButton)
        {
            Image button = ButtonFx.create("social/share-btn", GameConfig.shareButtonX, GameConfig.shareButtonY);
            button.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    Analytics.logEvent("Share");
                    ShareHelper.share();
                }
            });
            stage.addActor(button);
        }

//  ------------------------------------------------------------------------------  //
//  Sound button
//  ------------------------------------------------------------------------------  //
        {
            // The off texture is only the initial one; setSoundOn below replaces it with the
            // texture that matches the saved setting.
            audioButton = new Image(new TextureRegionDrawable(Assets.ui.atlas.findRegion("main/audio-off-btn")));
            audioButton.setPosition(GameConfig.audioButtonX, GameConfig.audioButtonY);
            audioButton.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    // setSoundOn stores the new value first, so the click sound plays only when
                    // sound has just been turned on, and applySoundSetting then applies the stored
                    // value to the music.
                    setSoundOn(!Prefs.isSoundOn());
                    if (Prefs.isSoundOn()) Sound.click();
                     Music.applySoundSetting();
                }
            });
            // Syncs the icon with the saved preference; setSoundOn also writes the same value back
            // to Prefs.
            setSoundOn( Prefs.isSoundOn() );
            Music.applySoundSetting();
            stage.addActor(audioButton);
        }

//  ------------------------------------------------------------------------------  //
//  Settings dialog
//  ------------------------------------------------------------------------------  //
        if (GameConfig.showSettingsButton)
        {
            Image button = new Image( Assets.ui.atlas.findRegion("settings-menu/gear") );
            // The gear sits 150 units left of the audio button at the same height.
            button.setPosition(GameConfig.audioButtonX - 150, GameConfig.audioButtonY);
            stage.addActor(button);

            // The popup is added to the stage while the menu is built; the gear click only calls
            // open on it.
            settingsDialog = new SettingsPopup(this);
            stage.addActor(settingsDialog);
            button.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event)
                {
                    settingsDialog.open();
                }
            });
        }

        // foreground
        stage.addActor( backdrop );
        // Incremented after all setup, so the zero checks earlier in show still see this visit's
        // old value; it is saved immediately under MAINMENU_COUNTER.
        long counter = Prefs.getMenuCounter() + 1;
        Prefs.preferences().putLong("MAINMENU_COUNTER", counter);
        Prefs.save();

        menuOpened = false;
    }

    /**
     * Switches the audio icon between the on and off atlas regions and stores the flag through
     * Prefs, so the icon and the stored setting change together. audioButton must already exist;
     * show creates it before the first call.
     */
    public void setSoundOn(Boolean soundOn)
    {
        System.out.println("soundOn :" + soundOn);
        if (soundOn)
        {
            audioButton.setDrawable(new TextureRegionDrawable(Assets.ui.atlas.findRegion("main/audio-on-btn")));
            Prefs.setSoundOn(true);
        }
        else
        {
            audioButton.setDrawable(new TextureRegionDrawable(Assets.ui.atlas.findRegion("main/audio-off-btn")));
            Prefs.setSoundOn(false);
        }
    }

    @Override
    public void onHide(){}

    @Override
    public void onDispose(){}

    @Override
    protected void onBackPressed()
    {
        // Back first closes an open settings popup; only when none is open does it move to
        // ExitScreen.
        if (settingsDialog != null && settingsDialog.isOpen()) settingsDialog.close();
        else
            BubblesApp.instance.setScreen(new ExitScreen());
    }

    @Override
    public void onMessage(String msg){}

    /**
     * Shared logging for the mode buttons: reports the button to Music's menu and game-start
     * trackers, logs a Main Menu Button event with the property key, and adds it to
     * SessionTracker.
     */
    public static void logMenuButton(Analytics.UserProperty name)
    {
        Music.trackMenuButton(name);
        Music.trackGameStart(name.key);
        Analytics.logEventValue("Main Menu Button", name.key);
        SessionTracker.track(name);
    }
}
