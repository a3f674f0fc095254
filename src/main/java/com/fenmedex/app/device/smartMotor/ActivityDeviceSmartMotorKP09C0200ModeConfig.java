/*
 * Lets the user edit three motor mode percentages that arrive as Intent extras, and shows each one
 * as text. onCreate looks up every required view and fails fast with the ID of the first one it
 * cannot find. It then seeds three BehaviorSubjects with the starting values and feeds each
 * subject's mapped stream into a label-binding subscriber. The five clickable controls share one
 * listener class, told apart by an index. showPercentPicker opens a bottom-sheet picker from 0 to
 * 100 and hands the subject being edited to its confirm listener. formatPercent supplies the
 * wording for both the labels and the picker header.
 */
package com.fenmedex.app.device.smartMotor;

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


import app.binding.NumberPickerDialogBinding;
import app.binding.SmartTimePickers;
import app.boiler.linkage.ActionClickListener;
import app.melnonor.handlers.DialogDismissListener;
import app.listeners.ModeConfigClickListener;
import app.listeners.SmartMotorTextBinder;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.util.ViewUtils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;


import java.util.Locale;


import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;

public class ActivityDeviceSmartMotorKP09C0200ModeConfig extends AbstractDeviceActivity {

    /** 模式默认值 */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Latest value of each of the three modes, seeded in onCreate from the Intent extras. Each
     * must hold an Integer before showPercentPicker is called on it, because that method unboxes
     * getValue() directly.
     */
    public BehaviorSubject smMode;
    public BehaviorSubject mnMode;
    public BehaviorSubject bkMode;

    /**
     * Holds the nine views found in onCreate, and stays null if any lookup fails.
     */
    public SmartTimePickers binding;

    @Override
    public final void onToolbarReady() {

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from Android M. Older versions therefore get
        // a half-translucent colour resource instead of dark icons on a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        // Pads the toolbar by the status-bar inset so its content is not drawn under the
        // transparent bar.
        getToolbar().setFitsSystemWindows(true);

    }

    /**
     * getPickerText and getModeText both return exactly what formatPercent gives, so labels and
     * picker headers always use the same wording.
     */
    public final String getPickerText(int value) {
        return formatPercent(value);
    }

    public final String getModeText(int value) {
        return formatPercent(value);
    }

    /**
     * Thin entry point to showPercentPicker; output must already hold an Integer.
     */
    public final void showModeDialog(BehaviorSubject output, String title) {
        showPercentPicker(output, title);
    }

    /**
     * 状态文本处理
     *
     * @param value 数据
     * @return 返回值
     */
    public final String formatPercent(int value) {

        // The two ends of the range are shown as words instead of numbers. 0 gives text_all_off,
        // 100 gives text_full_open, and any other value, such as 35, gives "35%" (%% in the
        // pattern is a literal percent sign).
        if (value == 0) {
            return getString(R.string.text_all_off);
        }

        if (value == 100) {
            return getString(R.string.text_full_open);
        }

        return String.format(Locale.getDefault(), "%d%%", value);
    }

