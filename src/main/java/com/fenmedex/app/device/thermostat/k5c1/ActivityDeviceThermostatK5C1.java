/*
 * Shows and controls one thermostat device. onCreate inflates the layout, fails fast if any
 * required child view is missing, builds the binding, wires the power, lock, smart and mode
 * buttons to one click listener class by index, and sends taps on the add and reduce buttons
 * through throttled click streams. Each status JSON handed to onStatusUpdated redraws the buttons,
 * icons and temperatures. Settings screens send their JSON back through onActivityResult, which
 * passes it to sendConfig. The overflow menu opens a bottom sheet whose buttons go to one menu
 * listener class by index.
 */
package com.fenmedex.app.device.thermostat.k5c1;

import viewbinding.ActivityThermostatK5C1Binding;
import app.binding.ThermostatPopMenuBinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceSmartConfigV2;
import com.fenmedex.neutral.R;

import app.device.ui.CallbackDispatcher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import com.jaeger.library.StatusBarUtil;
import ui.dialog.DialogDismissListener;
import app.boiler.linkage.DeviceCallbacks;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import thermostat4.ThermostatK5C1ButtonListener;
import thermostat4.ThermostatK5C1MenuListener;
import thermostat4.ThermostatK5C1TempListener;
import app.json.DeviceUtils;
import app.dialog.TransparentBottomSheetDialog;
import views.ViewFinder;

import java.util.concurrent.TimeUnit;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.view.RxView;

public class ActivityDeviceThermostatK5C1 extends DeviceBaseActivity {

