/*
 * Drives a fan and air-quality control screen with power, fan, lock and up/down buttons, a
 * rotating ring image, PM2.5 and air-quality text, and a grid of eight readings. onCreate builds
 * the binding from required views, wires each button to a FanControlListener, prepares a ring
 * animation without starting it, and fills the grid with eight maps. Each onStatusUpdated payload
 * then sets button states, starts the ring on power-on, formats the supply and exhaust fan levels
 * through formatFanLevel, and rewrites grid values before redrawing. onActivityResult turns a
 * returned fan_set extra into a command, and onDestroy cancels the ring animation.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c5;

import app.binding.PopMenuSixButtonBinding;
import app.binding.ThermostatArgumentBinding;
import app.boiler.linkage.DismissDialogListener;
import app.dialog.PlayTimeAnimatorListener;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.util.JsonUtil;
import views.ViewFinder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.deviceConfig.RequestParams;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.util.MyGridView;
import com.fenmedex.app.util.MyScrollView;
import com.fenmedex.neutral.R;

import l8.Ch2oItemMap;
import l8.Co2ItemMap;
import l8.FanControlListener;
import l8.HumidityItemMap;
import l8.MenuListener;
import l8.Pm25ItemMap;
import l8.ScrollArrowListener;
import l8.SetPm25UnitItemMap;
import l8.TemperatureItemMap;
import l8.TvocItemMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 新风管
 */
