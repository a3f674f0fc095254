/*
 * Shows eight integer settings of a thermostat and lets the user edit them, each kept in its own
 * BehaviorSubject that acts as state shared by the launching Intent, the pickers and the on-screen
 * text. onCreate inflates the layout, checks that every required child view exists, seeds each
 * subject from an Intent extra, and subscribes a formatter-and-text-consumer chain to each subject
 * so its row text follows the subject. Each row and the two buttons get a ParamClickListener that
 * is told which one it belongs to by an index. showValuePicker opens a bottom-sheet NumberPicker
 * over one subject, shows the subject's value minus an offset, and hands the subject and that
 * offset to the confirm listener.
 */
package com.fenmedex.app.device.thermostat.kp1c2120;

import app.binding.ActivityKP1C2120ParamBinding;
import app.binding.NumberPickerDialogBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import device.kp1c8810.callbacks.ThermostatValueFormatter;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.thermostat.param.DialogDismissListener;
import app.listeners.DelayFormatter;
import thermostat8.ThermostatFormatter;
import kp1c2120.ParamClickListener;
import kp1c2120.ParamTextConsumer;
import ui.kd5p7010.listeners.PickerConfirmListener;
import app.dialog.TransparentBottomSheetDialog;
import app.util.ViewUtils;
import views.ViewFinder;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityKP1C2120Param extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Each subject holds one setting and replays its latest value to new subscribers. Each default
     * equals the fallback used for the same Intent extra in onCreate, so a missing extra leaves
     * the value unchanged. The subjects are raw, but showValuePicker casts their value to Integer,
     * so anything pushed into them must be an Integer.
     */
    public final BehaviorSubject childTemp = BehaviorSubject.createDefault(22);
    public final BehaviorSubject comfortableTemp = BehaviorSubject.createDefault(24);
    public final BehaviorSubject leaveTemp = BehaviorSubject.createDefault(5);
    public final BehaviorSubject sleepTemp = BehaviorSubject.createDefault(20);
    public final BehaviorSubject tempAlw = BehaviorSubject.createDefault(2);
    // The temperature allowance, sent as "tolr", under the name the parameter listener reads.
    public final BehaviorSubject tolerance = tempAlw;
    public final BehaviorSubject adjustTemp = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempMax = BehaviorSubject.createDefault(35);
    public final BehaviorSubject tempMin = BehaviorSubject.createDefault(5);

    public final ThermostatValueFormatter converter = new ThermostatValueFormatter(13);

    public final DelayFormatter helper = new DelayFormatter(this, 20);

    /**
     * Stays null until onCreate has found every required view.
     */
    public ActivityKP1C2120ParamBinding binding;

    @Override
    public final void onToolbarReady() {

        // 重置标题栏透明色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all flags with the light-status-bar flag alone, which
            // draws dark status bar icons so they stay visible over the transparent bar. That flag
            // needs API 23, so older devices get a half-translucent resource color instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The status bar is now drawn over the content, so the toolbar takes the system window
        // insets as padding and its content sits below the bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * minValue and maxValue bound the picker, and correctValue is an offset subtracted from the
     * subject's value for display. A null formatter leaves the NumberPicker's default decimal
     * labels.
     */
    public final void showValuePicker(
            int minValue,
            int maxValue,
            int correctValue,
            @Nullable NumberPicker.Formatter formatter,
            BehaviorSubject value,
            String title) {

        NumberPickerDialogBinding npDialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this));
        npDialogBinding.titleText.setText(title);

        // The stored value is shifted into picker units. For example, a stored 2 with correctValue
        // 5 becomes -3.
        int currValue = ((Integer) value.getValue()) - correctValue;
        // The value is clamped so the starting position lies in range. In the example above, -3
        // with minValue 0 becomes 0, and a stored 40 with range 5..35 and offset 0 becomes 35.
        if (currValue < minValue) {
            currValue = minValue;
        }
        if (currValue > maxValue) {
            currValue = maxValue;
        }

        NumberPicker numberPicker = npDialogBinding.numberPicker;
        // The range is set before setValue, so the clamped value is checked against the new bounds
        // and not the picker's previous ones.
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(currValue);
        if (formatter != null) {
            numberPicker.setFormatter(formatter);
        }

        // Blocks focus on the picker's embedded text field, so the soft keyboard does not open and
        // the value changes only by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(numberPicker);

        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
        dialog.setContentView(npDialogBinding.root);
        dialog.show();

        // The close listener is given the dialog it belongs to.
        npDialogBinding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 10));
        // The confirm listener receives the binding that holds the picker, the same offset that
        // was subtracted above, the subject to write and the dialog.
        npDialogBinding.okButton.setOnClickListener(new PickerConfirmListener(npDialogBinding, correctValue, value, dialog, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated without a parent and without attaching. Its root is later cast to
        // LinearLayout for the binding, so the layout's root must be a LinearLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c2120_param, null, false);
        // Holds the ID of the view currently being checked, so that after a break it names the
        // first view that was missing.
        int id;
        // Every required child view must exist, otherwise the missing id is reported
        missingId:
        {
            // The ID is assigned before each lookup, so if this lookup fails the error message
            // below names this view and not the previous one.
            id = R.id.button_cancel;
            Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
            if (buttonCancel == null) {
                break missingId;
            }
            id = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
            if (buttonOk == null) {
                break missingId;
            }
            id = R.id.layout_child_temp;
            LinearLayout layoutChildTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_child_temp);
            if (layoutChildTemp == null) {
                break missingId;
            }
            id = R.id.layout_comfortable_temp;
            LinearLayout layoutComfortableTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_comfortable_temp);
            if (layoutComfortableTemp == null) {
                break missingId;
            }
            id = R.id.layout_correction_temp;
            LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_correction_temp);
            if (layoutCorrectionTemp == null) {
                break missingId;
            }
            id = R.id.layout_leave_temp;
            LinearLayout layoutLeaveTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_leave_temp);
            if (layoutLeaveTemp == null) {
                break missingId;
            }
            id = R.id.layout_sleep_temp;
            LinearLayout layoutSleepTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_sleep_temp);
            if (layoutSleepTemp == null) {
                break missingId;
            }
            id = R.id.layout_temp_alw;
            LinearLayout layoutTempAlw = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp_alw);
            if (layoutTempAlw == null) {
                break missingId;
            }
            id = R.id.layout_temp_max;
            LinearLayout layoutTempMax = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp_max);
            if (layoutTempMax == null) {
                break missingId;
            }
            id = R.id.layout_temp_min;
            LinearLayout layoutTempMin = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp_min);
            if (layoutTempMin == null) {
                break missingId;
            }
            id = R.id.text_child_temp;
            TextView textChildTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_child_temp);
            if (textChildTemp == null) {
                break missingId;
            }
            id = R.id.text_comfortable_temp;
            TextView textComfortableTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_comfortable_temp);
            if (textComfortableTemp == null) {
                break missingId;
            }
            id = R.id.text_leave_temp;
            TextView textLeaveTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_leave_temp);
            if (textLeaveTemp == null) {
                break missingId;
            }
            id = R.id.text_sleep_temp;
            TextView textSleepTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_sleep_temp);
            if (textSleepTemp == null) {
                break missingId;
            }
            id = R.id.text_temp_alw;
            TextView textTempAlw = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp_alw);
            if (textTempAlw == null) {
                break missingId;
            }
            id = R.id.text_temp_correction;
            TextView textTempCorrection = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp_correction);
            if (textTempCorrection == null) {
                break missingId;
            }
            id = R.id.text_temp_max;
            TextView textTempMax = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp_max);
            if (textTempMax == null) {
                break missingId;
            }
            id = R.id.text_temp_min;
            TextView textTempMin = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp_min);
            if (textTempMin == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // The binding is built only after every lookup has succeeded, so each field it holds
            // is non-null.
            binding = new ActivityKP1C2120ParamBinding((LinearLayout) view,
                    buttonCancel, buttonOk, layoutChildTemp, layoutComfortableTemp,
                    layoutCorrectionTemp, layoutLeaveTemp, layoutSleepTemp, layoutTempAlw,
                    layoutTempMax, layoutTempMin, textChildTemp, textComfortableTemp, textLeaveTemp,
                    textSleepTemp, textTempAlw, textTempCorrection, textTempMax, textTempMin,
                    toolbar, 2);
            // setContentView runs only on the success path. When a view is missing, the activity
            // throws before any content is set.
            setContentView(binding.getRoot());

            // All eight rows and the cancel and ok buttons share one listener class over this
            // activity. The index passed to each listener is what tells them apart, so those index
            // values must stay distinct.
            binding.layoutTempAlw.setOnClickListener(new ParamClickListener(this, 0));
            binding.layoutCorrectionTemp.setOnClickListener(new ParamClickListener(this, 1));
            binding.layoutTempMin.setOnClickListener(new ParamClickListener(this, 2));
            binding.layoutTempMax.setOnClickListener(new ParamClickListener(this, 3));
            binding.layoutComfortableTemp.setOnClickListener(new ParamClickListener(this, 4));
            binding.layoutChildTemp.setOnClickListener(new ParamClickListener(this, 5));
            binding.layoutSleepTemp.setOnClickListener(new ParamClickListener(this, 6));
            binding.layoutLeaveTemp.setOnClickListener(new ParamClickListener(this, 7));
            binding.buttonCancel.setOnClickListener(new ParamClickListener(this, 8));
            binding.buttonOk.setOnClickListener(new ParamClickListener(this, 9));

            // Extras are read with fallbacks that match the subjects' construction defaults. For
            // example, an Intent without "temp_max" still yields 35.
            Intent intent = getIntent();
            int adjExtra = intent.getIntExtra("adj", 0);
            BehaviorSubject adjust = adjustTemp;
            adjust.onNext(adjExtra);
            int tolrExtra = intent.getIntExtra("tolr", 2);
            // This local hides the tolerance field, but it refers to the same object, tempAlw, so
            // the value written here is the one the field exposes.
            BehaviorSubject tolerance = tempAlw;
            tolerance.onNext(tolrExtra);
            int tempMinExtra = intent.getIntExtra("temp_min", 5);
            BehaviorSubject minimum = tempMin;
            minimum.onNext(tempMinExtra);
            int tempMaxExtra = intent.getIntExtra("temp_max", 35);
            BehaviorSubject maximum = tempMax;
            maximum.onNext(tempMaxExtra);
            int leaveTempExtra = intent.getIntExtra("leave_temp", 5);
            BehaviorSubject leave = leaveTemp;
            leave.onNext(leaveTempExtra);
            int comfortableTempExtra = intent.getIntExtra("comfortable_temp", 24);
            BehaviorSubject comfortable = comfortableTemp;
            comfortable.onNext(comfortableTempExtra);
            int childTempExtra = intent.getIntExtra("child_temp", 22);
            BehaviorSubject child = childTemp;
            child.onNext(childTempExtra);
            int sleepTempExtra = intent.getIntExtra("sleep_temp", 20);
            BehaviorSubject sleep = sleepTemp;
            sleep.onNext(sleepTempExtra);
            // The chains are subscribed only after the Intent values have been pushed, so each
            // BehaviorSubject delivers its Intent value straight away and the text is filled on
            // creation. hide() passes on the values but not the subject itself, so no chain can
            // cast it back and push into it.
            AutoDisposeConverter<Object> requestExecutor = bindUntilDestroy();
            // Each subject gets its own chain, with a fresh converter from bindUntilDestroy, a
            // ThermostatFormatter mapping and a ParamTextConsumer over this activity. Each chain
            // has its own formatter and consumer index.
            requestExecutor.apply(adjust.hide().map(new ThermostatFormatter(15))).subscribe(new ParamTextConsumer(this, 3));
            AutoDisposeConverter<Object> requestExecutor2 = bindUntilDestroy();
            requestExecutor2.apply(tolerance.hide().map(new ThermostatFormatter(19))).subscribe(new ParamTextConsumer(this, 4));
            AutoDisposeConverter<Object> requestExecutor3 = bindUntilDestroy();
            requestExecutor3.apply(minimum.hide().map(new ThermostatFormatter(20))).subscribe(new ParamTextConsumer(this, 5));
            AutoDisposeConverter<Object> requestExecutor4 = bindUntilDestroy();
            requestExecutor4.apply(maximum.hide().map(new ThermostatFormatter(21))).subscribe(new ParamTextConsumer(this, 6));
            AutoDisposeConverter<Object> requestExecutor5 = bindUntilDestroy();
            requestExecutor5.apply(leave.hide().map(new ThermostatFormatter(22))).subscribe(new ParamTextConsumer(this, 7));
            AutoDisposeConverter<Object> requestExecutor6 = bindUntilDestroy();
            requestExecutor6.apply(comfortable.hide().map(new ThermostatFormatter(16))).subscribe(new ParamTextConsumer(this, 0));
            AutoDisposeConverter<Object> requestExecutor7 = bindUntilDestroy();
            requestExecutor7.apply(child.hide().map(new ThermostatFormatter(17))).subscribe(new ParamTextConsumer(this, 1));
            AutoDisposeConverter<Object> requestExecutor8 = bindUntilDestroy();
            requestExecutor8.apply(sleep.hide().map(new ThermostatFormatter(18))).subscribe(new ParamTextConsumer(this, 2));

            // hide toolbar navigation button
            getToolbar().setNavigationIcon(null);
            // Returning here skips the throw below, which is reached only by breaking out of the
            // labeled block.
            return;
        }
        // The resource name of the ID recorded last is looked up, which is the first view that was
        // not found.
        String resourceName = view.getResources().getResourceName(id);
        // Failing here stops the activity before a partly built binding is used.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
