package com.huawei.hms.support.log;

import android.util.Log;

/**
 * Stand-in for Huawei HMS logging (not served): writes to the Android log.
 */
public final class HMSLog {

    private HMSLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
