/*
 * Supplies the option lists a thermostat screen offers for this device: modes taken from the
 * AcMode values that are not negative, an empty swing angle list, fan speeds whose set depends on
 * the chosen mode, and a span of numbers as strings. Each method builds and returns a new list
 * wrapped in an Optional.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

import android.content.Context;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.device.base.BaseDeviceOptions;
import app.device.base.ModeOption;
import app.device.base.SpeedOption;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.CommonUtils;

public final class KP01C1510ModeProfile extends BaseDeviceOptions implements app.device.base.DeviceOptionProvider {
    public KP01C1510ModeProfile(Device device) {
        super(device);
    }

    @Override
    public final Optional<List<ModeOption>> getModes(Context context) {
        // Negative AcMode values are dropped before mapping, and the raw List cast hands the
        // mapped items back as List<ModeOption>.
        return Optional.of((List) CommonUtils.mapWithIndex(24,
                Arrays.stream(KP01C1510Activity.AcMode.values())
                .filter(mode -> mode.value >= 0)).collect(Collectors.toList()));
    }

    @Override
    public final Optional getSwingAngles(Context context) {
        // An empty Optional, rather than an empty list, signals that this device offers no swing
        // angles.
        return Optional.empty();
    }

    @Override
    public final Optional<List<SpeedOption>> getSpeeds(Context context, ModeOption mode) {
        // Aeration mode has no automatic fan speed.
        if (mode != null && mode.code == KP01C1510Activity.AcMode.AC_AERATION.value) {
            return Optional.of(Arrays.asList(
                    new SpeedOption(1, context.getString(R.string.low_speed)),
                    new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                    new SpeedOption(3, context.getString(R.string.text_high_speed))
            ));
        }
        // Any other mode, including a null one, gets code 0 for automatic speed followed by codes
        // 1 to 3.
        return Optional.of(Arrays.asList(
                new SpeedOption(0, context.getString(R.string.text_auto_wind)),
                new SpeedOption(1, context.getString(R.string.low_speed)),
                new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                new SpeedOption(3, context.getString(R.string.text_high_speed))
        ));
    }

    @Override
    public final Optional<List<String>> getRangeValues(ModeOption mode, int minValue, int maxValue) {
        List<String> list = new ArrayList<>();
        // Collects the values from minValue to maxValue.
        for (int i = minValue; i <= maxValue; i = CommonUtils.addAndSum(i, list, i, 1)) {
        }
        return Optional.of(list);
    }
}
