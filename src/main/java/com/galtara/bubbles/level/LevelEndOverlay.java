/*
 * Shows the end-of-level screen over the game: completed or failed title, trophy, level label and
 * the replay and next buttons. It changes state only in response to the events it receives through
 * onEvent. START_GAME resets the overlay and adds the content group. WIN_GAME sets levelEnded, and
 * the result is then revealed by the first to run of a 0.3 s timer task or a SHOWED, FAILED,
 * SKIPPED or NO_FILL ad event; each of these clears the flag, so the reveal happens once. While an
 * ad is PROCESSING, a loading cover is added and the button listeners are removed; SHOWED and
 * FAILED add the listeners back.
 */
package com.galtara.bubbles.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.InterstitialPolicy;
import com.galtara.bubbles.screens.ScreenSize;
import com.galtara.bubbles.games.ArcadeGame;
import com.galtara.bubbles.games.CampaignGame;
import com.galtara.bubbles.games.Game;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.bubbles.popups.RequestPopup;
import com.galtara.bubbles.support.flags.ResultFlag;
import com.galtara.services.Ads;
import com.galtara.services.Analytics;
import com.galtara.services.GameSession;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.KeyboardPressEvent;

public final class LevelEndOverlay extends Group implements EventListener {

    /**
     * Supplies the level number, last level and mode, and is told to restart or advance when a
     * button is tapped.
     */
    Game game;
    Group contentGroup;
    Image completedTitle;
    Image failedTitle;
    Image replayButton;
    Image nextButton;
    Image trophy;
    Label resultLabel;
    Label messageLabel;
    Group loadingGroup;

    /**
     * Created only when ads are enabled, and every use of it sits behind GameConfig.adsEnabled;
     * otherwise it stays null.
     */
    RequestPopup adDialog;

    /**
     * Set by WIN_GAME and cleared by whichever reveal path runs first; each path checks it, so the
     * completed content is added at most once per win.
     */
    boolean levelEnded;

