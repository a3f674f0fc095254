/*
 * Supplies the option lists that a thermostat control screen draws from for this device family.
 * getModes keeps only the ThermostatMode constants whose code is zero or more and maps them
 * through CommonUtils.mapWithIndex. getValueLabels fills a list from min to max, and
 * getAngleOptions offers none. getSpeedOptions returns four fixed fan speeds unless the chosen
 * mode is hot water.
 */
package com.fenmedex.app.device.thermostat.k5c6;

import android.content.Context;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.ui.CommonUtils;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.option.ModeOption;
import app.device.option.SpeedOption;

import app.device.base.BaseDeviceOptions;

public final class FanSpeedProvider extends BaseDeviceOptions implements app.device.option.OptionProvider {
    public FanSpeedProvider(Device device) {
        super(device);
    }

    @Override
    public final Optional<List<ModeOption>> getModes(Context context) {
        // Constants with a negative code are filtered out before mapping, so they never appear as
        // selectable modes.
        return Optional.of(
                (List) CommonUtils.mapWithIndex(16, Arrays.stream(ActivityDeviceThermostatK5C6.ThermostatMode.values())
                        .filter(mode -> mode.code >= 0)
                ).collect(Collectors.toList())
        );
    }

    @Override
    public final Optional<List<String>> getValueLabels(ModeOption mode, int min, int max) {
        ArrayList<String> list = new ArrayList<>();
        // Collects the values from min up to max
        for (; min <= max; min = CommonUtils.appendAndStep(min, list, min, 1)) {
        }
        return Optional.of(list);
    }

    @Override
    public final Optional getAngleOptions(Context context) {
        return Optional.empty();
    }

    @Override
    public final Optional<List<SpeedOption>> getSpeedOptions(Context context, ModeOption modeOption) {
        // Hot-water mode gets an empty list that is still present, so callers find no speeds
        // rather than a missing option. A null mode falls through to the four speeds.
        if (modeOption != null && modeOption.index == ActivityDeviceThermostatK5C6.ThermostatMode.WATER_HOT.code) {
            return Optional.of(new ArrayList<>());
        } else {
            // Indices 0 to 3 run auto, low, intermediate, high, each paired with a localized
            // label.
            SpeedOption s1 = new SpeedOption(0, context.getString(R.string.text_auto_wind));
            SpeedOption s2 = new SpeedOption(1, context.getString(R.string.low_speed));
            SpeedOption s3 = new SpeedOption(2, context.getString(R.string.intermediate_speed));
            SpeedOption s4 = new SpeedOption(3, context.getString(R.string.text_high_speed));
            return Optional.of(Arrays.asList(s1, s2, s3, s4));
        }
    }
}
