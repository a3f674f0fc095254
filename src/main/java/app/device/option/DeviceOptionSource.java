/*
 * Supplies the option lists a device screen shows (modes, value labels, fan angles and speeds),
 * chosen by the integer kind fixed at construction. Each getter switches on kind and returns an
 * empty Optional where that kind has no such list. Modes for kind 1 and angles for kind 8 also
 * depend on the device's entry in DeviceRegistry.devices, looked up by deviceId. Speeds for kinds
 * 1 and 2 depend on the mode passed in. Each option pairs a fixed integer index with a string
 * resource read through the given Context, so every call that builds a list needs a usable
 * Context.
 */
package app.device.option;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.ui.CommonUtils;
import app.device.base.BaseDeviceOptions;
import app.device.store.DeviceRegistry;
import app.util.JsonUtil;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device field read below is not declared here; it is inherited, and the constructor hands the
 * device to BaseDeviceOptions.
 */
public final class DeviceOptionSource extends BaseDeviceOptions implements OptionProvider {

    /** kind 选择所提供选项对应的设备类型。 */
    public final int kind;

    /**
     * device may be null. Kind 1 then offers only the manual mode and kind 8 offers no angles,
     * instead of reading the registry.
     */
    public DeviceOptionSource(int kind, Device device) {
        super(device);
        this.kind = kind;
    }

    @Override
    public final Optional<List<ModeOption>> getModes(Context context) {
        // Kinds 0, 3, 4, 6, 7 and 9, and any other value, have no mode list. Kind 1 offers one or
        // three modes, and kinds 2, 5 and 8 return fixed lists of six, two and four.
        switch (kind) {
            case 0:
                return Optional.empty();
            case 1:
                if (device == null) {
                    return Optional.of(Collections.singletonList(new ModeOption(0, context.getString(R.string.mode_sport_manual))));
                }
                // The null check below only covers a registry value that is itself null. An id
                // missing from the registry gets the JsonUtil.nullNode() default, and its path
                // lookup gives no sensor_sn, so it falls to the manual-only result.
                JsonNode fa = (JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.nullNode());
                if (fa == null) {
                    return Optional.of(Collections.singletonList(new ModeOption(0, context.getString(R.string.mode_sport_manual))));
                }
                // A non-empty sensor_sn adds sleep (1) and auto (2) after manual (0). A missing or
                // blank field leaves only manual, the same list as the null cases above.
                if (!TextUtils.isEmpty(fa.path("sensor_sn").asText(""))) {
                    return Optional.of(Arrays.asList(
                            new ModeOption(0, context.getString(R.string.mode_sport_manual)),
                            new ModeOption(1, context.getString(R.string.button_sleep)),
                            new ModeOption(2, context.getString(R.string.button_auto))
                    ));
                }
                return Optional.of(Collections.singletonList(new ModeOption(0, context.getString(R.string.mode_sport_manual))));
            // In kind 2, index 5 is the manual mode. getSpeedOptions offers kind 2 speeds only
            // when a mode with that index is passed.
            case 2:
                return Optional.of(Arrays.asList(
                        new ModeOption(0, context.getString(R.string.text_leave_home)),
                        new ModeOption(1, context.getString(R.string.button_sleep)),
                        new ModeOption(2, context.getString(R.string.text_comfortable)),
                        new ModeOption(3, context.getString(R.string.text_strong)),
                        new ModeOption(4, context.getString(R.string.button_auto)),
                        new ModeOption(5, context.getString(R.string.mode_sport_manual))
                ));
            case 3:
                return Optional.empty();
            case 4:
                return Optional.empty();
            case 5:
                // Kinds 5 and 8 share their first two entries: text_refrigeration is index 0 and
                // text_hot is index 1. Kind 8 adds text_ac_fan at 2 and text_dehumidification at
                // 3.
                return Optional.of(Arrays.asList(
                        new ModeOption(0, context.getString(R.string.text_refrigeration)),
                        new ModeOption(1, context.getString(R.string.text_hot))
                ));
            case 6:
                return Optional.empty();
            case 7:
                return Optional.empty();
            case 8:
                return Optional.of(Arrays.asList(
                        new ModeOption(0, context.getString(R.string.text_refrigeration)),
                        new ModeOption(1, context.getString(R.string.text_hot)),
                        new ModeOption(2, context.getString(R.string.text_ac_fan)),
                        new ModeOption(3, context.getString(R.string.text_dehumidification))
                ));
            case 9:
                return Optional.empty();
            default:
                return Optional.empty();
        }
    }

