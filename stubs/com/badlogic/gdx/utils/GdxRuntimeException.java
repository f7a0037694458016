package com.badlogic.gdx.utils;

/** Stand-in for libGDX's GdxRuntimeException. */
public class GdxRuntimeException extends RuntimeException {
    /**
     * Only a message constructor; libGDX also takes a cause.
     */
    public GdxRuntimeException(String message) {
        super(message);
    }
}
