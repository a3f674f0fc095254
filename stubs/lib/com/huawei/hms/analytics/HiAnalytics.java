package com.huawei.hms.analytics;

import android.content.Context;

/**
 * Stand-in for Huawei HiAnalytics (not served): hands out the one analytics instance.
 */
public final class HiAnalytics {

    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    /**
     * The context is unused here, while the real SDK initialises with it.
     */
    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
