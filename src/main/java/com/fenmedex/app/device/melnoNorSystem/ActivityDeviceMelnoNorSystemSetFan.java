/*
 * Edits two fan settings, exhaust and supply, which arrive and leave as one int extra "fan_set"
 * with exhaust in the high byte and supply in the low byte. onCreate unpacks the incoming value.
 * For device type 57 it binds both pickers as 0–100 percent, and for other types as four levels
 * 0–3. Each row also has a switch meaning auto, coded 4. Tapping a row moves the highlight between
 * the rows, the switches hide or show their picker, Cancel finishes with no result, and OK packs
 * the pickers and switches back into "fan_set" and finishes with RESULT_OK. The deviceType,
 * fanLevelNames and autoEnabled fields are filled in onCreate and read later by the bind methods
 * and listeners.
 */
package com.fenmedex.app.device.melnoNorSystem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.ActivityKP1C2120ParamBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import app.scene.listener.SwitchFormatter;
import app.melnonor.ui.FanSpeedPickerListener;
import app.util.ViewUtils;
import views.ViewFinder;

import java.util.Locale;

public class ActivityDeviceMelnoNorSystemSetFan extends BaseActivity {
    public static final int requestCode = 0;

    public ActivityKP1C2120ParamBinding binding;
    /**
     * Read from the "type" extra, -1 when absent; only 57 selects the percent encoding, every
     * other value the level encoding.
     */
    public int deviceType;
    /**
     * Four labels for levels 0–3, the same range as the level picker.
     */
    public String[] fanLevelNames;
    /**
     * From the "autoEnable" extra, default true. When false the switches are disabled and an
     * incoming 4 on the level path shows as level 0 instead of auto.
     */
    public boolean autoEnabled;

    /**
     * One class serves four controls: 0 is the supply row, 1 the exhaust row, 2 Cancel and 3 OK.
     */
    static class FanModeClickListener implements View.OnClickListener {

        private final ActivityDeviceMelnoNorSystemSetFan activity;
        private final int index;

