package com.badlogic.gdx;

/** Stand-in for libGDX's Input: holds the processor that gets touches and keys. */
public class Input {
    /** Stand-in for libGDX's Input.Keys: the key codes the game reads. */
    public static class Keys {
        public static final int BACK = 4;
        public static final int R = 46;
        public static final int DEL = 67;
    }

    private InputProcessor processor;
    private boolean catchBackKey;

    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    public InputProcessor getInputProcessor() {
        return processor;
    }

    /** Catches the back key, so it goes to the game instead of closing the activity. */
    public void setCatchBackKey(boolean catchBack) {
        catchBackKey = catchBack;
    }

    public boolean isCatchBackKey() {
        return catchBackKey;
    }
}
