/*
 * Handles clicks for several buttons of the thermostat parameter screen, choosing the action by
 * `actionId`. Id 0 opens a bottom-sheet number picker for the upper temperature limit, seeded from
 * the activity's `tempMax` subject. Id 1 opens a time-zone sheet with sign, hour and minute
 * wheels, seeded from the `timeZone` subject. Id 2 returns both values to the caller as result
 * extras and finishes the activity. Any other id acts as back navigation.
 */
package thermostat6;

import app.binding.SevenSlotBinding;
import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import app.device.mapping.DialogClickListener;
import app.dialog.TransparentBottomSheetDialog;
import device.kp1c8810.callbacks.ThermostatValueFormatter;
import ui.dialog.DialogDismissListener;
import ui.kd5p7010.listeners.PickerConfirmListener;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.neutral.R;

import java.io.Serializable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ParamClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 2 have their own branches; every other value, negatives included, reaches the
     * default branch.
     */
    public final int actionId;
    public final ActivityDeviceThermostatKP01C5610Param object;

    public ParamClickListener(ActivityDeviceThermostatKP01C5610Param object, int actionId) {
        this.actionId = actionId;
        this.object = object;
    }

    @Override
    public final void onClick(View view) {

        switch (actionId) {
            case 0:
                ActivityDeviceThermostatKP01C5610Param that4 = object;

                BehaviorSubject tempMax = that4.tempMax;
                int title = R.string.text_upper_limit_temp_set;
                // The picker spans 35 to 80 and starts at the current `tempMax`, so a stored value
                // outside that range falls outside the wheel.
                int offset = 35;
                int maximum = 80;
                ThermostatValueFormatter formatter = new ThermostatValueFormatter(7);

                NumberPickerDialogBinding numberPickerDialogViewBinding4 = NumberPickerDialogBinding.inflate(
                        LayoutInflater.from(that4));
                numberPickerDialogViewBinding4.titleText.setText(that4.getString(title));

                // The starting value is tempMax.getValue() cast to Integer, so it must hold an Integer.
                that4.setupNumberPicker(numberPickerDialogViewBinding4.numberPicker, offset, maximum,
                        ((Integer) tempMax.getValue()) + 0,
                        formatter
                );

                TransparentBottomSheetDialog general = new TransparentBottomSheetDialog(that4);
                general.setContentView(numberPickerDialogViewBinding4.getRoot());
                general.show();

                Button closeButton = numberPickerDialogViewBinding4.closeButton;
                closeButton.setOnClickListener(new DialogDismissListener(general, 22));

                numberPickerDialogViewBinding4.okButton.setOnClickListener(
                        new PickerConfirmListener(
                                numberPickerDialogViewBinding4,
                                0,
                                tempMax,
                                general,
                                1
                        ));
                break;
            case 1:
                ActivityDeviceThermostatKP01C5610Param that3 = object;

                SevenSlotBinding binding3 = SevenSlotBinding.inflateTimeZone(
                        LayoutInflater.from(that3)
                );

                TransparentBottomSheetDialog general2 = new TransparentBottomSheetDialog(that3);
                general2.setContentView(binding3.getRoot());
                general2.show();

                NumberPicker numberPicker = (NumberPicker) binding3.g;
                // The minute wheel is shown only when `initialized` is true, a flag
                // `ParamUpdateConsumer` sets when the device info contains "time_zone_mins".
                numberPicker.setVisibility(that3.initialized ? View.VISIBLE : View.GONE);

                // The pair is (signed hours, minutes), built by `ParamUpdateConsumer` from device
                // info. A subject with no value yet returns null here and the field access throws.
                Pair conf5 = (Pair) that3.timeZone.getValue();
                // The sign wheel is 0 or 1, where 1 means positive. For example, (-5, 30) gives
                // sign 0, hour 5, minute 30, and (8, 0) gives sign 1, hour 8. An hour of 0 also
                // maps to sign 0.
                that3.setupNumberPicker((NumberPicker) binding3.e, 0, 1, (Integer) conf5.first > 0 ? 1 : 0,
                        that3.helper);

                // The hour wheel shows the magnitude in 0 to 12, so an offset beyond ±12 does not
                // fit the range.
                that3.setupNumberPicker((NumberPicker) binding3.f, 0, 12,
                        Math.abs((Integer) conf5.first),
                        null);

                that3.setupNumberPicker(numberPicker, 0, 59, (Integer) conf5.second, null);

                Button cancelButton = (Button) binding3.c;
                cancelButton.setOnClickListener(new DialogDismissListener(general2, 21));

                Button confirmButton = (Button) binding3.d;
                confirmButton.setOnClickListener(
                        new DialogClickListener(
                                that3, binding3, general2, 11));
                break;
            case 2:
                ActivityDeviceThermostatKP01C5610Param that2 = object;
                // Both subjects must already hold values of these types, or the casts and unboxing
                // throw before the result is set.
                int int2 = (Integer) that2.tempMax.getValue();
                Pair TimeZone = (Pair) that2.timeZone.getValue();
                Intent intent = new Intent();
                intent.putExtra("temp_max", int2);
                // The pair members go in unchanged as separate extras, so a caller reads the
                // signed hours and the minutes from two keys.
                intent.putExtra("timezone", (Serializable) TimeZone.first);
                intent.putExtra("timezone_mins", (Serializable) TimeZone.second);
                that2.setResult(Activity.RESULT_OK, intent);
                that2.finish();
                break;
            default:
                ActivityDeviceThermostatKP01C5610Param thisRef0 = object;
                // Fallback for ids other than 0, 1 and 2.
                thisRef0.onBackPressed();
        }
    }
}
