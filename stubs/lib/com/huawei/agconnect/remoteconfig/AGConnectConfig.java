package com.huawei.agconnect.remoteconfig;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * Stand-in for Huawei AGConnect Remote Configuration (not served): the app's default values
 * (from an XML resource of &lt;value key="..."&gt;text&lt;/value&gt; entries) merged under the
 * values applied from a fetch. With no AGConnect server here a fetch fails.
 */
public class AGConnectConfig {

    private static final AGConnectConfig INSTANCE = new AGConnectConfig();
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> applied = new HashMap<>();
    private boolean developerMode;

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    /** Loads the defaults from an XML resource of the app. */
    public void applyDefault(int resId) {
        AGConnectInstance agc = AGConnectInstance.getInstance();
        if (agc == null) {
            Log.w("AGConnectConfig", "AGConnectInstance not initialized, no default values");
            return;
        }
        Resources resources = agc.getContext().getResources();
        try (XmlResourceParser parser = resources.getXml(resId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    key = parser.getAttributeValue(null, "key");
                } else if (event == XmlPullParser.TEXT && key != null) {
                    defaults.put(key, parser.getText());
                } else if (event == XmlPullParser.END_TAG && "value".equals(parser.getName())) {
                    if (key != null && !defaults.containsKey(key)) {
                        defaults.put(key, "");
                    }
                    key = null;
                }
            }
        } catch (Exception e) {
            Log.w("AGConnectConfig", "cannot read the default values", e);
        }
    }

    public void apply(ConfigValues values) {
        if (values != null) {
            applied.putAll(values.values);
        }
    }

    /** Fetches with the default interval. */
    public Task<ConfigValues> fetch() {
        return fetch(0L);
    }

    /** Fetches from the server; there is none here, so the task fails. */
    public Task<ConfigValues> fetch(long intervalSeconds) {
        // The interval is ignored and the task always fails, where the SDK contacts its server and
        // limits fetches by the interval.
        TaskCompletionSource<ConfigValues> source = new TaskCompletionSource<>();
        source.setException(new IllegalStateException("Remote configuration service is not available"));
        return source.task;
    }

    public String getValueAsString(String key) {
        Object value = applied.containsKey(key) ? applied.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public Map<String, Object> getMergedAll() {
        Map<String, Object> merged = new HashMap<>(defaults);
        merged.putAll(applied);
        return merged;
    }
}
