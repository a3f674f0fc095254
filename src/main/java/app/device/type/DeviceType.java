/*
 * Describes one kind of smart-home device to the app: its display title, numeric type code, how to
 * read a status code and a one-line status text from a JSON state node, which sensor metrics it
 * reports, its icon, and the screens and option providers it opens. Implementations supply the
 * abstract members. Every default method below forwards to exactly one of them under another name,
 * so overriding the abstract member changes all its aliases at once. A null from a nullable intent
 * or provider method passes through its aliases unchanged.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;

/**
 * 抽象的设备类型
 */
public interface DeviceType {

    String getTitle(Context context);

    int getType();

    Intent createIntent(Context context, Bundle extras);

    boolean isAdvanced();

    int getStatus(JsonNode states);

    @NonNull
    String getStatusText(Context context, JsonNode state);

    @NonNull
    Optional<List<SensorMetric>> getSensors(int version, JsonNode spec);

    boolean matchesSensor(SensorMetric metric, int version, JsonNode spec);

    @DrawableRes
    int getIconRes();

    boolean hasSettings();

    @Nullable
    Intent getDetailIntent(Context context);

    @Nullable
    Intent getLiteIntent(Context context);

    @Nullable
    Intent getSettingsIntent(Context context);

    /**
     * 设备控制器
     */
    @Nullable
    OptionProvider createController(Device device);

    /**
     * 设备信息
     */
    @Nullable
    DeviceOptionProvider getDeviceInfo(Device device);

    // Other names the callers use for the members above.

    default String getName(Context context) {
        return getTitle(context);
    }

    default String getDisplayName(Context context) {
        return getTitle(context);
    }

    default String getDefaultName(Context context) {
        return getTitle(context);
    }

    // The scene device picker keeps a device whose status is above zero (online, on or off).
    default int count(JsonNode states) {
        // Returns the status code itself rather than a count. With the rule above, 0 or any
        // negative result leaves the device out.
        return getStatus(states);
    }

    default int getIconResId() {
        return getIconRes();
    }

    default int getImageRes() {
        return getIconRes();
    }

    default int iconRes() {
        return getIconRes();
    }

    default OptionProvider getOptionProvider(Device device) {
        return createController(device);
    }

    default DeviceOptionProvider create(Device device) {
        return getDeviceInfo(device);
    }

    default DeviceOptionProvider createOptionProvider(Device device) {
        return getDeviceInfo(device);
    }

    // A lite screen's "fast control" menu hands back the type's full control screen.
    default Intent getFastControlIntent(Context context) {
        // Each fast-control alias returns getDetailIntent, so a type whose detail intent is null
        // yields null here as well.
        return getDetailIntent(context);
    }

    default Intent getControlIntent(Context context) {
        return getDetailIntent(context);
    }

    default Intent selectFastControl(Context context) {
        return getDetailIntent(context);
    }

    default Intent buildFastControlIntent(Context context) {
        return getDetailIntent(context);
    }

    default Intent createIntent(Context context) {
        return getDetailIntent(context);
    }
}
