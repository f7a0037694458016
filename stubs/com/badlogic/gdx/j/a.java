package com.badlogic.gdx.j;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for libGDX's Net.HttpRequest. */
public class a {
    public String method = "GET";
    public String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public String content;
}
