/*
 * Shows a water heater's reported state and passes user actions to listener objects. onCreate
 * looks up each required view, builds the binding, and wires six buttons to
 * WaterHeaterK4C2ClickListener with distinct indexes. Each call to onStatusUpdated reads a JSON
 * status, derives power from k_close, and sets enabled state, visibility, text, image levels and
 * the signal icon from the fields. Because it writes through binding, it depends on onCreate
 * having completed first. The options menu opens a bottom sheet whose first button goes to
 * WaterHeaterK4C2ModeListener.
 */
package com.fenmedex.app.device.waterHeater.k4c2;

import app.binding.ActivityDeviceWaterHeaterK4C2Binding;
import app.binding.PopupMenuBinding;
import app.device.SignalStrengthUi;
import app.dialog.TransparentBottomSheetDialog;
import app.listener.DialogDismissListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;
import waterheater.WaterHeaterK4C2ClickListener;
import waterheater.WaterHeaterK4C2ModeListener;

import java.util.Locale;

public class ActivityDeviceWaterHeaterK4C2 extends DeviceBaseActivity {

    public static final int REQUEST_CODE = 0;
    public ActivityDeviceWaterHeaterK4C2Binding binding;
    public SignalStrengthUi rssiHelper;

    @Override
    public boolean isLedActivity() {
        return true;
    }

