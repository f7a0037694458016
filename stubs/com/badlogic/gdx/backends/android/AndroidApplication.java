package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Timer;

/**
 * Stand-in for libGDX's Android backend activity: installs Gdx.app, graphics, input, net
 * and gl; each Choreographer frame creates the game (first frame), resizes it (size change), runs posted
 * runnables and timer tasks, then renders. Pause, resume and dispose follow the activity's lifecycle.
 * The game view draws nothing; its touches go to the input processor (pixels, y down).
 */
public class AndroidApplication extends Activity implements Choreographer.FrameCallback, View.OnTouchListener {
    private ApplicationListener listener;
    private Application app;
    private boolean created, running;
    private long lastFrameNanos;
    private int width, height;

    /** Makes the game view the activity's content. */
    public void initialize(ApplicationListener listener) {
        setContentView(initializeForView(listener));
    }

    /** The game view, to be placed in a layout by the caller; frames start at once. */
    public View initializeForView(ApplicationListener listener) {
        this.listener = listener;
        View view = new View(this);
        view.setOnTouchListener(this);
        app = new Application(this);
        Gdx.app = app;
        Gdx.graphics = new Graphics(view);
        Gdx.input = new Input();
        Gdx.net = new Net(this);
        Gdx.gl = new GL20();
        Timer.clear();
        startFrames();
        return view;
    }

    public ApplicationListener getApplicationListener() {
        return listener;
    }

    private void startFrames() {
        running = true;
        lastFrameNanos = 0;
        Choreographer.getInstance().postFrameCallbackDelayed(this, 1);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) return;
        float delta = lastFrameNanos == 0 ? 0 : (frameTimeNanos - lastFrameNanos) / 1e9f;
        lastFrameNanos = frameTimeNanos;
        Gdx.graphics.setDeltaTime(delta);
        if (!created) {
            created = true;
            listener.create();
        }
        int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
        if (w != width || h != height) {
            width = w;
            height = h;
            listener.resize(w, h);
        }
        app.runPosted();
        Timer.update(delta);
        listener.render();
        // Asked 1 ms ahead rather than at once: the next vsync still comes on time, and a test's looper
        // (whose vsync moves its clock) is not kept idling forever.
        if (running) Choreographer.getInstance().postFrameCallbackDelayed(this, 1);
    }

    @Override
    protected void onPause() {
        if (running) {
            running = false;
            Choreographer.getInstance().removeFrameCallback(this);
            if (created) listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener != null && !running) {
            if (created) listener.resume();
            startFrames();
        }
    }

    @Override
    protected void onDestroy() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(this);
        if (created) listener.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputProcessor processor = Gdx.input.getInputProcessor();
        if (processor == null) return true;
        int index = event.getActionIndex();
        int x = (int) event.getX(index), y = (int) event.getY(index), pointer = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown(x, y, pointer, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                processor.touchDragged(x, y, pointer);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.touchUp(x, y, pointer, 0);
                break;
            default:
                break;
        }
        return true;
    }

    /** Key downs go to the input processor; the back key closes the activity unless the game catches it. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (listener == null) return super.dispatchKeyEvent(event);
        InputProcessor processor = Gdx.input.getInputProcessor();
        if (event.getAction() == KeyEvent.ACTION_DOWN && processor != null) processor.keyDown(event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !Gdx.input.isCatchBackKey()) return super.dispatchKeyEvent(event);
        return true;
    }
}
