/*
 * Writes the value picked in a NumberPicker dialog into one of two thermostat argument screens.
 * Kind 0 requires the `KD5P601` screen, and any other kind requires the `KP1C7` screen, because
 * `activity` is cast to that type. The stored value is the picker position plus `offset`, the same
 * shift the picker's formatters display. Each branch updates three places that must stay in step:
 * the screen's field or `args` array, its JSON (`config` or `params`) and the matching label.
 * `item` chooses which setting is changed.
 */
package app.device.electricityprice;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;
import com.fenmedex.neutral.R;

import app.ui.CommonUtils;
import app.json.DeviceUtils;

import java.util.Locale;

public final class ThermostatPickerClickListener implements android.content.DialogInterface.OnClickListener {

    public final int kind;
    public final BaseActivity activity;
    /**
     * Which setting the choice belongs to; its meaning differs between the two screens.
     */
    public final int item;
    public final NumberPicker picker;
    /**
     * Added to the picker position: a position of 5 with an offset of 10 stores 15.
     */
    public final int offset;

    public ThermostatPickerClickListener(BaseActivity activity, int item,
                                         NumberPicker picker, int offset, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
        this.picker = picker;
        this.offset = offset;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // The cast fails with ClassCastException unless kind 0 is used only with the
                // `KD5P601` screen.
                ActivityDeviceThermostatKD5P601Argument deviceThermostatKD5P601Holder =
                        (ActivityDeviceThermostatKD5P601Argument) activity;
                int value = picker.getValue() + offset;
                // Items 7 to 10 are separate settings, each kept in its own activity field and its
                // own top-level config key.
                if (item == 7) {
                    deviceThermostatKD5P601Holder.dehumTime = value;
                    deviceThermostatKD5P601Holder.config.put("hum_time", value);
                    deviceThermostatKD5P601Holder.binding.textDehumTime.setText(String.format(Locale.getDefault(),
                            "%d %s", value, deviceThermostatKD5P601Holder.getString(
                                    R.string.text_hour2)));
                } else if (item == 8) {
                    deviceThermostatKD5P601Holder.goOutTemp = value;
                    deviceThermostatKD5P601Holder.config.put("tempOUT", value);
                    deviceThermostatKD5P601Holder.binding.textGoOutTemp.setText(String.format(Locale.getDefault(), "%d℃", value));
                } else if (item == 9) {
                    deviceThermostatKD5P601Holder.comfortTemp = value;
                    deviceThermostatKD5P601Holder.config.put("tempJN", value);
                    deviceThermostatKD5P601Holder.binding.textComfortTemp.setText(String.format(Locale.getDefault(), "%d℃", value));
                } else if (item == 10) {
                    deviceThermostatKD5P601Holder.energySaveTemp = value;
                    deviceThermostatKD5P601Holder.config.put("tempSS", value);
                    deviceThermostatKD5P601Holder.binding.textEnergySaveTemp.setText(String.format(Locale.getDefault(), "%d℃", value));
                } else {
                    // Items 0 to 6 live in the `args` array at index `item`. After each change the
                    // whole array is put back under "bg_cfg", so the config always carries the
                    // current array.
                    CommonUtils.setNodeValue(value, deviceThermostatKD5P601Holder.args, item);
                    deviceThermostatKD5P601Holder.config.set(
                            "bg_cfg", deviceThermostatKD5P601Holder.args);
                    if (item == 0) {
                        deviceThermostatKD5P601Holder.binding.textFirstTemp.setText(
                                String.format(Locale.getDefault(), "%d ℃", value));
                    } else if (item == 1) {
                        ((TextView) deviceThermostatKD5P601Holder.binding.textSecondTemp).setText(
                                String.format(Locale.getDefault(), "%d ℃", value));
                    } else if (item == 2) {
                        ((TextView) deviceThermostatKD5P601Holder.binding.textThirdTemp).setText(
                                String.format(Locale.getDefault(), "%d ℃", value));
                    } else if (item == 3) {
                        // Items 3, 4 and 5 read their label back from `args` instead of using
                        // `value`, with 0 when the entry is missing. For item 4 a stored 0 shows
                        // the "close" text, and any other number shows hours.
                        deviceThermostatKD5P601Holder.binding.textFourthTemp.setText(String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(deviceThermostatKD5P601Holder.args, 3, 0)));
                    } else if (item == 4) {
                        ((TextView) deviceThermostatKD5P601Holder.binding.textHours).setText(
                                deviceThermostatKD5P601Holder.args.path(4).asInt(0) == 0 ?
                                        deviceThermostatKD5P601Holder.getText(R.string.text_close)
                                        : String.format(Locale.getDefault(), "%d %s",
                                        DeviceUtils.getIntegerAt(deviceThermostatKD5P601Holder.args, 4, 0),
                                        deviceThermostatKD5P601Holder.getString(R.string.text_hour2)));
                    } else if (item == 5) {
                        deviceThermostatKD5P601Holder.binding.textMinutes.setText(String.format(Locale.getDefault(), "%d %s",
                                DeviceUtils.getIntegerAt(deviceThermostatKD5P601Holder.args, 5, 0),
                                deviceThermostatKD5P601Holder.getString(R.string.text_minutes)));
                    } else if (item == 6) {
                        // For item 6 the value 1 means off and shows the "close" text, matching
                        // what `ThermostatValueFormatter` kind 0 displays in the picker.
                        deviceThermostatKD5P601Holder.binding.textSwitchTemp.setText(value == 1 ? deviceThermostatKD5P601Holder.getString(
                                R.string.text_close) : String.format(Locale.getDefault(), "%d ℃", value));
                    }
                }
                break;
            default:
                // The cast fails unless any kind other than 0 is used only with the `KP1C7`
                // screen.
                ActivityDeviceThermostatKP1C7Argument deviceThermostatKP1C7Holder =
                        (ActivityDeviceThermostatKP1C7Argument) activity;
                value = picker.getValue() + offset;
                // Item 4 is the mode, kept as its own "cool_heat" key rather than in `args`, and
                // stored as value % 2, so a value of 3 stores 1.
                if (item == 4) {
                    deviceThermostatKP1C7Holder.params.put("cool_heat",
                            value % 2);
                } else {
                    CommonUtils.setNodeValue(value, deviceThermostatKP1C7Holder.args, item);
                }
                // "bg_cfg" is set again even for item 4, when `args` has not changed.
                deviceThermostatKP1C7Holder.params.set(
                        "bg_cfg", deviceThermostatKP1C7Holder.args);
                if (item == 0) {
                    ((TextView) deviceThermostatKP1C7Holder.binding.textFirstTemp).setText(String.format(Locale.getDefault(),
                            "%d ℃", value));
                } else if (item == 1) {
                    ((TextView) deviceThermostatKP1C7Holder.binding.textSecondTemp).setText(String.format(Locale.getDefault(),
                            "%d ℃", value));
                } else if (item == 2) {
                    ((TextView) deviceThermostatKP1C7Holder.binding.textThirdTemp).setText(String.format(Locale.getDefault(),
                            "%d ℃", value));
                } else if (item == 3) {
                    ((TextView) deviceThermostatKP1C7Holder.binding.textFourthTemp).setText(String.format(Locale.getDefault(),
                            "%d ℃", (DeviceUtils.getIntegerAt(deviceThermostatKP1C7Holder.args, 3, 0))));
                } else if (item == 4) {
                    ((TextView) deviceThermostatKP1C7Holder.binding.textMode).setText(deviceThermostatKP1C7Holder.getString(value == 0 ? R.string.text_hot : R.string.text_refrigeration));
                }
        }
    }
}
