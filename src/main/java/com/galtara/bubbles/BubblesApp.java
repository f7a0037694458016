package com.galtara.bubbles;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.e;
import com.badlogic.gdx.graphics.Texture;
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

public final class BubblesApp extends com.badlogic.gdx.d_2
{
    public ScreenManager screenManager = new ScreenManager();
    public static BubblesApp instance;
    private static boolean versionChanged;
    private com.badlogic.gdx.l previousScreen;
    private com.badlogic.gdx.utils.a_2<com.badlogic.gdx.i> lifecycleListeners = new com.badlogic.gdx.utils.a_2<com.badlogic.gdx.i>();
    
    public final void addListener(com.badlogic.gdx.i ilf) 
    {
        lifecycleListeners.a(ilf);
    }
    
    /**
     * Removes the listener by identity, at most once.
     */
    public final void removeListener(com.badlogic.gdx.i ilf) 
    {
        lifecycleListeners.c(ilf, true);
    }
   
    @Override
    public final void a() 
    {
        // Log level 3 in debug sessions, 0 otherwise.
        e.a.a(GameSession.isDebug() ? 3 : 0);
        
        Map values = RemoteConfig.values();
        // Local overrides are written into the remote config map at startup, replacing fetched
        // values for these keys.
        values.put("test_new_classic", "false");
        
        if (e.a.c() == Application.ApplicationType.Desktop)
        {
            values.put(GameConfig.cpmProbabilityKey, "0.5");
            values.put(GameConfig.wadUrlKey, "http://203.0.113.14:8080/levels1.wad");
        }
        
        Logger.log("App create");

        String currentVersion = GameSession.version().name();
        String lastVersion = Prefs.lastVersion();
        Logger.log("Current version: " + currentVersion + ", Last version: " + lastVersion);
        
        // Runs on first launch too, when the stored last version differs from the current one.
        if (!currentVersion.equals(lastVersion))
        {
            versionChanged = true;
            
            e.a.a("Misc", "Updated version from " + Prefs.lastVersion() + " to " + GameSession.version().name());
            // Stored under "APP_VERSION" and saved at once so the change is only reported once per
            // version.
            Prefs.prefs().putString("APP_VERSION", currentVersion);
            Prefs.prefs().save();     
        }
        
        // The static instance is set only after the version check, so code run before this line
        // sees the previous value.
        instance = this;
        
        e.d.h();
        
        Assets.load();
        Texture.a(Assets.splash);
        
        // Everything that needs loaded assets waits for the loading screen callback.
        a(new LoadingScreen(Assets.splash, 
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
                    
                    // Reuses an existing interstitial manager if one was set before.
                    if (Interstitials.instance == null)
                    {
                        Interstitials.instance = new Interstitials.Manager();
                    }
                    
                    Interstitials.instance.start();
                    
                    // The main menu is set before the popup so that f() below returns that screen,
                    // which the cast to BaseScreen relies on.
                    BubblesApp.this.a(new MainMenuScreen());
                    if (GameConfig.musicEnabled)
                    {
                        BackgroundMusic.load("music/background.mp3");
                        BackgroundMusic.setVolume(0.0f);
                        BackgroundMusic.play();
                    }
                    
                    CrossPromotionPopup promo = new CrossPromotionPopup((BaseScreen)BubblesApp.this.f(), 
                            RemoteConfig.string("CROSSPROMOTION_APP_START_TAG_KEY_STRING"));
                    ((BaseScreen)BubblesApp.this.f()).getPopups().add(promo);
                    PopupManager.push(promo);
                }
            }));
    }

    @Override
    public final void c() 
    {
        Logger.log("App pause");
        super.c();
        
        for (com.badlogic.gdx.i l : lifecycleListeners)
        {
            l.pause();
        }
    }

    @Override
    public final void a(int width, int height) 
    {
        super.a(width, height);
    }

    @Override
    public final void d() 
    {
        Logger.log("App resume");
        super.d();
        
        // Captures the screen current at resume; it is not read elsewhere in this class.
        previousScreen = f();
        
        LevelParamManager.update();
        
        for (com.badlogic.gdx.i l : lifecycleListeners)
        {
            l.resume();
        }
        
        // Only these two screen kinds get the resume promotion; others show none.
        if (f() instanceof BaseScreen)
        {
            CrossPromotionPopup promo = new CrossPromotionPopup((BaseScreen)f(), 
                    RemoteConfig.string("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING"));
            ((BaseScreen)f()).getPopups().add(promo);
            PopupManager.push(promo);
        }
        else if (f() instanceof OverlayScreen)
        {
            CrossPromotionPopup promo = new CrossPromotionPopup(((OverlayScreen)f()).getGame(), 
                                RemoteConfig.string("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING"));
            ((OverlayScreen)f()).getPopups().add(promo);
            PopupManager.push(promo);
        }
    }
    
    @Override
    public final void a(final com.badlogic.gdx.l screen) {
        final com.badlogic.gdx.l previous = f();
        super.a(screen);

        // The old screen is disposed in a posted runnable, after the switch has taken effect, not
        // during it.
        e.a.a(new Runnable() 
        {
            @Override
            public final void run() {
                if (previous != null) {
                    previous.c();
                }
            }
        });
    }

    @Override
    public final void e() 
    {
        Logger.log("App dispose");

        super.e();
        
        for (com.badlogic.gdx.i l : lifecycleListeners)
        {
            l.dispose();
        }
        
        // Cleared after every listener got dispose, so none are called twice.
        lifecycleListeners.d();
        
        try
        {
            Assets.dispose();
            f().c();
        }
        catch (Exception ex)
        {
            // failures while releasing resources are ignored
        }
    }
}