    public final void showPercentPicker(BehaviorSubject output, String title) {
        NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this));

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogBinding.root);
        // The sheet is shown before its views are filled. The Integer cast below throws if output
        // holds no value or a non-Integer.
        dialog.show();
        int currentPercent = (Integer) output.getValue();

        dialogBinding.textTitle.setText(title);
        dialogBinding.textValue.setText(formatPercent(currentPercent));

        // The wheel starts at the subject's current value inside the fixed range 0 to 100.
        int value = (Integer) output.getValue();
        NumberPicker.Formatter formatter = new SwitchFormatter(this, 29);
        NumberPicker numberPicker = dialogBinding.numberPicker;
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(100);
        numberPicker.setValue(value);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes only by scrolling and no keyboard opens.
        ViewUtils.removeFilters(numberPicker);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setFormatter(formatter);
        // The change listener is built with dialogBinding, the same views whose textValue was set
        // above.
        numberPicker.setOnValueChangedListener(new TimePickerValueListener(this, dialogBinding, 20));

        View.OnClickListener closeListener = new DialogDismissListener(dialog, 14);
        dialogBinding.buttonCancel.setOnClickListener(closeListener);

        // Of the listeners set here, only the confirm listener is given the output subject,
        // together with the dialog and its views.
        View.OnClickListener confirmListener = new ActionClickListener(dialogBinding, output, dialog);
        dialogBinding.buttonConfirm.setOnClickListener(confirmListener);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and checked one lookup at a time. missingId always
        // holds the ID being looked up, so the exception at the end names the first view not
        // found.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_motor_kp09c0200_mode_config, null, false);
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_half_open;
                LinearLayout layoutHalfOpen = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_half_open);
                if (layoutHalfOpen != null) {
                    missingId = R.id.layout_light;
                    LinearLayout layoutLight = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_light);
                    if (layoutLight != null) {
                        missingId = R.id.layout_sleep;
                        LinearLayout layoutSleep = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_sleep);
                        if (layoutSleep != null) {
                            missingId = R.id.text_half_open;
                            TextView textHalfOpen = (TextView) ViewFinder.findChildViewById(view, R.id.text_half_open);
                            if (textHalfOpen != null) {
                                missingId = R.id.text_light;
                                TextView textLight = (TextView) ViewFinder.findChildViewById(view, R.id.text_light);
                                if (textLight != null) {
                                    missingId = R.id.text_sleep;
                                    TextView textSleep = (TextView) ViewFinder.findChildViewById(view, R.id.text_sleep);
                                    if (textSleep != null) {
                                        missingId = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            binding = new SmartTimePickers((LinearLayout) view, buttonCancel, buttonSave,
                                                    layoutHalfOpen, layoutLight, layoutSleep, textHalfOpen, textLight,
                                                    textSleep, toolbar, 5);
                                            // The inflated root, passed first to the binding,
                                            // becomes the content view.
                                            setContentView(binding.getRoot());

                                            // Clears the navigation icon so the toolbar shows no
                                            // up arrow.
                                            getToolbar().setNavigationIcon(null);

                                            // All five controls share ModeConfigClickListener and
                                            // are told apart by the index 0 to 4 given to each.
                                            binding.layoutSleep.setOnClickListener(new ModeConfigClickListener(this, 0));
                                            binding.layoutLight.setOnClickListener(new ModeConfigClickListener(this, 1));
                                            binding.layoutHalfOpen.setOnClickListener(new ModeConfigClickListener(this, 2));
                                            binding.buttonCancel.setOnClickListener(new ModeConfigClickListener(this, 3));
                                            binding.buttonSave.setOnClickListener(new ModeConfigClickListener(this, 4));

                                            // 获取电机配置传递过来的配置参数
                                            Intent intent = getIntent();
                                            // A missing extra falls back to DEFAULT_VALUE, which
                                            // is 0, and formatPercent shows that as text_all_off.
                                            int SM_conf = intent.getIntExtra("mode_SM_conf", DEFAULT_VALUE);
                                            int MN_conf = intent.getIntExtra("mode_MN_conf", DEFAULT_VALUE);
                                            int BK_conf = intent.getIntExtra("mode_BK_conf", DEFAULT_VALUE);

                                            // Each subject is seeded with its extra. hide() passes
                                            // downstream only an Observable view of it, so
                                            // subscribers cannot push values back into the
                                            // subject.
                                            smMode = BehaviorSubject.createDefault(SM_conf);
                                            Observable smText = smMode.hide().map(new SmartMotorTextBinder(this, 0));
                                            // The mapped stream goes through bindUntilDestroy()
                                            // before subscribing. Mapper and subscriber are both
                                            // SmartMotorTextBinder with index 0, and the other two
                                            // modes use 1 and 2.
                                            bindUntilDestroy().apply(smText)
                                                    .subscribe(new SmartMotorTextBinder(this, 0));

                                            mnMode = BehaviorSubject.createDefault(MN_conf);
                                            Observable mnText = mnMode.hide().map(new SmartMotorTextBinder(this, 1));
                                            bindUntilDestroy().apply(mnText)
                                                    .subscribe(new SmartMotorTextBinder(this, 1));

                                            bkMode = BehaviorSubject.createDefault(BK_conf);
                                            Observable bkText = bkMode.hide().map(new SmartMotorTextBinder(this, 2));
                                            bindUntilDestroy().apply(bkText)
                                                    .subscribe(new SmartMotorTextBinder(this, 2));
                                            // Returning here skips the failure path below, which
                                            // is reached only when a lookup returned null.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
