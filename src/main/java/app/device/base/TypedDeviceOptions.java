/*
 * Supplies option lists for a device, choosing the content by an integer type fixed at
 * construction. Only type 4 yields modes, speeds and swing angles. Range values come back for
 * every type except 0: half-degree strings for type 1, and lists built through
 * CommonUtils.addAndSum for the rest. Swing angles also read the device's cached status from
 * DeviceRegistry, so they need a non-null device. A missing option set is an empty Optional, never
 * null.
 */
package app.device.base;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.device.store.DeviceRegistry;
import app.ui.CommonUtils;
import app.util.JsonUtil;

public final class TypedDeviceOptions extends BaseDeviceOptions implements DeviceOptionProvider {
    /**
     * Selects the branch in every method and is never changed after construction.
     */
    public final int type;

    public TypedDeviceOptions(int type, Device device) {
        super(device);
        this.type = type;
    }

    @Override
    public Optional<List<ModeOption>> getModes(Context context) {
        // Labels come from the context's string resources, so the list is rebuilt on each call;
        // codes run 0 to 3 in list order.
        switch (type) {
            case 4:
                return Optional.of(
                        Arrays.asList(
                                new ModeOption(0, context.getString(R.string.text_refrigeration)),
                                new ModeOption(1, context.getString(R.string.text_hot)),
                                new ModeOption(2, context.getString(R.string.text_ac_fan)),
                                new ModeOption(3, context.getString(R.string.text_dehumidification))
                        )
                );
            default:
                return Optional.empty();
        }
    }

    @Override
    public Optional<List<SpeedOption>> getSpeeds(Context context, ModeOption mode) {
        // The mode argument is not read, so every mode gets the same four speeds, codes 0 to 3.
        switch (type) {
            case 4:
                return Optional.of(
                        Arrays.asList(
                                new SpeedOption(0, context.getString(R.string.text_auto_wind)),
                                new SpeedOption(1, context.getString(R.string.low_speed)),
                                new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                                new SpeedOption(3, context.getString(R.string.text_high_speed))
                        )
                );
            default:
                return Optional.empty();
        }
    }

    @Override
    public Optional<List<String>> getRangeValues(ModeOption mode, int min, int max) {
        switch (type) {
            case 0:
                return Optional.empty();
            case 1: {
                List<String> temps = new ArrayList<>();
                // Adds each whole value and its half step, then adds max once at the end. For min
                // 16 and max 18 the list is 16.0, 16.5, 17.0, 17.5, 18.0. If min is not below max
                // the loop is skipped and the list holds only max. Locale.ROOT keeps a dot as the
                // decimal separator whatever the device locale.
                for (int t = min; t < max; t++) {
                    temps.add(String.format(Locale.ROOT, "%.1f", (float) t));
                    temps.add(String.format(Locale.ROOT, "%.1f", (float) t + 0.5f));
                }
                temps.add(String.format(Locale.ROOT, "%.1f", (float) max));
                return Optional.of(temps);
            }
            case 2: {
                List<String> bar = new ArrayList<>();
                // The loop body is empty: filling the list and stepping i are both done by
                // CommonUtils.addAndSum, called with the current value, the target list and a step
                // of 1.
                for (int i = min; i <= max; i = CommonUtils.addAndSum(i, bar, i, 1)) ;
                return Optional.of(bar);
            }
            case 3: {
                List<String> ints_list = new ArrayList<>();
                // Same loop as type 2; types 3, 4 and every other type build their list the same
                // way.
                for (int i = min; i <= max; i = CommonUtils.addAndSum(i, ints_list, i, 1)) ;
                return Optional.of(ints_list);
            }
            case 4: {
                List<String> ints_list = new ArrayList<>();
                for (int i = min; i <= max; i = CommonUtils.addAndSum(i, ints_list, i, 1)) ;
                return Optional.of(ints_list);
            }
            default: {
                List<String> ints_list = new ArrayList<>();
                for (int i = min; i <= max; i = CommonUtils.addAndSum(i, ints_list, i, 1)) ;
                return Optional.of(ints_list);
            }
        }
    }

    @Override
    public Optional getSwingAngles(Context context) {
        switch (type) {
            case 4:
                // Without a device there is no id to look up a cached status.
                if (device == null) {
                    return Optional.empty();
                }
                // The fallback object node makes an absent entry read as fan_angle 0; the null
                // check below covers an id that is present but mapped to null.
                JsonNode status = (JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.newObjectNode());
                if (status == null) {
                    return Optional.empty();
                }
                int fan_angle = status.path("fan_angle").asInt(0);
                // A missing fan_angle reads as 0 and so yields the four angle choices, codes 0 to
                // 3; a value of 4 or more yields empty.
                if (fan_angle < 4) {
                    return Optional.of(
                            Arrays.asList(
                                    new AcSwingItem(0, context.getString(R.string.text_small_angle)),
                                    new AcSwingItem(1, context.getString(R.string.text_medium_angle)),
                                    new AcSwingItem(2, context.getString(R.string.text_big_angle)),
                                    new AcSwingItem(3, context.getString(R.string.mode_sport_auto))
                            )
                    );
                } else {
                    return Optional.empty();
                }
            default:
                return Optional.empty();
        }
    }
}
