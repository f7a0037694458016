package com.badlogic.gdx.j;

/** Stand-in for libGDX's HttpStatus: {@code a} is the HTTP status code. */
public class d {
    public final int a;

    public d(int code) {
        this.a = code;
    }
}
