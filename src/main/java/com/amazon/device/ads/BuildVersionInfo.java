package com.amazon.device.ads;

import android.os.Build;

/**
 * The API level of the device.
 */
class BuildVersionInfo {
    final int sdkInt = Build.VERSION.SDK_INT;
}
