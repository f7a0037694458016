/*
 * Puzzle mode's level selection: the current level comes from the screen manager's stored puzzle
 * progress. startLevel either opens the level at once or, when GameConfig and InterstitialPolicy
 * require it, puts a video ad first and opens the level from the video listener's onClosed
 * callback. In that path, stage and screen changes are posted to the application thread.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.Gdx;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.InterstitialPolicy;
import com.galtara.bubbles.Prefs;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.bubbles.popups.RequestPopup;
import com.galtara.services.Ads;
import com.galtara.services.PurchaseService;

/**
 * "play level" screen.
 */
public final class PuzzleScreen extends BaseGameScreen
{
    /**
     * Kept in a field so the posted runnable can add the popup created in onLoaded.
     */
    RequestPopup popup;

    public PuzzleScreen()
    {
    }

    @Override
    public final int getLevelIndex()
    {
        return BubblesApp.instance.screenManager.getCurrentLevel( GameName.PUZZLE.key() );
    }

    @Override
    public final int getLabelId()
    {
        return GameConfig.puzzleLabelId;
    }

    @Override
    public final void startLevel(final int level)
    {
        // Only with this config flag set can a level be gated; otherwise the level starts straight
        // away below.
        if (GameConfig.requireVideoForPuzzle)
        {
            InterstitialPolicy.refresh();

            // a video is required before this level
            if ( InterstitialPolicy.isVideoRequired(level, GameName.PUZZLE) )
            {
                // Requests the video and returns at once; the level starts later from onClosed,
                // not from this method.
                Ads.requestVideo("admob", new Ads.VideoListener()
                {
                    @Override
                    public void onLoaded(String network)
                    {
                        super.onLoaded(network);
                        popup = new RequestPopup(PuzzleScreen.this, "You have to watch video \n in order to continue", new RequestPopup.ResultListener()
                            {
                                @Override
                                public void onResult(boolean result) {
                                    // Only a true result shows the video; a false result does
                                    // nothing in this listener.
                                    if (result)
                                        Ads.showVideo("admob", new Ads.VideoListener() {});
                                }
                            }
                        );

                        // use application thread for Stage interaction
                        Gdx.app.postRunnable( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                stage.addActor(popup);
                                PopupManager.push(popup);
                            }
                        });
                    }

                    @Override
                    public void onClosed(String network)
                    {
                        super.onClosed(network);

                        // use application thread for Screen interaction
                        Gdx.app.postRunnable( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The banner comes back unless the ads-free flag is set, the same
                                // check the ungated path uses below.
                                if (!Prefs.preferences().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.sku, false)) Ads.showBanner(true);
                                BubblesApp.instance.setScreen(LevelScreen.forLevel(level));
                            }
                        });
                    }
                });
                // Returning here keeps the level from starting before the video flow reaches
                // onClosed.
                return;
            }
        }


        // Ungated path: restore the banner for non-purchasers, then open the level directly.
        if (!Prefs.preferences().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.sku, false)) Ads.showBanner(true);
        BubblesApp.instance.setScreen(LevelScreen.forLevel(level));
    }
}
