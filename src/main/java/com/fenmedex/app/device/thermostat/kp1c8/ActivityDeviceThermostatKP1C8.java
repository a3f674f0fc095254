/*
 * Shows and controls a thermostat. onCreate inflates the screen, checks that every required view
 * exists, wires the power, lock, mode and fan taps to ThermostatClickListener, and routes the add
 * and reduce buttons through throttled TempAdjustListener streams. onStatusUpdated writes each
 * status JSON straight into the views: the power state gates the controls, the temperatures set
 * texts and a colour band, and work_mode picks the mode label and image levels. fan_mode and
 * next_time are unpacked from packed integers. The options menu opens a bottom sheet whose delay
 * and timer buttons go to ModeDialogListener, and WorkMode maps work_mode codes to labels read
 * from the app resources.
 */
package com.fenmedex.app.device.thermostat.kp1c8;

import app.binding.ActivityDeviceWaterHeaterK4C2Binding;
import app.binding.DeviceMenuBinding;

import app.json.DeviceUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import aa.ModeDialogListener;
import aa.TempAdjustListener;
import aa.ThermostatClickListener;

import app.dialog.TransparentBottomSheetDialog;

import app.ui.CommonUtils;

import app.device.TimeSchedule;

import app.device.mapping.DeviceValueMapper;

import app.thermostat.param.DialogDismissListener;

import com.jaeger.library.StatusBarUtil;


import com.orhanobut.logger.Logger;





import views.ViewFinder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.view.RxView;

public class ActivityDeviceThermostatKP1C8 extends DeviceBaseActivity {
    /**
     * Default for missing temp and work_mode values, and the starting mode.
     */
    public static final int ZERO = 0;

    /**
     * Built in onCreate from the 18 views it looks up; onStatusUpdated reads and writes every view
     * through it.
     */
    public ActivityDeviceWaterHeaterK4C2Binding binding;

    public float lastTempHigh = 99;
    public float lastTempMid = 99;
    public float lastTempLow = 99;
    public int mode = ZERO;
    // The fan sheet's seek bar width less its padding (DispatchTask 7), for the label offset.
    public int seekBarWidth;

