package com.huawei.hms.framework.common.hianalytics;

import java.util.LinkedHashMap;

/**
 * Stand-in for Huawei HMS framework (not served): the key/value pairs of one analytics report.
 */
public class HianalyticsBaseData {

    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public HianalyticsBaseData put(String key, String value) {
        if (key != null) {
            data.put(key, value);
        }
        return this;
    }
}
