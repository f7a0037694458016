/*
 * Broadcast receiver that passes each received intent to TracebackUtils.captureBatteryInfo,
 * keeping the AppContext it was built with in a field.
 */
package com.dralatec.traceback.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppContextReceiver extends BroadcastReceiver {
    private AppContext appContext;

    AppContextReceiver(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        TracebackUtils.captureBatteryInfo(intent);
    }
}
