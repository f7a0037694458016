package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's Animation: key frames shown for a fixed time each. */
public class Animation<T> {
    public enum PlayMode { NORMAL, REVERSED, LOOP, LOOP_REVERSED }

    public PlayMode playMode = PlayMode.NORMAL;
    private final float frameDuration;
    private final T[] frames;

    @SafeVarargs
    public Animation(float frameDuration, T... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    /** The key frame at the given time. */
    public T getKeyFrame(float time) {
        int n = frames.length;
        int index = (int) (time / frameDuration);
        switch (playMode) {
            case REVERSED: return frames[n - 1 - Math.min(index, n - 1)];
            case LOOP: return frames[index % n];
            case LOOP_REVERSED: return frames[n - 1 - index % n];
            default: return frames[Math.min(index, n - 1)];
        }
    }
}
