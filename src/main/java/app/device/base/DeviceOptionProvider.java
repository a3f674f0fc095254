/*
 * Declares the per-device option lookups: modes, speeds for a mode, string range values between
 * two bounds, and swing angles, each wrapped in an Optional.
 */
package app.device.base;

import android.content.Context;

import java.util.Optional;

import java.util.List;

public interface DeviceOptionProvider {
    Optional<List<ModeOption>> getModes(Context context);

    Optional<List<SpeedOption>> getSpeeds(Context context, ModeOption mode);

    Optional<List<String>> getRangeValues(ModeOption mode, int min, int max);

    Optional getSwingAngles(Context context);
}
