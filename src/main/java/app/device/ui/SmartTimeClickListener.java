/*
 * Confirms the smart time dialog. It turns the chosen start and end into half-hour slot numbers
 * and packs them with the chosen value into one int. It then adds or replaces that entry in the
 * activity's list shown by its adapter, or shows a toast when start comes after end.
 */
package app.device.ui;

import android.view.View;
import android.widget.Toast;

import app.binding.SmartTimePickers;
import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

public final class SmartTimeClickListener implements View.OnClickListener {
    public final boolean useStringValue;
    public final TransparentBottomSheetDialog dialog;
    public final SmartTimePickers timePickers;
    public final ActivityDeviceSmartConfigDetail activity;
    public final int index;

    public SmartTimeClickListener(ActivityDeviceSmartConfigDetail activity,
                                  TransparentBottomSheetDialog dialog,
                                  SmartTimePickers timePickers,
                                  boolean useStringValue, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.timePickers = timePickers;
        this.useStringValue = useStringValue;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ActivityDeviceSmartConfigDetail activity = this.activity;
        TransparentBottomSheetDialog dialog = this.dialog;
        SmartTimePickers timePickers = this.timePickers;
        boolean useStringValue = this.useStringValue;
        int index = this.index;
        int i = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
        activity.getClass();
        // The sheet is closed before validation, so it is gone even when the range is rejected
        // below.
        dialog.dismiss();
        // Each hour is two slots and the minute picker adds 0 or 1, so hour 7 with minute value 1
        // gives slot 15.
        int start = timePickers.startHourPicker.getValue() * 2 + timePickers.startMinutePicker.getValue() % 2;
        int end = timePickers.endHourPicker.getValue() * 2 + timePickers.endMinutePicker.getValue() % 2;
        // End slot 0 is read as 48, so a range ending there passes the start <= end check.
        if (end == 0) end = 48;
        // Equal start and end are accepted. For end 36, start 15 and picker index 2 without
        // useStringValue, the value is (36 << 16) | (15 << 8) | 3 = 2363139.
        if (start <= end) {
            // end slot, start slot and picked value, one byte each
            int value = ((end << 8) | start) << 8 | (useStringValue ? Integer.parseInt(((CustomHorizontalPicker) timePickers.valuePicker).getValue()) : ((CustomHorizontalPicker) timePickers.valuePicker).getCurrentIndex() + 1);
            // An index of -1 appends a new entry; any other index replaces the entry at that
            // position.
            if (index == -1) {
                activity.timeValues.add(value);
                activity.adapter.timeValues = activity.timeValues;
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.timeValues.set(index, value);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(activity, R.string.msg_smart_set_time_value_limit, Toast.LENGTH_LONG).show();
        }
    }
}
