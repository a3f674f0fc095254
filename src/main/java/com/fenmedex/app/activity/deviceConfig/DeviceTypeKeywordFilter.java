/*
 * Filters device lists by a search keyword. Code 0 tests a DeviceSeries by applying code 1 to each
 * of its DeviceInfo entries, and code 1 checks one device's name and model.
 */
package com.fenmedex.app.activity.deviceConfig;

import java.util.Arrays;
import java.util.function.Predicate;

import app.infrared.ui.DeviceInfo;
import app.infrared.ui.DeviceSeries;

public final class DeviceTypeKeywordFilter implements Predicate {

    public final int action;
    public final String keyword;

    public DeviceTypeKeywordFilter(String keyword, int action) {
        this.action = action;
        this.keyword = keyword;
    }

    @Override
    public final boolean test(Object item) {
        switch (action) {
            case 0:
                DeviceSeries series = (DeviceSeries) item;

                // A series matches when at least one of its devices matches
                boolean hasDevices =
                        Arrays.stream(series.getDeviceInfos())
                                .filter(new DeviceTypeKeywordFilter(keyword, 1))
                                .count()
                                > 0L;

                return hasDevices;
            default:
                DeviceInfo info = (DeviceInfo) item;

                // Only the device text is uppercased, so the keyword must already be uppercase:
                // "AC" matches the name "Ac unit", but "ac" would not.
                boolean nameMatch =
                        info.getName().toUpperCase().contains(keyword)
                                || info.getModel().toUpperCase().contains(keyword);

                return nameMatch;
        }
    }
}
