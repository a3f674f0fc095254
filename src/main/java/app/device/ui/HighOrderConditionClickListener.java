/*
 * Handles the clicks on the screen that edits one high-order mode condition, a pair of an operator
 * and a temperature held in the activity's conditionState. Action 0 opens a bottom sheet with two
 * number pickers whose values feed a local BehaviorSubject, which relabels the sheet's title.
 * Action 1 goes back. Any other action returns the stored pair to the caller as a result and
 * closes the screen.
 */
package app.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;

import java.io.Serializable;
import java.util.Locale;

import account.ui.DialogActionClickListener;
import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.device2.DialogDismissClickListener;
import app.json.DeviceUtils;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;

public final class HighOrderConditionClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceHighOrderModeSetCondition activity;

    public HighOrderConditionClickListener(ActivityDeviceHighOrderModeSetCondition activityDeviceHighOrderModeSetCondition, int i2) {
        this.action = i2;
        this.activity = activityDeviceHighOrderModeSetCondition;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.action;
        ActivityDeviceHighOrderModeSetCondition activity = this.activity;
        switch (i2) {
            case 0:
                int temp_op = ActivityDeviceHighOrderModeSetCondition.DEFAULT_OPERATOR;

                // In this sheet secondaryView picks the operator in 0 to 2 and primaryView the
                // temperature in 5 to 35.
                DatePickerDialogBinding binding = DatePickerDialogBinding.inflateTwoPickers(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                DeviceUtils.showDialogContent(binding, dialog);

                // Seeds the sheet from the condition currently saved in the activity.
                int op = (Integer) ((Pair) activity.conditionState.getValue()).first;
                int sw = (Integer) ((Pair) activity.conditionState.getValue()).second;

                Pair<Integer, Integer> pair = Pair.create(op, sw);
                // A local subject holds the pair being edited in this sheet, and the picker
                // listeners below push every change into it.
                BehaviorSubject pairSubject = BehaviorSubject.createDefault(pair);

                // Each pair maps to a title string through ConditionLabelMapper mode 1, and the
                // subscription is passed through the activity's bindUntilDestroy.
                Observable labelSource = pairSubject.hide().map(new ConditionLabelMapper(activity, 1));
                var labels = activity.bindUntilDestroy().apply(labelSource);
                TextView title = binding.titleView;
                labels.subscribe(new TextViewConsumer(0, title));

                // The temperature is clamped to the picker's 5 to 35 range: a saved 40 shows as 35
                // and a saved 3 as 5.
                sw = Math.min(Math.max(sw, 5), 35);
                // The title is the operator label, a space and the clamped temperature with a
                // degree sign, for example a label followed by 22℃.
                title.setText(String.format(Locale.getDefault(), "%s %d℃", activity.getOperatorLabel(op), sw));

                activity.setupPicker((NumberPicker) binding.secondaryView, 0, 2, op, activity.onTempChanged);
                activity.setupPicker((NumberPicker) binding.primaryView, 5, 35, sw, activity.onOperatorChanged);

                ((NumberPicker) binding.secondaryView).setOnValueChangedListener(new NumberPickerChangeListener(pairSubject, binding, 0));
                ((NumberPicker) binding.primaryView).setOnValueChangedListener(new NumberPickerChangeListener(pairSubject, binding, 1));

                // Cancel dismisses the sheet. Confirm passes the activity, dialog and binding to
                // DialogActionClickListener with action code 16.
                binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 6));
                binding.confirmButton.setOnClickListener(new DialogActionClickListener(activity, dialog, binding, 16));
                return;
            case 1:
                int temp_back = ActivityDeviceHighOrderModeSetCondition.DEFAULT_OPERATOR;
                activity.onBackPressed();
                return;
            default:
                // Returns the condition's index, the operator under "op" and the temperature under
                // "sw", then closes with RESULT_OK.
                Pair<Integer, Integer> setting = (Pair) activity.conditionState.getValue();
                Intent result = new Intent();
                result.putExtra("index", activity.index);
                result.putExtra("op", (Serializable)setting.first);
                result.putExtra("sw", (Serializable)setting.second);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
        }
    }
}
