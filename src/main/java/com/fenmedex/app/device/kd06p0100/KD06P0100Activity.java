/*
 * Displays and controls a heater device with one or two temperature controls, driven by JSON
 * status from the base activity. onCreate builds the view binding by hand and creates three
 * rotation animators. It also reads device_type and control_num once from the stored status to
 * hide widgets, and wires the option listeners. Each onStatusUpdated call then refreshes the
 * alarm, both heater indicators and the panel of the control chosen by currentControl, reading
 * keys that end in 1 or 2. The animators must exist before any status arrives and are cancelled in
 * onDestroy. The options menu opens a bottom sheet of settings entries, and edited parameters come
 * back through resultLauncher to sendCommand.
 */
package com.fenmedex.app.device.kd06p0100;

import app.binding.ActivityDeviceSmartSensorKP6C2Binding;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.device.ui.TemperatureFormatter;

import kd06p0100.Kd06p0100OptionClickListener;
import kd06p0100.Kd06p0100SettingsClickListener;

import com.orhanobut.logger.Logger;

import converter.TemperatureConverter;

import app.util.ViewUtils;

import views.ViewFinder;

import java.util.Locale;

public class KD06P0100Activity extends DeviceBaseActivity {
    public static final int isNightModeOpened = 0;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled in onCreate from views found one by one; every status update and listener goes
     * through it, so nothing may touch it before onCreate has run.
     */
    public ActivityDeviceSmartSensorKP6C2Binding binding;
    /**
     * The parameter screen returns its edited parameters (lock, bg_cfg) as JSON under "data" with
     * RESULT_OK; they are sent to the device. Any other result changes nothing.
     */
    public final ActivityResultLauncher<android.content.Intent> resultLauncher = registerForActivityResult(new StartActivityForResult(), o -> {
        if (o.getResultCode() == RESULT_OK) {
            try {
                // The returned text is parsed and cast to ObjectNode. Malformed JSON is only
                // printed and nothing is sent, while valid JSON that is not an object fails at the
                // cast, which is not caught.
                sendCommand((com.fasterxml.jackson.databind.node.ObjectNode) app.util.JsonUtil.parse(o.getData().getStringExtra("data")));
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    });
    /**
     * Read once from device_type in onCreate. A value of 1 shows set and current temperatures; any
     * other value shows a gear and the mode button.
     */
    public int deviceType = 0;
    /**
     * Selects whose keys onStatusUpdated reads: 1 reads the keys ending in 2, and any other value,
     * including the default 0, reads the keys ending in 1.
     */
    public int currentControl = 0;
    /**
     * Guards against opening a new fault dialog on every status update while one is already up;
     * the dialog's dismiss listener clears it.
     */
    public boolean faultDialogShown = false;
    public final TemperatureFormatter helper;
    /**
     * Created in onCreate and used without null checks in onStatusUpdated, so status must not be
     * delivered before onCreate finishes.
     */
    public ObjectAnimator ringAnimator, heatLeftAnimator, heatRightAnimator;

    public KD06P0100Activity() {
        this.helper = new TemperatureFormatter(26);
    }

    @Override
    public final void onToolbarReady() {
        // On M and later the status bar turns transparent with dark icons; setSystemUiVisibility
        // replaces the whole flag set with just the light-status-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏为黑色字体
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏透明
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take padding for the system bars so it is not drawn under the
        // transparent status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        Logger.d("kd06p0100 rsp:" + status);
        // A missing h_s reads as 0, which hides the alarm text and opens no dialog.
        int hS = status.path("h_s").asInt();
        if (hS != 0) {
            this.binding.textAlarm.setVisibility(View.VISIBLE);
            String errString;
            // Codes 12 and 23 get their own texts and any other nonzero code gets the generic one;
            // the label is updated on every update, even while the dialog is open.
            if (hS == 12) {
                errString = "探头异常";
            } else if (hS == 23) {
                errString = "可控硅击穿报警";
            } else {
                errString = "未知";
            }
            this.binding.textAlarm.setText(errString);

            // The dialog opens only once per fault episode. Because it is not cancelable, only the
            // quit button closes it, and that also finishes the activity.
            if (!this.faultDialogShown) {
                this.faultDialogShown = true;
                View dialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog_kd06p0100_fault, null, false);
                Button buttonQuit = (Button) ViewFinder.findChildViewById(dialogView, R.id.button_quit);
                if (buttonQuit == null) {
                    String resourceName = dialogView.getResources().getResourceName(R.id.button_quit);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                LinearLayout dialogRoot = (LinearLayout) dialogView;
                // Dismissing resets faultDialogShown, so a fault still reported by a later update
                // opens a new dialog.
                Dialog alertDialog = new AlertDialog.Builder(this)
                        .setView(dialogRoot)
                        .setCancelable(false)
                        .setOnDismissListener(dialog -> this.faultDialogShown = false)
                        .create();
                alertDialog.show();
                buttonQuit.setOnClickListener(view -> {
                    alertDialog.dismiss();
                    this.finish();
                });
            }
        } else {
            this.binding.textAlarm.setVisibility(View.GONE);
        }

        // The two heater indicators follow their own flags whichever control is selected; start
        // and end are called only on a change of state, so repeated updates do not restart the
        // rotation.
        boolean isHeat2 = status.path("is_heat2").asBoolean();
        if (isHeat2) {
            this.binding.layoutHeatRight.setVisibility(View.VISIBLE);
            if (!heatRightAnimator.isRunning()) {
                heatRightAnimator.start();
            }
        } else {
            this.binding.layoutHeatRight.setVisibility(View.GONE);
            if (heatRightAnimator.isRunning()) {
                heatRightAnimator.end();
            }
        }

        boolean isHeat1 = status.path("is_heat1").asBoolean();
        if (isHeat1) {
            this.binding.layoutHeatLeft.setVisibility(View.VISIBLE);
            if (!heatLeftAnimator.isRunning()) {
                heatLeftAnimator.start();
            }
        } else {
            this.binding.layoutHeatLeft.setVisibility(View.GONE);
            if (heatLeftAnimator.isRunning()) {
                heatLeftAnimator.end();
            }
        }

        // Both branches below do the same work on keys with suffix 2 or 1; a change to one branch
        // has to be mirrored in the other.
        if (currentControl == 1) {
            // 设备是否开机
            var shutDown = !status.path("shutdown2").asBoolean(true);
            this.setButtonsEnabled(shutDown);

            // 温度模式
            var tempType = status.path("mode2").asInt();
            var tempModel = TemperatureConverter.convert(tempType);
            var tempLabel = TemperatureConverter.format(tempModel);
            this.binding.textCurrentMode.setText(tempLabel);

            // 定时
            var timerValue = status.path("timer2").asInt();
            // Runs after setButtonsEnabled, so the timer button's selected state ends up following
            // the timer alone. Example: timer2 = 3 shows the icon, selects the button and prints 3
            // with the hour suffix, while 0 hides the icon and clears the text.
            this.binding.imageTimer.setVisibility(timerValue > 0 ? View.VISIBLE : View.GONE);
            this.binding.buttonTimer.setSelected(timerValue > 0);
            this.binding.textTimer.setText(timerValue > 0 ? String.format(Locale.getDefault(), "%d小时", timerValue) : "");

            // For device types other than 1, a gear is shown only in mode 0 and "--" otherwise.
            // The adjust button is re-enabled here after setButtonsEnabled, so with the device
            // running and mode2 = 2 it ends up disabled.
            if (deviceType == 1) {
                // 设置温度
                var setTargetTemperature = status.path("temp_set2").asInt();
                this.binding.textValue.setText(String.valueOf(setTargetTemperature));

                // 当前温度
                var currentTemperature = status.path("temp2").asInt();
                this.binding.textTemp.setText(String.valueOf(currentTemperature));
            } else {
                this.binding.textValue.setText(tempType == 0 ? String.valueOf(status.path("gear2").asInt()) : "--");
                this.binding.buttonAdjust.setEnabled(shutDown && tempType == 0);
            }
            // 指示环效果
            if (isHeat2 && !ringAnimator.isRunning()) {
                ringAnimator.start();
            }
            if (!isHeat2 && ringAnimator.isRunning()) {
                ringAnimator.end();
            }
        } else {
            // 设备是否开机
            var shutDown = !status.path("shutdown1").asBoolean(true);
            this.setButtonsEnabled(shutDown);

            // 温度模式
            var tempType = status.path("mode1").asInt();
            var tempModel = TemperatureConverter.convert(tempType);
            var tempLabel = TemperatureConverter.format(tempModel);
            this.binding.textCurrentMode.setText(tempLabel);

            // 定时
            var timerValue = status.path("timer1").asInt();
            this.binding.imageTimer.setVisibility(timerValue > 0 ? View.VISIBLE : View.GONE);
            this.binding.buttonTimer.setSelected(timerValue > 0);
            this.binding.textTimer.setText(timerValue > 0 ? String.format(Locale.getDefault(), "%d小时", timerValue) : "");

            if (deviceType == 1) {
                // 设置温度
                var setTargetTemperature = status.path("temp_set1").asInt();
                this.binding.textValue.setText(String.valueOf(setTargetTemperature));

                // 当前温度
                var currentTemperature = status.path("temp1").asInt();
                this.binding.textTemp.setText(String.valueOf(currentTemperature));
            } else {
                // Example: mode1 = 0 and gear1 = 4 shows 4 and lets adjust follow the power state;
                // mode1 = 1 shows "--" and disables adjust.
                this.binding.textValue.setText(tempType == 0 ? String.valueOf(status.path("gear1").asInt()) : "--");
                this.binding.buttonAdjust.setEnabled(shutDown && tempType == 0);
            }
            // 指示环效果
            if (isHeat1 && !ringAnimator.isRunning()) {
                ringAnimator.start();
            }
            if (!isHeat1 && ringAnimator.isRunning()) {
                ringAnimator.end();
            }
        }
    }

    /**
     * Sets the range before the value so the value is checked against the new bounds; a null
     * formatter keeps the picker's default labels.
     */
    public final void setupNumberPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        if (formatter != null) {
            picker.setFormatter(formatter);
        }
        // Blocks focus on the picker's inner text field, so touching it scrolls values instead of
        // opening a keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    /**
     * The power button is always kept enabled so a device that is off can be switched on; b only
     * marks it as selected.
     */
    public final void setButtonsEnabled(boolean b) {
        this.binding.buttonPower.setSelected(b); // 电源按钮
        this.binding.buttonPower.setEnabled(true);
        this.binding.buttonAdjust.setEnabled(b); // 调节
        this.binding.buttonAdjust.setSelected(b);
        this.binding.buttonTimer.setEnabled(b); // 定时
        this.binding.buttonTimer.setSelected(b);
        this.binding.buttonMode.setEnabled(b); // 模式
        this.binding.buttonMode.setSelected(b);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up one by one and checked for null before the binding is built, so
        // a layout missing any of them fails here at once with its resource name instead of later
        // in a listener.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kd06p0100, null, false);
        Button buttonAdjust = (Button) ViewFinder.findChildViewById(view, R.id.button_adjust);
        Button buttonMode = (Button) ViewFinder.findChildViewById(view, R.id.button_mode);
        Button buttonPower = (Button) ViewFinder.findChildViewById(view, R.id.button_power);
        Button buttonTimer = (Button) ViewFinder.findChildViewById(view, R.id.button_timer);
        ImageView imageHeatLeft = (ImageView) ViewFinder.findChildViewById(view, R.id.image_heat_left);
        ImageView imageHeatRight = (ImageView) ViewFinder.findChildViewById(view, R.id.image_heat_right);
        ImageView imageRing = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring);
        ImageView imageTimer = (ImageView) ViewFinder.findChildViewById(view, R.id.image_timer);
        LinearLayout layoutContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_container);
        RelativeLayout layoutHeatLeft = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_heat_left);
        RelativeLayout layoutHeatRight = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_heat_right);
        LinearLayout layoutLine = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_line);
        LinearLayout layoutLineLeft = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_line_left);
        LinearLayout layoutLineRight = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_line_right);
        LinearLayout layoutMode = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_mode);
        LinearLayout layoutTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp);
        TextView textAlarm = (TextView) ViewFinder.findChildViewById(view, R.id.text_alarm);
        TextView textCurrentMode = (TextView) ViewFinder.findChildViewById(view, R.id.text_current_mode);
        TextView textLineLeft = (TextView) ViewFinder.findChildViewById(view, R.id.text_line_left);
        TextView textLineRight = (TextView) ViewFinder.findChildViewById(view, R.id.text_line_right);
        TextView textTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp);
        TextView textTimer = (TextView) ViewFinder.findChildViewById(view, R.id.text_timer);
        TextView textValue = (TextView) ViewFinder.findChildViewById(view, R.id.text_value);
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
        // 按查找顺序报告第一个缺失的必需视图
        int missingId = 0;
        if (buttonAdjust == null) {
            missingId = R.id.button_adjust;
        } else if (buttonMode == null) {
            missingId = R.id.button_mode;
        } else if (buttonPower == null) {
            missingId = R.id.button_power;
        } else if (buttonTimer == null) {
            missingId = R.id.button_timer;
        } else if (imageHeatLeft == null) {
            missingId = R.id.image_heat_left;
        } else if (imageHeatRight == null) {
            missingId = R.id.image_heat_right;
        } else if (imageRing == null) {
            missingId = R.id.image_ring;
        } else if (imageTimer == null) {
            missingId = R.id.image_timer;
        } else if (layoutContainer == null) {
            missingId = R.id.layout_container;
        } else if (layoutHeatLeft == null) {
            missingId = R.id.layout_heat_left;
        } else if (layoutHeatRight == null) {
            missingId = R.id.layout_heat_right;
        } else if (layoutLine == null) {
            missingId = R.id.layout_line;
        } else if (layoutLineLeft == null) {
            missingId = R.id.layout_line_left;
        } else if (layoutLineRight == null) {
            missingId = R.id.layout_line_right;
        } else if (layoutMode == null) {
            missingId = R.id.layout_mode;
        } else if (layoutTemp == null) {
            missingId = R.id.layout_temp;
        } else if (textAlarm == null) {
            missingId = R.id.text_alarm;
        } else if (textCurrentMode == null) {
            missingId = R.id.text_current_mode;
        } else if (textLineLeft == null) {
            missingId = R.id.text_line_left;
        } else if (textLineRight == null) {
            missingId = R.id.text_line_right;
        } else if (textTemp == null) {
            missingId = R.id.text_temp;
        } else if (textTimer == null) {
            missingId = R.id.text_timer;
        } else if (textValue == null) {
            missingId = R.id.text_value;
        } else if (toolbar == null) {
            missingId = R.id.toolbar;
        }
        if (missingId != 0) {
            String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(s);
        }
        // The root is cast to LinearLayout, so the layout's top element must be one.
        LinearLayout root = (LinearLayout) view;
        this.binding = new ActivityDeviceSmartSensorKP6C2Binding(root, buttonAdjust, buttonMode, buttonPower,
                buttonTimer, imageHeatLeft, imageHeatRight, imageRing, imageTimer,
                layoutContainer, layoutHeatLeft, layoutHeatRight, layoutLine,
                layoutLineLeft, layoutLineRight, layoutMode, layoutTemp,
                textAlarm, textCurrentMode, textLineLeft, textLineRight, textTemp,
                textTimer, textValue, 0);
        this.setContentView(root);
        // 双控切换
        this.binding.layoutLineLeft.setOnClickListener(new Kd06p0100OptionClickListener(this, 0));
        this.binding.layoutLineRight.setOnClickListener(new Kd06p0100OptionClickListener(this, 1));
        // 电源按钮
        this.binding.buttonPower.setOnClickListener(new Kd06p0100OptionClickListener(this, 2));
        // 调节按钮
        this.binding.buttonAdjust.setOnClickListener(new Kd06p0100OptionClickListener(this, 3));
        // 定时按钮
        this.binding.buttonTimer.setOnClickListener(new Kd06p0100OptionClickListener(this, 4));
        // 模式按钮
        this.binding.buttonMode.setOnClickListener(new Kd06p0100OptionClickListener(this, 5));

        // rotation 指示环效果
        ringAnimator = ObjectAnimator.ofFloat(this.binding.imageRing, "rotation", 0F, 360F);
        // 5000 ms per full turn with a linear interpolator, infinite repeats and RESTART gives an
        // even, endless spin without easing at the joins.
        ringAnimator.setDuration(5000);
        ringAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // rotation 加热指示效果（左侧）
        heatLeftAnimator = ObjectAnimator.ofFloat(this.binding.imageHeatLeft, "rotation", 0F, 360F);
        heatLeftAnimator.setDuration(5000);
        heatLeftAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        heatLeftAnimator.setInterpolator(new LinearInterpolator());
        heatLeftAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // rotation 加热指示效果（右侧）
        heatRightAnimator = ObjectAnimator.ofFloat(this.binding.imageHeatRight, "rotation", 0F, 360F);
        heatRightAnimator.setDuration(5000);
        heatRightAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        heatRightAnimator.setInterpolator(new LinearInterpolator());
        heatRightAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // 标题
        this.setTitle(this.device.name);
        // 设备类型
        deviceType = this.status.path("device_type").asInt();
        // Type 1 keeps the temperature row and hides the mode controls; other types keep the mode
        // controls and hide the temperature row.
        if (deviceType == 1) {
            this.binding.buttonMode.setVisibility(View.GONE); // 模式按钮
            this.binding.layoutMode.setVisibility(View.GONE);
        } else {
            this.binding.layoutTemp.setVisibility(View.GONE);
        }

        // 温控数量
        var controlNum = this.status.path("control_num").asInt();
        // Only when control_num is 1 is the line switch shown, with the left tab preselected, and
        // a different container background is used.
        if (controlNum == 1) {
            this.binding.layoutLine.setVisibility(View.VISIBLE);
            this.binding.layoutLineLeft.setSelected(true);
            this.binding.textLineLeft.setSelected(true);
            this.binding.layoutContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.kd06p0100_background_radius_5_1));
            // Sets the first heater indicator's starting visibility before any status update
            // arrives.
            var control1 = this.status.path("is_heat1").asBoolean();
            this.binding.layoutHeatLeft.setVisibility(control1 ? View.VISIBLE : View.GONE);
        } else {
            this.binding.layoutLine.setVisibility(View.GONE);
            this.binding.layoutContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.kd06p0100_background_radius_5_0));
        }
    }

    @Override
    public void onDestroy() {
        // The animators repeat forever, so they must be cancelled here; the null checks cover an
        // onCreate that threw before creating them.
        if (ringAnimator != null) {
            ringAnimator.cancel();
        }
        if (heatLeftAnimator != null) {
            heatLeftAnimator.cancel();
        }
        if (heatRightAnimator != null) {
            heatRightAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.select_info_op) {
            // With no status loaded yet the sheet is not opened and the item is reported as not
            // handled.
            if (this.status.size() < 1) {
                return false;
            }
            View menuView = LayoutInflater.from(this).inflate(R.layout.view_pop_menu_kd06p0100, null, false);
            MaterialButton textCancel = (MaterialButton) ViewFinder.findChildViewById(menuView, R.id.textCancel);
            MaterialButton textDeviceInfo = (MaterialButton) ViewFinder.findChildViewById(menuView, R.id.text_device_info);
            MaterialButton textParamSet = (MaterialButton) ViewFinder.findChildViewById(menuView, R.id.textParamSet);
            // The three sheet buttons are checked in this order and the first missing one is named
            // in the exception.
            int missingId = 0;
            if (textCancel == null) {
                missingId = R.id.textCancel;
            } else if (textDeviceInfo == null) {
                missingId = R.id.text_device_info;
            } else if (textParamSet == null) {
                missingId = R.id.textParamSet;
            }
            if (missingId != 0) {
                String resourceName = menuView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            LinearLayout menuRoot = (LinearLayout) menuView;
            // The sheet is shown before its listeners are attached; the settings listeners get the
            // sheet and a number, 1 for parameters and 0 for device info.
            var bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(menuRoot);
            bottomSheetDialog.show();
            textParamSet.setOnClickListener(new Kd06p0100SettingsClickListener(this, bottomSheetDialog, 1));
            textDeviceInfo.setOnClickListener(new Kd06p0100SettingsClickListener(this, bottomSheetDialog, 0));
            // Cancel only closes the sheet.
            textCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());
        }
        // Every item, including the one handled above, is also passed to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(menuItem);
    }
}