    @Override
    public void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, REQUEST_CODE, getToolbar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_water_heater_k4c2, null, false);
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing in the exception message.
        int missingId;
        // Looks up every view of the layout; the first missing one leaves the block and ends in the error below
        bind:
        {
            missingId = R.id.buttonAdd;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(root, missingId);
            if (buttonAdd == null) break bind;
            missingId = R.id.buttonHeatMode;
            ImageButton buttonHeatMode = (ImageButton) ViewFinder.findChildViewById(root, missingId);
            if (buttonHeatMode == null) break bind;
            missingId = R.id.buttonPower;
            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(root, missingId);
            if (buttonPower == null) break bind;
            missingId = R.id.buttonReduce;
            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(root, missingId);
            if (buttonReduce == null) break bind;
            missingId = R.id.buttonShowerMode;
            ImageButton buttonShowerMode = (ImageButton) ViewFinder.findChildViewById(root, missingId);
            if (buttonShowerMode == null) break bind;
            missingId = R.id.buttonTimer;
            ImageButton buttonTimer = (ImageButton) ViewFinder.findChildViewById(root, missingId);
            if (buttonTimer == null) break bind;
            missingId = R.id.imageMode;
            ImageView imageMode = (ImageView) ViewFinder.findChildViewById(root, missingId);
            if (imageMode == null) break bind;
            missingId = R.id.imageRssi;
            ImageView imageRssi = (ImageView) ViewFinder.findChildViewById(root, missingId);
            if (imageRssi == null) break bind;
            missingId = R.id.imageShowerMode;
            ImageView imageShowerMode = (ImageView) ViewFinder.findChildViewById(root, missingId);
            if (imageShowerMode == null) break bind;
            missingId = R.id.imageTemp1;
            ImageView imageTemp1 = (ImageView) ViewFinder.findChildViewById(root, missingId);
            if (imageTemp1 == null) break bind;
            missingId = R.id.imageTemp2;
            ImageView imageTemp2 = (ImageView) ViewFinder.findChildViewById(root, missingId);
            if (imageTemp2 == null) break bind;
            missingId = R.id.imageTempLevel;
            ImageView imageTempLevel = (ImageView) ViewFinder.findChildViewById(root, missingId);
            if (imageTempLevel == null) break bind;
            missingId = R.id.textHeatStatus;
            TextView textHeatStatus = (TextView) ViewFinder.findChildViewById(root, missingId);
            if (textHeatStatus == null) break bind;
            missingId = R.id.textHeatTemp;
            TextView textHeatTemp = (TextView) ViewFinder.findChildViewById(root, missingId);
            if (textHeatTemp == null) break bind;
            missingId = R.id.textInnerTemp;
            TextView textInnerTemp = (TextView) ViewFinder.findChildViewById(root, missingId);
            if (textInnerTemp == null) break bind;
            missingId = R.id.textMode;
            TextView textMode = (TextView) ViewFinder.findChildViewById(root, missingId);
            if (textMode == null) break bind;
            missingId = R.id.textShowerMode;
            TextView textShowerMode = (TextView) ViewFinder.findChildViewById(root, missingId);
            if (textShowerMode == null) break bind;
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, missingId);
            if (toolbar == null) break bind;

            // The root is cast to LinearLayout, so the layout's top element must be one; the found
            // views go into the binding in this argument order.
            binding = new ActivityDeviceWaterHeaterK4C2Binding((LinearLayout) root,
                    buttonAdd, buttonHeatMode, buttonPower, buttonReduce,
                    buttonShowerMode, buttonTimer, imageMode, imageRssi, imageShowerMode,
                    imageTemp1, imageTemp2, imageTempLevel, textHeatStatus, textHeatTemp,
                    textInnerTemp, textMode, textShowerMode, toolbar, 1);
            setContentView(binding.getRoot());
            // Every button gets the same listener class with this activity; the index from 0 to 5
            // is the only argument that differs between them.
            binding.buttonReduce.setOnClickListener(new WaterHeaterK4C2ClickListener(this, 0));
            binding.buttonPower.setOnClickListener(new WaterHeaterK4C2ClickListener(this, 1));
            binding.buttonAdd.setOnClickListener(new WaterHeaterK4C2ClickListener(this, 2));
            binding.buttonHeatMode.setOnClickListener(new WaterHeaterK4C2ClickListener(this, 3));
            binding.buttonShowerMode.setOnClickListener(new WaterHeaterK4C2ClickListener(this, 4));
            binding.buttonTimer.setOnClickListener(new WaterHeaterK4C2ClickListener(this, 5));
            // device is the field inherited from DeviceBaseActivity; its name becomes the title.
            setTitle(device.name);

            rssiHelper = new SignalStrengthUi();
            return;
        }
        // Reached only through a break; getResourceName turns the recorded id into its
        // package:type/name form for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onStatusUpdated(JsonNode status) {
        // A missing k_close defaults to true, so power reads as off unless the device reports
        // k_close false; every other missing field reads as 0.
        final boolean power = !status.path("k_close").asBoolean(true);
        int innerTemp = status.path("temper_cur").asInt(0);
        int heatTemp = status.path("temper_set").asInt(0);
        int waterTemp = status.path("temper_water_cur").asInt(0);
        int heatStatus = status.path("heat_status").asInt(0);
        int signal = status.path("rssi").asInt(0);
        int heatMode = status.path("warm_mode").asInt(0);
        int showerMode = status.path("bath_mode").asInt(0);
        int showMode = status.path("temper_water_set").asInt(0);
        // Power stays clickable in both states while the other five buttons follow power; add and
        // reduce may be changed again below by the temperature limits.
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(power);
        binding.buttonAdd.setEnabled(power);
        binding.buttonReduce.setEnabled(power);
        binding.buttonHeatMode.setEnabled(power);
        binding.buttonShowerMode.setEnabled(power);
        binding.buttonTimer.setEnabled(power);
        binding.buttonHeatMode.setSelected(power);
        binding.buttonShowerMode.setSelected(power);
        binding.buttonTimer.setSelected(power);
        // These visibilities follow power, but imageMode and imageShowerMode are set again further
        // down from the mode values, so those later branches decide their final state.
        binding.imageShowerMode.setVisibility(power ? View.VISIBLE : View.INVISIBLE);
        binding.textShowerMode.setVisibility(power ? View.VISIBLE : View.INVISIBLE);
        binding.imageMode.setVisibility(power ? View.VISIBLE : View.INVISIBLE);
        binding.textMode.setVisibility(power ? View.VISIBLE : View.INVISIBLE);
        binding.imageRssi.setVisibility(power ? View.VISIBLE : View.INVISIBLE);
        // %02d pads to at least two digits: 7 prints as "07 " and 123 as "123 ".
        binding.textInnerTemp.setText(String.format(Locale.getDefault(), "%02d ", innerTemp));
        binding.textHeatTemp.setText(String.format(Locale.getDefault(), "%02d ", heatTemp));
        // The water temperature becomes two digit image levels: 47 gives levels 4 and 7; 100 or
        // more gives a tens level of 10 or more, and a negative value gives negative levels.
        int tens = waterTemp / 10;
        int units = waterTemp % 10;
        binding.imageTemp1.setImageLevel(tens);
        binding.imageTemp2.setImageLevel(units);
        // While on, heat_status 1 shows a fixed literal, 2 shows the heating string, and any other
        // value clears the line; while off, the power-off string is shown whatever heat_status
        // says.
        if (power) {
            String tmpStatus = "";
            if (heatStatus == 1) {
                tmpStatus = "保温中.....";
            } else if (heatStatus == 2) {
                tmpStatus = getString(R.string.text_heating);
            }
            binding.textHeatStatus.setText(tmpStatus);

        } else {
            binding.textHeatStatus.setText(getString(R.string.text_power_off));
        }
        // Signal icon by rssi range; values outside -100..0 keep the current icon
        int[] rssiIcons = SignalStrengthUi.RSSI_ICONS;
        // The ranges meet without gaps: -80 takes icon 0, -79 and -60 take icon 1, -30 takes icon
        // 2, and a missing rssi, read as 0, takes icon 3.
        if (signal >= -100 && signal <= -80) {
            binding.imageRssi.setImageResource(rssiIcons[0]);
        }
        if (signal > -80 && signal <= -60) {
            binding.imageRssi.setImageResource(rssiIcons[1]);
        }
        if (signal > -60 && signal <= -30) {
            binding.imageRssi.setImageResource(rssiIcons[2]);
        }
        if (signal > -30 && signal <= 0) {
            binding.imageRssi.setImageResource(rssiIcons[3]);
        }
        // Only while on, temper_water_set limits the arrows: 30 or below disables reduce, 55 or
        // above disables add, and 42 enables both. These calls override the power-based enabling
        // above; while off, both stay disabled from those earlier lines.
        if (power) {
            if (showMode <= 30) {
                binding.buttonReduce.setEnabled(false);
                binding.buttonAdd.setEnabled(true);
            } else if (showMode >= 55) {
                binding.buttonAdd.setEnabled(false);
                binding.buttonReduce.setEnabled(true);
            } else {
                binding.buttonAdd.setEnabled(true);
                binding.buttonReduce.setEnabled(true);
            }
        }
        // The level image shows only while on and above 30, with the raw value as its level. A
        // value of 30, or a heater that is off, hides it with GONE, so it takes no layout space.
        if (power && showMode > 30) {
            binding.imageTempLevel.setVisibility(View.VISIBLE);
            binding.imageTempLevel.setImageLevel(showMode);
        } else {
            binding.imageTempLevel.setVisibility(View.GONE);
        }
        binding.imageMode.setImageLevel(heatMode);
        // Values matched by no branch below, such as 5 or 10, keep the unknown string and hide the
        // icon.
        String temp = getString(R.string.common_unknown);
        // Modes 0 and 4 and any unmatched value hide the icon with GONE; 1 to 3 and 11 to 14 show
        // it with a label. Mode 0 leaves the text empty and mode 4 uses a fixed literal. Because
        // this runs after the power check, a shown mode makes the icon visible even while off.
        if (heatMode == 0) {
            binding.imageMode.setVisibility(View.GONE);
            temp = "";
        } else if (heatMode == 1) {
            temp = getString(R.string.text_save_heat_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (heatMode == 2) {
            temp = getString(R.string.text_3d_heat);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (heatMode == 3) {
            temp = getString(R.string.text_smart_manager_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (heatMode == 4) {
            temp = "定时加热";
            binding.imageMode.setVisibility(View.GONE);
        } else if (heatMode == 11) {
            temp = getString(R.string.text_spring_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (heatMode == 12) {
            temp = getString(R.string.text_summer_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (heatMode == 13) {
            temp = getString(R.string.text_autumn_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (heatMode == 14) {
            temp = getString(R.string.text_winter_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else {
            binding.imageMode.setVisibility(View.GONE);
        }
        binding.textMode.setText(temp);
        // bath_mode 0 and unmatched values hide the icon with INVISIBLE, which keeps its space.
        // Unmatched values still show the unknown string, while 0 shows nothing. Values 1 to 3
        // make the icon visible even while off, though textShowerMode stays hidden then.
        binding.imageShowerMode.setImageLevel(showerMode);
        String temp1 = getString(R.string.common_unknown);
        if (showerMode == 0) {
            temp1 = "";
            binding.imageShowerMode.setVisibility(View.INVISIBLE);
        } else if (showerMode == 1) {
            temp1 = getString(R.string.text_children_bath);
            binding.imageShowerMode.setVisibility(View.VISIBLE);
        } else if (showerMode == 2) {
            temp1 = getString(R.string.text_adult_bath);
            binding.imageShowerMode.setVisibility(View.VISIBLE);
        } else if (showerMode == 3) {
            temp1 = getString(R.string.text_old_man_bath);
            binding.imageShowerMode.setVisibility(View.VISIBLE);
        } else {
            binding.imageShowerMode.setVisibility(View.INVISIBLE);
        }
        binding.textShowerMode.setText(temp1);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true makes the inflated menu show.
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this item opens the bottom sheet, with a new dialog and popup binding each time;
        // every item, this one included, still goes to the superclass, whose result is returned.
        if (item.getItemId() == R.id.select_info_op) {
            PopupMenuBinding popupBinding = PopupMenuBinding.inflatePopMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(popupBinding.getRoot());
            dialog.show();
            // The first action gets this activity, the dialog and index 0, while cancel gets the
            // dialog and index 1, so both buttons are tied to the sheet just shown.
            popupBinding.firstActionButton.setOnClickListener(new WaterHeaterK4C2ModeListener(this, dialog, 0));
            popupBinding.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 1));
        }
        return super.onOptionsItemSelected(item);
    }

}
