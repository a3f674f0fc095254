/*
 * Drives a simplified thermostat screen. onCreate inflates the layout and checks that every
 * required view exists before building the binding. It then wires click listeners, debounced Rx
 * click streams and subject streams, and prepares a looping rotation animator. onStatusUpdated
 * turns each JSON status into button states, temperature texts, floor-temperature and fault
 * displays, and pushes values into the BehaviorSubjects those streams observe. Because binding and
 * rotateAnimator are assigned in onCreate and dereferenced without checks in onStatusUpdated,
 * onCreate has to finish first; onDestroy cancels the animator.
 */
package com.fenmedex.app.device.thermostat.kd5p601Simple;

import app.binding.DialogBinding;
import app.binding.PopMenuThermostatBinding;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;


import app.util.JsonUtil;

import app.ui.CommonUtils;

import java.util.Optional;

import app.device.mapping.DeviceValueMapper;

import ui.dialog.DialogDismissListener;

import java.util.concurrent.TimeUnit;




import views.ViewFinder;

import rx.scheduler.AndroidSchedulers;



import thermostat5.ThermostatLockClickListener;
import thermostat5.ThermostatMenuClickListener;
import thermostat5.ThermostatValueHandler;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * The BehaviorSubject fields are the state shared between status parsing and the Rx pipelines.
 * Each one replays its latest value to new subscribers and to getValue() readers.
 */
