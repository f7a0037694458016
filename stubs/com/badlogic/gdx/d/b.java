package com.badlogic.gdx.d;

/** Stand-in for libGDX's HttpRequestBuilder: a() starts a request, the setters chain, b() builds it. */
public class b {
    private com.badlogic.gdx.j.a request;

    public b a() {
        request = new com.badlogic.gdx.j.a();
        return this;
    }

    /** Sets the HTTP method. */
    public b a(String method) {
        request.method = method;
        return this;
    }

    public b b(String url) {
        request.url = url;
        return this;
    }

    /** Sets a header. */
    public b a(String name, String value) {
        request.headers.put(name, value);
        return this;
    }

    public com.badlogic.gdx.j.a b() {
        com.badlogic.gdx.j.a built = request;
        request = null;
        return built;
    }
}