    @Override
    public final void onToolbarReady() {
        // With a status bar alpha of 0, the library makes the status bar fully transparent over
        // the image and uses the toolbar as the view to offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, so setContentView below attaches the root.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c8, null, false);
        // 逐个查找布局中必需的控件，缺少任何一个都会抛出异常
        int id = R.id.button_add;
        // id always holds the id about to be looked up, so the first null among the 18 lookups
        // drops to the throw at the end with id naming that view. For example, a missing text_mode
        // reports R.id.text_mode.
        ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_add);
        if (buttonAdd != null) {
            id = R.id.button_fan;
            ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_fan);
            if (buttonFan != null) {
                id = R.id.button_lock;
                ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_lock);
                if (buttonLock != null) {
                    id = R.id.button_mode;
                    ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_mode);
                    if (buttonMode != null) {
                        id = R.id.button_power;
                        ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_power);
                        if (buttonPower != null) {
                            id = R.id.button_reduce;
                            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_reduce);
                            if (buttonReduce != null) {
                                id = R.id.image_animation;
                                ImageView imageAnimation = (ImageView) ViewFinder.findChildViewById(view, R.id.image_animation);
                                if (imageAnimation != null) {
                                    id = R.id.image_background;
                                    ImageView imageBackground = (ImageView) ViewFinder.findChildViewById(view, R.id.image_background);
                                    if (imageBackground != null) {
                                        id = R.id.image_mode;
                                        ImageView imageMode = (ImageView) ViewFinder.findChildViewById(view, R.id.image_mode);
                                        if (imageMode != null) {
                                            id = R.id.layout_animation;
                                            RelativeLayout layoutAnimation = (RelativeLayout) ViewFinder.findChildViewById(view,
                                                    R.id.layout_animation);
                                            if (layoutAnimation != null) {
                                                id = R.id.text_current_temp;
                                                TextView textCurrentTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_current_temp);
                                                if (textCurrentTemp != null) {
                                                    id = R.id.text_fan_level;
                                                    TextView textFanLevel = (TextView) ViewFinder.findChildViewById(view, R.id.text_fan_level);
                                                    if (textFanLevel != null) {
                                                        id = R.id.text_lock;
                                                        TextView textLock = (TextView) ViewFinder.findChildViewById(view, R.id.text_lock);
                                                        if (textLock != null) {
                                                            id = R.id.text_mode;
                                                            TextView textMode = (TextView) ViewFinder.findChildViewById(view, R.id.text_mode);
                                                            if (textMode != null) {
                                                                id = R.id.text_next_time;
                                                                TextView textNextTime = (TextView) ViewFinder.findChildViewById(view,
                                                                        R.id.text_next_time);
                                                                if (textNextTime != null) {
                                                                    id = R.id.text_target_temp;
                                                                    TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(view,
                                                                            R.id.text_target_temp);
                                                                    if (textTargetTemp != null) {
                                                                        id = R.id.toolbar;
                                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                                                R.id.toolbar);
                                                                        if (toolbar != null) {
                                                                            id = R.id.view_temp_tip;
                                                                            View viewTempTip = ViewFinder.findChildViewById(view,
                                                                                    R.id.view_temp_tip);
                                                                            if (viewTempTip != null) {
                                                                                // The layout root must be a ConstraintLayout, or
                                                                                // this cast throws ClassCastException.
                                                                                binding = new ActivityDeviceWaterHeaterK4C2Binding((ConstraintLayout) view,
                                                                                        buttonAdd, buttonFan, buttonLock, buttonMode,
                                                                                        buttonPower, buttonReduce, imageAnimation, imageBackground, imageMode,
                                                                                        layoutAnimation, textCurrentTemp, textFanLevel, textLock, textMode,
                                                                                        textNextTime, textTargetTemp, toolbar, viewTempTip, 6);
                                                                                setContentView(binding.getRoot());

                                                                                // 开机/关机
                                                                                ((ImageButton) binding.powerButton)
                                                                                        .setOnClickListener(new ThermostatClickListener(this, 0));

                                                                                // 锁定/解锁
                                                                                binding.lockButton
                                                                                        .setOnClickListener(new ThermostatClickListener(this, 1));

                                                                                // 切换工作模式
                                                                                binding.modeButton
                                                                                        .setOnClickListener(new ThermostatClickListener(this, 2));

                                                                                // 切换风机状态
                                                                                binding.fanButton
                                                                                        .setOnClickListener(new ThermostatClickListener(this, 3));

                                                                                // Each tap on the reduce button becomes one item in
                                                                                // this click stream.
                                                                                Observable clicks = RxView.clicks(binding.reduceButton);
                                                                                TimeUnit unit = TimeUnit.MILLISECONDS;
                                                                                // throttleFirst lets the first click through at once
                                                                                // and drops any further click for the next 300 ms,
                                                                                // timed on the main thread. For example, clicks at
                                                                                // 0, 100, 250 and 400 ms pass only those at 0 and
                                                                                // 400.
                                                                                var debounce = clicks.throttleFirst(300, unit, AndroidSchedulers.mainThread());
                                                                                // Errors from the reduce stream go to
                                                                                // DeviceValueMapper 9 rather than to RxJava's
                                                                                // default error path.
                                                                                bindUntilDestroy().apply(debounce)
                                                                                        .subscribe(new TempAdjustListener(this, 0), new DeviceValueMapper(9));

                                                                                var debounce1 = RxView.clicks(binding.addButton)
                                                                                        .throttleFirst(300, unit, AndroidSchedulers.mainThread());
                                                                                // Observable.to hands the stream to the converter's
                                                                                // apply, so this is the same binding as the apply
                                                                                // call used for reduce, with DeviceValueMapper 10 as
                                                                                // the error handler.
                                                                                debounce1.to(bindUntilDestroy())
                                                                                        .subscribe(new TempAdjustListener(this, 1), new DeviceValueMapper(10));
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
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName gives the full name of the id left by the failed lookup, and the
        // exception leaves onCreate with no listeners attached.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isLedActivity() {
        // This screen always answers false.
        return false;
    }

    /**
     * Reads each field with a default, so a missing key never throws; every view is set again on
     * every status, so the screen holds only the latest reply.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // A missing k_close counts as closed, so the screen shows the device powered off until a
        // status says otherwise.
        boolean isPowerOn = !DeviceUtils.getLoggedBoolean("kp1c8 rsp:", status, "k_close", true);

        ((ImageButton) binding.powerButton).setEnabled(true);
        ((ImageButton) binding.powerButton).setSelected(isPowerOn);
        // Every control except power follows the power state. Add and reduce are narrowed again by
        // the limit check further down, and the lock button's selection is set again from the lock
        // flag.
        binding.reduceButton.setEnabled(isPowerOn);
        binding.reduceButton.setSelected(isPowerOn);
        binding.addButton.setEnabled(isPowerOn);
        binding.addButton.setSelected(isPowerOn);
        binding.lockButton.setEnabled(isPowerOn);
        binding.modeButton.setEnabled(isPowerOn);
        binding.modeButton.setSelected(isPowerOn);
        binding.fanButton.setEnabled(isPowerOn);

        // temp_status, or 0 when missing, is the temperature shown here, and it also drives the
        // add/reduce limits further down.
        int imgState = status.path("temp_status").asInt(0);
        binding.currentTempText.setText(String.valueOf(imgState));

        int targetTemp = status.path("temp").asInt(ZERO);
        binding.targetTempText.setText(String.valueOf(targetTemp));

        // The target temperature picks a colour band: up to 15 is blue, 16 to 26 is green, and
        // above 26 is red. For example, 20 gives green, 27 gives red, and a missing temp, read as
        // 0, gives blue.
        if (targetTemp <= 15) {
            binding.tempTipView.setBackgroundColor(Color.parseColor("#3444d1")); // 蓝
        } else if (targetTemp <= 26) {
            binding.tempTipView.setBackgroundColor(Color.parseColor("#7affbb")); // 绿
        } else {
            binding.tempTipView.setBackgroundColor(Color.parseColor("#ff8787")); // 红
        }

        int workMode = status.path("work_mode").asInt(ZERO);
        // While powered off the close-power string replaces the mode label, so fromCode runs, and
        // can log an unknown code, only while powered on.
        binding.modeText.setText(isPowerOn ? WorkMode.fromCode(workMode).label : getString(R.string.text_close_power));
        // The mode image follows work_mode even when off, while the animation image below switches
        // to level 10 when off.
        binding.modeImage.setImageLevel(workMode);

        // 设置动画图片
        binding.animationImage.setImageLevel(!isPowerOn ? 10 : workMode);

        // 锁定解锁相关参数
        boolean isKeyLock = status.path("is_key_lock").asBoolean(false);
        // The lock button shows as selected only while powered on, but lockText is visible
        // whenever is_key_lock is true, whether the device is on or off.
        binding.lockButton.setSelected(isPowerOn && isKeyLock);
        binding.lockText.setVisibility(isKeyLock ? View.VISIBLE : View.GONE);

        // 风速相关参数
        int fanMode = status.path("fan_mode").asInt(0) >> 8;
        // The shift drops the low byte, and results above 100 are brought down by 128. For
        // example, 0x8500 gives 133, shown as 5, while 0x3200 gives 50 and is shown unchanged. >>
        // keeps the sign, so a negative fan_mode stays negative.
        fanMode = fanMode > 100 ? fanMode - 128 : fanMode;
        binding.fanLevelText.setText(String.valueOf(fanMode));

        // 温度相关的操作
        if (isPowerOn) {
            // The limits follow temp_status, not the target temperature. For example, temp_status
            // 5 disables reduce and enables add, and 35 or more does the reverse. When powered off
            // this block is skipped, and both stay disabled from above.
            if (imgState <= 5) {
                binding.reduceButton.setEnabled(false);
                binding.addButton.setEnabled(true);
            } else if (imgState >= 35) {
                binding.addButton.setEnabled(false);
                binding.reduceButton.setEnabled(true);
            } else {
                binding.addButton.setEnabled(true);
                binding.reduceButton.setEnabled(true);
            }
        }

        // 定时设置时间回显
        int nextTime = status.path("next_time").asInt(-1);
        // A missing next_time reads as -1 and hides the timer line.
        if (nextTime != -1) {
            binding.nextTimeText.setVisibility(View.VISIBLE);
            // 换算时间
            int value = (nextTime & 0xFFFF0000) >> 16;
            // The top 16 bits are a minute count folded onto a 24-hour clock. For example,
            // 0x01E40000 gives 484 minutes, so hhh is 8 and mmm is 4. >> keeps the sign, so a top
            // bit set in next_time makes value negative.
            int hhh = value / 60 % 24;
            int mmm = value % 60;
            // A low byte of 0 selects the open-power text below; any other low byte selects the
            // close-power text.
            boolean isOnState = (nextTime & 0xFF) == 0;
            TimeSchedule tttt = new TimeSchedule(hhh, mmm, 1);
            // hhh and mmm pass through TimeSchedule and come back as one minutes-of-day value
            // paired with the on/off flag.
            Pair<Integer, Boolean> time = Pair.create(tttt.getHour() * 60 + tttt.getMinute(), isOnState);

            // The minutes-of-day value is split again by quotientOf and remainderOf with 60 into
            // two zero-padded fields, framed by the timer label and the action text, in the
            // device's default locale.
            binding.nextTimeText.setText(String.format(Locale.getDefault(), "%s %02d:%02d %s", getString(R.string.menu_timer), CommonUtils.quotientOf(time.first, 60), CommonUtils.remainderOf(time.first, 60), getString(time.second ? R.string.text_open_power : R.string.text_close_power)));
        } else {
            // Hidden whenever no timer is reported, so a timer line from an earlier status does
            // not linger.
            binding.nextTimeText.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super, so the base class gets a menu that already holds
        // these items; returning true keeps it shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the sheet; every item, that one included, then goes on to the
        // base class, whose result is returned.
        if (item.getItemId() == R.id.select_info_op) {
            DeviceMenuBinding menuBinding = DeviceMenuBinding.inflateSocketMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog menuDialog = new TransparentBottomSheetDialog(this);
            menuDialog.setContentView(menuBinding.getRootLayout());
            // Showing the dialog before the listeners are attached is fine, because taps are
            // handled on the main thread only after this method returns.
            menuDialog.show();
            // Delay and timer both get the dialog, told apart by index 0 and 1; cancel gets its
            // own dismiss listener.
            menuBinding.delayButton.setOnClickListener(new ModeDialogListener(this, menuDialog, 0));
            menuBinding.timerButton.setOnClickListener(new ModeDialogListener(this, menuDialog, 1));
            menuBinding.cancelButton.setOnClickListener(new DialogDismissListener(menuDialog, 14));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Codes 0 and 1 are the known modes; -1 is the fallback.
     */
    public enum WorkMode {
        /**
         * Java builds these constants when WorkMode is first used, so App.instance must already be
         * set by then. The labels then keep the language in effect at that moment for the life of
         * the process.
         */
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_hot)),
        AC_COOL(1, App.instance.getResources().getString(R.string.text_refrigeration)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int code;
        public final String label;

        WorkMode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Scans the three constants in order; for example, code 1 returns AC_COOL.
         */
        public static ActivityDeviceThermostatKP1C8.WorkMode fromCode(int code) {
            for (ActivityDeviceThermostatKP1C8.WorkMode value : values()) {
                if (value.code == code) {
                    return value;
                }
            }
            // A code that matches no constant, such as 2, logs an error and returns UNKNOWN, while
            // -1 returns UNKNOWN from the loop without logging.
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }
}
