/*
 * Drives the game's lifecycle. Create records a version change in preferences, forces some remote
 * config values, loads assets and shows a loading screen. That screen's callback starts services,
 * opens the main menu and queues a cross-promotion popup. Pause, resume and dispose are forwarded
 * to the registered LifecycleListeners, and resume queues another popup. setScreen defers disposal
 * of the screen it replaces.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.LifecycleListener;
import com.galtara.bubbles.popups.CrossPromotionPopup;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.bubbles.screens.BaseScreen;
import com.galtara.bubbles.screens.LoadingScreen;
import com.galtara.bubbles.screens.MainMenuScreen;
import com.galtara.bubbles.screens.OverlayScreen;
import com.galtara.services.Ads;
import com.galtara.services.GameSession;
import com.galtara.services.Interstitials;
import com.galtara.services.Logger;
import com.galtara.services.RemoteConfig;

import java.util.Map;

public final class BubblesApp extends Game
{
    public ScreenManager screenManager = new ScreenManager();
    public static BubblesApp instance;
    private static boolean versionChanged;
    private Screen previousScreen;
    private Array<LifecycleListener> lifecycleListeners = new Array<LifecycleListener>();
    
    public final void addListener(LifecycleListener listener) 
    {
        // Array.add keeps duplicates, so a listener added twice gets each callback twice and needs
        // two removals.
        lifecycleListeners.add(listener);
    }
    
    /**
     * Removes the listener by identity, at most once.
     */
    public final void removeListener(LifecycleListener listener) 
    {
        lifecycleListeners.removeValue(listener, true);
    }
   
    @Override
    public final void create() 
    {
        // Level 3 is Application.LOG_DEBUG and 0 is LOG_NONE, so non-debug sessions log nothing
        // through Gdx.app.
        Gdx.app.setLogLevel(GameSession.isDebug() ? 3 : 0);
        
        Map values = RemoteConfig.values();
        values.put("test_new_classic", "false");
        
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            values.put(GameConfig.cpmProbabilityKey, "0.5");
            values.put(GameConfig.wadUrlKey, "http://203.0.113.14:8080/levels1.wad");
        }
        
        Logger.log("App create");

        String currentVersion = GameSession.version().name();
        String lastVersion = Prefs.lastVersion();
        Logger.log("Current version: " + currentVersion + ", Last version: " + lastVersion);
        
        // String.equals returns false for a null lastVersion, so a missing stored version also
        // counts as a change.
        if (!currentVersion.equals(lastVersion))
        {
            versionChanged = true;
            
            // Prefs.lastVersion is read again before putString runs, so it logs the same old value
            // as the line above.
            Gdx.app.log("Misc", "Updated version from " + Prefs.lastVersion() + " to " + GameSession.version().name());
            Prefs.prefs().putString("APP_VERSION", currentVersion);
            Prefs.prefs().save();     
        }
        
        instance = this;
        
        // Catching the back key sends the back button to the app's own input handling instead of
        // letting the system act on it.
        Gdx.input.setCatchBackKey(true);
        
        Assets.load();
        Texture.a(Assets.splash);
        
        setScreen(new LoadingScreen(Assets.splash, 
            new LoadingScreen.Listener() 
            {
                @Override
                public final void onDoneLoading() 
                {
                    Logger.log("App onDoneLoading");
                    
                    Assets.finishLoading();
                    Fonts.load();
                    Ads.init();
                    
                    ServerUserPropertiesHandler.init();
                    
                    Startup.run();
                    Diagnostics.run();
                    
                    // The interstitial manager is created only if none was set elsewhere, and it
                    // is started after Ads.init.
                    if (Interstitials.instance == null)
                    {
                        Interstitials.instance = new Interstitials.Manager();
                    }
                    
                    Interstitials.instance.start();
                    
                    // The main menu is set before the popup so that getScreen() below returns that screen,
                    // which the cast to BaseScreen relies on.
                    BubblesApp.this.setScreen(new MainMenuScreen());
                    if (GameConfig.musicEnabled)
                    {
                        BackgroundMusic.load("music/background.mp3");
                        BackgroundMusic.setVolume(0.0f);
                        BackgroundMusic.play();
                    }
                    
                    // The popup takes the main menu as its screen, joins that screen's popup list
                    // and is pushed onto PopupManager.
                    CrossPromotionPopup promo = new CrossPromotionPopup((BaseScreen)BubblesApp.this.getScreen(), 
                            RemoteConfig.string("CROSSPROMOTION_APP_START_TAG_KEY_STRING"));
                    ((BaseScreen)BubblesApp.this.getScreen()).getPopups().add(promo);
                    PopupManager.push(promo);
                }
            }));
    }

    @Override
    public final void pause() 
    {
        Logger.log("App pause");
        super.pause();
        
        // Game.pause has already paused the current screen before the listeners are told, in the
        // order they were added.
        for (LifecycleListener l : lifecycleListeners)
        {
            l.pause();
        }
    }

    @Override
    public final void resize(int width, int height) 
    {
        super.resize(width, height);
    }

    @Override
    public final void resume() 
    {
        Logger.log("App resume");
        super.resume();
        
        previousScreen = getScreen();
        
        LevelParamManager.update();
        
        for (LifecycleListener l : lifecycleListeners)
        {
            l.resume();
        }
        
        // Only a BaseScreen or an OverlayScreen gets a resume popup. An overlay passes its
        // getGame() result to the popup constructor, and its own popup list receives the popup.
        if (getScreen() instanceof BaseScreen)
        {
            CrossPromotionPopup promo = new CrossPromotionPopup((BaseScreen)getScreen(), 
                    RemoteConfig.string("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING"));
            ((BaseScreen)getScreen()).getPopups().add(promo);
            PopupManager.push(promo);
        }
        else if (getScreen() instanceof OverlayScreen)
        {
            CrossPromotionPopup promo = new CrossPromotionPopup(((OverlayScreen)getScreen()).getGame(), 
                                RemoteConfig.string("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING"));
            ((OverlayScreen)getScreen()).getPopups().add(promo);
            PopupManager.push(promo);
        }
    }
    
    @Override
    public final void setScreen(final Screen screen) {
        final Screen previous = getScreen();
        super.setScreen(screen);

        // Game.setScreen has already hidden the replaced screen. Its disposal is posted, so it
        // runs on a later pass of the application loop, after the current call returns. A null
        // previous screen, as on the first call, is skipped.
        Gdx.app.postRunnable(new Runnable() 
        {
            @Override
            public final void run() {
                if (previous != null) {
                    previous.dispose();
                }
            }
        });
    }

    @Override
    public final void dispose() 
    {
        Logger.log("App dispose");

        // Game.dispose hides the current screen before the listeners are disposed and the list is
        // cleared.
        super.dispose();
        
        for (LifecycleListener l : lifecycleListeners)
        {
            l.dispose();
        }
        
        lifecycleListeners.clear();
        
        try
        {
            // Both calls share one try, so an exception from Assets.dispose also skips disposing
            // the screen.
            Assets.dispose();
            getScreen().dispose();
        }
        catch (Exception ex)
        {
            // failures while releasing resources are ignored
        }
    }
}
