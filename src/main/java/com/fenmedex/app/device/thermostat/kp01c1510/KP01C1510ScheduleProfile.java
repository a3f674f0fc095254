/*
 * Supplies option lists for this device through the option-provider interface, with the same rules
 * as the mode profile: modes from the AcMode values that are not negative, no angle options, fan
 * speeds chosen by the given mode, and a span of numbers as strings. Each call builds a new list
 * and returns it in an Optional. No method reads state set by another, so they can be called in
 * any order.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

import android.content.Context;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.device.option.ModeOption;
import app.device.option.SpeedOption;

import app.device.base.BaseDeviceOptions;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.CommonUtils;

public final class KP01C1510ScheduleProfile extends BaseDeviceOptions implements app.device.option.OptionProvider {

    public KP01C1510ScheduleProfile(Device device) {
        super(device);
    }

    @Override
    public final Optional<List<ModeOption>> getModes(Context context) {
        // Only AcMode values passing the filter become items; the unchecked cast returns the
        // mapped list as List<ModeOption>.
        return Optional.of((List) CommonUtils.mapWithIndex(25,
                Arrays.stream(KP01C1510Activity.AcMode.values())
                .filter(mode -> mode.value >= 0)).collect(Collectors.toList()));
    }

    @Override
    public final Optional getAngleOptions(Context context) {
        // An empty Optional tells callers this device has no angle choices at all.
        return Optional.empty();
    }

    @Override
    public final Optional<List<SpeedOption>> getSpeedOptions(Context context, ModeOption acMode) {
        // Aeration mode has no automatic fan speed.
        if (acMode != null && acMode.index == KP01C1510Activity.AcMode.AC_AERATION.value) {
            return Optional.of(Arrays.asList(
                    new SpeedOption(1, context.getString(R.string.low_speed)),
                    new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                    new SpeedOption(3, context.getString(R.string.text_high_speed))
            ));
        } else {
            // Code 0 is the automatic speed, and codes 1 to 3 run from low to high.
            return Optional.of(Arrays.asList(
                    new SpeedOption(0, context.getString(R.string.text_auto_wind)),
                    new SpeedOption(1, context.getString(R.string.low_speed)),
                    new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                    new SpeedOption(3, context.getString(R.string.text_high_speed))
            ));
        }
    }

    @Override
    public final Optional<List<String>> getValueLabels(ModeOption acMode, int min, int max) {
        List<String> values = new ArrayList<>();
        // Collects the values from min to max.
        for (int i = min; i <= max; i = CommonUtils.addAndSum(i, values, i, 1)) {
        }
        return Optional.of(values);
    }
}