        FanModeClickListener(ActivityDeviceMelnoNorSystemSetFan activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Both rows are cleared before the tapped one is set, so exactly one row ends up
            // highlighted whichever was tapped.
            if (index == 0 || index == 1) {
                setViewsSelected(activity.binding.layoutExhaustAir, false);
                setViewsSelected(activity.binding.layoutAirSupply, false);
                setViewsSelected((RelativeLayout) view, true);
            }
            if (index == 2) {
                // No setResult call comes first, so the caller receives the default
                // RESULT_CANCELED.
                activity.finish();
            }
            if (index == 3) {
                activity.binding.switchExhaust.setEnabled(true);
                activity.binding.switchSupply.setEnabled(true);
                // For type 57 the picker's 0–100 is shifted up by 5, the inverse of the minus 5 in
                // bindPercentPicker; picker 50 becomes 55.
                int exhaustSpeed = (activity.deviceType == 57) ? activity.binding.numberExhaust.getValue() + 5 : activity.binding.numberExhaust.getValue();
                int supplySpeed = (activity.deviceType == 57) ? activity.binding.numberSupply.getValue() + 5 : activity.binding.numberSupply.getValue();

                // A checked switch overrides the picker with 4, the auto code, whatever value the
                // picker shows.
                if (activity.binding.switchExhaust.isChecked()) {
                    exhaustSpeed = 4;
                }
                if (activity.binding.switchSupply.isChecked()) {
                    supplySpeed = 4;
                }

                Intent intent = new Intent();
                if (activity.deviceType == 57) {
                    // Type 57 then adds bit 128 to each value: auto 4 becomes 0x84 (132), 55
                    // becomes 183, and 0 becomes 2. Other types keep plain 0–4.
                    exhaustSpeed = (exhaustSpeed == 4) ? 0x84 : (exhaustSpeed == 0) ? 2 : exhaustSpeed + 128;
                    supplySpeed = (supplySpeed == 4) ? 0x84 : (supplySpeed == 0) ? 2 : supplySpeed + 128;
                }

                // Exhaust goes in the high byte and supply in the low byte, the layout onCreate
                // unpacks. Example for type 57 with exhaust at 50 % and supply on auto: 183 << 8 |
                // 132 = 46980. For a level device with exhaust at 2 and supply on auto: 2 << 8 | 4
                // = 516.
                intent.putExtra("fan_set", exhaustSpeed << 8 | supplySpeed);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Index 0 drives the exhaust row and 1 the supply row.
     */
    static class FanSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

        private final ActivityDeviceMelnoNorSystemSetFan activity;
        private final int index;

        FanSwitchCheckListener(ActivityDeviceMelnoNorSystemSetFan activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Checked means auto: the picker turns INVISIBLE, so it keeps its space in the layout,
            // and the row text shows the auto label.
            if (isChecked) {
                if (index == 0) {
                    activity.binding.numberExhaust.setVisibility(View.INVISIBLE);
                    activity.binding.textExhaustAirFan.setText(activity.getResources().getString(R.string.mode_sport_auto));
                    // isChecked is true on this path, so this enables the switch.
                    activity.binding.switchExhaust.setEnabled(isChecked);
                    return;
                }
                if (index == 1) {
                    activity.binding.numberSupply.setVisibility(View.INVISIBLE);
                    activity.binding.textAirSupplyFan.setText(activity.getResources().getString(R.string.mode_sport_auto));
                    activity.binding.switchSupply.setEnabled(isChecked);
                    return;
                }
                return;
            }
            // Unchecking shows the picker again and clears the row text; this also brings back a
            // picker that a bind method had set to GONE.
            if (index == 0) {
                activity.binding.numberExhaust.setVisibility(View.VISIBLE);
                activity.binding.textExhaustAirFan.setText("");
                activity.binding.switchExhaust.setEnabled(true);
                return;
            }
            if (index == 1) {
                activity.binding.numberSupply.setVisibility(View.VISIBLE);
                activity.binding.textAirSupplyFan.setText("");
                activity.binding.switchSupply.setEnabled(true);
            }
        }
    }

    /**
     * Walks the whole subtree: nested groups are recursed into, ImageView leaves are shown or
     * hidden instead of selected, and every other leaf gets the selected flag.
     */
    public static void setViewsSelected(ViewGroup viewGroup, boolean selected) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setViewsSelected((ViewGroup) child, selected);
            } else if (child instanceof ImageView) {
                child.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            } else {
                child.setSelected(selected);
            }
        }
    }

    @Override
    public final void onToolbarReady() {
        // Transparent status bar with dark icons from API 23, a half-tinted colour resource before
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad its content clear of the status bar drawn over it.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Level path for non-57 devices, with the picker limited to 0–3 and labels taken from
     * fanLevelNames. A 4 is shown as auto only when autoEnabled is true.
     */
    public final void bindFanPicker(NumberPicker numberPicker, SwitchCompat switchCompat, TextView textView, int exhaustMode) {
        numberPicker.setMaxValue(0);
        numberPicker.setMaxValue(3);
        // Example: an incoming 4 with autoEnabled true checks the switch, shows the auto label and
        // takes the picker out of the layout.
        if (exhaustMode == 4 && autoEnabled) {
            switchCompat.setChecked(true);
            textView.setText(R.string.mode_sport_auto);
            numberPicker.setVisibility(View.GONE);
        } else {
            // The value comes from a masked byte in onCreate, so it is 0–255. Anything above 3,
            // including 4 when auto is off, is reset to 0, which keeps the fanLevelNames index and
            // picker value in range.
            if (exhaustMode > 3) exhaustMode = 0;
            numberPicker.setValue(exhaustMode);
            switchCompat.setChecked(false);
            textView.setText(fanLevelNames[exhaustMode]);
        }
        numberPicker.setFormatter(new SwitchFormatter(this, 11));
        ViewUtils.removeFilters(numberPicker);
        // FOCUS_BLOCK_DESCENDANTS: the picker's text field cannot take focus,
        // so values are chosen by scrolling, not typing.
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Percent path for type 57. Values of 128 and above are first reduced by 128. Then 4 means
     * auto, 5–105 show as 0–100 % (55 shows 50 %), and anything else shows as closed with the
     * picker at 0.
     */
    public final void bindPercentPicker(NumberPicker numberPicker, SwitchCompat switchCompat, TextView textView, int exhaustMode) {
        // Undoes the bit 128 that OK adds, so 183 comes back as 55 and 0x84 as 4.
        if (exhaustMode >= 128) exhaustMode -= 128;
        numberPicker.setMaxValue(0);
        numberPicker.setMaxValue(100);
        if (exhaustMode == 4) {
            switchCompat.setChecked(true);
            textView.setText(getString(R.string.mode_sport_auto));
            // GONE takes the picker out of the layout while auto is shown.
            numberPicker.setVisibility(View.GONE);
        } else if (exhaustMode >= 5 && exhaustMode <= 105) {
            int val = exhaustMode - 5;
            numberPicker.setValue(val);
            switchCompat.setChecked(false);
            // Formatted with the default locale; %% prints a literal percent sign.
            textView.setText(String.format(Locale.getDefault(), "%d%%", val));
        } else {
            // Values outside 5–105 after the reduction, such as 0 or 2, show the close text with
            // the switch off and the picker at 0.
            numberPicker.setValue(0);
            switchCompat.setChecked(false);
            textView.setText(getString(R.string.text_close));
        }
        ViewUtils.removeFilters(numberPicker);
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_set_fan, null, false);
        // i tracks the id being looked up, so the throw at the end names the first missing view.
        int i = R.id.button_cancel;
        Button button_cancel = (Button) ViewFinder.findChildViewById(root, R.id.button_cancel);
        if (button_cancel != null) {
            i = R.id.button_ok;
            Button button_ok = (Button) ViewFinder.findChildViewById(root, R.id.button_ok);
            if (button_ok != null) {
                i = R.id.imagePointer0;
                ImageView image_pointer0 = (ImageView) ViewFinder.findChildViewById(root, R.id.imagePointer0);
                if (image_pointer0 != null) {
                    i = R.id.imagePointer1;
                    ImageView image_pointer1 = (ImageView) ViewFinder.findChildViewById(root, R.id.imagePointer1);
                    if (image_pointer1 != null) {
                        i = R.id.layout0;
                        LinearLayout layout0 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout0);
                        if (layout0 != null) {
                            i = R.id.layout1;
                            LinearLayout layout1 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout1);
                            if (layout1 != null) {
                                i = R.id.layoutAirSupply;
                                RelativeLayout layout_air_supply = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.layoutAirSupply);
                                if (layout_air_supply != null) {
                                    i = R.id.layoutExhaustAir;
                                    RelativeLayout layout_exhaust_air = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.layoutExhaustAir);
                                    if (layout_exhaust_air != null) {
                                        i = R.id.level_control;
                                        RadioButton level_control = (RadioButton) ViewFinder.findChildViewById(root, R.id.level_control);
                                        if (level_control != null) {
                                            i = R.id.no_level_control;
                                            RadioButton no_level_control = (RadioButton) ViewFinder.findChildViewById(root, R.id.no_level_control);
                                            if (no_level_control != null) {
                                                i = R.id.numberExhaust;
                                                NumberPicker number_exhaust = (NumberPicker) ViewFinder.findChildViewById(root, R.id.numberExhaust);
                                                if (number_exhaust != null) {
                                                    i = R.id.numberSupply;
                                                    NumberPicker number_supply = (NumberPicker) ViewFinder.findChildViewById(root, R.id.numberSupply);
                                                    if (number_supply != null) {
                                                        i = R.id.switchExhaust;
                                                        SwitchCompat switch_exhaust = (SwitchCompat) ViewFinder.findChildViewById(root, R.id.switchExhaust);
                                                        if (switch_exhaust != null) {
                                                            i = R.id.switchSupply;
                                                            SwitchCompat switch_supply = (SwitchCompat) ViewFinder.findChildViewById(root, R.id.switchSupply);
                                                            if (switch_supply != null) {
                                                                i = R.id.text0;
                                                                TextView text0 = (TextView) ViewFinder.findChildViewById(root, R.id.text0);
                                                                if (text0 != null) {
                                                                    i = R.id.text1;
                                                                    TextView text1 = (TextView) ViewFinder.findChildViewById(root, R.id.text1);
                                                                    if (text1 != null) {
                                                                        i = R.id.textAirSupplyFan;
                                                                        TextView text_air_supply_fan = (TextView) ViewFinder.findChildViewById(root, R.id.textAirSupplyFan);
                                                                        if (text_air_supply_fan != null) {
                                                                            i = R.id.textExhaustAirFan;
                                                                            TextView text_exhaust_air_fan = (TextView) ViewFinder.findChildViewById(root, R.id.textExhaustAirFan);
                                                                            if (text_exhaust_air_fan != null) {
                                                                                i = R.id.toolbar;
                                                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                                                                                if (toolbar != null) {
                                                                                    // Reached only when all nineteen lookups have
                                                                                    // succeeded.
                                                                                    this.binding = new ActivityKP1C2120ParamBinding((LinearLayout) root, button_cancel, button_ok, image_pointer0, image_pointer1, layout0, layout1, layout_air_supply, layout_exhaust_air, level_control, no_level_control, number_exhaust, number_supply, switch_exhaust, switch_supply, text0, text1, text_air_supply_fan, text_exhaust_air_fan, toolbar, 1);
                                                                                    setContentView(this.binding.getRoot());

                                                                                    binding.layoutAirSupply.setOnClickListener(new FanModeClickListener(this, 0));
                                                                                    binding.layoutExhaustAir.setOnClickListener(new FanModeClickListener(this, 1));
                                                                                    binding.buttonCancel.setOnClickListener(new FanModeClickListener(this, 2));
                                                                                    // The switch listeners are attached before the bind
                                                                                    // calls below. A setChecked(true) there that changes
                                                                                    // a switch therefore also runs
                                                                                    // FanSwitchCheckListener, and the bind method then
                                                                                    // sets the picker to GONE.
                                                                                    binding.switchExhaust.setOnCheckedChangeListener(new FanSwitchCheckListener(this, 0));
                                                                                    binding.switchSupply.setOnCheckedChangeListener(new FanSwitchCheckListener(this, 1));
                                                                                    binding.buttonOk.setOnClickListener(new FanModeClickListener(this, 3));

                                                                                    Intent intent = getIntent();
                                                                                    // With no "type" extra the value is -1, which takes
                                                                                    // the level path.
                                                                                    deviceType = intent.getIntExtra("type", -1);
                                                                                    int fanSet = intent.getIntExtra("fan_set", 0);
                                                                                    autoEnabled = intent.getBooleanExtra("autoEnable", true);
                                                                                    // Example: fan_set 516 unpacks to supply 4 and
                                                                                    // exhaust 2; a missing extra gives 0 for both.
                                                                                    int supplyMode = fanSet & 0xff;
                                                                                    int exhaustMode = fanSet >> 8 & 0xff;

                                                                                    // Must be filled before bindFanPicker runs, since
                                                                                    // that method indexes it.
                                                                                    fanLevelNames = new String[]{
                                                                                            getString(R.string.text_no_fan),
                                                                                            getString(R.string.text_low_fan),
                                                                                            getString(R.string.text_middle_fan),
                                                                                            getString(R.string.text_high_fan)};

                                                                                    // The bind choice here must match the encoding used
                                                                                    // by FanModeClickListener on OK, which also checks
                                                                                    // deviceType == 57.
                                                                                    if (deviceType == 57) {
                                                                                        bindPercentPicker(binding.numberExhaust, binding.switchExhaust, binding.textExhaustAirFan, exhaustMode);
                                                                                        bindPercentPicker(binding.numberSupply, binding.switchSupply, binding.textAirSupplyFan, supplyMode);
                                                                                    } else {
                                                                                        bindFanPicker(binding.numberExhaust, binding.switchExhaust, binding.textExhaustAirFan, exhaustMode);
                                                                                        bindFanPicker(binding.numberSupply, binding.switchSupply, binding.textAirSupplyFan, supplyMode);
                                                                                    }

                                                                                    // When autoEnable is false, the user cannot turn
                                                                                    // auto on or off from this screen.
                                                                                    binding.switchExhaust.setEnabled(autoEnabled);
                                                                                    binding.switchSupply.setEnabled(autoEnabled);
                                                                                    // The exhaust row starts highlighted; the supply row
                                                                                    // keeps whatever state the layout gave it.
                                                                                    setViewsSelected(binding.layoutExhaustAir, true);
                                                                                    // With no navigation icon, Cancel and OK are the
                                                                                    // on-screen ways out.
                                                                                    getToolbar().setNavigationIcon(null);

                                                                                    // Value listeners are attached only after the
                                                                                    // pickers hold their starting values. Supply gets
                                                                                    // index 0 and exhaust index 1, the reverse of the
                                                                                    // switch listeners.
                                                                                    binding.numberSupply.setOnValueChangedListener(new FanSpeedPickerListener(this, 0));
                                                                                    binding.numberExhaust.setOnValueChangedListener(new FanSpeedPickerListener(this, 1));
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup above falls through to this throw.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
