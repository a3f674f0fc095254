/*
 * Predicate whose test is chosen by kind, with arg holding what each kind needs: the fragment for
 * kind 0, a Pair for 1, an adapter for 2, an Optional schedule item for 3, and a SensorMetric
 * otherwise.
 */
package app.datachart;

import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceSelectDeviceTypeActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import app.device.store.DeviceRegistry;
import app.device.type.DeviceTypeRegistry;
import app.util.JsonUtil;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;
import app.infrared.ui.DeviceInfo;

import java.util.Optional;
import java.util.function.Predicate;

public final class SwitchPredicate implements Predicate {
    public final int kind;
    public final Object arg;

    public SwitchPredicate(Object object, int i) {
        this.kind = i;
        this.arg = object;
    }

    /**
     * Every branch uses the default combinators, so and, negate and or are the same for all kinds.
     */
    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                return Predicate.super.negate();
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Starts true; kind 3 and the default kind clear it when their match fails.
        boolean z = true;
        switch (this.kind) {
            case 0:
                EnvironmentalDataFragment environmentalDataFragment = (EnvironmentalDataFragment) this.arg;
                Device e = (Device) obj;
                // getOrDefault still returns null when the key is mapped to null, hence the second
                // check.
                JsonNode orDefault = (JsonNode) DeviceRegistry.devices.getOrDefault(e.deviceId, JsonUtil.newObjectNode());
                if (orDefault == null) {
                    orDefault = JsonUtil.newObjectNode();
                }
                // Asks the device's type whether it supports the selected chart metric, given the
                // device version and its live data.
                return DeviceTypeRegistry.forType(e.type).matchesSensor((SensorMetric) environmentalDataFragment.chartType.getValue(), e.version, orDefault);
            case 1:
                // Matches a row whose deviceId equals the first element of the Pair.
                return TextUtils.equals(((EnvironmentalDataFragment.ChartItem) obj).deviceId, (CharSequence) ((Pair) this.arg).first);
            case 2:
                ConfigDeviceSelectDeviceTypeActivity.DeviceSeriesAdapter adapter = (ConfigDeviceSelectDeviceTypeActivity.DeviceSeriesAdapter) this.arg;
                DeviceInfo info = (DeviceInfo) obj;
                // Name and remark are upper-cased, then searched for filterText as stored.
                return info.getName().toUpperCase().contains(adapter.filterText) || info.getRemark().toUpperCase().contains(adapter.filterText);
            case 3:
                ActivityDeviceSmartSwitchKP04C0400.ScheduleItem item = (ActivityDeviceSmartSwitchKP04C0400.ScheduleItem) obj;
                ActivityDeviceSmartSwitchKP04C0400.ScheduleItem selected = (ActivityDeviceSmartSwitchKP04C0400.ScheduleItem) ((Optional) this.arg).get();
                // Compares minutes since midnight, so two items at 7:30 match (450 each) whatever
                // their other fields. An empty Optional throws on get.
                if ((item.hour * 60) + item.minute != (selected.hour * 60) + selected.minute) {
                    z = false;
                }
                return z;
            default:
                SensorMetric sensorMetric = (SensorMetric) obj;
                // Any two TemperatureMetric objects count as equal; other metrics match only the
                // same instance.
                if (!(sensorMetric instanceof TemperatureMetric) || !(this.arg instanceof TemperatureMetric)) {
                    z = sensorMetric == this.arg;
                }
                return z;
        }
    }
}
