/*
 * Shows and edits a thermostat's parameter list as an Android settings screen. onCreate reads the
 * current values from Intent extras and fills the summary rows. The extras are a JSON array string
 * under "args" for seven entries, plus separate integers for dehumidify time and three mode
 * temperatures, where -1 marks an absent one. onCreate also hides the rows the extras say don't
 * apply. Row and button clicks go to ThermostatArgumentClickListener instances that are given this
 * activity. showValuePicker opens a NumberPicker dialog for one entry of items, whose picker
 * positions map to stored values through that item's offset. The public fields args, config and
 * the four integers are where those values live while the screen is open.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

import app.binding.ActivityKp01c1510Binding;
import app.json.DeviceUtils;
import app.device.electricityprice.ThermostatArgumentClickListener;
import app.device.electricityprice.ThermostatPickerClickListener;
import app.device.electricityprice.ThermostatUnitFormatter;
import app.device.electricityprice.ThermostatValueFormatter;
import app.util.JsonUtil;
import app.util.ViewUtils;
import views.ViewFinder;

public class ActivityDeviceThermostatKD5P601Argument extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Initial state of the floor-temperature switch, taken from the "t_f_show" extra and false
     * when that extra is absent.
     */
    public boolean showFloorTemp;

    /**
     * Created empty in onCreate; no code in this class writes to it.
     */
    public ObjectNode config;

    public ActivityKp01c1510Binding binding;

    public ArrayNode args;
    /**
     * From "hideFloorShowSet"; when true, both the floor switch and the over-temperature
     * protection row are hidden.
     */
    public boolean hideFloorSwitch;

    /**
     * Each is -1 when its extra is absent, and -1 keeps the matching row from being switched to
     * visible.
     */
    public int goOutTemp, comfortTemp, energySaveTemp;

    /**
     * From "hum_time"; -1 hides the dehumidify row.
     */
    public int dehumTime;

    public final ArgumentItem[] items = {
            // @0
            new ArgumentItem(App.instance.getString(R.string.text_temp_correction), "℃", 18, -9),
            // @1
            new ArgumentItem(App.instance.getString(R.string.text_upper_limit_temp_set), "℃", 80, 5),
            // @2
            new ArgumentItem(App.instance.getString(R.string.text_temp_tolerance), "℃", 14, 1),
            // @3
            new ArgumentItem(App.instance.getString(R.string.text_over_temp_prot), "℃", 70, 15),
            // @4
            new ArgumentItem(App.instance.getString(R.string.text_heater_prot_trigger_time), App.instance.getString(R.string.text_hour2), 99, 0),
            // @5
            new ArgumentItem(App.instance.getString(R.string.text_heater_prot_time), App.instance.getString(R.string.text_minutes), 80, 10),
            // @6
            new ArgumentItem(App.instance.getString(R.string.text_freeze_protection_temp), "℃", 14, 1),

            new ArgumentItem(App.instance.getString(R.string.text_dehum_function_runs_long), App.instance.getString(R.string.text_hour2), 9, 1),

            new ArgumentItem(App.instance.getString(R.string.text_temp_set_in_out_mode), "℃", 10, 5),
            new ArgumentItem(App.instance.getString(R.string.text_energy_save_mode_temp_set), "℃", 4, 16),
            new ArgumentItem(App.instance.getString(R.string.text_comfort_mode_temp_set), "℃", 5, 21),
    };

    /**
     * Opens a modal dialog with one NumberPicker for items[index]; index must be 0..10 or the
     * array access throws.
     */
    public final void showValuePicker(final int index) {
        final ArgumentItem item = items[index];
        final String title = item.title;
        final String unit = item.unit;
        final int maxValue = item.maxValue;
        final int offset = item.offset;
        final int value;
        // The starting position is the stored value minus the offset: a dehumidify time of 3 with
        // offset 1 starts the picker at 2.
        if (index == 7) {
            value = dehumTime - offset;
        } else if (index == 8) {
            value = goOutTemp - offset;
        } else if (index == 9) {
            value = energySaveTemp - offset;
        } else if (index == 10) {
            value = comfortTemp - offset;
        } else {
            // path on an index that args lacks gives a missing node, which asInt(0) reads as 0.
            value = args.path(index).asInt(0) - items[index].offset;
        }
        final NumberPicker.Formatter formatter;
        // Entries 4 and 6 are the two whose summary text turns into the "close" string at one
        // stored value (0 and 1 respectively), and they get a different formatter class from the
        // rest.
        if (index == 6) {
            formatter = new ThermostatValueFormatter(this, offset, unit, 0);
        } else if (index == 4) {
            formatter = new ThermostatValueFormatter(this, offset, unit, 1);
        } else {
            formatter = new ThermostatUnitFormatter(offset, 0, unit);
        }

        final NumberPicker numberPicker = new NumberPicker(this);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(maxValue);
        // The range is set before the value: a fresh NumberPicker has min and max of 0, and
        // setValue keeps the value inside the current range, so setting it first would pin it to
        // 0.
        numberPicker.setValue(value);
        numberPicker.setFormatter(formatter);
        ViewUtils.removeFilters(numberPicker);
        numberPicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // raising the keyboard, so a value can only be chosen by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(numberPicker);

        // Not cancelable, so back and outside touches don't close it; OK hands the choice to the
        // listener, and Cancel, with a null listener, just dismisses.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ThermostatPickerClickListener(this, index, numberPicker, offset, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag exists from API 23 on and gives dark icons on the now
        // transparent bar. Older versions can't darken the icons, so they get a colour from
        // resources instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar pad its content clear of system bars such as the status bar.
        getToolbar().setFitsSystemWindows(true);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; bindViews then requires the root of this layout to be a
        // LinearLayout.
        final View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kd5p601_argument, null, false);
        binding = bindViews(view);
        setContentView(view);

        // The integers select the action inside ThermostatArgumentClickListener and are not item
        // positions: antifreeze (item @6) uses 0, and the comfort row (last item) uses 1.
        binding.layoutAntifreeze.setOnClickListener(new ThermostatArgumentClickListener(this, 0));
        binding.layoutDehum.setOnClickListener(new ThermostatArgumentClickListener(this, 4));
        binding.layoutCorrectionTemp.setOnClickListener(new ThermostatArgumentClickListener(this, 5));
        binding.layoutUpperLimit.setOnClickListener(new ThermostatArgumentClickListener(this, 6));
        binding.layoutTolerance.setOnClickListener(new ThermostatArgumentClickListener(this, 7));
        binding.layoutProtectTemp.setOnClickListener(new ThermostatArgumentClickListener(this, 8));
        binding.layoutTriggerProtectTime.setOnClickListener(new ThermostatArgumentClickListener(this, 9));
        binding.layoutProtectTime.setOnClickListener(new ThermostatArgumentClickListener(this, 10));
        binding.layoutTempGoOut.setOnClickListener(new ThermostatArgumentClickListener(this, 11));
        binding.layoutTempEnergySave.setOnClickListener(new ThermostatArgumentClickListener(this, 12));
        binding.layoutTempComfortable.setOnClickListener(new ThermostatArgumentClickListener(this, 1));
        binding.buttonOk.setOnClickListener(new ThermostatArgumentClickListener(this, 2));
        binding.buttonCancel.setOnClickListener(new ThermostatArgumentClickListener(this, 3));
        binding.switchShowFloorTemp.setOnCheckedChangeListener(new SwitchCheckedListener(this, 8));

        // Replaced by a new empty node on every creation of the activity.
        config = JsonUtil.newObjectNode();

        final Intent intent = getIntent();
        showFloorTemp = intent.getBooleanExtra("t_f_show", false);

        final String argsStr = intent.getStringExtra("args");
        // The -1 defaults are the "not present" markers checked for the dehumidify row and the
        // three mode-temperature rows below.
        dehumTime = intent.getIntExtra("hum_time", -1);
        goOutTemp = intent.getIntExtra("tempOUT", -1);
        energySaveTemp = intent.getIntExtra("tempJN", -1);
        comfortTemp = intent.getIntExtra("tempSS", -1);

        if (dehumTime == -1) {
            binding.layoutDehum.setVisibility(View.GONE);
        }

        hideFloorSwitch = intent.getBooleanExtra("hideFloorShowSet", false);
        try {
            // A parse failure is printed and not rethrown, so onCreate carries on without a parsed
            // args.
            args = (ArrayNode) JsonUtil.parse(argsStr);
        } catch (JsonProcessingException e) {
            e.printStackTrace();

        }
        if (hideFloorSwitch) {
            binding.switchShowFloorTemp.setVisibility(View.GONE);
            binding.layoutProtectTemp.setVisibility(View.GONE);
        }

        // These rows are only ever switched to VISIBLE here; at -1 they keep whatever visibility
        // the layout declares.
        if (goOutTemp != -1) {
            binding.layoutTempGoOut.setVisibility(View.VISIBLE);
            binding.textTempGoOut.setText(String.format(Locale.getDefault(), "%d℃", goOutTemp));
        }
        if (energySaveTemp != -1) {
            binding.layoutTempEnergySave.setVisibility(View.VISIBLE);
            binding.textTempEnergySave.setText(String.format(Locale.getDefault(), "%d℃", energySaveTemp));
        }
        if (comfortTemp != -1) {
            binding.layoutTempComfortable.setVisibility(View.VISIBLE);
            binding.textTempComfortable.setText(String.format(Locale.getDefault(), "%d℃", comfortTemp));
        }
        binding.switchShowFloorTemp.setChecked(showFloorTemp);

        // Summaries show the raw stored values from args, not picker positions.
        binding.textCorrectionTemp.setText(String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(args, 0, 0)));
        binding.textUpperLimit.setText(String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(args, 1, 0)));
        binding.textTolerance.setText(String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(args, 2, 0)));
        binding.textProtectTemp.setText(String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(args, 3, 0)));
        // A trigger time of 0 shows the "close" string; any other value, e.g. 5, shows "5"
        // followed by the hours label.
        binding.textTriggerProtectTime.setText((args.path(4).asInt(0) == 0) ? getString(R.string.text_close) : String.format(Locale.getDefault(), "%d %s", DeviceUtils.getIntegerAt(args, 4, 0), getString(R.string.text_hour2)));
        binding.textProtectTime.setText(String.format(Locale.getDefault(), "%d %s", DeviceUtils.getIntegerAt(args, 5, 0), getString(R.string.text_minutes)));
        // An antifreeze value of 1 shows "close"; any other value is shown in ℃.
        binding.textAntifreeze.setText((args.path(6).asInt(0) == 1) ? getString(R.string.text_close) : String.format(Locale.getDefault(), "%d ℃", DeviceUtils.getIntegerAt(args, 6, 0)));
        // Formatted even when dehumTime is -1, though in that case the row was already hidden
        // above.
        binding.textDehum.setText(String.format(Locale.getDefault(), "%d %s", dehumTime, getString(R.string.text_hour2)));


        // With the navigation icon gone, the OK and Cancel buttons are the on-screen ways out.
        getToolbar().setNavigationIcon(null);
    }

    // Looks up every view of the layout; a missing one is reported by its resource name.
    private ActivityKp01c1510Binding bindViews(View view) {
        // id is reassigned before each lookup, so after a break it still holds the ID that failed,
        // and the exception message names that one.
        int id;
        // Labeled block: any break skips the return and falls through to the throw after the
        // block.
        missing:
        {
            id = R.id.button_cancel;
            final Button buttonCancel = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonCancel == null) break missing;
            id = R.id.button_ok;
            final Button buttonOk = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonOk == null) break missing;
            id = R.id.layoutAntifreeze;
            final LinearLayout layoutAntifreeze = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutAntifreeze == null) break missing;
            id = R.id.layoutCorrectionTemp;
            final LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutCorrectionTemp == null) break missing;
            id = R.id.layoutDehum;
            final LinearLayout layoutDehum = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutDehum == null) break missing;
            id = R.id.layoutProtectTemp;
            final LinearLayout layoutProtectTemp = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutProtectTemp == null) break missing;
            id = R.id.layoutProtectTime;
            final LinearLayout layoutProtectTime = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutProtectTime == null) break missing;
            id = R.id.layout_temp_comfortable;
            final LinearLayout layoutTempComfortable = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTempComfortable == null) break missing;
            id = R.id.layout_temp_energy_save;
            final LinearLayout layoutTempEnergySave = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTempEnergySave == null) break missing;
            id = R.id.layout_temp_go_out;
            final LinearLayout layoutTempGoOut = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTempGoOut == null) break missing;
            id = R.id.layoutTolerance;
            final LinearLayout layoutTolerance = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTolerance == null) break missing;
            id = R.id.layoutTriggerProtectTime;
            final LinearLayout layoutTriggerProtectTime = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTriggerProtectTime == null) break missing;
            id = R.id.layoutUpperLimit;
            final LinearLayout layoutUpperLimit = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutUpperLimit == null) break missing;
            id = R.id.switchShowFloorTemp;
            final SwitchCompat switchShowFloorTemp = (SwitchCompat) ViewFinder.findChildViewById(view, id);
            if (switchShowFloorTemp == null) break missing;
            id = R.id.textAntifreeze;
            final TextView textAntifreeze = (TextView) ViewFinder.findChildViewById(view, id);
            if (textAntifreeze == null) break missing;
            id = R.id.textCorrectionTemp;
            final TextView textCorrectionTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textCorrectionTemp == null) break missing;
            id = R.id.textDehum;
            final TextView textDehum = (TextView) ViewFinder.findChildViewById(view, id);
            if (textDehum == null) break missing;
            id = R.id.textProtectTemp;
            final TextView textProtectTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textProtectTemp == null) break missing;
            id = R.id.textProtectTime;
            final TextView textProtectTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (textProtectTime == null) break missing;
            id = R.id.text_temp_comfortable;
            final TextView textTempComfortable = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTempComfortable == null) break missing;
            id = R.id.text_temp_energy_save;
            final TextView textTempEnergySave = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTempEnergySave == null) break missing;
            id = R.id.text_temp_go_out;
            final TextView textTempGoOut = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTempGoOut == null) break missing;
            id = R.id.textTolerance;
            final TextView textTolerance = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTolerance == null) break missing;
            id = R.id.textTriggerProtectTime;
            final TextView textTriggerProtectTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTriggerProtectTime == null) break missing;
            id = R.id.textUpperLimit;
            final TextView textUpperLimit = (TextView) ViewFinder.findChildViewById(view, id);
            if (textUpperLimit == null) break missing;
            id = R.id.toolbar;
            // The toolbar is only checked for presence; it is not passed into the binding.
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, id) == null) break missing;
            // The cast requires the layout's root view to be a LinearLayout, otherwise a
            // ClassCastException is thrown here.
            return new ActivityKp01c1510Binding((LinearLayout) view, buttonCancel, buttonOk, layoutAntifreeze,
                    layoutCorrectionTemp, layoutDehum, layoutProtectTemp, layoutProtectTime,
                    layoutTempComfortable, layoutTempEnergySave, layoutTempGoOut, layoutTolerance,
                    layoutTriggerProtectTime, layoutUpperLimit, switchShowFloorTemp, textAntifreeze, textCorrectionTemp,
                    textDehum, textProtectTemp, textProtectTime, textTempComfortable, textTempEnergySave,
                    textTempGoOut, textTolerance, textTriggerProtectTime, textUpperLimit, 4);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * One pickable parameter: its dialog title, unit label and picker range. Being a non-static
     * inner class, each instance also holds a reference to the activity.
     */
    public final class ArgumentItem {
        public final String title;
        public final String unit;
        /**
         * Highest picker position; the lowest is always 0, as showValuePicker sets it.
         */
        public final int maxValue;
        /**
         * Added to a picker position to get the stored value; it can be negative, as for the
         * temperature correction entry.
         */
        public final int offset;

        public ArgumentItem(String title, String unit, int maxValue, int offset) {
            this.title = title;
            this.unit = unit;
            this.maxValue = maxValue;
            this.offset = offset;
        }
    }

}
