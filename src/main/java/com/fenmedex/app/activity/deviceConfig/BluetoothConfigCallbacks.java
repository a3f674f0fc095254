/*
 * Runs the Bluetooth scan screen's callbacks through one class, where the type value chosen at
 * construction picks which branch of each method runs. As an Rx consumer and predicate it handles
 * a counter that ticks once per second: it refreshes the list, updates the countdown and ends the
 * scan at the last tick. As an activity-result callback it turns scan-permission and enable
 * results into a started scan, a warning dialog or a finished activity, and records serials sent
 * back by a child screen. The item-click listeners connect to a tapped device unless its id is
 * already recorded in the activity's extras map.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.bluetoothConfig.BleScanner;
import com.fenmedex.neutral.R;


import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

public final class BluetoothConfigCallbacks implements Consumer, ActivityResultCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, Predicate {

    public final ActivityBluetoothConfig activity;
    /**
     * Selects the branch in every callback, so a single instance serves only one role, such as the
     * tick consumer or the permission handler.
     */
    public final int type;


    public BluetoothConfigCallbacks(ActivityBluetoothConfig activity, int type) {
        super();

        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object arg0) {
        ActivityBluetoothConfig self = activity;
        switch (type) {
            case 0:
                // Type 0 ignores the emitted value and only redraws the device list, for example
                // after the scanner has added devices.
                self.searchAdapter.notifyDataSetChanged();
                return;
            default:
                Long count = (Long) arg0;

                // Tick 29 is the last value the predicate in test lets through, so this block runs
                // once, at the end of the 30-second window.
                if (count >= 29L) {
                    //结束扫描动画
                    self.scanning = false;

                    // The scanner may be absent, for instance if scanning never started, so it is
                    // stopped only when present.
                    if (self.bluetoothScanner != null)
                        self.bluetoothScanner.stopScan();

                    //启动结果状态
                    self.binding.countdownText.setVisibility(View.GONE);
                    self.binding.resultImage.setVisibility(View.VISIBLE);
                    self.ringAnimator0.pause();
                    self.ringAnimator1.pause();
                    self.ringAnimator2.pause();

                    //判断展示搜索结果还是引导信息
                    if (self.searchAdapter.getData().size() > 0) {
                        self.binding.searchingLayout.setVisibility(View.GONE);
                        self.binding.deviceListLayout.setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(self, ActivityAppDeviceConfigWarning.class);
                        // Passes on the device type this activity was started with, or -1 when
                        // that extra is missing.
                        intent.putExtra("configDeviceType", self.getIntent().getIntExtra("configDeviceType", -1));
                        self.startActivity(intent);
                        self.finish();
                    }
                }
                // Runs on every tick, including the last one: count 0 shows "30s", count 12 shows
                // "18s" and count 29 shows "01s".
                self.binding.countdownText.setText(String.format(Locale.getDefault(), "%02ds", 30L - count));
        }
    }

    @Override
    public void onActivityResult(Object arg0) {
        ActivityBluetoothConfig self = activity;
        switch (type) {
            case 0:
                ActivityResult result = (ActivityResult) arg0;

                // Type 0 starts scanning only when the launched screen returns RESULT_OK; any
                // other result, including a cancel, closes this activity.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    self.bluetoothScanner.startScan();
                } else {
                    self.finish();
                }
                return;
            case 1:
                ActivityResult activityResult = (ActivityResult) arg0;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        // The returned serial becomes both key and value in the activity's extras
                        // map, which the click handlers check, so that device is not connected
                        // again.
                        String sn = data.getStringExtra("sn");
                        HashMap<String, String> extras = self.extras;
                        extras.put(sn, sn);
                        // The adapter then shares that same map, so its marking of selected
                        // devices matches what the click handlers skip.
                        self.searchAdapter.selectedAddresses = extras;
                        self.searchAdapter.notifyDataSetChanged();
                    }
                }

                return;
            case 2:
                // Type 2 handles a single permission request; on refusal, a dialog that cannot be
                // dismissed leaves the choice to the two listener types.
                Boolean locationPermissionGranted = (Boolean) arg0;
                if (!locationPermissionGranted) {
                    new AlertDialog.Builder(self)
                            .setTitle(R.string.dialog_title_tips)
                            .setMessage("蓝牙配网需要使用此权限")
                            .setNegativeButton(android.R.string.cancel, new BluetoothConfigDialogListener(self, 1))
                            .setPositiveButton(android.R.string.ok, new BluetoothConfigDialogListener(self, 2))
                            .setCancelable(false)
                            .show();
                } else {
                    self.bluetoothScanner.startScan();
                }


                return;
            default:
                Map<String, Boolean> result1 = (Map) arg0;
                // Scanning starts only if every requested permission was granted; an empty map
                // passes this check and starts the scan.
                if (!result1.values().stream().allMatch(Boolean::booleanValue)) {
                    new AlertDialog.Builder(self)
                            .setTitle(R.string.dialog_title_tips)
                            .setMessage("蓝牙配网需要使用此权限")
                            .setNegativeButton(android.R.string.cancel, new BluetoothConfigDialogListener(self, 3))
                            .setPositiveButton(android.R.string.ok, new BluetoothConfigDialogListener(self, 4))
                            .setCancelable(false)
                            .show();
                    return;
                }

                self.bluetoothScanner.startScan();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ActivityBluetoothConfig self = activity;
        // The position indexes the adapter's current data, so the list must not change between the
        // click and this lookup.
        BleScanner.ScannedDevice device = self.searchAdapter.getData().get(position);
        // Devices whose id is already in extras are ignored, so a tap cannot start a second
        // connection to a recorded device.
        if (!self.extras.containsKey(device.deviceId)) {
            self.connectDevice(device);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ActivityBluetoothConfig self = activity;
        BleScanner.ScannedDevice device = self.searchAdapter.getData().get(position);
        // Same rule as the child click: a tap anywhere on the row connects, except to a device
        // that is already recorded.
        if (!self.extras.containsKey(device.deviceId)) {
            self.connectDevice(device);
        }
    }

    @Override
    public boolean test(Object arg0) {
        Long count = (Long) arg0;

        // Lets counts 0 to 29 through, which gives 30 ticks, and stops the counter at 30.
        return count < 30L;
    }
}
