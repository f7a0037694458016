package com.badlogic.gdx.j;

/** Stand-in for libGDX's Net.HttpResponseListener. */
public interface c {
    void handleHttpResponse(b response);

    void failed(Throwable t);
}
