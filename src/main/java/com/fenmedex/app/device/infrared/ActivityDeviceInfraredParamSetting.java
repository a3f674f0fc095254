/*
 * Screen for editing an infrared device's parameters: it reads the current values from the
 * launching intent, wires click listeners to its panels and buttons, offers a bottom-sheet number
 * picker, and returns the edited configuration to the caller. onCreate inflates the layout, checks
 * that every required view exists and builds the binding before reading the extras. It also sets
 * up the public state (resultJson, bgConfig, ledOn) before the screen can take input. saveResult
 * packs bgConfig into resultJson and finishes with RESULT_OK, while onBackPressed asks for
 * confirmation when modified is set.
 */
package com.fenmedex.app.device.infrared;

import app.binding.NumberPickerDialogBinding;
import app.binding.TwoButtonDialogBinding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.device2.DialogClickHandler;
import app.dialog.TransparentBottomSheetDialog;
import app.device.ui.TemperatureFormatter;
import app.infrared.handler.InfraredParamClickListener;
import app.infrared.handler.InfraredParamDialogListener;
import app.json.DeviceUtils;
import app.boiler.linkage.DismissDialogListener;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;
import views.ViewFinder;

import java.util.Locale;

public class ActivityDeviceInfraredParamSetting extends BaseActivity {

    public final static int DEFAULT_INT = 0;
    public final int invalidIndex = -9;
    /**
     * Read here only by onBackPressed: when true, leaving the screen asks whether to save; it
     * starts false and is not assigned anywhere else in this class.
     */
    public boolean modified = false;
    public boolean ledOn;//初始化小夜灯状态
    /**
     * Created empty in onCreate; saveResult adds bg_cfg to it and sends it back as a string.
     */
    public ObjectNode resultJson;
    /**
     * Holds the array parsed from the bg_cfg extra, or an empty array when that extra is missing
     * or empty; onCreate reads an integer from it through DeviceUtils.getIntegerAt for the
     * temperature text.
     */
    public ArrayNode bgConfig;
    public TwoButtonDialogBinding binding;
    public final TemperatureFormatter valueGuard = new TemperatureFormatter(23);
    public final SwitchFormatter valuePickerListener = new SwitchFormatter(this, 17);

    /**
     * From API 23, which the light-status-bar flag needs, that flag replaces the decor view's UI
     * flags and the bar turns transparent; older devices get a half-translucent colour resource
     * instead, and in both cases the toolbar fits system windows so it is padded below the status
     * bar.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);


    }


    /**
     * bgConfig is stored under bg_cfg, then the caller receives the whole JSON as the param_data
     * extra with RESULT_OK and the screen closes.
     */
    public final void saveResult() {

        resultJson.set("bg_cfg", bgConfig);
        Intent pass = new Intent();
        pass.putExtra("param_data", resultJson.toString());
        setResult(RESULT_OK, pass);
        ActivityDeviceInfraredParamSetting.this.finish();
    }

    /**
     * Shows a bottom sheet with a number picker ranging from 0 to maxValue; data is handed to the
     * OK handler together with the dialog and the picker binding.
     */
    public final void showValuePicker(int maxValue, int value, String title, NumberPicker.Formatter formatter, String data) {

        NumberPickerDialogBinding picker = NumberPickerDialogBinding.inflate(LayoutInflater.from(this));
        picker.titleText.setText(title);

        // The label is formatted from the raw value before clamping, so it can differ from what
        // the wheel shows.
        String msg = formatter.format(value);
        picker.actionText.setText(msg);

        final int defaultValue = value;
        int min = 0;
        int max = maxValue;
        // Clamps the start value into 0..maxValue: with maxValue 10, a value of 15 gives
        // max(15,0)=15 then min(15,10)=10, and -3 gives 0.
        int value2 = Math.max(defaultValue, min);
        final int resultValue = Math.min(value2, max);

        picker.numberPicker.setMinValue(min);
        picker.numberPicker.setMaxValue(max);
        picker.numberPicker.setValue(resultValue);
        picker.numberPicker.setFormatter(formatter);
        // Blocking descendant focus keeps the picker's inner edit field from taking focus and
        // raising the soft keyboard.
        picker.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker.numberPicker);
        picker.numberPicker.setOnValueChangedListener(new TimePickerValueListener(11, picker, formatter));

        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
        dialog.setContentView(picker.root);
        dialog.show();

