/*
 * Edits five thermostat parameters: four numeric values arrive as the JSON array extra "args", and
 * the run mode arrives as the "cool_heat" int extra. Each row opens a NumberPicker dialog through
 * showPicker. The picker works in an index space of 0..maxValue that the row's offset shifts to
 * the displayed value, and the OK handler receives the same offset to map the choice back. params
 * holds cool_heat and args holds the array, and showPicker reads both. The OK image is wired to a
 * sixth listener index.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c7;

import com.jaeger.library.StatusBarUtil;
import app.binding.ScreenLayoutBinding;

import app.util.JsonUtil;
import app.util.ViewUtils;

import app.json.DeviceUtils;

import app.listeners.DelayFormatter;

import app.device.electricityprice.ThermostatPickerClickListener;
import app.device.electricityprice.ThermostatUnitFormatter;

import thermostat.ThermostatArgumentClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

public class ActivityDeviceThermostatKP1C7Argument extends BaseActivity {
    public static final int DEFAULT = 0;

    /**
     * Describes one picker row: values run from 0 to maxValue in picker index space and display as
     * index + offset, with the unit appended.
     */
    public static final class Item {

        public final String title;
        public final String unit;
        public final int maxValue;
        public final int offset;

        public Item(int maxValue, String title, int offset, String unit) {
            this.title = title;
            this.unit = unit;
            this.maxValue = maxValue;
            this.offset = offset;
        }
    }

    /**
     * Indexed by aid, matching positions 0-3 of args and 4 for the run mode. Resulting display
     * ranges: correction -9..9 ℃, heat upper limit 5..40 ℃, tolerance 1..15 ℃, cool lower limit
     * 5..40 ℃, and run mode 0..1 with no offset.
     */
    public final Item[] items = {
            new Item(18, App.instance.getString(R.string.text_temp_correction), -9, "℃"),
            new Item(35, App.instance.getString(R.string.text_upper_heat_limit), 5, "℃"),
            new Item(14, App.instance.getString(R.string.text_temp_tolerance), 1, "℃"),
            new Item(35, App.instance.getString(R.string.text_cool_lower_limit), 5, "℃"),
            new Item(1, App.instance.getString(R.string.text_run_mode), 0, "")
    };

    public ScreenLayoutBinding binding;
    /**
     * Holds cool_heat from the intent; showPicker reads it for row 4.
     */
    public ObjectNode params;
    /**
     * Parsed copy of the args extra. Positions 0-3 carry raw device values, not picker indexes,
     * and the field stays null if the extra fails to parse.
     */
    public ArrayNode args;

    @Override
    public final boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    /**
     * aid must be in 0..4, because it indexes items directly.
     */
    public final void showPicker(int aid) {

        final String title = items[aid].title;
        final String unit = items[aid].unit;
        final int maxValue = items[aid].maxValue;
        final int offset = items[aid].offset;

        final int currentValue;
        // Row 4 takes cool_heat from params with offset 0. The other rows convert the raw value to
        // a picker index, e.g. a correction of 2 becomes 2 - (-9) = 11.
        if (aid == 4) {
            currentValue = params.path("cool_heat").asInt(0);
        } else {
            currentValue = args.path(aid).asInt(0) - items[aid].offset;
        }

        // ThermostatUnitFormatter gets the offset and unit so each picker label shows the actual
        // value. The run-mode picker uses DelayFormatter instead.
        ThermostatUnitFormatter myFormatter = new ThermostatUnitFormatter(offset, 1, unit);
        DelayFormatter myFormatter1 = new DelayFormatter(this, 24);

        // 数字选择控件
        NumberPicker numberPicker = new NumberPicker(this);
        // Min 0 and max maxValue keep the picker in index space, and setValue takes the index
        // computed above.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(currentValue);
        if (aid == 4) {
            numberPicker.setFormatter(myFormatter1);
        } else {
            numberPicker.setFormatter(myFormatter);
        }
        ViewUtils.removeFilters(numberPicker);
        numberPicker.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value is chosen by scrolling and no keyboard opens.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // 选择控件容器
        LinearLayout dialogBody = new LinearLayout(this);
        dialogBody.setGravity(Gravity.CENTER);
        dialogBody.addView(numberPicker);

        // The dialog cannot be cancelled, so only OK or Cancel closes it, and Cancel has no
        // listener and just dismisses. OK passes aid, the picker and the offset so the chosen
        // index can be turned back into a device value.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(dialogBody)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ThermostatPickerClickListener(this, aid, numberPicker, offset, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c7_argument, null, false);
        // 记录当前查找的控件 id，缺失时用于报错
        int id = R.id.imageOk;
        ImageView okImage = ViewBindings.findChildViewById(view, R.id.imageOk);
        if (okImage != null) {
            id = R.id.layoutCoolLimit;
            LinearLayout coolLimitLayout = ViewBindings.findChildViewById(view, R.id.layoutCoolLimit);
            if (coolLimitLayout != null) {
                id = R.id.layoutCorrectionTemp;
                LinearLayout correctionTempLayout = ViewBindings.findChildViewById(view, R.id.layoutCorrectionTemp);
                if (correctionTempLayout != null) {
                    id = R.id.layoutHeatLimit;
                    LinearLayout heatLimitLayout = ViewBindings.findChildViewById(view, R.id.layoutHeatLimit);
                    if (heatLimitLayout != null) {
                        id = R.id.layoutRunMode;
                        LinearLayout runModeLayout = ViewBindings.findChildViewById(view, R.id.layoutRunMode);
                        if (runModeLayout != null) {
                            id = R.id.layoutTolerance;
                            LinearLayout toleranceLayout = ViewBindings.findChildViewById(view, R.id.layoutTolerance);
                            if (toleranceLayout != null) {
                                id = R.id.textCoolLimit;
                                TextView coolLimitText = ViewBindings.findChildViewById(view, R.id.textCoolLimit);
                                if (coolLimitText != null) {
                                    id = R.id.textCorrectionTemp;
                                    TextView correctionTempText = ViewBindings.findChildViewById(view,
                                            R.id.textCorrectionTemp);
                                    if (correctionTempText != null) {
                                        id = R.id.textHeatLimit;
                                        TextView heatLimitText = ViewBindings.findChildViewById(view, R.id.textHeatLimit);
                                        if (heatLimitText != null) {
                                            id = R.id.textRunMode;
                                            TextView runModeText = ViewBindings.findChildViewById(view, R.id.textRunMode);
                                            if (runModeText != null) {
                                                id = R.id.textTolerance;
                                                TextView toleranceText = ViewBindings.findChildViewById(view,
                                                        R.id.textTolerance);
                                                if (toleranceText != null) {
                                                    id = R.id.toolbar;
                                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(view,
                                                            R.id.toolbar);
                                                    if (toolbar != null) {
                                                        // Built only when all twelve lookups succeed; any
                                                        // null drops out of the nesting with id naming the
                                                        // missing view.
                                                        binding = new ScreenLayoutBinding((LinearLayout) view, okImage,
                                                                coolLimitLayout, correctionTempLayout, heatLimitLayout,
                                                                runModeLayout, toleranceLayout, coolLimitText,
                                                                correctionTempText, heatLimitText, runModeText,
                                                                toleranceText, toolbar);
                                                        setContentView(binding.getRoot());

                                                        ((LinearLayout) binding.thirdView).setOnClickListener(new ThermostatArgumentClickListener(this, 0));
                                                        ((LinearLayout) binding.seventhView).setOnClickListener(new ThermostatArgumentClickListener(this, 1));
                                                        ((LinearLayout) binding.fifthView).setOnClickListener(new ThermostatArgumentClickListener(this, 2));
                                                        ((LinearLayout) binding.secondView).setOnClickListener(new ThermostatArgumentClickListener(this, 3));
                                                        ((LinearLayout) binding.sixthView).setOnClickListener(new ThermostatArgumentClickListener(this, 4));

                                                        ((ImageView) binding.fourthView).setOnClickListener(new ThermostatArgumentClickListener(this, 5));


                                                        // The row listeners registered above can fire only
                                                        // after onCreate returns, by which time params and
                                                        // args have been filled in below.
                                                        params = JsonUtil.newObjectNode();

                                                        Intent intent = getIntent();

                                                        // 显示 isCool_heat
                                                        int isCool_heat = intent.getIntExtra("cool_heat", -1);
                                                        // A missing extra stores -1; the label then shows
                                                        // the refrigeration text, because only 0 selects the
                                                        // heat text.
                                                        params.put("cool_heat", isCool_heat);
                                                        ((TextView) binding.firstView).setText(getString((isCool_heat == 0) ? R.string.text_hot : R.string.text_refrigeration));

                                                        // 解析传入的参数并保存到 args
                                                        String argsString = intent.getStringExtra("args");
                                                        // deepCopy detaches args from the parsed tree, and
                                                        // the cast requires the extra to be a JSON array. On
                                                        // a parse error only the trace is printed and args
                                                        // stays null.
                                                        try {
                                                            args = (ArrayNode) JsonUtil.parse(argsString).deepCopy();
                                                        } catch (JsonProcessingException e) {
                                                            e.printStackTrace();
                                                        }

                                                        ((TextView) binding.tenthView).setText(String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(args, 0, 0)));
                                                        ((TextView) binding.eighthView).setText(String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(args, 1, 0)));
                                                        ((TextView) binding.ninthView).setText(String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(args, 2, 0)));
                                                        ((TextView) binding.titleView).setText(String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(args, 3, 0)));

                                                        // The four temperature labels above show raw args
                                                        // values with 0 passed as the default, which matches
                                                        // index + offset in the pickers, e.g. args[1] = 30
                                                        // shows "30 ℃" and opens the heat-limit picker at
                                                        // index 25. The navigation icon is then switched to
                                                        // a cancel glyph.
                                                        getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);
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
                }
            }
        }
        // id names the first absent view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
