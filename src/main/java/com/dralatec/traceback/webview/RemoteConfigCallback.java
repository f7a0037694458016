/*
 * Result handler for a RemoteConfig fetch. On success it logs the response and stores it, with the
 * current time, in AppContext storage. It then swaps the response into the RemoteConfig on the
 * main thread and calls notifyReady. On failure it logs the status code and registers a
 * NetworkRetryEvent, so the next network-connected event fetches again.
 */
package com.dralatec.traceback.webview;

import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

final class RemoteConfigCallback implements ResultCallback {
    private static long decodeKey = -7712843139438081844L;
    private static int flowSeed = 1;
    private static char[] encodedChars = new char[0];
    final RemoteConfig remoteConfig;

    RemoteConfigCallback(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override // com.dralatec.traceback.webview.ResultCallback
    public final void onSuccess(JSONObject obj) {
        LogUtils.LogDebug(RemoteConfigCallback.decode(0, '\uf052', 19).intern(), RemoteConfigCallback.decode(19, '\0', 30).intern() + obj.toString());
        AppContext appContext = AppContext.getInstance();
        String json = obj.toString();
        String configKey = RemoteConfigCallback.decode(49, '\0', 13).intern();
        String timestampKey = RemoteConfigCallback.decode(62, '\0', 18).intern();
        // Storage is written right away on the calling thread, while the in-memory swap below
        // waits for the main thread.
        appContext.storage.putString(configKey, json);
        appContext.storage.putString(timestampKey, Long.toString(TracebackUtils.getCurrentTimeMillis()));
        // Posting to the main looper makes the config swap and every queued ConfigReadyCallback
        // run on the main thread.
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() { // from class: com.dralatec.traceback.webview.RemoteConfigCallback.1
            @Override // com.dralatec.traceback.SafeRunnable
            public final void safeRun() throws UnsupportedEncodingException {
                // Locks the same monitor as RemoteConfig's synchronized methods, so addCallback
                // can't run between replacing config and draining the callbacks.
                synchronized (RemoteConfigCallback.this.remoteConfig) {
                    RemoteConfigCallback.this.remoteConfig.config = obj;
                    RemoteConfigCallback.this.remoteConfig.notifyReady();
                }
            }
        });
    }

    private static String decode(int offset, char key, int len) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (key ^ ((int) (decodeKey * i)) ^ encodedChars[offset + i]);
        }
        return new String(chars);
    }

    @Override // com.dralatec.traceback.webview.ResultCallback
    public final void onFailure(RequestFailure failure) {
        // A null failure is reported with code -1.
        int errorCode = failure != null ? failure.status.code : -1;
        String message = RemoteConfigCallback.decode(80, '\ua478', 34).intern() + errorCode;
        LogUtils.LogError(RemoteConfigCallback.decode(0, '\uf052', 19).intern(), message);
        // retry once the network is connected again
        TracebackUtils.registerReceiver(AppContext.getInstance().context, LocalEventConsts.EVENT_NETWORK_CONNECTED, new NetworkRetryEvent(this));
    }
}
