package com.badlogic.gdx;

/** Stand-in for libGDX's Gdx: the static services, installed by the Android backend. */
public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Input input;
    public static Net net;
    public static GL20 gl;
}
