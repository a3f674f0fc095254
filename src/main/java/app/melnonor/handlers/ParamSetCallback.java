/*
 * Serves as the RxJava Function, Action and Consumer for the parameter screen, with mode choosing
 * the target. apply converts a raw value into display text: an Integer for run mode, sleep time,
 * display mode, intensity or brightness, or a Boolean support flag. accept either writes a String
 * into one of the binding's text views or handles a reload, a JSON time-zone reply or an error.
 * run asks the activity to refresh. apply and accept switch on mode independently, so the same
 * number can mean different settings in each; mode 1, for instance, formats sleep time in apply
 * but fills the temperature-correction text in accept.
 */
package app.melnonor.handlers;

import android.util.Pair;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.neutral.R;

public final class ParamSetCallback implements Function, Action, Consumer {
    /**
     * Chooses the branch in both accept and apply, each of which reads it with its own numbering.
     */
    private final int mode;

    private final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;

    public ParamSetCallback(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        switch (mode) {
            // Modes 0–2, 6–9 and the default expect the result to be a String; anything else
            // throws ClassCastException.
            case 0: {
                activity.binding.runModeText.setText((String) result);
                break;
            }
            case 1: {
                activity.binding.tempCorrectionText.setText((String) result);
                break;
            }
            case 2: {
                activity.binding.midRangeText.setText((String) result);
                break;
            }
            // Mode 3 ignores the result and has the activity reload its settings.
            case 3:
                activity.reloadSettings();
                break;
            case 4: {
                // If info or its fields are absent, path yields missing nodes and asInt falls back
                // to 0, so the published pair is 0 hours, 0 minutes. Only the first element of
                // info is read.
                JsonNode info = ((JsonNode) result).path("info");
                if (info != null) {
                    JsonNode first = info.path(0);
                    int hours = first.path("time_zone").asInt(0);
                    int minutes = first.path("time_zone_mins").asInt(0);
                    // Publishing to timeZone updates the value the time-zone sheet reads when it
                    // opens.
                    activity.timeZone.onNext(Pair.create(hours, minutes));
                }
                break;
            }
            // Error path: the result must be a Throwable, and its localized message is shown as a
            // toast.
            case 5: {
                ToastHelper.show(activity, ((Throwable) result).getLocalizedMessage());
                break;
            }
            case 6: {
                activity.binding.standbyBrightnessText.setText((String) result);
                break;
            }
            case 7: {
                activity.binding.mainDataText.setText((String) result);
                break;
            }
            case 8: {
                activity.binding.sleepTimeText.setText((String) result);
                break;
            }
            case 9: {
                activity.binding.screenIntensityText.setText((String) result);
                break;
            }
            // Every mode not listed, such as 10, writes the time-zone label.
            default: {
                activity.binding.timeZoneText.setText((String) result);
            }
        }
    }

    @Override
    public final Object apply(Object result) {
        switch (mode) {
            case 0: {
                // Uses the same rule as the run-mode sheet header: 0 gives heat recovery, and
                // anything else gives bypass.
                return activity.getString(((Integer) result) == 0 ? R.string.text_heat_recovery : R.string.text_bypass);
            }
            case 1: {
                return ActivityDeviceMelnoNorSystemKP01C1530ParamSet.formatSleepTime((Integer) result);
            }
            case 2: {
                return activity.formatDisplayMode((Integer) result);
            }
            case 4: {
                // Unboxes a Boolean, so a non-Boolean result throws ClassCastException.
                return activity.getString(((Boolean) result) ? R.string.text_support : R.string.text_not_supported);
            }
            case 5: {
                return activity.formatScreenIntensity((Integer) result);
            }
            // Mode 3 has no case of its own, so it, like any other unlisted mode, is formatted as
            // standby brightness.
            default: {
                return activity.formatStandbyBrightness((Integer) result);
            }
        }
    }

    /**
     * Ignores mode and always asks the activity to refresh.
     */
    @Override
    public final void run() {
        activity.refresh();
    }
}
