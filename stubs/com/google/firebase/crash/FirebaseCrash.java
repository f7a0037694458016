// Stand-in for Firebase Crash Reporting: reports go to the Android log, nothing is sent.
package com.google.firebase.crash;

import android.util.Log;

/**
 * Reports non-fatal errors.
 */
public final class FirebaseCrash {
    private FirebaseCrash() {
    }

    public static void report(Throwable error) {
        Log.e("FirebaseCrash", "non-fatal report", error);
    }
}
