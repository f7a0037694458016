/*
 * Mimics libGDX networking types; openURI gives false when no activity handles the intent.
 */
package com.badlogic.gdx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.net.HttpStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for libGDX's Net: opens a URI with an Android VIEW intent; holds the HTTP request and response types. */
public class Net {
    /** Stand-in for libGDX's Net.HttpRequest. */
    public static class HttpRequest {
        public String method = "GET";
        public String url;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String content;
    }

    /** Stand-in for libGDX's Net.HttpResponse. */
    public static class HttpResponse {
        private final HttpStatus status;
        private final String body;

        public HttpResponse(int code, String body) {
            this.status = new HttpStatus(code);
            this.body = body;
        }

        public HttpStatus getStatus() {
            return status;
        }

        public String getResultAsString() {
            return body;
        }
    }

    /** Stand-in for libGDX's Net.HttpResponseListener. */
    public interface HttpResponseListener {
        /**
         * Unlike libGDX's listener, this one has no cancelled callback.
         */
        void handleHttpResponse(HttpResponse response);

        void failed(Throwable t);
    }

    private final Context context;

    public Net(Context context) {
        this.context = context;
    }

    public boolean openURI(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            return false;
        }
    }
}