public class ActivityDeviceMelnoNorSystemK9C5 extends DeviceBaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Built in onCreate from views that must all exist. onStatusUpdated reads its buttons and text
     * views, so it expects onCreate to have run first.
     */
    public ThermostatArgumentBinding binding;

    /**
     * Registered as the ring animator's update listener. onStatusUpdated also reads and changes
     * its initialized and enabled flags.
     */
    public PlayTimeAnimatorListener rotationListener;
    /**
     * Created in onCreate, started by the first status update that reports power on, and cancelled
     * in onDestroy.
     */
    public ObjectAnimator ringAnimator;

    // 数据源
    public ArrayList<HashMap<String, String>> items;
    // 适配器
    public SimpleAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each required child is looked up by ID, and a missing one aborts creation with a
        // NullPointerException naming that resource. The root is later cast to LinearLayout, so
        // the layout's root view must be one.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c5, null, false);
        MyGridView gridView = (MyGridView) ViewFinder.findChildViewById(root, R.id.MyGridView);
        if (gridView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.MyGridView)));
        }
        ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonAdd);
        if (addButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.buttonAdd)));
        }
        ImageButton fanButton = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonFan);
        if (fanButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.buttonFan)));
        }
        ImageButton lockButton = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonLock);
        if (lockButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.buttonLock)));
        }
        ImageButton powerButton = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonPower);
        if (powerButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.buttonPower)));
        }
        ImageButton reduceButton = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonReduce);
        if (reduceButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.buttonReduce)));
        }
        ImageView imageOrientation = (ImageView) ViewFinder.findChildViewById(root, R.id.imageOrientation);
        if (imageOrientation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.imageOrientation)));
        }
        ImageView imageRing = (ImageView) ViewFinder.findChildViewById(root, R.id.imageRing);
        if (imageRing == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.imageRing)));
        }
        RelativeLayout numberLayout = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.numberLinearLayout);
        if (numberLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.numberLinearLayout)));
        }
        MyScrollView scrollView = (MyScrollView) ViewFinder.findChildViewById(root, R.id.scrollview);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.scrollview)));
        }
        TextView textAirQuality = (TextView) ViewFinder.findChildViewById(root, R.id.textAirQuality);
        if (textAirQuality == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.textAirQuality)));
        }
        TextView textAirSupply = (TextView) ViewFinder.findChildViewById(root, R.id.textAirSupply);
        if (textAirSupply == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.textAirSupply)));
        }
        TextView textExhaustAir = (TextView) ViewFinder.findChildViewById(root, R.id.textExhaustAir);
        if (textExhaustAir == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.textExhaustAir)));
        }
        TextView textPlaceZero = (TextView) ViewFinder.findChildViewById(root, R.id.textPlaceZero);
        if (textPlaceZero == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.textPlaceZero)));
        }
        TextView textPm25 = (TextView) ViewFinder.findChildViewById(root, R.id.textPm25);
        if (textPm25 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.textPm25)));
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));
        }
        binding = new ThermostatArgumentBinding((LinearLayout) root, gridView, addButton, fanButton, lockButton,
                powerButton, reduceButton, imageOrientation, imageRing, numberLayout, scrollView, textAirQuality,
                textAirSupply, textExhaustAir, textPlaceZero, textPm25, 1);
        // root is the same view the binding wraps, so this has the same effect as setting the
        // binding's root.
        setContentView(root);

        // Each button gets its own FanControlListener, told apart only by the integers 0 to 4.
        // What a press does is decided inside that class.
        binding.reduceButton.setOnClickListener(new FanControlListener(this, 0));
        binding.powerButton.setOnClickListener(new FanControlListener(this, 1));
        binding.addButton.setOnClickListener(new FanControlListener(this, 2));
        binding.fanButton.setOnClickListener(new FanControlListener(this, 3));
        binding.lockButton.setOnClickListener(new FanControlListener(this, 4));

        rotationListener = new PlayTimeAnimatorListener();
        // One full turn takes 12000 ms and repeats without end. The animation is only configured
        // here; onStatusUpdated starts it.
        ringAnimator = ObjectAnimator.ofFloat(binding.imageRing, "rotation", 0f, 360);
        ringAnimator.setDuration(12000);
        ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ringAnimator.addUpdateListener(rotationListener);

        items = new ArrayList<>();
        // These eight entries are in a fixed order. onStatusUpdated writes "value" at indices 0 to
        // 6 by position, and never writes the eighth entry, a RequestParams cast to HashMap.
        items.add(new SetPm25UnitItemMap(this));
        items.add(new TemperatureItemMap(this));
        items.add(new HumidityItemMap(this));
        items.add(new Pm25ItemMap(this));
        items.add(new Ch2oItemMap(this));
        items.add(new TvocItemMap(this));
        items.add(new Co2ItemMap(this));
        items.add((HashMap) new RequestParams());
        adapter = new SimpleAdapter(this, items, R.layout.activity_device_thermostat_k9c5_gridview_item, new String[]{"name", "value"}, new int[]{R.id.textName, R.id.textValue});
        binding.gridView.setAdapter(adapter);

        // The scroll view reports changes to a ScrollArrowListener that holds this activity.
        binding.scrollView.setChangedListener(new ScrollArrowListener(this));

        getToolbar().setTitle(device.name);
    }

    @Override
    public void onDestroy() {
        // The field is null if onCreate stopped before building the animator. Cancelling stops the
        // endlessly repeating rotation when the screen is destroyed.
        if (ringAnimator != null) {
            ringAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.select_info_op) {
            // This local binding belongs to the popup layout and shadows the activity's binding
            // field inside this branch.
            PopMenuSixButtonBinding binding = PopMenuSixButtonBinding.inflateThermostatMenu(LayoutInflater.from(this));
            // The power statistics button is made visible explicitly for this menu.
            binding.powerStatisticsButton.setVisibility(View.VISIBLE);
            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(ActivityDeviceMelnoNorSystemK9C5.this);
            bottomSheetDialog.setContentView(binding.getRoot());
            bottomSheetDialog.show();

            // All four MenuListener instances share the activity and dialog and differ only in
            // their integer code.
            binding.cancelButton.setOnClickListener(new MenuListener(this, bottomSheetDialog, 0));
            binding.deviceInfoButton.setOnClickListener(new MenuListener(this, bottomSheetDialog, 1));
            binding.dataStatisticsButton.setOnClickListener(new MenuListener(this, bottomSheetDialog, 2));
            binding.powerStatisticsButton.setOnClickListener(new MenuListener(this, bottomSheetDialog, 3));
            binding.statisticsClearButton.setOnClickListener(new DismissDialogListener(bottomSheetDialog, 17));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three conditions must all hold before anything is sent: an OK result, non-null data and
        // request code 1.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        if (requestCode == 1) {
            // -1 marks an absent extra, so a returned value of -1 is ignored too. For fan_set 3,
            // the command sent is {"fan_set":3}.
            int fanSet = data.getIntExtra("fan_set", -1);
            if (fanSet == -1) {
                return;
            }

            sendCommand(JsonUtil.newObjectNode().put("fan_set", fanSet));
        }
    }

    @Override
    public final void onStatusUpdated(JsonNode payload) {
        // Power is the inverse of k_close. k_close defaults to true, so a payload without it is
        // treated as powered off.
        boolean isPowerOn = !DeviceUtils.getLoggedBoolean("k9c5 rsp:", payload, "k_close", true);
        // The power button is enabled on every update regardless of state, while the other three
        // follow power. Add and reduce are decided again further down.
        binding.powerButton.setEnabled(true);
        binding.powerButton.setSelected(isPowerOn);
        binding.reduceButton.setEnabled(isPowerOn); //降低
        binding.addButton.setEnabled(isPowerOn); //增高
        binding.fanButton.setEnabled(isPowerOn); //风扇转速

        // Power on starts the ring only if it is not already started, so repeated updates do not
        // restart it. Power off does not cancel the animator; it only sets the listener's enabled
        // flag.
        if (isPowerOn) {
            if (!ringAnimator.isStarted()) {
                ringAnimator.start();
            }

            if (rotationListener.initialized) {
                rotationListener.enabled = false;
                rotationListener.initialized = false;
            }                               //on
        } else {
            rotationListener.enabled = true;
        }                                   //off


        // fan_cur packs two levels: the low byte is supply and the next byte is exhaust. For
        // fan_cur 0x0A8A, supply reads 0x8A (138) and exhaust reads 0x0A (10), which
        // formatFanLevel turns into "0%" and "5%".
        binding.textAirSupply.setText(getString(R.string.text_air_supply_status,
                formatFanLevel((0xff & payload.path("fan_cur").asInt(0)))));
        binding.textExhaustAir.setText(getString(R.string.text_exhaust_air_status, formatFanLevel(
                (0xff & (payload.path("fan_cur").asInt(0) >> 8)))));


        int pm25Value = payload.path("var_cur").asInt(0);
        // The displayed number is masked to 16 bits, but the quality bands below use the unmasked
        // value. For var_cur 7, textPm25 shows "7" and the filler shows "00".
        binding.textPm25.setText(String.format(Locale.getDefault(), "%d", 0xFFFF & pm25Value));
        // Filler zeros pad the reading to three digits: one digit gets "00" and two digits get
        // "0". With three or more digits, textPlaceZero is cleared.
        if (binding.textPm25.length() == 1) {
            binding.textPlaceZero.setText(String.format(Locale.getDefault(), "%02d", 0));

        } else if (binding.textPm25.length() == 2) {
            binding.textPlaceZero.setText(String.format(Locale.getDefault(), "%d", 0));
        } else {
            binding.textPlaceZero.setText("");
        }


        String TheAirQuality;
        // The bands on the raw reading are 0–34 good, 35–74 normal, 75–114 light, 115–149
        // moderate, 150–249 high, and 250 and up serious. Only a negative value falls through to
        // "--".
        if (pm25Value >= 0 && pm25Value < 35) {
            TheAirQuality = getString(R.string.label_status_air_quality_good);
        } else if (pm25Value > 34 && pm25Value < 75) {
            TheAirQuality = getString(R.string.label_status_air_quality_normal);
        } else if (pm25Value > 74 && pm25Value < 115) {
            TheAirQuality = getString(R.string.light_pollution);
        } else if (pm25Value > 114 && pm25Value < 150) {
            TheAirQuality = getString(R.string.moderate_pollution);
        } else if (pm25Value > 149 && pm25Value < 250) {
            TheAirQuality = getString(R.string.high_levels_of_pollution);
        } else if (pm25Value > 249) {
            TheAirQuality = getString(R.string.serious_pollution);
        } else {
            TheAirQuality = "--";
        }
        binding.textAirQuality.setText(TheAirQuality);


        // A missing is_key_lock leaves the lock button unselected.
        boolean is_key_lock = payload.path("is_key_lock").asBoolean(false);
        binding.lockButton.setSelected(is_key_lock);

        // Only the low byte of var_set is used. This block runs after the power-based enabling and
        // decides the add and reduce buttons. Power off or a zero reading disables both. A set
        // value of 60 or more leaves only reduce enabled, 0 leaves only add enabled, and anything
        // else enables both.
        int pm25Set = 0xFF & payload.path("var_set").asInt(0);
        if (!isPowerOn || pm25Value == 0) {
            binding.addButton.setEnabled(false);
            binding.reduceButton.setEnabled(false);
        } else if (pm25Set >= 60) {
            binding.addButton.setEnabled(false);
            binding.reduceButton.setEnabled(true);
        } else if (pm25Set <= 0) {
            binding.reduceButton.setEnabled(false);
            binding.addButton.setEnabled(true);
        } else {
            binding.reduceButton.setEnabled(true);
            binding.addButton.setEnabled(true);
        }
        // Grid cell 0 shows the masked set value, so var_set 0x123 displays "35".
        items.get(0).put("value", String.valueOf(pm25Set));

        // When sensor_out is missing or empty, cells 1 to 6 show "--" and out_cdt is not read.
        // Otherwise out_cdt is read by position, and absent entries count as 0.
        if (!TextUtils.isEmpty(payload.path("sensor_out").asText(""))) {
            JsonNode jsonNode = payload.path("out_cdt");
            int TvocValue = jsonNode.path(0).asInt(0);
            int Co2Value = jsonNode.path(1).asInt(0);
            int outCdt2 = jsonNode.path(2).asInt(0);
            int Ch2oValue = jsonNode.path(3).asInt(0);
            int tempValue = jsonNode.path(4).asInt(0);
            int humidityValue = jsonNode.path(5).asInt(0);
            // out_cdt entries 4, 5, 0, 1, 3 and 2 go to cells 1 through 6, in that order.
            items.get(1).put("value", String.valueOf(tempValue));
            items.get(2).put("value", String.valueOf(humidityValue));
            items.get(3).put("value", String.valueOf(TvocValue));
            items.get(4).put("value", String.valueOf(Co2Value));
            items.get(5).put("value", String.valueOf(Ch2oValue));
            items.get(6).put("value", String.valueOf(outCdt2));
        } else {
            items.get(1).put("value", "--");
            items.get(2).put("value", "--");
            items.get(3).put("value", "--");
            items.get(4).put("value", "--");
            items.get(5).put("value", "--");
            items.get(6).put("value", "--");
        }


        // All the maps were changed in place, so this call is what refreshes the grid.
        adapter.notifyDataSetChanged();
    }


    /**
     * A level at or above 0x85 (133) is first shifted down by 133, so 0x85 reads as closed and
     * 0x89 as automatic. After the shift, 0 is closed, 4 is automatic, and 5 to 105 map to 0% to
     * 100% (55 gives "50%"). Values such as 1 to 3 or 106 to 132 give the unknown string.
     * onStatusUpdated always passes a byte-masked value from 0 to 255.
     */
    public final String formatFanLevel(int level) {
        if (level >= 0x85) {
            level -= 0x85;
        }
        switch (level) {
            case 0:
            case 0xFF:
                return getString(R.string.text_close);
            case 4:
                return getString(R.string.text_power_level_automatic);
            default:
                if (level >= 5 && level <= 105) {
                    return String.format(Locale.getDefault(), "%d%%", level - 5);
                }
                return getString(R.string.common_unknown);
        }
    }
}
