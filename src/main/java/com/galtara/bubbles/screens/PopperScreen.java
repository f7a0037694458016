/*
 * Runs one Popper level as a standalone libGDX Screen. The constructor builds a PopperGame and its
 * EventChannel, wraps the game and its on-screen handlers in a camera group on a Stage, subscribes
 * every handler to the channel, and starts the channel last. Each render caps the frame time,
 * builds a projection from the window size and the camera group's fit-and-centre transform, then
 * acts and draws the stage. The stage receives input only between show and hide.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.Sound;
import com.galtara.bubbles.handlers.ScreenHandler;
import com.galtara.bubbles.handlers.StateHandler;
import com.galtara.bubbles.handlers.score.ScoreRecorder;
import com.galtara.bubbles.hud.MessageLayer;
import com.galtara.bubbles.popper.ArcadeInfoHandler;
import com.galtara.bubbles.popper.BurstHandler;
import com.galtara.bubbles.popper.ComboHandler;
import com.galtara.bubbles.popper.PopperGame;
import com.galtara.services.AppInfo;
import com.galtara.util.ViewMath;
import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;

/**
 * The screen for Popper game.
 */
public final class PopperScreen implements Screen
{
    /**
     * Maps the fixed world size onto the current window: the world rectangle is fitted against the
     * screen and centred, and the projection maps world coordinates into that centred area. The
     * matrix and rectangles are fields, so each call reuses them instead of allocating every
     * frame.
     */
    private CameraGroup cameraSetup = new CameraGroup()
    {
        Matrix4 matrix = new Matrix4();
        Rectangle worldRect  = new Rectangle();
        Rectangle screenRect = new Rectangle();

        @Override
        public Matrix4 computeTransform()
        {
            float screenWidth  = Gdx.graphics.getWidth();
            float screenHeight = Gdx.graphics.getHeight();

            // fit world into screen and center
            worldRect.set(0, 0, PopperScreen.this.width, PopperScreen.this.height);
            screenRect.set(0, 0, screenWidth, screenHeight);
            ViewMath.fit( worldRect, screenRect );
            // Centring example: a 1920-wide screen with a fitted width of 1440 gives x = (1920 -
            // 1440) / 2 = 240, leaving equal 240-unit margins on both sides.
            worldRect.x = (screenWidth - worldRect.width) / 2;
            worldRect.y = (screenHeight - worldRect.height) / 2;

            // adjust camera, to fit into screen: place and scale
            ViewMath.setProjection( matrix, PopperScreen.this.width, PopperScreen.this.height, worldRect.x, worldRect.y,
                    worldRect.x + worldRect.width, worldRect.y + worldRect.height);
            return matrix;
        }
    };

    // game
    PopperGame game;

    // stage to store all game actors with viewport
    Stage stage;

    /**
     * Frames rendered since the debug label last read the count; only the debug task resets it.
     */
    int frameCount = 0;

    /**
     * World size read by computeTransform on every call; the constructor sets it from WorldSize
     * before any render can run.
     */
    float width, height;

    ScreenLayout popperLayout = new ScreenLayout();
    Matrix4 projection = new Matrix4();

    EventChannel<GameEvent> events;


    /**
     * Every handler below subscribes to the channel before events.start() is called at the end, so
     * none is added after the channel starts.
     */
    public PopperScreen(int levelIndex)
    {
        // create event channel to order game events
        events = new EventChannel(PopperGame.class);

        game = new PopperGame(events, levelIndex);

        // setup some view port and camera for stage
        OrthographicCamera camera = new OrthographicCamera();
        camera.update();
        ScreenViewport viewport = new ScreenViewport(camera);
        stage = new Stage(viewport);

        // The background is added before cameraSetup, so the game is drawn on top of it.
        BackgroundTextures.addToStage(stage, BackgroundTextures.Texture.INGAME);

        // wrap level into camera
        cameraSetup.addActor(game);
        stage.addActor(cameraSetup);

        // add UI messages
        MessageLayer gameHandler = new MessageLayer(game);
        // MessageLayer, BurstHandler and ComboHandler are both subscribers and actors inside the
        // camera group, so they draw in world coordinates; the arcade, screen, state and score
        // handlers only subscribe.
        events.subscribe(gameHandler);
        cameraSetup.addActor( gameHandler );

        // handle bubble bursts
        BurstHandler bubbleHandler = new BurstHandler();
        events.subscribe(bubbleHandler);
        cameraSetup.addActor(bubbleHandler);

        // combo rewards
        ComboHandler comboHandler = new ComboHandler();
        events.subscribe( comboHandler );
        cameraSetup.addActor(comboHandler);

        // arcade info handling
        ArcadeInfoHandler arcadeInfo = new ArcadeInfoHandler(GameName.POPPER.key());
        events.subscribe(arcadeInfo);

        // screen manager handling
        ScreenHandler screenHandler = new ScreenHandler(BubblesApp.instance.screenManager, GameName.POPPER.key());
        events.subscribe(screenHandler);

        // game state handling
        StateHandler stateStore = new StateHandler(GameState.Screen.POPPER, levelIndex);
        events.subscribe(stateStore);

        // record score
        events.subscribe( new ScoreRecorder.Builder(events).game(GameName.POPPER).build() );

        width  = WorldSize.width;
        height = WorldSize.height;

        // intercept back and delete keys
        stage.addListener(new InputListener()
        {
            @Override
            public boolean keyDown(int keyCode)
            {
                // Other keys still play the key sound, and returning false leaves the event for
                // other listeners.
                if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.DEL)
                    game.quit();

                Sound.keyPress();
                return false;
            }
        });

        // Debug builds add a frame counter label; Timer.post runs the task once as soon as
        // possible, copying frameCount into the label and resetting the count.
        if (AppInfo.isDebug())
        {
            final Label frameLabel = new Label("",
                    new Label.LabelStyle( Assets.debugFont, new Color(0, 0, 0, 1)));
            Timer.post(new Timer.Task()
                    {
                        @Override
                        public void run()
                        {
                            frameLabel.setText("" + frameCount);
                            frameCount = 0;
                        }
                    });
            frameLabel.setPosition(100, 700);
            cameraSetup.addActor(frameLabel);
        }

        // common setup
        events.start();
    }

    /**
     * The frame time is capped at 0.1 s before acting, so a 0.25 s stall is stepped as 0.1 s while
     * shorter frames pass unchanged.
     */
    @Override
    public void render(float delta)
    {
        // update world with max time step 0.1f(ie minimal update rate > 10/sec)
        delta = (delta > 0.1) ? 0.1f : delta;

        // Clears to a fixed colour and turns on standard alpha blending before anything is drawn.
        Gdx.gl.glClearColor(0.83137256f, 0.8235294f, 0.9882353f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // The projection starts as a pixel-space ortho for the current window and is then
        // multiplied by the camera group's transform, so world coordinates land in the centred fit
        // area; rebuilding it every frame lets size changes apply at once.
        projection.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        projection.mul(cameraSetup.computeTransform());
        stage.batch.setProjectionMatrix(projection);
        popperLayout.apply( stage.batch );

        // act runs before draw, so actors are drawn in the state they reach this frame.
        stage.act( delta );
        stage.draw();

        frameCount++;
    }

    @Override
    public void resize(int width, int height)
    {
        // Only the stage viewport tracks the new size; the world projection is rebuilt from
        // Gdx.graphics in each render.
        stage.viewport.update(width, height);
    }

    @Override
    public void show()
    {
        // Input reaches the stage only while this screen is shown; hide clears it again.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide()
    {
        // to unlock all game related input
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose()
    {
        stage.dispose();
    }

}
