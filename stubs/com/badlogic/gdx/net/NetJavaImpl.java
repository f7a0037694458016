package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Stand-in for libGDX's HTTP client: sends with HttpURLConnection on a worker thread and answers the listener there. */
public class NetJavaImpl {
    public void sendHttpRequest(final Net.HttpRequest request, final Net.HttpResponseListener listener) {
        // A new thread per request; libGDX uses a thread pool.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                conn.setRequestMethod(request.method);
                for (Map.Entry<String, String> h : request.headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                if (request.content != null) {
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(request.content.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = conn.getResponseCode();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (in != null) {
                    try (InputStream s = in) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = s.read(buf)) > 0; ) body.write(buf, 0, n);
                    }
                }
                conn.disconnect();
                // Body is read fully as UTF-8 before the listener runs; libGDX lets it read the
                // stream.
                listener.handleHttpResponse(new Net.HttpResponse(code, body.toString("UTF-8")));
            } catch (Throwable t) {
                listener.failed(t);
            }
        }, "gdx-http").start();
    }
}
