package com.badlogic.gdx.j;

/** Stand-in for libGDX's Net.HttpResponse: c() is the status. */
public class b {
    private final d status;
    private final String body;

    public b(int code, String body) {
        this.status = new d(code);
        this.body = body;
    }

    public d c() {
        return status;
    }

    public String getResultAsString() {
        return body;
    }
}
