/*
 * Click listener for the door timer activity: mode 0 opens a picker popup to add a timer, mode 1
 * closes without a result, and any other mode returns the timer list. The list lives in
 * activity.timers as packed ints; this class only counts and copies it, while
 * TimerSaveClickListener and WeekdayCheckedListener write entries. The popup dims the window to
 * half opacity, and TimerDismissListener restores full opacity when it closes.
 */
package app.door.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import app.boiler.linkage.ActionClickListener;
import app.config.TimePickerDialogBinding;
import app.dialog.ToastHelper;
import app.util.ViewUtils;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.neutral.R;

public final class TimerClickHandler implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity;

    public TimerClickHandler(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = mode;
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity = this.activity;
        switch (i) {
            case 0:
                // At most 16 timers are allowed; with 16 already present no popup opens and a
                // limit toast is shown instead.
                if (activity.timers.size() < 16) {
                    TimePickerDialogBinding pickerDialogBinding = TimePickerDialogBinding.inflateDoorTimer(LayoutInflater.from(activity));
                    ((NumberPicker) pickerDialogBinding.thirdView).setMinValue(0);
                    ((NumberPicker) pickerDialogBinding.thirdView).setMaxValue(1);
                    ((NumberPicker) pickerDialogBinding.thirdView).setValue(0);
                    ((NumberPicker) pickerDialogBinding.thirdView).setFormatter(activity.timerListener);
                    ViewUtils.removeFilters((NumberPicker) pickerDialogBinding.thirdView);
                    ((NumberPicker) pickerDialogBinding.thirdView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    ((TimePicker) pickerDialogBinding.fifthView).setIs24HourView(true);
                    // FOCUS_BLOCK_DESCENDANTS above: the action picker's text cannot
                    // be typed into. -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the popup is
                    // focusable.
                    PopupWindow window = new PopupWindow(pickerDialogBinding.getRoot(), -1, -2, true);
                    window.setBackgroundDrawable(new ColorDrawable());
                    window.setAnimationStyle(R.style.BottomSheetAnimation);
                    window.setOnDismissListener(new TimerDismissListener(activity, 0));
                    // Gravity 80 is Gravity.BOTTOM, so the popup sits at the bottom edge of the
                    // activity's root layout.
                    window.showAtLocation(activity.binding.rootLayout, 80, 0, 0);
                    // This dim lasts until TimerDismissListener sets alpha back to 1.0, which
                    // happens however the popup closes, including through the first button's
                    // dismiss.
                    ViewUtils.setWindowAlpha(activity, 0.5f);
                    ((ImageButton) pickerDialogBinding.firstView).setOnClickListener(new PopupDismissClickListener(window, 0));
                    ((ImageButton) pickerDialogBinding.secondView).setOnClickListener(new ActionClickListener(activity, pickerDialogBinding, window, 17));
                    return;
                }
                ToastHelper.show(activity, activity.getString(R.string.text_count_up_to_limit));
                return;
            case 1:
                int i2 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
                // Mode 1 finishes without calling setResult, so the caller receives the default
                // cancel result and no timer data.
                activity.finish();
                return;
            default:
                // Integer entries are unboxed into a plain int array because the "ds" extra is
                // sent as int[]; with no timers the array is empty.
                int[] intArr = new int[activity.timers.size()];
                for (int i3 = 0; i3 < activity.timers.size(); i3++) {
                    intArr[i3] = activity.timers.get(i3).intValue();
                }
                Intent intent = new Intent();
                intent.putExtra("ds", intArr);
                // The "index" extra the activity was started with is echoed back unchanged, or -1
                // if it was started without one.
                intent.putExtra("index", activity.getIntent().getIntExtra("index", -1));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
        }
    }
}