public class ActivityDeviceThermostatKD5P601Simple extends DeviceBaseActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Fallback for absent integer status fields and the starting value of the integer subjects, so
     * a screen with no status yet reads 0 for lock, level, mode and maximum.
     */
    public static final int DEFAULT_INT = 0;

    /**
     * Holds the latest sys_lock value, which showLockMessage reads. Because it starts at 0, no
     * lock toast appears before the first status arrives.
     */
    public final BehaviorSubject sysLock = BehaviorSubject.createDefault(DEFAULT_INT);

    /**
     * Read as an Integer in onStatusUpdated to disable the decrement and increment buttons at the
     * bounds; anything pushed here must therefore be an Integer or that cast fails.
     */
    public final BehaviorSubject level = BehaviorSubject.createDefault(DEFAULT_INT);

    public final BehaviorSubject mode = BehaviorSubject.createDefault(DEFAULT_INT);

    /**
     * Replaced on every status with bg_cfg[1], the upper bound that level is compared against.
     */
    public final BehaviorSubject maxLevel = BehaviorSubject.createDefault(DEFAULT_INT);

    /**
     * Starts as an empty Optional and feeds the DeviceValueMapper filter/map stream set up in
     * onCreate.
     */
    public final BehaviorSubject optionalState = BehaviorSubject.createDefault(Optional.empty());
    /**
     * The names thermostat5.ThermostatValueHandler reads the subjects above by.
     */
    public final BehaviorSubject pendingTemperature = optionalState, targetTemperature = level, maxTemperature = maxLevel, lockState = sysLock;

    /**
     * Null until onCreate has found every required view; all of onStatusUpdated depends on it.
     */
    public DialogBinding binding;

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        // k_close defaults to true when absent, so a status without it is shown as powered off and
        // most controls are disabled.
        boolean bPowerOn = !status.path("k_close").asBoolean(true); // 设备开关
        ((ImageButton) binding.buttonThree).setSelected(bPowerOn);
        ((ImageButton) binding.buttonThree).setEnabled(true);

        ((ImageButton) binding.buttonTwo).setEnabled(bPowerOn);
        ((ImageButton) binding.buttonTwo).setSelected(false);

        ((ImageButton) binding.buttonOne).setEnabled(bPowerOn);
        ((ImageButton) binding.iconThree).setEnabled(bPowerOn);
        ((TextView) binding.listItem).setEnabled(bPowerOn);

        // While is_heat is true the ring animator runs; when it turns false the animator pauses
        // and its play time is saved.
        boolean bHeating = status.path("is_heat").asBoolean(false);
        if (bHeating) {
            // The animator is restarted when it has never started or is paused. setCurrentPlayTime
            // then restores the saved position, so the ring resumes from the angle where it
            // stopped instead of jumping back to 0 degrees.
            if (!rotateAnimator.isStarted() || rotateAnimator.isPaused()) {
                rotateAnimator.start();
                rotateAnimator.setCurrentPlayTime(playTime);
            }
        }
        if (!bHeating) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.pause();
                // Saved so the next heating status can resume from this point.
                playTime = rotateAnimator.getCurrentPlayTime();
            }
        }

        // 当前温度
        int currentTemp = status.path("sw").asInt(DEFAULT_INT);
        // Only the low byte is tested against the two markers, but the unmasked value is what gets
        // displayed. For example, sw=382 (0x17E) has low byte 0x7E and shows "F"; sw=0x7F shows
        // "N"; sw=23 shows "23".
        int cTemp = currentTemp & 0xFF;
        if (cTemp == 0x7E) {
            binding.titleText.setText("F");
        } else if (cTemp == 0x7F) {
            binding.titleText.setText("N");
        } else {
            binding.titleText.setText(String.valueOf(currentTemp));
        }

        int devType = status.path("temp_status").asInt(DEFAULT_INT);
        // The returned type decides the floor-temperature row below, and mode is the subject
        // passed along with the devtype field.
        int type = CommonUtils.setAndReadInt(devType, mode,
                status, "devtype", DEFAULT_INT);

        // 地面温度
        boolean tShow = status.path("t_f_show").asBoolean(false);
        int floorTemp = status.path("temp_floor").asInt(DEFAULT_INT);


        // Type 3 hides the floor row whatever t_f_show says.
        if (type == 3) {
            ((LinearLayout) binding.containerTwo).setVisibility(View.INVISIBLE);
        } else {
            // The floor text appears greyed out unless the device is both showing floor
            // temperature and powered on.
            binding.messageText.setEnabled(tShow && bPowerOn);
            if (tShow) {
                ((LinearLayout) binding.containerTwo).setVisibility(View.VISIBLE);
                // Same low-byte marker test as the current temperature: for example,
                // temp_floor=0x7E gives "F", while 30 gives "30".
                int fTemp = floorTemp & 0xFF;
                if (fTemp == 0x7E) {
                    binding.messageText.setText("F");
                } else if (fTemp == 0x7F) {
                    binding.messageText.setText("N");
                } else {
                    binding.messageText.setText(String.valueOf(floorTemp));
                }
            } else {
                ((LinearLayout) binding.containerTwo).setVisibility(View.INVISIBLE);
            }
        }

        // Defaults to 1 when bg_cfg or its second element is missing.
        int maxLevelg = status.path("bg_cfg").path(1).asInt(1);
        maxLevel.onNext(maxLevelg);
        // These checks run after the power-based enabling above, so they override it. With level 2
        // or less, iconThree is disabled; with level 35 and maximum 35, buttonOne is disabled. The
        // limits take effect only once level holds a nonzero value, because at its starting 0 the
        // first check always disables iconThree.
        if ((Integer) level.getValue() <= 2) {
            ((ImageButton) binding.iconThree).setEnabled(false);
        }

        if ((Integer) level.getValue() >= maxLevelg) {
            ((ImageButton) binding.buttonOne).setEnabled(false);
        }

        // 儿童锁
        boolean bChildLock = status.path("is_key_lock").asBoolean(false);
        ((ImageButton) binding.buttonTwo).setSelected(bChildLock);
        ((ImageView) binding.iconOne).setSelected(bPowerOn && bChildLock);
        // A nonzero h_s makes the alarm row visible. Codes not matched below keep the
        // common_unknown text; for example, h_s=5 shows that generic message.
        int devfault = status.path("h_s").asInt(DEFAULT_INT);
        if (devfault != 0) {
            ((LinearLayout) binding.containerOne).setVisibility(View.VISIBLE);
            String message = getString(R.string.common_unknown);
            if (devfault == 12) {
                message = getString(R.string.msg_error_probe_abnomality);
            } else if (devfault == 13) {
                message = getString(R.string.msg_error_over_temp_protetion);
            } else if (devfault == 14) {
                message = getString(R.string.msg_error_heat_protection);
            } else if (devfault == 15) {
                // Code 15 also disables three buttons, overriding the power-based states set
                // earlier in this method.
                message = getString(R.string.msg_error_antifreeze_trigger);
                ((ImageButton) binding.iconThree).setEnabled(false);
                ((ImageButton) binding.buttonOne).setEnabled(false);
                ((ImageButton) binding.buttonTwo).setEnabled(false);
                int antifreeze = status.path("bg_cfg").path(6).asInt(DEFAULT_INT);
                // Only values above 1 are pushed, so 0 or 1 in bg_cfg[6] leaves mode as it was. A
                // pushed value passes through the mode pipeline built in onCreate.
                if (antifreeze > 1) {
                    mode.onNext(antifreeze);
                }
            } else if (devfault == 16) {
                message = getString(R.string.msg_error_relay_failure);
            } else if (devfault == 17) {
                message = getString(R.string.msg_error_inner_probe_short_circuit);
            } else if (devfault == 18) {
                message = getString(R.string.msg_error_outer_probe_short_circuit);
            } else if (devfault == 19) {
                message = getString(R.string.msg_error_interior_probe_open_circuit);
            } else if (devfault == 20) {
                message = getString(R.string.msg_error_outer_probe_open_circuit);
            } else if (devfault == 21) {
                message = getString(R.string.msg_error_probe_short_circuit);
            } else if (devfault == 22) {
                message = getString(R.string.msg_error_probe_open_circuit);
            } else if (devfault == 23) {
                message = getString(R.string.msg_error_overvoltage_protection);
            } else if (devfault == 3) {
                message = getString(R.string.msg_error_over_power_protection);
            } else if (devfault == 2) {
                message = getString(R.string.msg_error_Power_board_over_temperature_protection);
            } else if (devfault == 24) {
                message = getString(R.string.msg_error_voltage_overload_alarm);
            }
            ((TextView) binding.iconFour).setText(message);
        } else {
            ((LinearLayout) binding.containerOne).setVisibility(View.GONE);
        }

        // 系统锁
        int sys_lock = status.path("sys_lock").asInt(0);
        // Published last, so it reflects the status that has just been applied.
        sysLock.onNext(sys_lock);
    }

    public ObjectAnimator rotateAnimator;
    public long playTime;

    /**
     * Shows a toast only for lock values 2, 3 and 7; any other value shows nothing. Value 2 uses a
     * fixed literal text, while the other two use string resources.
     */
    public final void showLockMessage() {
        int lock = (Integer) sysLock.getValue();
        if (lock == 2) {
            ToastHelper.show(this, "后台功能锁定");
        } else if (lock == 3) {
            ToastHelper.show(this, getString(R.string.text_fuction_locked_only_switch));
        } else if (lock == 7) {
            ToastHelper.show(this, getString(R.string.text_function_locked));
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any code other than RESULT_OK, or with no intent, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 161: {
                    String args = data.getStringExtra("args");
                    // Empty or missing args send nothing. A parse failure is printed and dropped,
                    // so no control command goes out.
                    if (!TextUtils.isEmpty(args)) {
                        try {
                            // A deep copy of the parsed tree is what gets passed to sendControl.
                            ObjectNode node = (ObjectNode) JsonUtil.parse(args).deepCopy();
                            sendControl(node);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent and is not attached; setContentView attaches it
        // later.
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kd5p601_simple, null, false);

        // Id of the first view that could not be found, reported when binding fails
        int missingId;
        // Each step records its id in missingId before the lookup, so breaking out reports the
        // view that failed. Success returns at the end of the block, so reaching the throw means a
        // break occurred.
        bind:
        {
            missingId = R.id.button_add;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_add);
            if (buttonAdd == null) {
                break bind;
            }
            missingId = R.id.button_lock;
            ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_lock);
            if (buttonLock == null) {
                break bind;
            }
            missingId = R.id.button_power;
            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_power);
            if (buttonPower == null) {
                break bind;
            }
            missingId = R.id.button_reduce;
            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_reduce);
            if (buttonReduce == null) {
                break bind;
            }
            missingId = R.id.image_lock;
            ImageView imageLock = (ImageView) ViewFinder.findChildViewById(root, R.id.image_lock);
            if (imageLock == null) {
                break bind;
            }
            missingId = R.id.image_ring;
            ImageView imageRing = (ImageView) ViewFinder.findChildViewById(root, R.id.image_ring);
            if (imageRing == null) {
                break bind;
            }
            missingId = R.id.layout_alarm_msg;
            LinearLayout layoutAlarmMsg = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_alarm_msg);
            if (layoutAlarmMsg == null) {
                break bind;
            }
            missingId = R.id.layout_floor_temp;
            LinearLayout layoutFloorTemp = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_floor_temp);
            if (layoutFloorTemp == null) {
                break bind;
            }
            missingId = R.id.text_current_temp;
            TextView textCurrentTemp = (TextView) ViewFinder.findChildViewById(root, R.id.text_current_temp);
            if (textCurrentTemp == null) {
                break bind;
            }
            missingId = R.id.text_floor_temp;
            TextView textFloorTemp = (TextView) ViewFinder.findChildViewById(root, R.id.text_floor_temp);
            if (textFloorTemp == null) {
                break bind;
            }
            missingId = R.id.text_msg;
            TextView textMsg = (TextView) ViewFinder.findChildViewById(root, R.id.text_msg);
            if (textMsg == null) {
                break bind;
            }
            missingId = R.id.text_target_temp;
            TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(root, R.id.text_target_temp);
            if (textTargetTemp == null) {
                break bind;
            }
            missingId = R.id.toolbar;
            // The toolbar is required to exist but is not passed into the binding.
            if ((MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar) == null) {
                break bind;
            }
            // The layout root must be a LinearLayout or this cast fails.
            LinearLayout rootLayout = (LinearLayout) root;
            binding = new DialogBinding(rootLayout, buttonAdd, buttonLock, buttonPower, buttonReduce,
                    imageLock, imageRing, layoutAlarmMsg, layoutFloorTemp, textCurrentTemp, textFloorTemp, textMsg,
                    textTargetTemp);
            // The content view is set before any listeners or streams are attached to the bound
            // views.
            setContentView(rootLayout);

            ((ImageButton) binding.buttonThree).setOnClickListener(new ThermostatLockClickListener(this, 0));
            // 锁定
            ((ImageButton) binding.buttonTwo).setOnClickListener(new ThermostatLockClickListener(this, 1));

            ((LinearLayout) binding.containerOne).setOnClickListener(new ThermostatLockClickListener(this, 2));

            // 减
            var reduceClicks = RxView.clicks((ImageButton) binding.iconThree);
            // Clicks pass a filter, then run a per-click side effect through a separate handler
            // instance. debounce(300 ms) then forwards only the last click of a burst. For
            // example, three taps 100 ms apart run doOnNext three times but reach the subscriber
            // once, 300 ms after the last tap. observeOn moves delivery back to the main thread,
            // because debounce emits on RxJava's computation scheduler by default.
            var reduceFiltered = reduceClicks.filter(new ThermostatValueHandler(this, 2));
            ThermostatValueHandler reduceHandler = new ThermostatValueHandler(this, 2);
            Observable reduceStream = reduceFiltered.doOnNext(reduceHandler);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            var reduceObservable = reduceStream.debounce(300, unit)
                    .observeOn(AndroidSchedulers.mainThread());
            bindUntilDestroy().apply(reduceObservable)
                    .subscribe(new ThermostatValueHandler(this, 3));

            // 加
            var addClicks = RxView.clicks((ImageButton) binding.buttonOne);
            // Same filter, side effect, debounce and main-thread shape as the decrement stream,
            // using handler variants 3, 4 and 5.
            var addFiltered = addClicks.filter(new ThermostatValueHandler(this, 3));
            var addObservable = addFiltered.doOnNext(new ThermostatValueHandler(this, 4)).debounce(300, unit).observeOn(AndroidSchedulers.mainThread());
            bindUntilDestroy().apply(addObservable)
                    .subscribe(new ThermostatValueHandler(this, 5));

            // 运行模式
            Observable modeChanges = mode.hide();
            Observable modeFiltered = modeChanges.filter(new ThermostatValueHandler(this, 0));
            Observable modeMapped = modeFiltered.map(new ThermostatValueHandler(this, 1));
            bindUntilDestroy().apply(modeMapped).subscribe(new ThermostatValueHandler(this, 0));

            // Same pattern for optionalState; its initial empty Optional is delivered at
            // subscription and must pass the DeviceValueMapper filter before it is mapped.
            Observable optionalChanges = optionalState.hide();
            Observable optionalFiltered = optionalChanges.filter(new DeviceValueMapper(23));
            Observable optionalMapped = optionalFiltered.map(new DeviceValueMapper(24));
            bindUntilDestroy().apply(optionalMapped)
                    .subscribe(new ThermostatValueHandler(this, 1));

            // One full turn every 5000 ms at constant speed, repeating forever. It is only
            // configured here; the first heating status starts it.
            rotateAnimator = ObjectAnimator.ofFloat((ImageView) binding.iconTwo, "rotation", 0f, 360f);
            rotateAnimator.setDuration(5000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            // Uses the device field supplied by DeviceBaseActivity for the title.
            setTitle(device.name);
            return;
        }
        // Reports the resource name of the view that failed, not its numeric id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item opens the bottom sheet. The price, statistics, peak-valley and time
        // entries are hidden, and every selection still falls through to super.
        if (item.getItemId() == R.id.select_info_op) {
            PopMenuThermostatBinding binding = PopMenuThermostatBinding.inflate(LayoutInflater.from(this));
            binding.textPriceSet.setVisibility(View.GONE);
            binding.textStatistics.setVisibility(View.GONE);
            binding.textPeakValleySwitch.setVisibility(View.GONE);
            binding.textTime.setVisibility(View.GONE);
            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
            // The dialog is shown before its listeners are attached; each menu listener receives
            // the dialog.
            bottomSheetDialog.setContentView(binding.getRoot());
            bottomSheetDialog.show();
            binding.textDeviceInfo.setOnClickListener(new ThermostatMenuClickListener(this, bottomSheetDialog, 0));
            binding.textParam.setOnClickListener(new ThermostatMenuClickListener(this, bottomSheetDialog, 1));
            binding.textMessage.setOnClickListener(new ThermostatMenuClickListener(this, bottomSheetDialog, 2));
            binding.textCancel.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 15));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Cancelling stops the infinitely repeating animation before the activity is torn down.
        // The null check covers a destroy that happens before onCreate assigned the animator.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDestroy();
    }
}
