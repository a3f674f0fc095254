package com.huawei.agconnect.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Huawei AGConnect Remote Configuration (not served): a set of fetched values.
 */
public class ConfigValues {

    final Map<String, Object> values;

    public ConfigValues(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }
}
