package com.badlogic.gdx.net;

/** Stand-in for libGDX's HttpStatus: the HTTP status code. */
public class HttpStatus {
    public final int statusCode;

    public HttpStatus(int code) {
        this.statusCode = code;
    }
}
