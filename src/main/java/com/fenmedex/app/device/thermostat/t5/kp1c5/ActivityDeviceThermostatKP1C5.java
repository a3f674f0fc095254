/*
 * Drives the control screen of one thermostat device. onCreate inflates and checks the layout,
 * then wires the buttons to listener objects. It also loads the time labels and two frame
 * animations that later status updates reuse. Each JSON status passed to onStatusUpdated is mapped
 * field by field onto the shared binding: power, lock, smart and heat states, current and target
 * temperature, work mode, anti-freeze and the next timer slot. Results returned to the activity
 * come through onActivityResult, which turns them into configuration sent with sendConfig,
 * sometimes after the device timezone is set. The options menu opens a bottom sheet whose entries
 * hand off to ThermostatMenuClickListener.
 */
package com.fenmedex.app.device.thermostat.t5.kp1c5;

import app.binding.ConstraintPanelBinding;
import app.binding.DeviceScreenBinding;

import app.json.DeviceUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;


import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.device.mapping.DeviceValueMapper;

import app.api.DeviceStatsApi;

import app.thermostat.param.DialogDismissListener;

import app.util.JsonUtil;
import app.util.AutoDisposeLifecycle;

import com.jaeger.library.StatusBarUtil;

import app.thermostat.listener2.ThermostatControlClickListener;
import app.thermostat.listener2.ThermostatMenuClickListener;
import app.thermostat.listener2.ThermostatActionConsumer;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * Relies on inherited members (device, getToolbar, sendConfig, bindUntilDestroy) that are used
 * here but not declared in this class.
 */
public class ActivityDeviceThermostatKP1C5 extends DeviceBaseActivity {

    /**
     * Fallback for the numeric reads of sw, temp_status, work_mode and next_time when the field is
     * absent, so a status without sw shows 0.0.
     */
    public static final int DEFAULT_VALUE = 0;
    public ConstraintPanelBinding binding;
    /**
     * Label strings from R.array.smart_config_time; onStatusUpdated indexes them with two bytes of
     * next_time.
     */
    public String[] timeLabels;
    /**
     * Frame animations taken from two image views in onCreate; onStatusUpdated starts and stops
     * them as is_smart_on and is_heat change.
     */
    public AnimationDrawable smartAnimation;
    public AnimationDrawable heatAnimation;

