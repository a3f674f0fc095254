/*
 * Shows a settings screen for a thermostat and fills it from a JSON array passed in the launching
 * Intent under "bg_cfg", plus a "season" int extra. onCreate inflates the layout, checks that
 * every needed view exists, wraps them in an EventRecorder and gives eight rows click listeners.
 * It then writes each value, read by array index, into its text view. showNumberPickerDialog opens
 * a bottom sheet with a bounded NumberPicker, and its confirm button hands the dialog, its binding
 * and a key to a DialogClickHandler.
 */
package com.fenmedex.app.device.thermostat.t8;

import binding.EventRecorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import device.kp1c8810.callbacks.ThermostatValueFormatter;

import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

import app.device2.DialogClickHandler;

import app.json.DeviceUtils;

import app.thermostat.param.DialogDismissListener;

import com.jaeger.library.StatusBarUtil;

import app.util.JsonUtil;
import app.util.ViewUtils;

import databinding.DensityPickerBinding;

import views.ViewFinder;

public class ActivityDeviceThermostatT8ParamSetting extends BaseActivity {
    @Override
    public final void onToolbarReady() {
        // Status bar alpha 0 makes the bar fully see-through, and the null view means no view is
        // pushed down below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Its value 0 is also the season that onCreate labels as summer.
     */
    public static final int DEFAULT_SEASON =0;
    /**
     * Assigned in onCreate, so any use before onCreate runs finds it null.
     */
    public EventRecorder binding;
    public ObjectNode settings;
    /**
     * Read from the Intent, defaulting to 0: 0 shows the summer label and any other value, for
     * example 1, shows the winter label.
     */
    public int season;
    /**
     * Parsed from the "bg_cfg" extra; onCreate reads elements 0, 1, 4, 5, 6 and 7 for display.
     */
    public ArrayNode bgConfig;
    public final ThermostatValueFormatter lock = new ThermostatValueFormatter(17);


    public final void showNumberPickerDialog(int minValue, int maxValue, int initial, NumberPicker.Formatter formatter, String title, String key) {
        // The start value is clamped into range before the picker gets it: with min 5 and max 30,
        // a start of 2 becomes 5 and 40 becomes 30.
        int initialValue = initial;
        if (initialValue < minValue) {
            initialValue = minValue;
        }
        if (initialValue > maxValue) {
            initialValue = maxValue;
        }
        DensityPickerBinding data = DensityPickerBinding.inflate(LayoutInflater.from(this));
        TextView textView = data.textTitle;
        textView.setText(title);
        NumberPicker numberPicker = data.numberPicker;
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(initialValue);
        // The formatter is optional; with null the picker shows its default labels.
        if (formatter != null) {
            numberPicker.setFormatter(formatter);
        }
        ViewUtils.removeFilters(numberPicker);
        // FOCUS_BLOCK_DESCENDANTS keeps the picker from opening a keyboard
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
        bottomSheetDialog.setContentView(data.getRoot());
        // The sheet is shown before its buttons get listeners, but both are wired in this same
        // call, before any tap can be handled.
        bottomSheetDialog.show();
        ImageView imageView = (ImageView) data.imageCancel;
        imageView.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 27));
        ImageView imageView2 = (ImageView) data.imageConfirm;
        // The confirm handler gets the picker binding and the key, so it can read the chosen value
        // from the same dialog it dismisses.
        imageView2.setOnClickListener(new DialogClickHandler(this, bottomSheetDialog, data, key, 8));
    }

    /**
     * The three listeners share this activity and differ only by the index 0, 1 or 2.
     */
    public final paramsetting.ItemListener firstItemListener = new paramsetting.ItemListener(this,0);

    public final paramsetting.ItemListener secondItemListener = new paramsetting.ItemListener(this,1);

    public final paramsetting.ItemListener thirdItemListener = new paramsetting.ItemListener(this,2);





    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached, so the root becomes the content view later,
        // through setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_t8_param_setting, null, false);
        ImageView imageComplete = requireView(view, R.id.imageComplete);
        LinearLayout layoutAntifreezeTemp = requireView(view, R.id.layoutAntifreezeTemp);
        LinearLayout layoutCoolMinTemp = requireView(view, R.id.layoutCoolMinTemp);
        LinearLayout layoutCorrectionTemp = requireView(view, R.id.layoutCorrectionTemp);
        LinearLayout layoutFanCloseDelay = requireView(view, R.id.layoutFanCloseDelay);
        LinearLayout layoutHeatMaxTemp = requireView(view, R.id.layoutHeatMaxTemp);
        LinearLayout layoutScreenLight = requireView(view, R.id.layoutScreenLight);
        LinearLayout layoutScreenRestLight = requireView(view, R.id.layoutScreenRestLight);
        LinearLayout layoutSeasonSelection = requireView(view, R.id.layoutSeasonSelection);
        LinearLayout layoutSleepTime = requireView(view, R.id.layoutSleepTime);
        LinearLayout layoutTempAlw = requireView(view, R.id.layoutTempAlw);
        TextView textAntifreezeTemp = requireView(view, R.id.textAntifreezeTemp);
        TextView textCoolMinTemp = requireView(view, R.id.textCoolMinTemp);
        TextView textFanCloseDelay = requireView(view, R.id.textFanCloseDelay);
        TextView textHeatMaxTemp = requireView(view, R.id.textHeatMaxTemp);
        TextView textScreenLight = requireView(view, R.id.textScreenLight);
        TextView textScreenRestLight = requireView(view, R.id.textScreenRestLight);
        TextView textSeasonSelection = requireView(view, R.id.textSeasonSelection);
        TextView textSleepTimer = requireView(view, R.id.textSleepTimer);
        TextView textTempAlw = requireView(view, R.id.textTempAlw);
        TextView textTempCorrection = requireView(view, R.id.textTempCorrection);
        // The result is discarded; the call only makes onCreate fail early if the toolbar is
        // absent.
        requireView(view, R.id.toolbar);
        // The layout's root view must be a LinearLayout, or this cast throws.
        LinearLayout root = (LinearLayout) view;
        binding = new EventRecorder(root, imageComplete, layoutAntifreezeTemp, layoutCoolMinTemp,
                layoutCorrectionTemp, layoutFanCloseDelay, layoutHeatMaxTemp, layoutScreenLight,
                layoutScreenRestLight, layoutSeasonSelection, layoutSleepTime, layoutTempAlw,
                textAntifreezeTemp, textCoolMinTemp, textFanCloseDelay, textHeatMaxTemp, textScreenLight,
                textScreenRestLight, textSeasonSelection, textSleepTimer, textTempAlw, textTempCorrection);
        setContentView(root);

        // One listener class serves all eight rows, and each instance gets its own index from 0 to
        // 7.
        binding.layoutCorrectionTemp.setOnClickListener(new paramsetting.ItemClickListener(this, 0));
        binding.layoutTempAlw.setOnClickListener(new paramsetting.ItemClickListener(this, 1));
        binding.imageComplete.setOnClickListener(new paramsetting.ItemClickListener(this, 2));
        binding.layoutHeatMaxTemp.setOnClickListener(new paramsetting.ItemClickListener(this, 3));
        binding.layoutCoolMinTemp.setOnClickListener(new paramsetting.ItemClickListener(this, 4));
        binding.layoutFanCloseDelay.setOnClickListener(new paramsetting.ItemClickListener(this, 5));
        binding.layoutAntifreezeTemp.setOnClickListener(new paramsetting.ItemClickListener(this, 6));
        binding.layoutSeasonSelection.setOnClickListener(new paramsetting.ItemClickListener(this, 7));
        // Starts out as an empty JSON object each time the activity is created.
        this.settings = JsonUtil.newObjectNode();
        Intent intent = getIntent();
        String bgStr = intent.getStringExtra("bg_cfg");
        this.season = intent.getIntExtra("season", 0);
        EventRecorder evtRec = this.binding;
        TextView textView = evtRec.textSeasonSelection;
        // The season label is set before the config is parsed, so it shows even if parsing fails.
        textView.setText(getString(this.season == 0 ? R.string.text_summer : R.string.text_winter));
        try {
            // On a parse error the stack trace is printed and bgConfig keeps its earlier value.
            this.bgConfig = (ArrayNode) JsonUtil.parse(bgStr);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // Element 0 is shown as whole degrees Celsius, with 0 passed as the fallback value.
        evtRec.textTempCorrection.setText(String.format(Locale.getDefault(), "%d ℃", new Object[]{DeviceUtils.getIntegerAt(this.bgConfig, 0, 0)}));
        this.binding.textTempAlw.setText(String.format(Locale.getDefault(), "%d ℃", new Object[]{DeviceUtils.getIntegerAt(this.bgConfig, 1, 0)}));
        // path(4) gives a missing node when the array is too short, and asInt(0) turns that into
        // 0, which then shows the close label.
        int antifreeze = this.bgConfig.path(4).asInt(0);
        // Values under 5 show the close label: 3 reads as closed, while 7 reads as "7 ℃".
        this.binding.textAntifreezeTemp.setText(antifreeze < 5 ? getString(R.string.text_close) : String.format(Locale.getDefault(), "%d ℃", new Object[]{Integer.valueOf(antifreeze)}));
        this.binding.textHeatMaxTemp.setText(String.format(Locale.getDefault(), "%d ℃", new Object[]{DeviceUtils.getIntegerAt(this.bgConfig, 5, 0)}));
        this.binding.textCoolMinTemp.setText(String.format(Locale.getDefault(), "%d ℃", new Object[]{DeviceUtils.getIntegerAt(this.bgConfig, 6, 0)}));
        // When element 7 is absent it also reads as 0.
        int fanCloseDelay = this.bgConfig.path(7).asInt(0);
        // A delay of 0 or 1 shows the close label; any other value, for example 30, is passed both
        // as the plural quantity and as the format argument.
        this.binding.textFanCloseDelay.setText((fanCloseDelay == 1 || fanCloseDelay == 0) ? getString(R.string.text_close) : getResources().getQuantityString(R.plurals.text_second, fanCloseDelay, Integer.valueOf(fanCloseDelay)));
        getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);
    }

    // Looks up a view of the inflated layout and fails like generated view binding when it is absent.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // The search starts from the inflated root, so ids that are not in that layout are
        // reported as missing.
        View found = ViewFinder.findChildViewById(root, id);
        if (found == null) {
            // The exception message gives the resource name of the missing id, so the absent view
            // can be identified.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast is unchecked here; a view of the wrong type fails with a ClassCastException at
        // the caller's assignment.
        return (T) found;
    }


}
