/*
 * Handles the confirm button of a bottom-sheet picker dialog that two screens share; the type
 * passed to the constructor chooses the screen. Type 0 reads three NumberPickers into the K5C6
 * thermostat time-zone fields and shows the offset. Any other type reads indexes already stored on
 * the electricity-price activity, picks entries from three lists and shows them as the location.
 * The untyped first, second and third arguments must match the branch (NumberPickers or
 * ArrayLists), or the casts throw ClassCastException.
 */
package app.thermostat.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.dialog.TransparentBottomSheetDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Locale;

public final class PickerConfirmListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 for the time-zone picker, any other value for the
     * price-location picker.
     */
    public final int type;
    public final BaseActivity activity;
    public final Object first;
    public final Object second;
    public final Object third;
    public final TransparentBottomSheetDialog dialog;

    public PickerConfirmListener(BaseActivity baseActivity, Object first, Object second, Object third, TransparentBottomSheetDialog transparentBottomSheetDialog, int type) {
        this.type = type;
        this.activity = baseActivity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.type) {
            case 0:
                ActivityDeviceThermostatK5C6Argument argument = (ActivityDeviceThermostatK5C6Argument) this.activity;
                NumberPicker picker = (NumberPicker) this.first;
                NumberPicker hourPicker = (NumberPicker) this.second;
                NumberPicker minutePicker = (NumberPicker) this.third;
                // Stores the sign, hours and minutes back on the activity; a sign of 1 means plus.
                // For example, pickers set to 0, 5 and 30 show GMT -05:30 and set hiddenVisibility
                // to -5, the signed hour offset, which leaves out the minutes.
                argument.defaultSelection = picker.getValue();
                argument.defaultVisibility = hourPicker.getValue();
                argument.tempValue = minutePicker.getValue();
                TextView textView = argument.binding.textTimeZone;
                String str = "GMT %s%02d:%02d";
                Object[] arr = new Object[]{
                        argument.defaultSelection == 1 ? "+" : "-",
                        argument.defaultVisibility,
                        argument.tempValue
                };
                textView.setText(String.format(Locale.getDefault(), str, arr));
                argument.hiddenVisibility = argument.defaultSelection == 0 ? -argument.defaultVisibility : argument.defaultVisibility;
                this.dialog.dismiss();
                return;
            default:
                ActivityDeviceElectricityPriceSet electricityPriceActivity = (ActivityDeviceElectricityPriceSet) this.activity;
                ArrayList al = (ArrayList) this.first;
                ArrayList startHours = (ArrayList) this.second;
                ArrayList endHours = (ArrayList) this.third;

                // All three indexes must be chosen (not -1) before the lists are read. The lists
                // are indexed by these stored values, not by picker positions.
                if (electricityPriceActivity.selectedIndex != -1 && electricityPriceActivity.pendingIndex != -1 && electricityPriceActivity.tempIndex != -1) {
                    String sb2 = String.format("%s %s %s",
                            al.get(electricityPriceActivity.selectedIndex),
                            startHours.get(electricityPriceActivity.pendingIndex),
                            endHours.get(electricityPriceActivity.tempIndex));
                    // 更新显示
                    ((TextView) electricityPriceActivity.binding.textLocation).setText(sb2);
                    this.dialog.dismiss();
                } else {
                    // 选择不完整，显示错误提示
                    String message;
                    // If the string resource is missing, the toast falls back to the resource id's
                    // number as text. The dialog stays open so the user can finish the choice.
                    try {
                        message = Utils.getApp().getString(R.string.text_location_not_selected);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        message = String.valueOf(R.string.text_location_not_selected);
                    }
                    ToastUtils.showShort(message);
                }
                return;
        }
    }
}
