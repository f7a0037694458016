/*
 * Matches stored ad events against the list of installed apps and dispatches each match once.
 * Under the adEventTracker lock it reads all stored entries under one storage key and walks the
 * installed apps. For each package that has an entry, it removes the entry from storage, parses it
 * as JSON, replaces its stored time field with a derived value and hands it to
 * adTracker.dispatchEvent. After the loop, AdEventTracker.purgeExpired runs under the same lock.
 */
package com.dralatec.traceback.webview;

import android.content.pm.ApplicationInfo;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PackageSyncTask extends SafeRunnable {
    private AppContext appContext;

    PackageSyncTask(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override // com.dralatec.traceback.SafeRunnable
    public final void safeRun() {
        // Holding the tracker's monitor for the whole pass keeps other code that locks it from
        // changing stored events while entries are matched, removed and purged.
        synchronized (this.appContext.adEventTracker) {
            AdEventTracker adTracker = this.appContext.adEventTracker;
            List<ApplicationInfo> installedApps = this.appContext.getInstalledApps();
            // The stored map is read once before the loop, so entries added during the pass are
            // not seen until the next run.
            Map storedAdEvents = AppContext.getInstance().storage.getAll(AdEventTracker.toStorageKey(AdEventTracker.decode('\u2c18', 729, 1).intern()));
            Iterator it = installedApps.iterator();
            while (it.hasNext()) {
                int i = AdEventTracker.flowToggle + 3;
                AdEventTracker.flowCounter = i % 128;
                ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
                String pkg = AdEventTracker.toStorageKey(applicationInfo.packageName);
                // Apps with no stored entry are skipped, and entries for packages missing from the
                // installed list are not touched by the loop.
                if (storedAdEvents.containsKey(pkg)) {
                    String rawJson = (String) storedAdEvents.get(AdEventTracker.toStorageKey(applicationInfo.packageName));
                    // The entry is removed before parsing, so a malformed entry is logged in the
                    // catch below and dropped rather than retried.
                    AppContext.getInstance().storage.remove(AdEventTracker.toStorageKey(applicationInfo.packageName));
                    long installTime = AppContext.getInstance().getInstallTime(applicationInfo.packageName);
                    try {
                        JSONObject adEvent = new JSONObject(rawJson);
                        // With a positive install time the new value is installTime - (storedTime
                        // - EXPIRY_MILLIS); for example, installTime 5000, storedTime 3000 and
                        // EXPIRY_MILLIS 1000 give 5000 - 2000 = 3000. When getInstallTime returns
                        // zero or less, the current time takes installTime's place and a different
                        // key is written.
                        if (installTime > 0) {
                            int i1 = AdEventTracker.flowToggle + 107;
                            AdEventTracker.flowCounter = i1 % 128;
                            adEvent.put(AdEventTracker.decode('\udfdf', 730, 14).intern(), installTime - (adEvent.getLong(AdEventTracker.decode('\0', 558, 9).intern()) - AdEventTracker.EXPIRY_MILLIS));
                        } else {
                            adEvent.put(AdEventTracker.decode('\0', 744, 15).intern(), System.currentTimeMillis() - (adEvent.getLong(AdEventTracker.decode('\0', 558, 9).intern()) - AdEventTracker.EXPIRY_MILLIS));
                        }
                        // The stored time field has been used above and is taken out so it is not
                        // part of the dispatched event.
                        adEvent.remove(AdEventTracker.decode('\0', 558, 9).intern());
                        adTracker.dispatchEvent(AdEventTracker.decode('\0', 858, 13).intern(), adEvent);
                    } catch (JSONException e) {
                        // A missing or non-numeric time field also lands here, since getLong
                        // throws JSONException in that case.
                        LogUtils.LogError(AdEventTracker.decode('\0', 0, 15).intern(), AdEventTracker.decode('\0', 759, 49).intern() + e.getLocalizedMessage());
                    }
                }
            }
            AdEventTracker.purgeExpired();
        }
    }
}
