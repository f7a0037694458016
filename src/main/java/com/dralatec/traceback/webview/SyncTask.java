/*
 * Writes pending records to storage and triggers an upload. If AppContext reports events, each
 * pending record is serialized to JSON and written, with the storage prefix, through the record
 * storage's writer. The pending list is then cleared under the AppContext lock whether or not
 * anything was written. An upload is scheduled only when events were found.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

import java.util.Iterator;

final class SyncTask extends SafeRunnable {
    private AppContext appContext;

    SyncTask(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override // com.dralatec.traceback.SafeRunnable
    public final void safeRun() {
        // Read once, so the write loop and the upload decision below use the same answer.
        boolean isAnyEvent = this.appContext.hasEvents();
        if (isAnyEvent) {
            Iterator it = this.appContext.pendingRecords.iterator();
            while (it.hasNext()) {
                JsonRecord record = (JsonRecord) it.next();
                StorageLocation location = this.appContext.recordStorage;
                RecordWriter writer = location.writer;
                String jsonStr = record.toJson();
                writer.write(location.prefix + jsonStr);
            }
        }
        synchronized (this.appContext) {
            this.appContext.clearPendingRecords();
        }
        if (isAnyEvent) {
            this.appContext.scheduleUpload();
        }
    }
}
