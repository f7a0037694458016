package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX's Group under its obfuscated name. */
public class e extends Group {
    /** Removes all children. */
    public void l() {
        e();
    }
}
