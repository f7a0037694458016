package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

/** Stand-in for libGDX's HttpRequestBuilder: newRequest() starts a request, the setters chain, build() builds it. */
public class HttpRequestBuilder {
    private Net.HttpRequest request;

    public HttpRequestBuilder newRequest() {
        request = new Net.HttpRequest();
        return this;
    }

    public HttpRequestBuilder method(String method) {
        request.method = method;
        return this;
    }

    /**
     * No static baseUrl prefix here, unlike libGDX's url().
     */
    public HttpRequestBuilder url(String url) {
        request.url = url;
        return this;
    }

    public HttpRequestBuilder header(String name, String value) {
        request.headers.put(name, value);
        return this;
    }

    public Net.HttpRequest build() {
        Net.HttpRequest built = request;
        request = null;
        return built;
    }
}