    @Override
    public final Optional<List<String>> getValueLabels(ModeOption mode, int start, int end) {
        // No kind reads mode, so only kind decides the labels. Kinds 0 to 2 have none.
        switch (kind) {
            case 0:
                return Optional.empty();
            case 1:
                return Optional.empty();
            case 2:
                return Optional.empty();
            // Kind 3 gives half steps from start to end inclusive: two labels for each whole
            // number below end, then one label for end. For example, start 16 and end 18 give
            // 16.0, 16.5, 17.0, 17.5, 18.0. If start is not below end, the loop is skipped and the
            // list holds only end's label.
            case 3: {
                List<String> labels = new ArrayList<>();
                for (int i = start; i < end; i++) {
                    labels.add(String.format(Locale.getDefault(), "%.1f", (float) i));
                    labels.add(String.valueOf((float) i + 0.5f));
                }
                labels.add(String.format(Locale.getDefault(), "%.1f", (float) end));
                return Optional.of(labels);
            }
            // i advances only through the value CommonUtils.addAndSum returns. If that value does not
            // exceed i, the loop never ends. Kinds 4 to 9 and the default share this same body.
            case 4: {
                // The loop test i <= end includes end, and CommonUtils.addAndSum both fills labels
                // and decides the next i. Kind 3, by contrast, stops before end and adds end
                // separately.
                ArrayList<String> labels = new ArrayList<>();
                for (int i = start; i <= end; ) {
                    i = CommonUtils.addAndSum(i, labels, i, 1);
                }
                return Optional.of(labels);
            }
            case 5: {
                ArrayList<String> labels = new ArrayList<>();
                for (int i = start; i <= end; ) {
                    i = CommonUtils.addAndSum(i, labels, i, 1);
                }
                return Optional.of(labels);
            }
            case 6: {
                ArrayList<String> labels = new ArrayList<>();
                for (int i = start; i <= end; ) {
                    i = CommonUtils.addAndSum(i, labels, i, 1);
                }
                return Optional.of(labels);
            }
            case 7: {
                ArrayList<String> labels = new ArrayList<>();
                for (int i = start; i <= end; ) {
                    i = CommonUtils.addAndSum(i, labels, i, 1);
                }
                return Optional.of(labels);
            }
            case 8: {
                ArrayList<String> labels = new ArrayList<>();
                for (int i = start; i <= end; ) {
                    i = CommonUtils.addAndSum(i, labels, i, 1);
                }
                return Optional.of(labels);
            }
            case 9: {
                ArrayList<String> labels = new ArrayList<>();
                for (int i = start; i <= end; ) {
                    i = CommonUtils.addAndSum(i, labels, i, 1);
                }
                return Optional.of(labels);
            }
            default: {
                ArrayList<String> labels = new ArrayList<>();
                for (int i = start; i <= end; ) {
                    i = CommonUtils.addAndSum(i, labels, i, 1);
                }
                return Optional.of(labels);
            }
        }
    }

    @Override
    public final Optional<List<AngleOption>> getAngleOptions(Context context) {
        // Only kind 8 can return angles, and only when the device's registry entry allows it.
        switch (kind) {
            case 0:
                return Optional.empty();
            case 1:
                return Optional.empty();
            case 2:
                return Optional.empty();
            case 3:
                return Optional.empty();
            case 4:
                return Optional.empty();
            case 5:
                return Optional.empty();
            case 6:
                return Optional.empty();
            case 7:
                return Optional.empty();
            case 8: {
                if (device == null) {
                    return Optional.empty();
                }
                // This is the same registry lookup as in getModes. A null device, or a registry
                // value of null, gives no angles rather than a default list.
                JsonNode at = (JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.nullNode());
                if (at == null) {
                    return Optional.empty();
                }
                // A fan_angle below 4, including a missing field read as 0, gives four options
                // with indices 0 to 3. A value of 4 or more gives an empty Optional. For example,
                // fan_angle 2 yields the list and 5 yields nothing.
                if (at.path("fan_angle").asInt(0) < 4) {
                    return Optional.of(Arrays.asList(
                            new AngleOption(0, context.getString(R.string.text_small_angle)),
                            new AngleOption(1, context.getString(R.string.text_medium_angle)),
                            new AngleOption(2, context.getString(R.string.text_big_angle)),
                            new AngleOption(3, context.getString(R.string.mode_sport_auto))
                    ));
                } else {
                    return Optional.empty();
                }
            }
            case 9:
                return Optional.empty();
            default:
                return Optional.empty();
        }
    }

    @Override
    public final Optional<List<SpeedOption>> getSpeedOptions(Context context, ModeOption mode) {
        // Kinds 1 and 2 return a present but empty list when the mode does not match, which is
        // unlike the empty Optional of kinds without speeds. Callers therefore see two distinct
        // outcomes.
        switch (kind) {
            case 0:
                return Optional.empty();
            case 1:
                // Kind 1 speeds start at index 1, while kinds 2, 5 and 8 start at 0. A null mode
                // takes the else branch and gets the empty list.
                if (mode != null && mode.index == 0) {
                    return Optional.of(Arrays.asList(
                            new SpeedOption(1, context.getString(R.string.low_speed)),
                            new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                            new SpeedOption(3, context.getString(R.string.text_high_speed))
                    ));
                } else {
                    return Optional.of(new ArrayList<>());
                }
            case 2:
                if (mode != null && mode.index == 5) {
                    return Optional.of(Arrays.asList(
                            new SpeedOption(0, context.getString(R.string.low_speed)),
                            new SpeedOption(1, context.getString(R.string.intermediate_speed)),
                            new SpeedOption(2, context.getString(R.string.text_high_speed))
                    ));
                } else {
                    return Optional.of(new ArrayList<>());
                }
            case 3:
                return Optional.empty();
            case 4:
                return Optional.empty();
            case 5:
                // Kinds 5 and 8 put text_auto_wind at index 0 before low, medium and high, and
                // they ignore mode entirely.
                return Optional.of(Arrays.asList(
                        new SpeedOption(0, context.getString(R.string.text_auto_wind)),
                        new SpeedOption(1, context.getString(R.string.low_speed)),
                        new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                        new SpeedOption(3, context.getString(R.string.text_high_speed))
                ));
            case 6:
                return Optional.empty();
            case 7:
                return Optional.empty();
            case 8:
                return Optional.of(Arrays.asList(
                        new SpeedOption(0, context.getString(R.string.text_auto_wind)),
                        new SpeedOption(1, context.getString(R.string.low_speed)),
                        new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                        new SpeedOption(3, context.getString(R.string.text_high_speed))
                ));
            case 9:
                return Optional.empty();
            default:
                return Optional.empty();
        }
    }
}