    /**
     * Redraws the whole panel from one status snapshot; every field is read with a default, so a
     * status that omits a field resets the matching views instead of leaving them as they were.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // Power is the inverse of k_close; the first button stays enabled in every state, while
        // the next two are disabled whenever power is off.
        boolean isPowerOn = !DeviceUtils.getLoggedBoolean("kp1c5 rsp:", status, "k_close", true);
        binding.fourthImageButton.setEnabled(true);
        binding.fourthImageButton.setSelected(isPowerOn);

        binding.thirdImageButton.setEnabled(isPowerOn);
        binding.thirdImageButton.setSelected(isPowerOn);

        binding.secondImageButton.setEnabled(isPowerOn);
        // This selection reset is overwritten further down by is_key_lock, so that later call
        // decides the final state.
        binding.secondImageButton.setSelected(false);

        double currentTemperature = status.path("sw").asDouble(DEFAULT_VALUE);
        binding.firstTextView.setText(String.format(Locale.getDefault(), "%.1f", currentTemperature));

        // Three colour bands for the divider: up to 15, above 15 up to 26, and above 26. For
        // example, 20.5 falls in the middle band and 26.1 in the last.
        if (currentTemperature <= 15) {
            binding.divider.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (currentTemperature <= 26) {
            binding.divider.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.divider.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        boolean isSmartOn = status.path("is_smart_on").asBoolean(false);
        binding.sixthImageButton.setSelected(isSmartOn);
        // Start and stop only when the state changes, so repeated updates with the same flag
        // neither restart the frames nor set the layout visibility again.
        if (isSmartOn && !smartAnimation.isRunning()) {
            binding.relativeLayout.setVisibility(View.VISIBLE);
            smartAnimation.start();
        }
        if (!isSmartOn && smartAnimation.isRunning()) {
            binding.relativeLayout.setVisibility(View.GONE);
            smartAnimation.stop();
        }

        boolean isHeat = status.path("is_heat").asBoolean(false);
        if (isHeat && !heatAnimation.isRunning()) {
            heatAnimation.start();
        }
        if (!isHeat && heatAnimation.isRunning()) {
            heatAnimation.stop();
        }

        int temperatureTarget = status.path("temp_status").asInt(DEFAULT_VALUE);
        binding.fourthTextView.setText(String.valueOf(temperatureTarget));

        // Both step buttons are disabled while off or in smart mode. Otherwise the limits 5 and 35
        // disable one side: a target of 5 or less leaves only the button wired to action 2 (raise)
        // active, and 35 or more leaves only the one wired to action 1 (lower).
        if (!isPowerOn || isSmartOn) {
            binding.firstImageButton.setEnabled(false);
            binding.fifthImageButton.setEnabled(false);
        } else {
            if (temperatureTarget <= 5) {
                binding.fifthImageButton.setEnabled(false);
                binding.firstImageButton.setEnabled(true);
            } else if (temperatureTarget >= 35) {
                binding.fifthImageButton.setEnabled(true);
                binding.firstImageButton.setEnabled(false);
            } else {
                binding.firstImageButton.setEnabled(true);
                binding.fifthImageButton.setEnabled(true);
            }
        }

        int workMode = status.path("work_mode").asInt(DEFAULT_VALUE);
        binding.secondTextView.setText(
                isPowerOn ? getString(R.string.text_hot) : getString(R.string.text_close_power));
        // While off, the first mode icon is forced to level 10 whatever work_mode says; the second
        // icon always takes work_mode.
        binding.fourthImageView.setImageLevel(isPowerOn ? workMode : 10);
        binding.sixthImageView.setImageLevel(workMode);

        boolean isKeyLock = status.path("is_key_lock").asBoolean(false);
        binding.fifthImageView.setVisibility(isKeyLock ? View.VISIBLE : View.GONE);
        binding.secondImageButton.setSelected(isKeyLock);

        boolean isAntiFreezeOn = status.path("is_antif_on").asBoolean(false);
        binding.thirdImageView.setVisibility(isAntiFreezeOn ? View.VISIBLE : View.GONE);

        int nextTime = status.path("next_time").asInt(DEFAULT_VALUE);
        // next_time packs three bytes, and -1 hides the line. For example, 0x030212 gives start
        // label index 2 from bits 8–15, end label index 3 from bits 16–23, and a low byte of 0x12
        // shown as 18℃.
        if (nextTime != -1) {
            String timeRangeStr = String.format(Locale.getDefault(), "%s ~ %s  %d℃", timeLabels[nextTime >> 8 & 255], timeLabels[nextTime >> 16 & 255], nextTime & 255);
            binding.thirdTextView.setText(String.format("%s : %s", getString(R.string.holiday_text_timer), timeRangeStr));
            binding.thirdTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout.
            binding.thirdTextView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    /**
     * Makes the status bar translucent with alpha 0, passing the toolbar as the view StatusBarUtil
     * adjusts for it.
     */
    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    /**
     * Inflates without a parent and validates each view inside the labelled block; only then does
     * it build the binding, and everything after setContentView assumes the binding exists.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c5, null, false);
        // Every view of the layout is required; the first missing one is reported by its resource name
        int id;
        missingId:
        {
            id = R.id.animationWaterValue;
            ImageView animationWaterValue = ViewBindings.findChildViewById(root, id);
            if (animationWaterValue == null) {
                break missingId;
            }
            id = R.id.buttonAdd;
            ImageButton buttonAdd = ViewBindings.findChildViewById(root, id);
            if (buttonAdd == null) {
                break missingId;
            }
            id = R.id.buttonLock;
            ImageButton buttonLock = ViewBindings.findChildViewById(root, id);
            if (buttonLock == null) {
                break missingId;
            }
            id = R.id.buttonMode;
            ImageButton buttonMode = ViewBindings.findChildViewById(root, id);
            if (buttonMode == null) {
                break missingId;
            }
            id = R.id.buttonPower;
            ImageButton buttonPower = ViewBindings.findChildViewById(root, id);
            if (buttonPower == null) {
                break missingId;
            }
            id = R.id.buttonReduce;
            ImageButton buttonReduce = ViewBindings.findChildViewById(root, id);
            if (buttonReduce == null) {
                break missingId;
            }
            id = R.id.buttonSmart;
            ImageButton buttonSmart = ViewBindings.findChildViewById(root, id);
            if (buttonSmart == null) {
                break missingId;
            }
            id = R.id.imageAnimation;
            ImageView imageAnimation = ViewBindings.findChildViewById(root, id);
            if (imageAnimation == null) {
                break missingId;
            }
            id = R.id.imageAntifreeze;
            ImageView imageAntifreeze = ViewBindings.findChildViewById(root, id);
            if (imageAntifreeze == null) {
                break missingId;
            }
            id = R.id.imageBackground;
            ImageView imageBackground = ViewBindings.findChildViewById(root, id);
            if (imageBackground == null) {
                break missingId;
            }
            id = R.id.imageLock;
            ImageView imageLock = ViewBindings.findChildViewById(root, id);
            if (imageLock == null) {
                break missingId;
            }
            id = R.id.imageMode;
            ImageView imageMode = ViewBindings.findChildViewById(root, id);
            if (imageMode == null) {
                break missingId;
            }
            id = R.id.layout_animation;
            RelativeLayout layoutAnimation = ViewBindings.findChildViewById(root, id);
            if (layoutAnimation == null) {
                break missingId;
            }
            id = R.id.textCurrentTemp;
            TextView textCurrentTemp = ViewBindings.findChildViewById(root, id);
            if (textCurrentTemp == null) {
                break missingId;
            }
            id = R.id.textMode;
            TextView textMode = ViewBindings.findChildViewById(root, id);
            if (textMode == null) {
                break missingId;
            }
            id = R.id.textNextTime;
            TextView textNextTime = ViewBindings.findChildViewById(root, id);
            if (textNextTime == null) {
                break missingId;
            }
            id = R.id.textTargetTemp;
            TextView textTargetTemp = ViewBindings.findChildViewById(root, id);
            if (textTargetTemp == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.viewTempTip;
            View viewTempTip = ViewBindings.findChildViewById(root, id);
            if (viewTempTip == null) {
                break missingId;
            }
            // The inflated root has to be a ConstraintLayout; the cast throws otherwise.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new ConstraintPanelBinding(rootLayout, animationWaterValue, buttonAdd, buttonLock,
                    buttonMode, buttonPower, buttonReduce, buttonSmart,
                    imageAnimation, imageAntifreeze, imageBackground, imageLock, imageMode,
                    layoutAnimation, textCurrentTemp, textMode, textNextTime, textTargetTemp,
                    viewTempTip, 3);
            setContentView(rootLayout);
            // Four buttons share one listener class, told apart by the index 0–3 passed with this
            // activity.
            binding.fourthImageButton.setOnClickListener(new ThermostatControlClickListener(this, 0));
            binding.secondImageButton.setOnClickListener(new ThermostatControlClickListener(this, 1));
            binding.thirdImageButton.setOnClickListener(new ThermostatControlClickListener(this, 2));
            binding.sixthImageButton.setOnClickListener(new ThermostatControlClickListener(this, 3));
            // 降温监听
            Observable reduceClicks = RxView.clicks(binding.fifthImageButton)
                    .throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            // throttleFirst lets the first click through and drops the rest for 300 ms, so taps at
            // 0, 100 and 350 ms yield actions at 0 and 350. The second subscribe argument,
            // DeviceValueMapper, receives stream errors.
            bindUntilDestroy().apply(reduceClicks)
                    .subscribe(new ThermostatActionConsumer(this, 1), new DeviceValueMapper(24));
            // 升温监听
            Observable addClicks = RxView.clicks(binding.firstImageButton)
                    .throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            bindUntilDestroy().apply(addClicks)
                    .subscribe(new ThermostatActionConsumer(this, 2), new DeviceValueMapper(25));
            // onStatusUpdated dereferences these three fields, so they have to be assigned before
            // it runs. The casts require both image drawables to be AnimationDrawable instances.
            timeLabels = getResources().getStringArray(R.array.smart_config_time);
            this.smartAnimation = (AnimationDrawable) this.binding.firstImageView.getDrawable();
            this.heatAnimation = (AnimationDrawable) this.binding.secondImageView.getDrawable();
            // device is inherited and is read here only after super.onCreate has run.
            getToolbar().setTitle(device.name);
            return;
        }
        // Reached only by a break out of the block; getResourceName turns the failing id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Ignores results other than RESULT_OK and null intents. Request code 161 carries a JSON
     * config and an optional timezone; request code 8 carries an h_s value.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 161) {
                String paramData = data.getStringExtra("param_data");
                int timezone = data.getIntExtra("timezone", -1);
                try {
                    ObjectNode objectNode = (ObjectNode) JsonUtil.parse(paramData);
                    // -1, which is also the default when the extra is missing, sends the config at
                    // once. Any other value first sets the device timezone and sends the config
                    // only after that call succeeds; failures go to ThermostatActionConsumer with
                    // index 0, and the subscription is scoped to destroy.
                    if (timezone == -1) {
                        sendConfig(objectNode);
                    } else {
                        AutoDisposeLifecycle.scopeOnDestroy(this)
                                .apply(DeviceStatsApi.setDevTimezone(timezone, 0, device.sn))
                                .subscribe(dataBean -> this.sendConfig(objectNode)
                                        , new ThermostatActionConsumer(this, 0));
                    }
                } catch (JsonProcessingException e) {
                    // A parse failure is only printed, and no config is sent.
                    e.printStackTrace();
                }
            } else if (requestCode == 8 && data.getIntExtra("h_s", -1) == 0) {
                // Only an h_s of 0 leads here; the sent object holds just that one field.
                ObjectNode objectNode = JsonUtil.newObjectNode();
                objectNode.put("h_s", 0);
                sendConfig(objectNode);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating lets the menu be shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the select_info_op item opens the sheet, yet every item still falls through to the
        // base handler for the return value.
        if (item.getItemId() == R.id.select_info_op) {
            DeviceScreenBinding binding = DeviceScreenBinding.inflateBottomWindow(LayoutInflater.from(this));
            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
            bottomSheetDialog.setContentView(binding.getRoot());
            bottomSheetDialog.show();
            // Three entries are hidden on this screen. The remaining entries share
            // ThermostatMenuClickListener, told apart by index and given the dialog.
            binding.layoutLock.setVisibility(View.GONE);
            binding.textTempMonitor.setVisibility(View.GONE);
            binding.textAlarmMsg.setVisibility(View.GONE);
            // 防冻设置
            binding.textAntifreezeConfig.setOnClickListener(new ThermostatMenuClickListener(this, bottomSheetDialog, 0));
            //智能模式
            binding.textSmartConfig.setOnClickListener(new ThermostatMenuClickListener(this, bottomSheetDialog, 1));
            // 参数配置
            binding.textParamSet.setOnClickListener(new ThermostatMenuClickListener(this, bottomSheetDialog, 2));
            // 设备信息
            binding.textDeviceInfo.setOnClickListener(new ThermostatMenuClickListener(this, bottomSheetDialog, 3));
            binding.textAlarmMsg.setOnClickListener(new ThermostatMenuClickListener(this, bottomSheetDialog, 4));
            //数据统计
            binding.textDataStatistics.setOnClickListener(new ThermostatMenuClickListener(this, bottomSheetDialog, 5));
            // Cancel uses a separate listener bound to the same dialog.
            binding.textCancel.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 26));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Delegates to the base class; this activity adds no teardown of its own.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