    /**
     * Used as listener index 0 and as the default for missing JSON values.
     */
    public static final int ZERO = 0;
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it starts.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
        new StartActivityForResult(),
        new CallbackDispatcher(this, 29));

    public ActivityThermostatK5C1Binding binding;
    /**
     * Holds the temperature from the latest status update, read again for the add/reduce bounds
     * below.
     */
    public int tempStatus;

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, ZERO, getToolbar());
    }

    /**
     * Sets the power state first, then refines individual controls. Later lines override earlier
     * ones: lock and mode selection are reset by the key-lock and mode values, and the bounds
     * checks can only disable add or reduce, never enable them.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {

        // 电源
        final boolean poweredOn = !DeviceUtils.getLoggedBoolean("k5c1 rsp:", status, "k_close", true);
        binding.power.setEnabled(true);
        binding.power.setSelected(poweredOn);
        binding.lock.setEnabled(poweredOn);
        binding.lock.setSelected(poweredOn);
        binding.smart.setEnabled(poweredOn);
        binding.smart.setSelected(poweredOn);
        binding.mode.setEnabled(poweredOn);
        binding.mode.setSelected(false);
        binding.add.setEnabled(poweredOn);
        binding.reduce.setEnabled(poweredOn);
        binding.modeLayout.setEnabled(poweredOn);
        binding.targetTempLayout.setEnabled(poweredOn);
        binding.currentTempText.setEnabled(poweredOn);

        // Only the low byte is compared, so 126 shows "F" and 127 shows "N". Any other value shows
        // the raw, unmasked number, so 25 shows "25", while 382 masks to 126 and also shows "F".
        int sw = status.path("sw").asInt(0) & 0xFF;

        if (sw == 0x7E) {
            binding.currentSmartConfigText.setText("F");
        } else if (sw == 0x7F) {
            binding.currentSmartConfigText.setText("N");
        } else {
            binding.currentSmartConfigText.setText(String.valueOf(status.path("sw").asInt(0)));
        }
        //温控器温度
        tempStatus = status.path("temp_status").asInt(0);
        binding.currentTempText.setText(String.valueOf(tempStatus));

        // 当前模式
        final int modeValue = status.path("mode").asInt(ZERO);
        // The drawable level follows the reported mode. A missing "mode" gives level 0, and mode 1
        // also selects the mode button.
        binding.modeStatusImage.setImageLevel(modeValue);
        binding.modeStatusImage.setSelected(poweredOn);
        binding.mode.setSelected(modeValue == 1);
        //采暖图标
        final boolean isHeat = status.path("is_heat").asBoolean(false);
        binding.heatImage.setSelected(poweredOn && isHeat);
        //键盘锁
        final boolean isKeyLock = status.path("is_key_lock").asBoolean(false);
        binding.lock.setSelected(isKeyLock);
        binding.lockImage.setSelected(poweredOn && isKeyLock);
        //温度上下限
        int tempMax = status.path("bg_cfg").path(1).asInt(ZERO);
        //下限
        if (tempStatus <= 2) {
            // A temperature of 2 or lower blocks further reduction: with 2 the reduce button is
            // disabled, with 3 it stays enabled if powered on.
            binding.reduce.setEnabled(false);
        }
        //上限
        if (tempStatus >= tempMax) {
            // The upper limit is element 1 of "bg_cfg". With a limit of 35, a temperature of 35
            // disables add. If "bg_cfg" is absent the limit is 0, so add is disabled for any
            // non-negative temperature.
            binding.add.setEnabled(false);
        }

    }

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    /**
     * Passes the current "smart_cfg" node as "args" and the same upper limit used in
     * onStatusUpdated. The edited result comes back through onActivityResult with request code
     * 163.
     */
    public final void openSmartConfig() {
        int tempMax = status.path("bg_cfg").path(1).asInt(0);
        Intent intent = new Intent(this, ActivityDeviceSmartConfigV2.class);
        CommonUtils.putNodeExtra(status, "smart_cfg", intent, "args");
        intent.putExtra("tempMax", tempMax);
        startActivityForResult(intent, 163);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped, so nothing is sent.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 162) {
            String args = data.getStringExtra("args");
            ObjectNode objectNode = null;
            try {
                // A request-162 result must parse to a JSON object, which is sent unchanged.
                objectNode = (ObjectNode) JsonUtil.parse(args);
                sendConfig(objectNode);
            } catch (JsonProcessingException e) {
                // A parse failure is only printed, and no config is sent.
                e.printStackTrace();
            }
        } else if (requestCode == 163) {
            String args = data.getStringExtra("args");
            ArrayNode objectNode = null;
            try {
                // A request-163 result is a JSON array. It is wrapped as {"smart_cfg": [...]}, the
                // same key openSmartConfig read it from.
                objectNode = (ArrayNode) JsonUtil.parse(args);
                ObjectNode objectNode1 = JsonUtil.newObjectNode();
                objectNode1.set("smart_cfg", objectNode);
                sendConfig(objectNode1);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    // 查找必需的子视图, 缺失时抛出异常
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            // The message names the missing resource ID, to help find layout mismatches.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_k5c1, null, false);
        // Every lookup goes through requireView, so a missing view throws here instead of leaving
        // a null inside the binding.
        ImageButton addButton = (ImageButton) requireView(view, R.id.button_add);
        ImageButton lockButton = (ImageButton) requireView(view, R.id.button_lock);
        ImageButton modeButton = (ImageButton) requireView(view, R.id.button_mode);
        ImageButton powerButton = (ImageButton) requireView(view, R.id.button_power);
        ImageButton reduceButton = (ImageButton) requireView(view, R.id.button_reduce);
        ImageButton smartButton = (ImageButton) requireView(view, R.id.button_smart);
        ImageView heatImage = (ImageView) requireView(view, R.id.image_heat);
        ImageView lockImage = (ImageView) requireView(view, R.id.image_lock);
        ImageView modeStatusImage = (ImageView) requireView(view, R.id.image_mode_status);
        LinearLayout modeLayout = (LinearLayout) requireView(view, R.id.layout_mode);
        LinearLayout targetTempLayout = (LinearLayout) requireView(view, R.id.layout_target_temp);
        TextView currentSmartConfigText = (TextView) requireView(view, R.id.text_current_smart_config);
        TextView currentTempText = (TextView) requireView(view, R.id.text_current_temp);
        TextView modeStatusTipsText = (TextView) requireView(view, R.id.text_mode_status_tips);
        TextView targetTempText = (TextView) requireView(view, R.id.text_target_temp);
        TextView targetTempTipsText = (TextView) requireView(view, R.id.text_target_temp_tips);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.toolbar);
        ConstraintLayout root = (ConstraintLayout) view;
        // The binding is assigned before any listener is attached, and onStatusUpdated relies on
        // it. The argument order must match the binding's constructor.
        binding = new ActivityThermostatK5C1Binding(root, addButton, lockButton, modeButton, powerButton,
                reduceButton, smartButton, heatImage, lockImage, modeStatusImage, modeLayout, targetTempLayout,
                currentSmartConfigText, currentTempText, modeStatusTipsText, targetTempText, targetTempTipsText,
                toolbar);
        setContentView(root);

        // Each button gets its own index, 0 to 3, and the listener uses that index to pick the
        // action.
        binding.power.setOnClickListener(new ThermostatK5C1ButtonListener(this, ZERO));
        binding.lock.setOnClickListener(new ThermostatK5C1ButtonListener(this, 1));
        binding.smart.setOnClickListener(new ThermostatK5C1ButtonListener(this, 2));
        binding.mode.setOnClickListener(new ThermostatK5C1ButtonListener(this, 3));

        // throttleFirst passes the first tap and drops any more within 300 ms on the main thread:
        // taps at 0, 100 and 350 ms produce events at 0 and 350. Errors go to the DeviceCallbacks
        // handler.
        Observable tempSub = RxView.clicks(binding.reduce).throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        bindUntilDestroy().apply(tempSub).subscribe(new ThermostatK5C1TempListener(this, ZERO), new DeviceCallbacks(14));

        tempSub = RxView.clicks(binding.add).throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        // Same throttling for add, with listener index 1 instead of 0 and a separate error
        // handler.
        bindUntilDestroy().apply(tempSub).subscribe(new ThermostatK5C1TempListener(this, 1), new DeviceCallbacks(15));

        // The title comes from the device set up by the base class.
        setTitle(device.name);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the info item opens the bottom sheet. Every item, including this one, still reaches
        // the superclass, and its result is returned.
        if (id == R.id.select_info_op) {
            ThermostatPopMenuBinding t = ThermostatPopMenuBinding.inflateThermostatMenu(LayoutInflater.from(this));

            // The message entry is hidden for this device, so only the four action buttons and
            // cancel remain.
            t.messageButton.setVisibility(View.GONE);

            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
            bottomSheetDialog.setContentView(t.getRoot());
            bottomSheetDialog.show();

            // Each menu listener gets the dialog along with its index, so it can close the sheet
            // after acting.
            t.devInfoButton.setOnClickListener(new ThermostatK5C1MenuListener(this, bottomSheetDialog, 0));
            t.holidayButton.setOnClickListener(new ThermostatK5C1MenuListener(this, bottomSheetDialog, 1));
            t.smartButton.setOnClickListener(new ThermostatK5C1MenuListener(this, bottomSheetDialog, 2));
            t.paramButton.setOnClickListener(new ThermostatK5C1MenuListener(this, bottomSheetDialog, 3));
            // Cancel only dismisses the sheet.
            t.cancelButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 1));

        }
        return super.onOptionsItemSelected(item);
    }

}
