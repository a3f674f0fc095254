/*
 * Offers this device's mode, fan-speed and set-point label choices through the app.device.option
 * types, with the same per-mode rules as ThermostatFunctionSpec. Modes come from
 * KP01C1501Activity.Kp01c1501WorkMode. Floor heating gets no speeds, AC aeration gets speeds 1 to
 * 3 and no labels, and other modes or a null mode get all four speeds and labels over the
 * requested range. Angle options are never offered.
 */
package com.fenmedex.app.device.thermostat.kp01c1501;

import android.content.Context;

import app.device.base.BaseDeviceOptions;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.option.ModeOption;
import app.device.option.SpeedOption;

import app.ui.CommonUtils;

public final class ThermostatSettingSpec extends BaseDeviceOptions implements app.device.option.OptionProvider {

    public ThermostatSettingSpec(Device device) {
        super(device);
    }

    @Override
    public final Optional getAngleOptions(Context context) {
        return Optional.empty();
    }

    @Override
    public final Optional<List<ModeOption>> getModes(Context context) {
        // Negative-coded work modes are filtered out before mapWithIndex builds the options, and
        // the raw List cast lets its result stand as List<ModeOption>.
        return Optional.of((List) CommonUtils.mapWithIndex(
                        23,Arrays.stream(KP01C1501Activity.Kp01c1501WorkMode.values())
                                .filter(mode -> mode.code >= 0))
                .collect(Collectors.toList()));
    }

    @Override
    public final Optional<List<String>> getValueLabels(ModeOption modeOption, int minValue, int maxValue) {

        if (null != modeOption) {
            // A null mode skips this check and gets labels for the whole range.
            if (modeOption.code == KP01C1501Activity.Kp01c1501WorkMode.AC_AERATION.code) {
                return Optional.of(new ArrayList<>());
            }
        }
        List<String> list = new ArrayList<>();
        // The loop has an empty body: i advances only through the value addAndSum returns, and the
        // list is filled inside that call. If minValue is greater than maxValue, nothing is added.
        for (int i = minValue; i <= maxValue; i = CommonUtils.addAndSum(i, list, i, 1));
        return Optional.of(list);
    }

    @Override
    public final Optional<List<SpeedOption>> getSpeedOptions(Context context, ModeOption modeOption) {
        if (modeOption == null){
            // With no mode given, all four speeds are offered: 0 auto, 1 low, 2 intermediate and 3
            // high, in fixed-size lists.
            return Optional.of(Arrays.asList(
                    new SpeedOption(0,context.getString(R.string.text_auto_wind)),
                    new SpeedOption(1,context.getString(R.string.low_speed)),
                    new SpeedOption(2,context.getString(R.string.intermediate_speed)),
                    new SpeedOption(3,context.getString(R.string.text_high_speed))
            ));
        }else {
            // Floor heating yields a present but empty list, not Optional.empty().
            if (modeOption.code == KP01C1501Activity.Kp01c1501WorkMode.FLOOR_HEAT.code)
                return Optional.of(new ArrayList<>());
            else if (modeOption.code == KP01C1501Activity.Kp01c1501WorkMode.AC_AERATION.code) {
                // AC aeration leaves out code 0 (auto wind), keeping 1 (low) through 3 (high).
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
}
