/*
 * Exposes the add-device grouping as a single ALL series whose types are the whole DeviceInfo
 * catalog; getDeviceInfos and getTypes return the same array.
 */
package app.infrared.ui;

import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

/**
 * A group of device types on the add-device screen. The app keeps no product lines of its own, so
 * there is one group holding every known type.
 */
public final class DeviceSeries {

    public static final DeviceSeries ALL = new DeviceSeries(0, R.string.text_all_devices);

    private static final DeviceSeries[] SERIES = {ALL};

    public final int id;
    public final int titleRes;

    private DeviceSeries(int id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }

    public static DeviceSeries[] values() {
        // Returns a clone, so callers cannot change the shared list of series. The arrays from
        // getTypes, by contrast, are DeviceInfo's cached catalog itself.
        return SERIES.clone();
    }

    public final String getTitle() {
        return App.instance.getString(titleRes);
    }

    public final DeviceInfo[] getTypes() {
        return DeviceInfo.values();
    }

    public final DeviceInfo[] getDeviceInfos() {
        return getTypes();
    }
}
