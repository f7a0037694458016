package com.dralatec.traceback.webview;

import java.io.UnsupportedEncodingException;

/** Told once the remote config is loaded (RemoteConfig.addCallback). */
public interface ConfigReadyCallback {
    void onResult(RemoteConfig config) throws UnsupportedEncodingException;
}
