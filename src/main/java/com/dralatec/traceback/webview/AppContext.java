package com.dralatec.traceback.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's context: the application context, the key-value storage, the app's lifecycle, the ad
 * event tracker and the queue of events that the worker writes to the record storage.
 */
public final class AppContext {
    private static AppContext instance;
    private static WorkerThread workerThread;
    final Context context;
    final Storage storage;
    final Lifecycle lifecycle = new Lifecycle();
    final ArrayList<JsonRecord> pendingRecords = new ArrayList<>();
    final StorageLocation recordStorage;
    final long sendDelayMillis = 5000L;
    AdEventTracker adEventTracker;
    Handler workerHandler;

    private AppContext(Context context) {
        this.context = context.getApplicationContext();
        this.storage = new Storage(this.context.getSharedPreferences("traceback", Context.MODE_PRIVATE));
        this.recordStorage = new StorageLocation(this.context.getPackageName() + ' ',
                new RecordWriter(new File(this.context.getFilesDir(), "traceback-records")));
    }

    /** Sets the SDK up on the app's context: tracker, lifecycle, battery receiver, worker and the installed-package check. */
    public static synchronized AppContext init(Context context) {
        // The tracker listens on the process-wide event registry, so one serves every init
        AdEventTracker tracker = instance != null ? instance.adEventTracker : null;
        instance = new AppContext(context);
        instance.adEventTracker = tracker != null ? tracker : new AdEventTracker();
        ((Application) instance.context).registerActivityLifecycleCallbacks(instance.lifecycle);
        instance.context.registerReceiver(new AppContextReceiver(instance), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        new Thread(new WorkerLoop(instance)).start();
        getWorkerThread().handler.post(new PackageSyncTask(instance));
        return instance;
    }

    public static AppContext getInstance() {
        return instance;
    }

    static synchronized WorkerThread getWorkerThread() {
        if (workerThread == null) {
            workerThread = new WorkerThread();
            workerThread.start();
            workerThread.handler = new Handler(workerThread.getLooper());
        }
        return workerThread;
    }

    // Queues an event for the record storage; wakeWorker has the worker write it out soon
    final synchronized void sendEvent(String name, JSONObject data, JSONObject sdk, boolean wakeWorker) {
        pendingRecords.add(new JsonRecord(name, data, sdk));
        if (wakeWorker) {
            notifyAll();
        }
    }

    final void sendEvent(String name, Map data, String uid) {
        JSONObject sdk = new JSONObject();
        try {
            sdk.put("uid", uid);
        } catch (JSONException e) {
            // a string key and value always fit
        }
        sendEvent(name, new JSONObject(data), sdk, true);
    }

    final void dispatchEvent(String name, JSONObject data) {
        sendEvent(name, data, null, true);
    }

    final void report(String tag, String message, String details, String stackTrace, JSONObject customData) {
        JSONObject error = new JSONObject();
        try {
            error.put("tag", tag).put("message", message).put("details", details).put("stack", stackTrace).put("custom", customData);
        } catch (JSONException e) {
            // string keys always fit
        }
        sendEvent("error", error, null, true);
    }

    final ApplicationInfo findInstalledPackage(String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    final List<ApplicationInfo> getInstalledApps() {
        return context.getPackageManager().getInstalledApplications(0);
    }

    // When the package was installed, or 0 when it is not
    final long getInstallTime(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    // True when the time stored under timestampKey is missing or at least intervalMillis old
    final boolean isRefreshDue(int intervalMillis, String timestampKey) {
        String stored = storage.getString(timestampKey);
        try {
            return stored == null || TracebackUtils.getCurrentTimeMillis() - Long.parseLong(stored) >= intervalMillis;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    final boolean hasEvents() {
        return !pendingRecords.isEmpty();
    }

    final void clearPendingRecords() {
        pendingRecords.clear();
    }

    // Events are batched while the app is in front; in the background they go out at once
    final boolean isDelayEnabled() {
        return lifecycle.isForeground();
    }

    final void flushEvents() {
        new SyncTask(this).run();
    }

    // Hands the written records to disk, where the uploader picks them up
    final void scheduleUpload() {
        recordStorage.writer.flush();
    }

    final void stopWorker() {
        synchronized (AppContext.class) {
            if (workerThread != null) {
                workerThread.quit();
                workerThread = null;
            }
        }
        workerHandler = null;
    }

    /** The SDK's strings by key, in shared preferences. */
    static final class Storage {
        private final SharedPreferences prefs;

        Storage(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        String getString(String key) {
            return prefs.getString(key, null);
        }

        // Every entry whose key starts with prefix
        Map<String, String> getAll(String prefix) {
            Map<String, String> found = new HashMap<>();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getKey().startsWith(prefix)) {
                    found.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return found;
        }

        void remove(String key) {
            prefs.edit().remove(key).apply();
        }
    }

    /** Counts the started activities; the first one to start brings the app to the foreground. */
    static final class Lifecycle implements Application.ActivityLifecycleCallbacks {
        private int started;

        synchronized boolean isForeground() {
            return started > 0;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (this) {
                if (started++ > 0) {
                    return;
                }
            }
            LocalEventManager.post(LocalEventConsts.EVENT_APP_TO_FOREGROUND, new JSONObject());
        }

        @Override
        public synchronized void onActivityStopped(Activity activity) {
            started--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** The worker's thread; handler runs tasks on it. */
    static final class WorkerThread extends HandlerThread {
        Handler handler;

        WorkerThread() {
            super("traceback-worker");
        }
    }
}
