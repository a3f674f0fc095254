/*
 * Supplies the mode, fan-speed and set-point label choices for this device's options, built from
 * KP01C1501Activity.Kp01c1501WorkMode. The chosen mode steers the other lists. Floor heating gets
 * no fan speeds, and AC aeration gets speeds without auto and no labels. Any other mode, or none,
 * gets all four speeds and labels over the given range, and swing angles are never offered.
 */
package com.fenmedex.app.device.thermostat.kp01c1501;

import android.content.Context;

import app.device.base.BaseDeviceOptions;
import app.device.base.ModeOption;
import app.device.base.SpeedOption;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.CommonUtils;

public final class ThermostatFunctionSpec extends BaseDeviceOptions implements app.device.base.DeviceOptionProvider {

    public ThermostatFunctionSpec(Device device) {
        super(device);
    }

    /**
     * Only work modes with a code of 0 or more are kept, so negative codes never appear as
     * choices. The raw List cast lets the result of mapWithIndex stand as List<ModeOption>.
     */
    @Override
    public final Optional<List<ModeOption>> getModes(Context context) {
        return Optional.of((List) CommonUtils.mapWithIndex(
                        22,Arrays.stream(KP01C1501Activity.Kp01c1501WorkMode.values())
                        .filter(mode -> mode.code >= 0))
                .collect(Collectors.toList()));
    }

    @Override
    public final Optional<List<SpeedOption>> getSpeeds(Context context, ModeOption modeOption) {
        // Speed codes are 0 auto, 1 low, 2 intermediate and 3 high, and a null mode gets the full
        // set. Lists from Arrays.asList are fixed-size, so callers cannot add to them.
        if (modeOption == null){
            return Optional.of(Arrays.asList(
                    new SpeedOption(0,context.getString(R.string.text_auto_wind)),
                    new SpeedOption(1,context.getString(R.string.low_speed)),
                    new SpeedOption(2,context.getString(R.string.intermediate_speed)),
                    new SpeedOption(3,context.getString(R.string.text_high_speed))
            ));
        }else {
            // Returns an empty list inside a present Optional, unlike the Optional.empty() of
            // getSwingAngles.
            if (modeOption.code == KP01C1501Activity.Kp01c1501WorkMode.FLOOR_HEAT.code)
                return Optional.of(new ArrayList<>());
            else if (modeOption.code == KP01C1501Activity.Kp01c1501WorkMode.AC_AERATION.code) {
                // AC aeration leaves out code 0 (auto), keeping 1 to 3.
                return Optional.of(Arrays.asList(
                        new SpeedOption(1, context.getString(R.string.low_speed)),
                        new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                        new SpeedOption(3, context.getString(R.string.text_high_speed))
                ));
            } else {
                return Optional.of(Arrays.asList(
                        new SpeedOption(0, context.getString(R.string.text_auto_wind)),
                        new SpeedOption(1, context.getString(R.string.low_speed)),
                        new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                        new SpeedOption(3, context.getString(R.string.text_high_speed))
                ));
            }


        }
    }

    @Override
    public final Optional<List<String>> getRangeValues(ModeOption modeOption, int minValue, int maxValue) {

        // Only AC aeration gets an empty list; a null mode goes on to the range.
        if (modeOption != null) {
            if (modeOption.code == KP01C1501Activity.Kp01c1501WorkMode.AC_AERATION.code)
                return Optional.of(new ArrayList<>());
        }
        List<String> list = new ArrayList<>();
        // The loop body is empty: i moves on only through the value addAndSum returns, and the
        // list is filled inside that call. When minValue exceeds maxValue, the loop never runs and
        // the list comes back empty.
        for (int i = minValue; i <= maxValue; i = CommonUtils.addAndSum(i,list,i,1));
        return Optional.of(list);
    }

    @Override
    public final Optional getSwingAngles(Context context) {
        return Optional.empty();
    }
}