    public LevelEndOverlay(final Game game) {
        setSize(ScreenSize.width, ScreenSize.height);

        // The group itself takes no touches and only its children do, so empty areas pass taps
        // through to actors below.
        touchable = Touchable.childrenOnly;

        this.game = game;

        this.contentGroup = new Group();

        if (GameConfig.adsEnabled){
            this.adDialog = new RequestPopup(game,
                    "You have to watch video \n in order to continue",
                    new RequestPopup.ResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            // Only an accepted request starts the rewarded video; its listener
                            // adds no handling of its own.
                            if (result)
                                Ads.showRewardedVideo("admob", new Ads.Listener() {
                                });
                        }
                    });
        }
        this.replayButton = new Image(Assets.atlas.findRegion("misc/replay-level-btn"));

        this.replayButton.name = "undoBtn";

        this.nextButton = new Image(Assets.atlas.findRegion("misc/next-level-btn"));

        this.nextButton.name = "nextBtn";

        // The next button stays hidden until a win is revealed, and it is never shown on the last
        // level.
        this.nextButton.touchable = Touchable.enabled;
        this.nextButton.visible = false;

        // The log carries the raw getLevel() value, one less than the label shows; for example
        // level 2 logs "2" while the label reads 3.
        this.replayButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent ev) {
                if (game instanceof CampaignGame)
                    Analytics.logEvent(GameConfig.gameName + " Campaign Restart",
                            game.getLevel() + "",
                            "",
                            0L);

                // The two checks are independent, so a game of neither kind logs nothing but still
                // restarts.
                if (game instanceof ArcadeGame)
                    Analytics.logEvent(GameConfig.gameName + " ArcadeGame Restart",
                            game.getLevel() + "",
                            "",
                            0L);

                game.restart();
            }
        });

        this.nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent ev) {
                if (GameConfig.adsEnabled){
                    InterstitialPolicy.getInstance();
                    // The policy is asked about the level being advanced to, getLevel() + 1, for
                    // the current mode.
                    if (InterstitialPolicy.shouldShow(game.getLevel() + 1, game.getMode())){
                        // When an interstitial is due, the level only advances in onComplete. On
                        // an error, the ad dialog is pushed as a popup instead and the level stays
                        // put.
                        Ads.showInterstitial("admob", new Ads.Listener(){
                            @Override
                            public void onError(String error) {
                                super.onError(error);
                                PopupManager.push(adDialog);
                            }

                            @Override
                            public void onComplete(String callbackUrl) {
                                super.onComplete(callbackUrl);
                                game.getState().running = false;
                                game.nextLevel();
                            }
                        });
                        // Returning here keeps the level from advancing before the interstitial
                        // completes.
                        return;
                    }
                }
                // Running is cleared before nextLevel is called, on this path and in onComplete
                // alike.
                game.getState().running = false;
                game.nextLevel();
            }
        });

        // The title and trophy are loaded only when they are not hidden; otherwise they stay null,
        // and every later use is behind the same flag.
        if (!GameConfig.hideCompletedTitle) {
            this.completedTitle = new Image(Assets.atlas.findRegion("misc/level-completed-title"));

            this.trophy = new Image(Assets.atlas.findRegion("misc/trophy"));
        }

        if (!GameConfig.hideFailedTitle)
            this.failedTitle = new Image(Assets.atlas.findRegion("misc/level-failed-title"));

        // Its text is filled in by resetState from the current level.
        this.resultLabel = new Label("", new Label.LabelStyle(Assets.titleFont, Color.BLACK));

        this.resultLabel.n();

        this.messageLabel = new Label("", new Label.LabelStyle(Assets.messageFont, Color.WHITE));


        // Layout runs before resetState and reads the game's mode and the loaded image sizes.
        layoutElements();

        resetState();
    }

    /**
     * Rebuilds the overlay for a new level. clearChildren drops everything, including the content
     * group, the loading cover and the ad dialog. The content group is not added back here;
     * START_GAME adds it after this call.
     */
    private void resetState() {
        clearChildren();
        this.contentGroup.clearChildren();

        // Back to the start state: next hidden, replay shown.
        this.nextButton.visible = false;
        this.replayButton.visible = true;

        addActor(this.nextButton);
        addActor(this.replayButton);

        // Also detaches the loading cover from any parent it still has.
        if (this.loadingGroup != null)
            this.loadingGroup.remove();

        // The label text is rebuilt from the current level, so it must run after the game has
        // moved to its new level. It counts from 1, as the level list and the HUD do.
        this.resultLabel.setText(GameConfig.levelTextPrefix + (game.getLevel() + 1) + GameConfig.levelTextSuffix);

        // The dialog is added after the buttons, so it is drawn above them.
        if (GameConfig.adsEnabled)
            addActor(adDialog);
    }

    /**
     * Places every element. It runs once from the constructor and again whenever R is pressed.
     */
    private void layoutElements() {

        resultLabel.setSize(GameConfig.resultLabelWidth, GameConfig.resultLabelHeight);


        if (!GameConfig.hideCompletedTitle) {
            // Horizontal centring; on a 480-wide screen a 300-wide title gets x = 240 - 150 = 90.
            completedTitle.setPosition(ScreenSize.width / 2f - completedTitle.getWidth() / 2, 200);

            // The trophy is centred vertically on y = 300, while the completed title's bottom edge
            // sits at y = 200.
            trophy.setPosition(ScreenSize.width / 2f - trophy.getWidth() / 2,
                    300 - trophy.getHeight() / 2);
        }

        if (!GameConfig.hideFailedTitle)
            failedTitle.setPosition(ScreenSize.width / 2f - failedTitle.getWidth() / 2, 300);


        resultLabel.setPosition(ScreenSize.width / 2f - resultLabel.getWidth() / 2, GameConfig.resultLabelY);

        // DELUXE uses fixed coordinates; any other mode without its own case uses the puzzle
        // positions.
        switch (game.getMode()){
            case PUZZLE:
                this.replayButton.setPosition(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
                this.nextButton.setPosition(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
                break;
            case ARCADE:
                this.replayButton.setPosition(GameConfig.arcadeReplayX, GameConfig.arcadeReplayY);
                this.nextButton.setPosition(GameConfig.arcadeNextX, GameConfig.arcadeNextY);
                break;
            case DELUXE:
                this.replayButton.setPosition(10, 665);
                this.nextButton.setPosition(380, 665);
                break;
            default:
                this.replayButton.setPosition(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
                this.nextButton.setPosition(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
                break;

        }



    }

    @Override
    public void onEvent(Object ev) {

        // Every event must be a GameEvent, since any other object makes this cast throw.
        GameEvent event = (GameEvent) ev;

        // Only GameEventType values reach this switch; ad event types are handled further down.
        if (event.getType() instanceof GameEventType) {

            switch ((GameEventType) event.getType()) {
                case START_GAME:
                    // Order matters: resetState sets the level label, then the content group is
                    // added last, so it is drawn above the buttons and the dialog.
                    resetState();
                    GameSession.onGameStart();
                    addActor(contentGroup);
                    break;
                case WIN_GAME:
                    levelEnded = true;



                    // When the flag is off no timer is scheduled, and the win is revealed only by
                    // one of the ad event paths.
                    if (ResultFlag.isEnabled()){
                        // The game's timer runs this task on the render thread after 0.3 s, as
                        // the postRunnable paths below run theirs.
                        Timer.schedule(new Timer.Task(){
                            @Override
                            public void run() {
                                // Another path may already have revealed the result during the 0.3
                                // s wait.
                                if (!levelEnded)
                                    return;

                                levelEnded = false;
                                if (!GameConfig.hideCompletedTitle) {
                                    contentGroup.addActor(completedTitle);
                                    contentGroup.addActor(trophy);
                                }
                                contentGroup.addActor(resultLabel);

                                // On the last level the next button stays hidden; replay is
                                // already visible from resetState.
                                if (game.getLevel() != game.getLastLevel()){
                                    nextButton.visible = true;
                                    replayButton.visible = true;
                                }

                                if (GameConfig.adsEnabled) {
                                    // bring the ad dialog to the front of its parent
                                    Group parent = adDialog.parent;
                                    if (parent != null) {
                                        Array<Actor> actors = parent.children;
                                        // A lone child is already at the front, so no reordering
                                        // is needed.
                                        if (actors.size != 1) {
                                            // Math.min with Integer.MAX_VALUE always yields size -
                                            // 1, the last slot. For example, with 4 children and
                                            // the dialog at index 1, it is removed, leaving 3,
                                            // then inserted at index 3, the end, so it is drawn
                                            // last.
                                            int desiredItemIndex = Math.min(Integer.MAX_VALUE, actors.size - 1);
                                            if (actors.get(desiredItemIndex) != adDialog && actors.removeValue(adDialog, true))
                                                actors.insert(desiredItemIndex, adDialog);
                                        }
                                    }
                                }

                            }
                        }, 0.3f, 0);

                    }

                    break;
                // A loss only adds the failed title; next stays hidden and replay stays visible
                // from resetState.
                case LOSE_GAME:
                    if (!GameConfig.hideFailedTitle)
                        contentGroup.addActor(failedTitle);
                    break;
                // The R key re-runs layout only. Control then falls through to default, which
                // just breaks.
                case KEYBOARD_PRESS:
                    if (((KeyboardPressEvent)event).keyCode == Input.Keys.R) {

                        layoutElements();

                    }
                default:
                    break;
            }

        }

        // Ad events are handled only when this flag is on, in a separate check from the game-event
        // switch above.
        if (GameConfig.adEventsEnabled){
            if (event.getType() instanceof AdsEventType) {
                switch ((AdsEventType)event.getType()) {
                    case PROCESSING:
                        // postRunnable defers the scene changes to the application's render loop.
                        Gdx.app.postRunnable(new Runnable(){
                            @Override
                            public void run() {
                                // full-screen overlay with a spinning loading icon while the ad is prepared
                                loadingGroup = new Group();
                                // The cover spans three world sizes on each axis, offset by one
                                // world size, so it reaches from -W to 2W around the visible area.
                                loadingGroup.setPosition(-GameConfig.worldWidth, -GameConfig.worldHeight);
                                loadingGroup.setSize(GameConfig.worldWidth * 3, GameConfig.worldHeight * 3);
                                loadingGroup.touchable = Touchable.childrenOnly;

                                // A fully transparent image over the whole area, so the cover has
                                // a child that can receive touches across it.
                                Image block = new Image(Assets.blankRegion);
                                block.setColor(1, 1, 1, 0);
                                block.setSize(GameConfig.worldWidth * 3, GameConfig.worldHeight * 3);

                                loadingGroup.addActor(block);

                                block = new Image(Assets.blankRegion);
                                block.setSize(GameConfig.worldWidth * 3, GameConfig.worldHeight * 3);
                                // After a 0.1 s delay this block fades from alpha 0 to 1 over 0.3
                                // s, hiding the screen behind it.
                                block.addAction(Actions.sequence(
                                        Actions.alpha(0, 0),
                                        Actions.delay(0.1f),
                                        Actions.alpha(1, 0.3f)
                                ));

                                loadingGroup.addActor(block);

                                block = new Image(Assets.atlas.findRegion("misc/loading"));


                                // With the origin at the icon's centre, the rotation spins it in
                                // place.
                                block.setOrigin(block.getWidth() / 2, block.getHeight() / 2);
                                block.addAction(Actions.sequence(
                                        Actions.alpha(0, 0),
                                        Actions.delay(0.1f),
                                        Actions.alpha(1, 0.3f)
                                ));
                                // 10 degrees every 0.01 s is about 1000 degrees per second,
                                // repeated forever.
                                block.addAction(Actions.forever(Actions.rotateBy(10,0.01f)));

                                // Local 1.5W minus half the icon width; with the group at -W, this
                                // puts the icon at the screen centre, 0.5W.
                                block.setPosition(GameConfig.worldWidth * 1.5f - block.getWidth()/2, GameConfig.worldHeight * 1.5f - block.getHeight() / 2);

                                loadingGroup.addActor(block);

                                addActor(loadingGroup);

                                // Removing the listeners makes both buttons ignore taps while the
                                // ad is prepared.
                                replayButton.clearListeners();
                                nextButton.clearListeners();
                            }
                        });
                        break;
                    case SHOWED:
                    case FAILED:
                        Gdx.app.postRunnable(new Runnable(){
                            @Override
                            public void run() {
                                // Same reveal as the timer task; the listeners are restored below
                                // whether or not a win is pending.
                                if (levelEnded) {
                                    levelEnded = false;
                                    if (!GameConfig.hideCompletedTitle) {
                                        contentGroup.addActor(completedTitle);
                                        contentGroup.addActor(trophy);
                                    }
                                    contentGroup.addActor(resultLabel);

                                    if (game.getLevel() != game.getLastLevel()){
                                        nextButton.visible = true;
                                        replayButton.visible = true;
                                    }

                                    if (GameConfig.adsEnabled) {
                                        // bring the ad dialog to the front of its parent
                                        Group parent = adDialog.parent;
                                        if (parent != null) {
                                            Array<Actor> actors = parent.children;
                                            if (actors.size != 1) {
                                                int desiredItemIndex = Math.min(Integer.MAX_VALUE, actors.size - 1);
                                                if (actors.get(desiredItemIndex) != adDialog && actors.removeValue(adDialog, true))
                                                    actors.insert(desiredItemIndex, adDialog);
                                            }
                                        }
                                    }
                                }

                                // the button listeners were cleared while the ad was processing
                                replayButton.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent ev) {
                                        // Same restart logging as in the constructor.
                                        if (game instanceof CampaignGame)
                                            Analytics.logEvent(GameConfig.gameName + " Campaign Restart",
                                                    game.getLevel() + "",
                                                    "",
                                                    0L);

                                        if (game instanceof ArcadeGame)
                                            Analytics.logEvent(GameConfig.gameName + " ArcadeGame Restart",
                                                    game.getLevel() + "",
                                                    "",
                                                    0L);

                                        game.restart();
                                    }
                                });

                                nextButton.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent ev) {
                                        // Same interstitial rule as the constructor's next
                                        // listener.
                                        if (GameConfig.adsEnabled){
                                            InterstitialPolicy.getInstance();
                                            if (InterstitialPolicy.shouldShow(game.getLevel() + 1, game.getMode())){
                                                Ads.showInterstitial("admob", new Ads.Listener(){
                                                    @Override
                                                    public void onError(String error) {
                                                        super.onError(error);
                                                        PopupManager.push(adDialog);
                                                    }

                                                    @Override
                                                    public void onComplete(String callbackUrl) {
                                                        super.onComplete(callbackUrl);
                                                        game.getState().running = false;
                                                        game.nextLevel();
                                                    }
                                                });
                                                return;
                                            }
                                        }
                                        game.getState().running = false;
                                        game.nextLevel();
                                    }
                                });

                                // The loading cover is removed only after the listeners are back
                                // in place.
                                if (loadingGroup != null)
                                    loadingGroup.remove();
                            }
                        });
                        break;
                    case SKIPPED:
                    case NO_FILL:
                        // Checked before posting so nothing is queued without a pending win, and
                        // checked again inside, since another path may clear the flag first.
                        if (levelEnded) {
                            Gdx.app.postRunnable(new Runnable(){
                                @Override
                                public void run() {
                                    if (!levelEnded)
                                        return;

                                    levelEnded = false;
                                    if (!GameConfig.hideCompletedTitle) {
                                        contentGroup.addActor(completedTitle);
                                        contentGroup.addActor(trophy);
                                    }
                                    contentGroup.addActor(resultLabel);

                                    if (game.getLevel() != game.getLastLevel()){
                                        nextButton.visible = true;
                                        replayButton.visible = true;
                                    }

                                    if (GameConfig.adsEnabled) {
                                        // bring the ad dialog to the front of its parent
                                        Group parent = adDialog.parent;
                                        if (parent != null) {
                                            Array<Actor> actors = parent.children;
                                            if (actors.size != 1) {
                                                int desiredItemIndex = Math.min(Integer.MAX_VALUE, actors.size - 1);
                                                if (actors.get(desiredItemIndex) != adDialog && actors.removeValue(adDialog, true))
                                                    actors.insert(desiredItemIndex, adDialog);
                                            }
                                        }
                                    }

                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
