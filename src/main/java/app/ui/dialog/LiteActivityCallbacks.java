/*
 * Bundles several RxJava callbacks for the K5C12 lite screen into one class, where kind picks the
 * behaviour inside each interface method. The six-argument apply reduces three Booleans and three
 * Integers to a single readiness flag. accept either shows an error toast or pushes a Boolean,
 * mode or fan speed into the enabled or selected state of a binding button. The one-argument apply
 * caches the device state JSON in SharedPreferences and passes on its "mode" node. The
 * three-argument apply decides whether one fan-speed button is available in the given AC mode.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function6;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function;

public final class LiteActivityCallbacks implements Consumer, Function6, Function3, Function {
    /**
     * Each interface method reads kind on its own terms. For example, 1 in accept drives
     * buttonPower's enabled state, while 1 in the three-argument apply checks fan_speed_auto; the
     * one-argument apply ignores it.
     */
    public final int kind;


    public final K5C12LiteActivity activity;

    public LiteActivityCallbacks(K5C12LiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object apply(Object r1channel, Object r2channel, Object busy, Object currentTemp, Object targetTemp, Object waterTemp) {
        // Every path whose guard fails returns this false.
        boolean result = false;
        int kind = this.kind;
        K5C12LiteActivity activity = this.activity;
        switch (kind) {
            case 0:
                Boolean available = (Boolean) r1channel;
                Boolean communicating = (Boolean) r2channel;
                Boolean unbound = (Boolean) busy;

                Integer r1 = (Integer) currentTemp;
                Integer currentTemperature = (Integer) targetTemp;
                Integer targetTemperature = (Integer) waterTemp;
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.getClass();
                // Kind 0 needs arguments 1 and 3 true, arguments 5 and 6 not both 0, argument 2
                // true, and argument 4 greater than argument 6. For example (true, true, true, 26,
                // 0, 24) gives true because 26 > 24. Unboxing a null argument throws.
                if (available && unbound) {
                    boolean isDefaultChannel = targetTemperature == 0 && currentTemperature == 0;

                    boolean isReady = !isDefaultChannel && communicating && r1 > targetTemperature;
                    result = isReady;
                }
                return result;
            default:
                Boolean communicating0 = (Boolean) r1channel;
                Boolean broadcasting = (Boolean) r2channel;
                Boolean warning = (Boolean) busy;

                Integer currentTemperature0 = (Integer) currentTemp;
                Integer targetTemperature0 = (Integer) targetTemp;
                Integer waterTemperature = (Integer) waterTemp;
                int defaultMode0 = K5C12LiteActivity.DEFAULT_MODE;
                activity.getClass();
                // Other kinds need arguments 1 and 3 true, arguments 5 and 6 not both 0, argument
                // 2 true, and argument 5 greater than argument 4. For example (true, true, true,
                // 20, 22, 0) gives true because 22 > 20.
                if (communicating0 && warning) {
                    boolean isDefaultChannel0 = waterTemperature == 0 && targetTemperature0 == 0;

                    boolean isReady0 = !isDefaultChannel0 && broadcasting && targetTemperature0 > currentTemperature0;
                    result = isReady0;
                }
                return result;
        }
    }

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        boolean fallback = false;
        K5C12LiteActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Kind 0 is the error consumer: the throwable's localized message is shown as a
                // toast.
                Throwable t = (Throwable) obj;
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.getClass();
                ToastHelper.show(activity, t.getLocalizedMessage());
                return;
            // Kinds 1–7, 9–11, 13, 15 and the default copy the Boolean into a button's enabled
            // state, while 12, 16 and 17 set selected instead. Note that 1 and 12 both target
            // buttonPower.
            case 1:
                Boolean signal = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonPower).setEnabled(signal);
                return;
            case 2:
                Boolean loading0 = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonExtra).setEnabled(loading0);
                return;
            case 3:
                Boolean signal0 = (Boolean) obj;
                activity.binding.buttonModeHeat.setEnabled(signal0);
                return;
            case 4:
                Boolean loading = (Boolean) obj;
                activity.binding.buttonModeCool.setEnabled(loading);
                return;
            case 5:
                Boolean signal1 = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonModeAirSupply).setEnabled(signal1);
                return;
            case 6:
                Boolean signal2 = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonModeDry).setEnabled(signal2);
                return;
            case 7:
                Boolean signal3 = (Boolean) obj;
                activity.binding.buttonModeAuto.setEnabled(signal3);
                return;
            case 8:
                // Highlight the button of the current mode
                ActivityDeviceInfraredACK5C12.ACMode mode = (ActivityDeviceInfraredACK5C12.ACMode) obj;
                // At most one mode button ends up selected, and a value matching none of the five
                // modes, including null, clears all of them. fallback is false, so the AUTO
                // ternary is just the comparison.
                activity.binding.buttonModeHeat.setSelected(mode == ActivityDeviceInfraredACK5C12.ACMode.HEAT);
                activity.binding.buttonModeCool.setSelected(mode == ActivityDeviceInfraredACK5C12.ACMode.COOL);
                ((MaterialButton) activity.binding.buttonModeAirSupply).setSelected(mode == ActivityDeviceInfraredACK5C12.ACMode.AIR_SUPPLY);
                ((MaterialButton) activity.binding.buttonModeDry).setSelected(mode == ActivityDeviceInfraredACK5C12.ACMode.DRY);
                activity.binding.buttonModeAuto.setSelected(mode == ActivityDeviceInfraredACK5C12.ACMode.AUTO ? true : fallback);
                return;
            case 9:
                Boolean triState1 = (Boolean) obj;
                activity.binding.buttonFanSpeedAuto.setEnabled(triState1);
                return;
            case 10:
                Boolean triState2 = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonFanSpeedLow).setEnabled(triState2);
                return;
            case 11:
                Boolean triState3 = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonFanSpeedMedium).setEnabled(triState3);
                return;
            case 12:
                Boolean health = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonPower).setSelected(health);
                return;
            case 13:
                Boolean triState4 = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonFanSpeedHigh).setEnabled(triState4);
                return;
            case 14:
                // Highlight the button of the current fan speed
                Integer speed = (Integer) obj;
                ((MaterialButton) activity.binding.buttonFanSpeedLow).setSelected(speed.intValue() == 1);
                ((MaterialButton) activity.binding.buttonFanSpeedMedium).setSelected(speed.intValue() == 3);
                ((MaterialButton) activity.binding.buttonFanSpeedHigh).setSelected(speed.intValue() == 5);
                // Speeds 1, 3 and 5 select low, medium and high, and 0 selects auto; any other
                // value such as 2 or 4 selects none. A null speed throws on intValue().
                activity.binding.buttonFanSpeedAuto.setSelected(speed.intValue() == 0 ? true : fallback);
                return;
            case 15:
                Boolean triState = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonOption).setEnabled(triState);
                return;
            case 16:
                Boolean rhWave = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonOption).setSelected(rhWave);
                return;
            case 17:
                Boolean charging = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonStatus).setSelected(charging);
                return;
            // Catches kind values above 17 as well as any other unmatched value.
            default:
                Boolean success = (Boolean) obj;
                ((MaterialButton) activity.binding.buttonAction).setEnabled(success);
        }
    }

    @Override
    public Object apply(Object obj) {
        JsonNode states = (JsonNode) obj;
        int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
        K5C12LiteActivity activity = this.activity;
        activity.getClass();
        // Jackson's path never returns null, so a state without "mode" yields a missing node
        // rather than failing.
        JsonNode mode = states.path("mode");

        // Cache the latest state for this device
        SharedPreferences prefs = activity.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // The full state JSON text is stored under the device id in the private "RemoteControl"
        // file, replacing the previous entry. apply() commits in the background.
        edit.putString(activity.device.deviceId, states.toString());
        edit.apply();

        // Only the "mode" subtree goes downstream; the cache above keeps the rest.
        return mode;
    }

    @Override
    public Object apply(Object needsRefresh, Object isPower, Object isLoading) {
        int kind = this.kind;
        // The result starts true and is cleared when the first argument is false, or when the
        // feature flag for the given mode is absent or false. The second argument is never read.
        boolean fallback = true;
        K5C12LiteActivity activity = this.activity;
        switch (kind) {
            case 1:
                Boolean v1channel = (Boolean) needsRefresh;
                JsonNode r2channel = (JsonNode) isPower;
                ActivityDeviceInfraredACK5C12.ACMode textView = (ActivityDeviceInfraredACK5C12.ACMode) isLoading;
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.getClass();
                boolean available = v1channel;
                // Kind 1 checks fan_speed_auto. For example, true with features
                // {"fan_speed_auto":true} gives true, while features lacking the key give false
                // through asBoolean(false).
                if (!available || !activity.getModeFeatures(textView.getKey()).path("fan_speed_auto").asBoolean(false)) {
                    fallback = false;
                }
                return fallback;
            case 2:
                Boolean v1channel0 = (Boolean) needsRefresh;
                JsonNode r2channel0 = (JsonNode) isPower;
                ActivityDeviceInfraredACK5C12.ACMode temperatureView0 = (ActivityDeviceInfraredACK5C12.ACMode) isLoading;
                int defaultMode0 = K5C12LiteActivity.DEFAULT_MODE;
                activity.getClass();
                boolean lowAvailable = v1channel0;
                // Kind 2 checks fan_speed_low under the same rule.
                if (!lowAvailable || !activity.getModeFeatures(temperatureView0.getKey()).path("fan_speed_low").asBoolean(false)) {
                    fallback = false;
                }
                return fallback;
            case 3:
                Boolean v1channel1 = (Boolean) needsRefresh;
                JsonNode r2channel1 = (JsonNode) isPower;
                ActivityDeviceInfraredACK5C12.ACMode temperatureView1 = (ActivityDeviceInfraredACK5C12.ACMode) isLoading;
                int defaultMode1 = K5C12LiteActivity.DEFAULT_MODE;
                activity.getClass();
                boolean mediumAvailable = v1channel1;
                // Kind 3 checks fan_speed_medium under the same rule.
                if (!mediumAvailable || !activity.getModeFeatures(temperatureView1.getKey()).path("fan_speed_medium").asBoolean(false)) {
                    fallback = false;
                }
                return fallback;
            default:
                Boolean v1channel2 = (Boolean) needsRefresh;
                JsonNode r2channel2 = (JsonNode) isPower;
                ActivityDeviceInfraredACK5C12.ACMode temperatureView2 = (ActivityDeviceInfraredACK5C12.ACMode) isLoading;
                int defaultMode2 = K5C12LiteActivity.DEFAULT_MODE;
                activity.getClass();
                // Kind 0 and any kind above 3 land here and check fan_speed_high.
                if (!v1channel2 || !activity.getModeFeatures(temperatureView2.getKey()).path("fan_speed_high").asBoolean(false)) {
                    fallback = false;
                }
                return fallback;
        }
    }
}
