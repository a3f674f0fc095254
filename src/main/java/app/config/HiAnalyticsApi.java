/*
 * Static entry points for an analytics SDK. initLogging prints a version banner and switches the
 * shared logger on, and isInitialized checks whether the holder's subject has been assigned.
 * configureBuilder creates a Builder with IMEI, UDID and SN reporting turned off in both of its
 * configs, then finishes with create(). onEvent2 and onReport2 share the same early exits when the
 * helper instance is missing or the gate is disabled. Past those gates, onEvent2 validates an
 * event and records it as JSON, while onReport2 starts an "alltype" report task.
 */
package app.config;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HiAnalyticsApi {
    public static void initLogging() {
        // logSettings is the static shared Logger configuration, so the level and enabled flag set
        // below affect every later Logger call.
        LogSettings logSettings = Logger.settings;
        // The banner goes straight to android.util.Log, so it is printed no matter what the Logger
        // settings are.
        Log.i("FormalHASDK",
                new StringBuilder().append(System.lineSeparator()).append("======================================= ")
                        .append(System.lineSeparator())
                        .append("FormalHASDK_2.2.0.313".concat(BuildFlags.dev.booleanValue() ? "-dev" : ""))
                        .append(System.lineSeparator()).append("=======================================").toString());
        logSettings.level = 3;
        logSettings.enabled = true;
    }

    public static boolean isInitialized() {
        // SdkHolder starts this subject as null, so the check turns true only after something
        // assigns it.
        Object tagLoggerVar = SdkHolder.instance.tagLogger;
        return tagLoggerVar != null;
    }

    public static void configureBuilder(Context context, String appId) {
        Builder builder = new Builder(context);

        Logger.info("Builder.setEnableImei(boolean isReportAndroidImei) is execute.");
        // The casts do not copy anything, so these writes change the builder's own config objects.
        ConfigSettings primaryConfig = (ConfigSettings) builder.primaryConfig;
        primaryConfig.idReportOptions.reportImei = false;
        ConfigSettings secondaryConfig = (ConfigSettings) builder.secondaryConfig;
        secondaryConfig.idReportOptions.reportImei = false;
        Logger.info("Builder.setEnableUDID(boolean isReportUDID) is execute.");
        primaryConfig.idReportOptions.reportUdid = false;
        secondaryConfig.idReportOptions.reportUdid = false;
        Logger.info("Builder.setEnableSN(boolean isReportSN) is execute.");
        primaryConfig.idReportOptions.reportSn = false;
        secondaryConfig.idReportOptions.reportSn = false;
        // The same app id is applied under both indices, 0 and 1, to match the two configs above.
        builder.applyAppId(0, appId);
        builder.applyAppId(1, appId);
        Logger.info("Builder.setAppID is execute");
        builder.packageName = "com.huawei.hwid";
        // create() runs last, after the flags, app ids and package name have all been set on the
        // builder.
        builder.create();
    }

    public static void onEvent2(LinkedHashMap map, String name, int type) {
        if (ConfigHelper.getInstance() == null)
            return;
        ConfigGate configGate = ConfigGate.instance;
        if (!configGate.isEnabled())
            return;
        // Only types 0 and 1 are accepted. Any other type is logged at debug level and dropped.
        if ((type == 1) || (type == 0)) {
            androidx.appcompat.widget.g configHelper = ConfigHelper.instance;
            String tag = (String) configHelper.b;
            Logger.debug("onEvent. TAG: " + tag + ", TYPE: " + type + ", eventId : " + name);

            // If the eventId is longer than 256 characters, or the helper rejects the type,
            // nothing is recorded at all.
            if ((Validator.checkLength(256, "eventId", name)) && (configHelper.b(type))) {
                String msg;
                boolean valid = true;
                // An invalid map does not stop the event. It only clears the parameters, so the
                // event is still recorded with an empty JSON object.
                if ((map == null) || (map.size() == 0)) {
                    msg = "onEvent() mapValue has not data.so,The data will be empty";
                    Logger.error("hmsSdk", msg);
                    valid = false;
                } else {
                    int size = map.size();
                    // This rejects only a single-entry map whose "constants" or "_constants" value
                    // is non-null. For example, {"constants":"x"} fails, but
                    // {"constants":"x","a":"b"} passes.
                    if ((size == 1) && ((map.get("constants") != null) || (map.get("_constants") != null))) {
                        msg = "checkMap() the key can't be constants or _constants";
                        Logger.error("hmsSdk", msg);
                        valid = false;
                    } else {
                        size = map.size();
                        // The limits are 2048 entries and 204800 characters of map.toString(). A
                        // map with 2049 short entries still fails.
                        if ((size <= 2048) && (map.toString().length() <= 204800)) {
                        } else {
                            size = map.size();
                            msg = "checkMap Map data is too big! size: " + size + " length: " + map.toString().length();
                            Logger.error("hmsSdk", msg);
                            valid = false;
                        }
                    }
                }
                if (!valid) {
                    Logger.info("hmsSdk", "onEvent() parameter mapValue will be cleared." +
                            "TAG: " + tag + ", TYPE: " + type);
                    // With map set to null, the copy loop is skipped and the JSON object stays
                    // empty.
                    map = null;
                }
                DeviceBindFragment.getInstance();
                JSONObject json = new JSONObject();
                if (map != null) {
                    try {
                        // Each key is cast to String. If a JSONException occurs partway through,
                        // the entries copied before it are kept and the event is still recorded.
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            json.put((String) entry.getKey(), entry.getValue());
                        }
                    } catch (JSONException e) {
                        Logger.warn("hmsSdk", "Exception occured when transferring bundle to json");
                    }
                }
                EventRecorder.getInstance();
                EventRecorder.record(tag, type, name, json);
            } else {
                Logger.info("hmsSdk", "onEvent() parameters check fail. Nothing will be recorded." +
                        "TAG: " + tag + ", TYPE: " + type);
            }
        } else {
            Logger.debug("Data type no longer collects range." + "type: " + type);
        }
    }

    public static void onReport2() {

        if (ConfigHelper.getInstance() == null)
            return;
        ConfigGate configGate = ConfigGate.instance;
        // These gates match onEvent2, so a report is skipped silently whenever the helper or the
        // gate would block events.
        if (!configGate.isEnabled())
            return;

        androidx.appcompat.widget.g configHelper = ConfigHelper.instance;
        String tag = (String) configHelper.b;
        Logger.debug("onReport. TAG: " + tag + ", TYPE: -1");
        DeviceBindFragment.getInstance();
        EventRecorder eventRecorder = EventRecorder.getInstance();
        Context context = eventRecorder.context;
        // A recorder without a context counts as uninitialised, so only a log line is written.
        if (context == null) {
            Logger.info("hmsSdk", "onReport() null context or SDK was not init.");
        } else {
            Logger.info("onReport: Before calling runtaskhandler()");
            String allType = "alltype";
            // reportType is read fresh from the cache manager's config on each call, so config
            // changes take effect at the next report.
            int reportType = CacheManager.getInstance().config.reportType;
            eventRecorder.runTask(tag, allType, reportType);
        }
    }
}