        picker.closeButton.setOnClickListener(new DismissDialogListener(dialog, 21));
        picker.okButton.setOnClickListener(new DialogClickHandler(this, dialog, picker, data, 2));
    }

    @Override
    public final void onBackPressed() {

        // With unsaved changes the user picks no or yes, each handled by
        // InfraredParamDialogListener with codes 0 and 1; otherwise back behaves as usual.
        if (modified) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getString(R.string.text_configuration_is_modified_save));
            dialog.setNegativeButton(getString(R.string.text_no), new InfraredParamDialogListener(this, 0));
            dialog.setPositiveButton(getString(R.string.text_yes), new InfraredParamDialogListener(this, 1));
            dialog.show();

        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the root can be cast to LinearLayout and handed to
        // setContentView directly.
        @SuppressLint("InflateParams") final View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_param_setting, null, false);

        // id always names the view about to be looked up, so when a lookup returns null the nested
        // checks fall through to the exception with that view's resource name; for example, a
        // missing layout_led_off leaves id at R.id.layout_led_off.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.find(rootView, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.find(rootView, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.layoutCorrectionTemp;
                LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.find(rootView, R.id.layoutCorrectionTemp);
                if (layoutCorrectionTemp != null) {
                    id = R.id.layout_led_off;
                    LinearLayout layoutLedOff = (LinearLayout) ViewFinder.find(rootView, R.id.layout_led_off);
                    if (layoutLedOff != null) {
                        id = R.id.text_led_off;
                        TextView textLedOff = (TextView) ViewFinder.find(rootView, R.id.text_led_off);
                        if (textLedOff != null) {
                            id = R.id.textTempCorrection;
                            TextView textTempCorrection = (TextView) ViewFinder.find(rootView, R.id.textTempCorrection);
                            if (textTempCorrection != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    LinearLayout rootLayout = (LinearLayout) rootView;
                                    // The binding wraps the root and six of the found views; the
                                    // listeners below reach the views through its fields.
                                    this.binding = new TwoButtonDialogBinding(rootLayout, buttonCancel, buttonSave, layoutCorrectionTemp, layoutLedOff, textLedOff, textTempCorrection, 0);
                                    setContentView(rootLayout);

                                    // Each listener gets this activity plus a distinct index from
                                    // 0 to 3.
                                    binding.leftPanel.setOnClickListener(new InfraredParamClickListener(this, 0));
                                    binding.rightPanel.setOnClickListener(new InfraredParamClickListener(this, 1));

                                    binding.rightButton.setOnClickListener(new InfraredParamClickListener(this, 2));
                                    binding.leftButton.setOnClickListener(new InfraredParamClickListener(this, 3));

                                    resultJson = JsonUtil.newObjectNode();
                                    Intent intent = getIntent();
                                    intent.getIntExtra("type", -1);

                                    // The LED row is shown only when the caller sends led_off;
                                    // without that extra, ledOn keeps its default false.
                                    if (intent.hasExtra("led_off")) {
                                        binding.rightPanel.setVisibility(View.VISIBLE);
                                        // 取反，初始化小夜灯状态
                                        ledOn = !intent.getBooleanExtra("led_off", true);
                                        // The title follows the negated value: led_off false gives
                                        // ledOn true and the open text.
                                        binding.titleText.setText(getString(ledOn ? R.string.text_open_2 : R.string.text_close));
                                    }

                                    final String data = intent.getStringExtra("bg_cfg");
                                    // Null and empty strings both give an empty array; any other
                                    // string is parsed and deep-copied, and the result is cast to
                                    // ArrayNode, so a non-array JSON value throws
                                    // ClassCastException.
                                    if (TextUtils.isEmpty(data)) {
                                        bgConfig = JsonUtil.newArrayNode();
                                    } else {
                                        try {
                                            bgConfig = (ArrayNode) JsonUtil.parse(data).deepCopy();
                                        } catch (JsonProcessingException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    int val = DeviceUtils.getIntegerAt(bgConfig, 0, 0);
                                    // Shown with default-locale digits and a degree-Celsius
                                    // suffix; for example, 24 becomes "24 ℃".
                                    binding.messageText.setText(String.format(Locale.getDefault(), "%d ℃", val));
                                    getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);
                                    return;
                                }

                            }
                        }
                    }
                }

            }
        }

        // Reached only when a required view is absent; the message names the resource held in id.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }


}
