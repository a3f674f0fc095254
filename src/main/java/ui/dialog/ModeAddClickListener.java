/*
 * Handles two buttons on the high-order mode list screen, chosen by the action field. Action 0
 * opens the detail editor for a new entry while the list holds fewer than five entries. Any other
 * action opens a two-value picker dialog for the mode used when no time is configured, seeded from
 * selectedMode. Applying that choice is left to the DialogClickListener given action 3.
 */
package ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import app.device.mapping.DialogClickListener;
import app.device.mapping.TimerPickerChangeListener;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DelayFormatter;
import app.listeners.DialogDismissListener;
import app.util.ViewUtils;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.neutral.R;

public final class ModeAddClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatHighOrderMode activity;

    public ModeAddClickListener(ActivityDeviceThermostatHighOrderMode activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ActivityDeviceThermostatHighOrderMode activity = this.activity;
        switch (i) {
            case 0:
                // Five entries is the cap: with 4 entries the detail screen still opens, and with
                // 5 or more a limit toast is shown.
                if (activity.adapter.getData().size() >= 5) {
                    ToastHelper.show(activity, activity.getString(R.string.text_count_up_to_limit));
                    return;
                } else {
                    // -1 stands for no existing row. ModeListItemHandler appends, rather than
                    // replaces, a returned entry whose index extra is -1.
                    activity.openDetail(-1);
                    return;
                }
            default:
                int i2 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                activity.getClass();
                NumberPickerDialogBinding inflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog.setContentView(inflate.root);
                transparentBottomSheetDialog.show();
                inflate.titleText.setText(R.string.text_no_configured_time);
                // The text above the wheel comes from describeMode on the current selection, and
                // TimerPickerChangeListener action 1 updates it as the wheel moves.
                String description = activity.describeMode((Integer) activity.selectedMode.getValue());
                inflate.actionText.setText(description);
                inflate.numberPicker.setOnValueChangedListener(new TimerPickerChangeListener(activity, inflate, 1));
                NumberPicker numberPicker = inflate.numberPicker;
                Integer num = (Integer) activity.selectedMode.getValue();
                DelayFormatter delayFormatter = new DelayFormatter(activity, 10);
                numberPicker.setFormatter(null);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(1);
                // The current selectedMode value is unboxed here, so the stream must already hold
                // a value before this button is pressed.
                numberPicker.setValue(num.intValue());
                numberPicker.setFormatter(delayFormatter);
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text
                // field from taking focus and opening the keyboard.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                inflate.closeButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 25));
                inflate.okButton.setOnClickListener(new DialogClickListener(activity, inflate, transparentBottomSheetDialog, 3));
                return;
        }
    }
}
