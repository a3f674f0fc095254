/*
 * Supplies this thermostat's option lists: modes drawn from the activity's Mode enum, one label
 * per integer in a range, four fixed fan speeds, and no angle options.
 */
package com.fenmedex.app.device.thermostat.kp015610;

import android.content.Context;

import com.fenmedex.app.adapter.Device;
import app.device.base.BaseDeviceOptions;
import app.device.option.ModeOption;
import app.device.option.SpeedOption;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ThermostatOptionProvider extends BaseDeviceOptions implements app.device.option.OptionProvider {
    public ThermostatOptionProvider(Device device) {
        super(device);
    }

    @Override
    public final Optional<List<ModeOption>> getModes(Context context) {
        // The filter keeps values of 0 and above, which drops UNKNOWN (-1) and leaves HOT, COLD
        // and FAN.
        return Optional.of((List) CommonUtils.mapByIndex(21,
                Arrays.stream(ActivityDeviceThermostatKP01C5610.Mode.values())
                .filter(mode -> mode.value >= 0))
                .collect(Collectors.toList()));
    }

    @Override
    public final Optional<List<String>> getValueLabels(ModeOption modeOption, int min, int max) {
        // If min is greater than max, the loop never runs and the list is empty. Otherwise the
        // loop ends only once the helper returns a value past max.
        int temp = min;
        ArrayList<String> options = new ArrayList<>();
        while (temp <= max) {
            temp = CommonUtils.appendAndAdvance(temp, options, temp, 1);
        }
        return Optional.of(options);
    }

    @Override
    public final Optional getAngleOptions(Context context) {
        return Optional.empty();
    }

    @Override
    public final Optional<List<SpeedOption>> getSpeedOptions(Context context, ModeOption selectedMode) {
        // Codes 0 to 3 match FanSpeed AUTO to HIGH. FanSpeed.NO (4) has no entry here.
        return Optional.of(Arrays.asList(
                new SpeedOption(0, context.getString(R.string.text_auto_wind)),
                new SpeedOption(1, context.getString(R.string.low_speed)),
                new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                new SpeedOption(3, context.getString(R.string.text_high_speed))));
    }
}
