package com.huawei.hms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Huawei HiAnalytics (not served): keeps the user profile and channel; reports are
 * only logged, as there is no analytics service here.
 */
public class HiAnalyticsInstance {

    private final Map<String, String> userProfile = new HashMap<>();
    private String channel;

    public void setUserProfile(String name, String value) {
        userProfile.put(name, value);
        Log.d("HiAnalytics", "user profile " + name + "=" + value);
    }

    public void setChannel(String channel) {
        this.channel = channel;
        Log.d("HiAnalytics", "channel " + channel);
    }
}
