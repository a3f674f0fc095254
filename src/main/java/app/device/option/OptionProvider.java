/*
 * Contract that DeviceOptionSource implements: mode, value-label, angle and speed lists, each
 * wrapped in Optional. getModeOptions only forwards to getModes.
 */
package app.device.option;

import android.content.Context;

import java.util.Optional;

import java.util.List;

public interface OptionProvider {
    Optional<List<ModeOption>> getModes(Context context);

    Optional<List<String>> getValueLabels(ModeOption mode, int minRange, int maxRange);

    Optional getAngleOptions(Context context);

    Optional<List<SpeedOption>> getSpeedOptions(Context context, ModeOption modeOption);

    // The name the timer detail listener uses.
    default Optional<List<ModeOption>> getModeOptions(Context context) {
        return getModes(context);
    }
}
