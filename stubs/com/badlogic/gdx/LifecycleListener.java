package com.badlogic.gdx;

/** Stand-in for libGDX's LifecycleListener; the same type as {@link i}. */
public interface LifecycleListener extends i {
}
