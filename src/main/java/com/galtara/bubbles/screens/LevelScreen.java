package com.galtara.bubbles.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.flow.start.Starter;
import com.galtara.bubbles.games.ArcadeGame;
import com.galtara.bubbles.games.CampaignGame;
import com.galtara.bubbles.games.Game;
import com.galtara.bubbles.level.LevelEndOverlay;
import com.galtara.bubbles.level.ScoreHud;
import com.galtara.bubbles.popups.CrossPromotionPopup;
import com.galtara.bubbles.popups.PausePopup;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.util.events.EventChannel;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.KeyboardPressEvent;
import com.galtara.util.events.ResultEvent;

/**
 * Plays one game on its event channel, with the score HUD, the level-end overlay, the pause button
 * and the game-start cross promotion. A cleared level opens the next one in the mode's level list.
 * Leaving through the pause popup's Exit goes to the main menu.
 */
public class LevelScreen extends BaseScreen implements EventListener
{
    private final Class<? extends Game> gameClass;
    private final int level;
    /**
     * The mode whose stored level a cleared level moves on, or null for a mode that keeps none.
     */
    private final GameName mode;
    private EventChannel<GameEvent> events;
    private Game game;
    private PausePopup pausePopup;
    private Starter promoStarter;

    protected LevelScreen(Class<? extends Game> gameClass, int level, GameName mode)
    {
        this.gameClass = gameClass;
        this.level = level;
        this.mode = mode;
    }

    public static Screen forLevel(int level)
    {
        return new LevelScreen(CampaignGame.class, level, GameName.PUZZLE);
    }

    /**
     * @param level the pack level ClassicParamTable picked
     * @param newClassic the test variant of classic, which plays the same game here
     */
    public static Screen forClassic(int level, boolean newClassic)
    {
        return new LevelScreen(ArcadeGame.class, level, null);
    }

    @Override
    public void show(final Group stage)
    {
        events = new EventChannel<GameEvent>(gameClass);
        try
        {
            game = gameClass.getConstructor(EventChannel.class, int.class).newInstance(events, level);
        }
        catch (ReflectiveOperationException ex)
        {
            throw new IllegalArgumentException("cannot start " + gameClass.getName(), ex);
        }

        BackgroundTextures.addTo(stage, BackgroundTextures.Texture.INGAME);
        stage.addActor(game);

        ScoreHud hud = new ScoreHud();
        events.subscribe(hud);
        stage.addActor(hud);

        LevelEndOverlay overlay = new LevelEndOverlay(game);
        events.subscribe(overlay);
        stage.addActor(overlay);

        pausePopup = new PausePopup(game, events);
        Image pauseButton = new Image(Assets.atlas.findRegion("misc/pause-btn"));
        pauseButton.name = "pauseBtn";
        pauseButton.setPosition(10, 720);
        pauseButton.addListener(new PauseButtonListener(stage));
        stage.addActor(pauseButton);

        promoStarter = CrossPromotionPopup.createStarter(game, stage);
        events.subscribe(this);
        root.addListener(new KeyListener());
        events.start();
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);
        game.draw(root.batch, delta);
    }

    @Override
    public void onEvent(Object event)
    {
        Object type = ((GameEvent) event).getType();
        if (type == GameEventType.START_GAME)
        {
            promoStarter.start(null);
        }
        else if (type == GameEventType.WIN_GAME && mode != null)
        {
            // the game's own level, as Next may have moved it on since the screen opened
            BubblesApp.instance.screenManager.levelCleared(mode.key(), game.getLevel());
        }
        else if (event instanceof ResultEvent)
        {
            PopupManager.dismiss(pausePopup);
            BubblesApp.instance.setScreen(new MainMenuScreen());
        }
    }

    /**
     * Opens the pause popup over the level.
     */
    private final class PauseButtonListener extends ClickListener
    {
        private final Group stage;

        PauseButtonListener(Group stage)
        {
            this.stage = stage;
        }

        @Override
        public void clicked(InputEvent event)
        {
            stage.addActor(pausePopup);
            PopupManager.push(pausePopup);
        }
    }

    /**
     * Hands every key to the game's listeners (R re-lays the level-end overlay out).
     */
    private final class KeyListener extends InputListener
    {
        @Override
        public boolean keyDown(int keyCode)
        {
            KeyboardPressEvent event = GameEvent.obtain(KeyboardPressEvent.class);
            event.keyCode = keyCode;
            events.post(event);
            return false;
        }
    }
}
