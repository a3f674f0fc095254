/*
 * Runs the control screen for a fresh-air device and keeps it in step with the status the device
 * reports. onCreate builds the views into a FreshAirBinding by hand, attaches one indexed handler
 * to each button, and creates the ring animator, the chart list adapter and the presenter subject.
 * Each status reaches onStatusUpdated, which redraws the controls, readings and next-timer text,
 * publishes the short names of the sensors present to presenter, and passes the status to the
 * chart adapter. onStatusUpdated uses binding, animator, presenter and chartAdapter, all assigned
 * in onCreate, so a status must not arrive before onCreate has finished.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.thermostat.kp2c4.TwoDecimalFloatFormatter;
import app.device.mapping.JsonNodeAxisFormatter;
import app.device.mapping.TwoDecimalAxisFormatter;
import views.ViewFinder;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceStatsApi;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.DeviceLogger;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import app.util.JsonUtil;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import databinding.FreshAirBinding;
import databinding.SelectInfoBinding;


import stb.RetryMapper;


import app.melnonor.handlers.ActivityDataHandler;
import app.melnonor.handlers.MelnoNorClickListener;
import app.melnonor.handlers.MelnoNorMenuClickListener;
import app.melnonor.handlers.DialogDismissListener;
import app.melnonor.handlers.BottomSheetToggleListener;

import com.blankj.utilcode.util.SizeUtils;
import app.util.AutoDisposeLifecycle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.orhanobut.logger.Logger;

import app.ui.CommonUtils;





import com.jaeger.library.StatusBarUtil;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.components.YAxis;
import io.reactivex.rxjava3.subjects.BehaviorSubject;


public class ActivityDeviceMelnoNorSystemKP01C1530 extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayShutdown;

    public static final int INITIAL_STATE = 0;
    public static final int DEFAULT_VALUE = INITIAL_STATE;
    public FreshAirBinding binding;
    public long serverTime;
    /**
     * Spins imageRing. It is built in onCreate, started and ended by onStatusUpdated according to
     * the power state, and cancelled in onDestroy.
     */
    public ObjectAnimator animator;
    /**
     * Refreshed with every status through updateData at the end of onStatusUpdated.
     */
    public ChartBaseAdapter chartAdapter;
    /**
     * Holds the latest list of sensor short names. onCreate seeds it with an empty list,
     * onStatusUpdated pushes a new list, and onResume observes it.
     */
    public BehaviorSubject presenter;
    public int page = 0;
    public int mSelectIndex = 0;
    /**
     * Carries the latest "timer_conf" flag. It starts at false, so the subscriber added in
     * onCreate gets false at once, before any status arrives.
     */
    public final BehaviorSubject timerSwitch = BehaviorSubject.createDefault(false);

    // Sensor shown in the chart list; code is the device's "main_data" value
    public enum SensorKey {
        /**
         * Unknown keeps the empty defaults for shortName, dataKey and unit. onStatusUpdated skips
         * it, so the main reading keeps whatever it showed before.
         */
        Unknown(-1) {
            @Override
            public String displayName() {
                return App.instance.getString(R.string.common_unknown);
            }
        },
        /**
         * The codes do not follow declaration order: CH2O is declared second but has code 3.
         * Lookups compare code and never ordinal().
         */
        CH2O(3) {
            @Override
            public String displayName() {
                return App.instance.getString(R.string.text_ch2o);
            }

            @Override
            public String shortName() {
                return "CH2O";
            }

            @Override
            public String dataKey() {
                return "ch2o";
            }

            @Override
            public String unit() {
                return "ug/m³";
            }
        },
        PM25(5) {
            @Override
            public String displayName() {
                return "PM2.5";
            }

            @Override
            public String shortName() {
                return "PM25";
            }

            @Override
            public String dataKey() {
                return "pm25";
            }

            @Override
            public String unit() {
                return "ug/m³";
            }
        },
        TVOC(1) {
            @Override
            public String displayName() {
                return App.instance.getString(R.string.text_air_quality);
            }

            @Override
            public String shortName() {
                return "TVOC";
            }

            @Override
            public String dataKey() {
                return "tvoc";
            }

            @Override
            public String unit() {
                return "ppb";
            }
        },
        ECO2(2) {
            @Override
            public String displayName() {
                return "E-CO2";
            }

            @Override
            public String shortName() {
                return "ECO2";
            }

            @Override
            public String dataKey() {
                return "co2";
            }

            @Override
            public String unit() {
                return "ppm";
            }
        },
        TEMP(0) {
            @Override
            public String displayName() {
                return App.instance.getString(R.string.label_status_temperature);
            }

            @Override
            public String shortName() {
                return "T";
            }

            @Override
            public String dataKey() {
                return "temp";
            }

            @Override
            public String unit() {
                return "℃";
            }
        },
        HUM(4) {
            @Override
            public String displayName() {
                return App.instance.getString(R.string.label_status_humidity);
            }

            @Override
            public String shortName() {
                return "H";
            }

            @Override
            public String dataKey() {
                return "hum";
            }

            @Override
            public String unit() {
                return "%";
            }
        };

        /**
         * Matches the "main_data" value. Codes are unique across the constants, so of() and the
         * loop in onStatusUpdated find at most one key.
         */
        public final int code;

        SensorKey(int code) {
            this.code = code;
        }

        /**
         * Each base method returns an empty string, and every constant except Unknown overrides
         * all four. Only Unknown ever yields these empty strings.
         */
        public String displayName() {
            return "";
        }

        public String shortName() {
            return "";
        }

        public String dataKey() {
            return "";
        }

        public String unit() {
            return "";
        }

        // The display index (the same codes as "main_data") to its key; Unknown when none matches.
        public static SensorKey of(int code) {
            // Linear scan over the constants. For example, of(5) returns PM25 and of(7) returns
            // Unknown.
            for (SensorKey key : values()) {
                if (key.code == code) {
                    return key;
                }
            }
            return Unknown;
        }

        /**
         * getName and getKey are aliases for displayName and dataKey.
         */
        public String getName() {
            return displayName();
        }

        public String getKey() {
            return dataKey();
        }
    }

    // "fan_speed": 0 to 2 are the three speeds, 3 is stopped (shown as the dimmed level 0).
    public enum FanSpeed {
        /**
         * Labels are read through App.instance when the enum class is first initialised, so
         * App.instance must already be set by then. SensorKey, by contrast, reads its strings on
         * each call.
         */
        LOW(0, App.instance.getString(R.string.text_low_fan)),
        MIDDLE(1, App.instance.getString(R.string.text_middle_fan)),
        HIGH(2, App.instance.getString(R.string.text_high_fan)),
        NO(3, App.instance.getString(R.string.text_close));

        public final int code;
        public final String label;

        FanSpeed(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    // "xf_mode": only 0 is heat recovery, any other value is bypass (as the parameter sheet reads it).
    public enum ModeOption {
        HEAT_RECOVERY(R.string.text_heat_recovery), BYPASS(R.string.text_bypass);

        /**
         * A string resource id, resolved only when label() is called.
         */
        public final int labelRes;

        ModeOption(int labelRes) {
            this.labelRes = labelRes;
        }

        /**
         * For example, of(0) is HEAT_RECOVERY, while of(1), of(2) and of(-1) are all BYPASS.
         */
        public static ModeOption of(int mode) {
            return mode == 0 ? HEAT_RECOVERY : BYPASS;
        }

        public String label() {
            return App.instance.getString(labelRes);
        }
    }

    /*
     * A brightness value's level names, with the parameter sheet's bands: label for a screen
     * ("bl_on") value (20, 30, 50), description for a standby ("bl_off") value (5, 10, 20).
     */
    public static final class LevelOption {
        public final String label;
        public final String description;

        private LevelOption(String label, String description) {
            this.label = label;
            this.description = description;
        }

        public static LevelOption of(int value) {
            // Worked example for of(25): the label is 25 ≤ 30, giving
            // label_status_air_quality_slight. For the description, 25 is above 20, giving
            // text_close.
            return new LevelOption(levelName(value, 20, 30, 50), levelName(value, 5, 10, 20));
        }

        private static String levelName(int value, int low, int middle, int high) {
            // A negative value fails the first test but passes value <= middle, so -5 maps to
            // label_status_air_quality_slight. Any value above high maps to text_close.
            return App.instance.getString(value >= 0 && value <= low ? R.string.low
                    : value <= middle ? R.string.label_status_air_quality_slight
                    : value <= high ? R.string.high : R.string.text_close);
        }
    }


    @Override
    public void onToolbarReady() {
        // Makes the status bar translucent with alpha 0, offsetting the toolbar so that it stays
        // below the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public void onStatusUpdated(JsonNode jr) {
        SensorKey key = SensorKey.Unknown;
        String rspText = DeviceLogger.concat("kp01c1530 rsp:", jr);
        Logger.d(rspText);
        // A status without "k_close" defaults to true, so a missing key means the device is shown
        // as powered off.
        boolean isPowerOn = !jr.path("k_close").asBoolean(true);
        binding.layoutControl.setEnabled(isPowerOn);
        // Reads back the enabled state set on the line above, so these two lines must stay in this
        // order.
        binding.imagePowerOffMask.setVisibility(binding.layoutControl.isEnabled() ? View.GONE : View.VISIBLE);

        String sensorSn = jr.path("sensor_sn").asText("");
        // The mode button needs power and a non-empty "sensor_sn". Its selected state mirrors its
        // enabled state.
        binding.buttonMode.setEnabled(isPowerOn && !TextUtils.isEmpty(sensorSn));
        binding.buttonMode.setSelected(binding.buttonMode.isEnabled());

        // The animator starts only when it is not already started and ends only when it is, so
        // repeated statuses with the same power state change nothing.
        if (binding.layoutControl.isEnabled() && !animator.isStarted()) {
            animator.start();
        }
        if (!binding.layoutControl.isEnabled() && animator.isStarted()) {
            animator.end();
        }

        int model = jr.path("kj_mode").asInt(0);
        // "kj_mode" is used directly as the drawable level of the mode icon (0 when absent).
        binding.imageMode.setImageLevel(model);
        boolean isEnable = jr.path("is_key_lock").asBoolean(false);
        // The lock icon is fully opaque when locked and 0.2 when not. The lock button follows
        // power, and its selected state follows the lock flag.
        binding.imageLock.setAlpha(isEnable ? 1.0f : 0.2f);
        binding.buttonLock.setEnabled(binding.layoutControl.isEnabled());
        binding.buttonLock.setSelected(isEnable);

        boolean isTime = jr.path("timer_conf").asBoolean(false);
        // Pushes the flag to the handler subscribed in onCreate.
        timerSwitch.onNext(isTime);

        int fanSpeed = jr.path("fan_speed").asInt(0);

        // Speed 3 (stopped) shows the dimmed level-0 icon; speeds 0 to 2 show their own level at
        // full opacity.
        if (fanSpeed == 3) {
            binding.imageFanStatus.setImageLevel(0);
            binding.imageFanStatus.setAlpha(0.2f);
        } else {
            binding.imageFanStatus.setImageLevel(fanSpeed);
            binding.imageFanStatus.setAlpha(1.0f);
        }

        // With speed 3, add is disabled (3 < 2 is false) and reduce is enabled (3 > 0). With speed
        // 0, add is enabled and reduce is disabled.
        binding.buttonFanAdd.setEnabled(binding.layoutControl.isEnabled() && fanSpeed < 2);
        binding.buttonFanReduce.setEnabled(binding.layoutControl.isEnabled() && fanSpeed > 0);

        long delayTime = jr.path("delay_shutdown").asLong(0);
        // The delay icon is dimmed while "delay_shutdown" is 0 or absent.
        binding.imageDelayTime.setAlpha(delayTime == 0L ? 0.2f : 1.0f);

        boolean isWef = jr.path("lw_warn").asBoolean(false);
        // The filter warning icon is lit only when "lw_warn" is true.
        binding.imageStrainerWarn.setAlpha(isWef ? 1.0f : 0.2f);

        // A missing "main_data" defaults to 0, which matches TEMP's code. An explicit -1 matches
        // Unknown and is not logged as an error.
        int keyOrdinal = jr.path("main_data").asInt(0);
        boolean matched = false;
        for (SensorKey dk : SensorKey.values()) {
            if (keyOrdinal == dk.code) {
                key = dk;
                matched = true;
                break;
            }
        }
        if (!matched) {
            Logger.e("KEY状态错误");
        }

        if (key != SensorKey.Unknown) {
            // For example, "main_data" 5 selects PM25: the key text is "PM2.5 ug/m³" and the value
            // is the integer at "pm25" (0 when absent, since asInt() defaults to 0).
            binding.textMainKey.setText(String.format("%s %s", key.displayName(), key.unit()));
            binding.textMainValue.setText(String.valueOf(jr.path(key.dataKey()).asInt()));
        }

        //温度
        if (jr.has("temp")) {
            // Temperature bands: up to 15, 16 to 26, above 26. For example, 20 takes the middle
            // colour. The chart rows use the same bands.
            binding.layoutTemp.setVisibility(View.VISIBLE);
            int temp = jr.path("temp").asInt(0);
            binding.textTemp.setText(String.valueOf(temp));
            if (temp <= 15) {
                binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
            } else if (temp <= 26) {
                binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
            } else {
                binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
            }
        } else {
            binding.layoutTemp.setVisibility(View.GONE);
        }

        if (jr.has("tvoc")) {
            // TVOC bands: up to 167, 250, 500, 5000, then above 5000. The chart rows repeat these.
            binding.layoutTvoc.setVisibility(View.VISIBLE);
            int tvoc = jr.path("tvoc").asInt(0);
            binding.textTvoc.setText(String.valueOf(tvoc));
            if (tvoc <= 167) {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#10C6FF"));
            } else if (tvoc <= 250) {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#71CB2D"));
            } else if (tvoc <= 500) {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#FF9F1A"));
            } else if (tvoc <= 5000) {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#E20400"));
            } else {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#6A139C"));
            }
        } else {
            binding.layoutTvoc.setVisibility(View.GONE);
        }

        if (jr.has("ch2o")) {
            // CH2O bands: up to 80, 150, 200, 5000, then above 5000. The chart rows repeat these.
            binding.layoutCh2o.setVisibility(View.VISIBLE);
            int ch2o = jr.path("ch2o").asInt(0);
            binding.textCh2o.setText(String.valueOf(ch2o));
            if (ch2o <= 80) {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#10C6FF"));
            } else if (ch2o <= 150) {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#FF9F1A"));
            } else if (ch2o <= 200) {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#EA6D00"));
            } else if (ch2o <= 5000) {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#E20400"));
            } else {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#6A139C"));
            }
        } else {
            binding.layoutCh2o.setVisibility(View.GONE);
        }

        // The timer text reads "timer_next" and "delay_shutdown" from status, using -1 and 0 when
        // absent.
        int timerNext = status.path("timer_next").asInt(-1);
        long nowTimeShutdown = status.path("delay_shutdown").asLong(0);
        int time = 0;
        // The delay is in epoch seconds and is turned into a local minute of the day. For example,
        // 21:30 local gives 1290. A delay falling exactly on 00:00 gives 0 and is treated as no
        // delay below.
        if (nowTimeShutdown != 0L) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(nowTimeShutdown * 1000));
            int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            int nowMinute = calendar.get(Calendar.MINUTE);
            time = nowHour * 60 + nowMinute;
        }

        if (time > 0) {
            if (timerNext != -1) {
                Pair<Integer, Integer> pair = unpackTimer(timerNext);
                // Both values are minutes of the day. When the delay comes before the timer (for
                // example 1290 against 1320), the delay is shown with the power-off text;
                // otherwise the timer entry is shown.
                if (time < pair.first) {
                    //先判断 当前时间和延时关机的关系，，这两个是上下关系，若延时小于 定时，就是延时在定时的上面，所以就是表示先执行延时
                    binding.textNextTime.setText(String.format(Locale.getDefault(), "%s: %02d:%02d %s", getString(R.string.holiday_text_timer),
                            time / 60, time % 60, getString(R.string.text_close_power)));

                } else {
                    String text = "";
                    // Timer mode 1 means power off and 0 means power on. Any other mode is shown
                    // as a temperature, so mode 22 reads "22℃".
                    if (pair.second == 1) {
                        text = getString(R.string.text_close_power);
                    } else if (pair.second == 0) {
                        text = getString(R.string.text_open_power);
                    } else {
                        text = pair.second + "℃";
                    }

                    binding.textNextTime.setText(String.format(Locale.getDefault(), "%s：%02d:%02d %s", getString(R.string.holiday_text_timer),
                            CommonUtils.quotientOf(pair.first, 60), CommonUtils.remainderOf(pair.first, 60), text));
                }
            } else {
                //只有延时设定的时候
                binding.textNextTime.setText(String.format(Locale.getDefault(), "%s %02d:%02d %s", getString(R.string.text_delayed), time / 60, time % 60, getString(R.string.text_close_power)));
            }
        } else {
            // With no delay, the pending timer is shown; with neither, the text is cleared.
            if (timerNext != -1) {
                //延时没有 要显示定时
                Pair<Integer, Integer> pair = unpackTimer(timerNext);
                String text = "";
                if (pair.second == 1) {
                    text = getString(R.string.text_close_power);
                } else if (pair.second == 0) {
                    text = getString(R.string.text_open_power);
                } else {
                    text = pair.second + "℃";
                }
                binding.textNextTime.setText(String.format(Locale.getDefault(), "%s：%02d:%02d %s", getString(R.string.holiday_text_timer),
                        CommonUtils.quotientOf(pair.first, 60), CommonUtils.remainderOf(pair.first, 60), text));
            } else {
                binding.textNextTime.setText("");
            }
        }

        // The names are always added in the fixed order CH2O, PM25, TVOC, ECO2, T, H, whatever
        // order the JSON has. An unchanged set of sensors therefore gives an equal list, which
        // distinctUntilChanged in onResume drops.
        ArrayList<String> sensorNames = new ArrayList<>();
        if (jr.has("ch2o")) {
            sensorNames.add(SensorKey.CH2O.shortName());
        }

        if (jr.has("pm25")) {
            sensorNames.add(SensorKey.PM25.shortName());
        }

        if (jr.has("tvoc")) {
            sensorNames.add(SensorKey.TVOC.shortName());
        }

        if (jr.has("co2")) {
            sensorNames.add(SensorKey.ECO2.shortName());
        }

        if (jr.has("temp")) {
            sensorNames.add(SensorKey.TEMP.shortName());
        }

        if (jr.has("hum")) {
            sensorNames.add(SensorKey.HUM.shortName());
        }

        // Publishes the list before the adapter gets the new status.
        presenter.onNext(sensorNames);
        chartAdapter.updateData(jr);
    }

    /**
     * The upper 16 bits are the minute of the day and the lower 16 are the mode. For example,
     * 0x04920001 gives (1170, 1), which is 19:30 power off.
     */
    public final Pair<Integer, Integer> unpackTimer(int timerVal) {
        final int lTimeTimer = timerVal;
        // Masking after the shift discards sign extension, so for a negative input both parts
        // still fall in 0..65535.
        final int nTime = (lTimeTimer >> 16) & 0x0000FFFF;
        final int nTimerMode = lTimeTimer & 0x0000FFFF;
        return Pair.create(nTime, nTimerMode);
    }

    /**
     * Returns false, so the default device menu is left out.
     */
    public boolean enableDefaultMenu() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // Sends the sensor serial number returned by the picker as a one-field command.
        if (requestCode == 177) {
            String sensorSn = data.getStringExtra("sensor_sn");
            ObjectNode json = JsonUtil.newObjectNode().put("sensor_sn", sensorSn);
            sendCommand(json, commandCallback);
        } else if (requestCode == 178) {

            // The "data" extra is a JSON text. A copy of it is sent as the command, and an empty
            // value sends nothing.
            String toggle = data.getStringExtra("data");
            try {
                if (!TextUtils.isEmpty(toggle))
                    sendCommand((ObjectNode) (JsonUtil.parse(toggle)).deepCopy(), commandCallback);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            // The timezone is sent through DeviceStatsApi only when the extra is present; minutes
            // default to 0. The call is disposed on destroy, and errors go to handler 0.
            if (data.hasExtra("timezone")) {
                int timezone = data.getIntExtra("timezone", 0);
                int timezone_mins = data.getIntExtra("timezone_mins", 0);
                DeviceStatsApi.setDevTimezone(timezone, timezone_mins, device.sn)
                        .to(AutoDisposeLifecycle.scopeOnDestroy(this))
                        .subscribe(result -> { }, new ActivityDataHandler(this, 0));
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent. The root must be a ConstraintLayout, because it is cast below.
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_system_kp01c1530, null, false);
        // Each lookup throws at once if its id is missing from the layout, so the screen fails
        // early rather than later on a null view.
        RelativeLayout bottomSheet = (RelativeLayout) requireView(root, R.id.bottom_sheet);
        ImageButton buttonFanAdd = (ImageButton) requireView(root, R.id.button_fan_add);
        ImageButton buttonFanReduce = (ImageButton) requireView(root, R.id.button_fan_reduce);
        ImageButton buttonLock = (ImageButton) requireView(root, R.id.button_lock);
        ImageButton buttonMode = (ImageButton) requireView(root, R.id.button_mode);
        ImageButton buttonPower = (ImageButton) requireView(root, R.id.button_power);
        ImageButton buttonTimer = (ImageButton) requireView(root, R.id.button_timer);
        ImageView imageDelayTime = (ImageView) requireView(root, R.id.image_delay_time);
        ImageView imageFanStatus = (ImageView) requireView(root, R.id.image_fan_status);
        ImageView imageLock = (ImageView) requireView(root, R.id.image_lock);
        ImageView imageMode = (ImageView) requireView(root, R.id.image_mode);
        ImageView imagePowerOffMask = (ImageView) requireView(root, R.id.image_power_off_mask);
        ImageView imageRing = (ImageView) requireView(root, R.id.image_ring);
        ImageView imageStrainerWarn = (ImageView) requireView(root, R.id.image_strainer_warn);
        LinearLayout layoutCh2o = (LinearLayout) requireView(root, R.id.layout_ch2o);
        LinearLayout layoutControl = (LinearLayout) requireView(root, R.id.layout_control);
        LinearLayout layoutDataStatus = (LinearLayout) requireView(root, R.id.layout_data_status);
        LinearLayout layoutHead = (LinearLayout) requireView(root, R.id.layout_head);
        LinearLayout layoutPull = (LinearLayout) requireView(root, R.id.layout_pull);
        LinearLayout layoutTemp = (LinearLayout) requireView(root, R.id.layout_temp);
        LinearLayout layoutTvoc = (LinearLayout) requireView(root, R.id.layout_tvoc);
        FullRecyclerView recyclerView = (FullRecyclerView) requireView(root, R.id.recycler_view);
        NestedScrollView scrollView = (NestedScrollView) requireView(root, R.id.scroll_view);
        TextView textCh2o = (TextView) requireView(root, R.id.text_ch2o);
        TextView textMainKey = (TextView) requireView(root, R.id.text_main_key);
        TextView textMainValue = (TextView) requireView(root, R.id.text_main_value);
        TextView textNextTime = (TextView) requireView(root, R.id.text_next_time);
        TextView textTemp = (TextView) requireView(root, R.id.text_temp);
        TextView textTvoc = (TextView) requireView(root, R.id.text_tvoc);
        Toolbar toolbar = (Toolbar) requireView(root, R.id.toolbar);
        View viewCh2oTip = requireView(root, R.id.view_ch2o_tip);
        View viewTempTip = requireView(root, R.id.view_temp_tip);
        View viewTvocTip = requireView(root, R.id.view_tvoc_tip);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // The argument order must match the FreshAirBinding constructor.
        binding = new FreshAirBinding(rootLayout, bottomSheet, buttonFanAdd, buttonFanReduce,
                buttonLock, buttonMode, buttonPower, buttonTimer,
                imageDelayTime, imageFanStatus, imageLock, imageMode, imagePowerOffMask,
                imageRing, imageStrainerWarn, layoutCh2o, layoutControl, layoutDataStatus,
                layoutHead, layoutPull, layoutTemp, layoutTvoc,
                recyclerView, scrollView, textCh2o, textMainKey, textMainValue,
                textNextTime, textTemp, textTvoc, toolbar, viewCh2oTip,
                viewTempTip, viewTvocTip);
        setContentView(rootLayout);

        // Subscribing replays the subject's latest value (false at first) to handler 14 until
        // destroy.
        Observable converted = timerSwitch.hide();
        bindUntilDestroy().apply(converted)
                .subscribe(new ActivityDataHandler(this, 14));

        // Handler indexes: 0 lock, 1 mode, 2 timer, 3 fan down, 4 power, 5 fan up.
        this.binding.buttonLock.setOnClickListener(new MelnoNorClickListener(this, 0));

        binding.buttonMode.setOnClickListener(new MelnoNorClickListener(this, 1));

        binding.buttonTimer.setOnClickListener(new MelnoNorClickListener(this, 2));

        binding.buttonFanReduce.setOnClickListener(new MelnoNorClickListener(this, 3));

        binding.buttonPower.setOnClickListener(new MelnoNorClickListener(this, 4));

        binding.buttonFanAdd.setOnClickListener(new MelnoNorClickListener(this, 5));


        // One full turn every 5000 ms, repeating without end at constant speed. It is not started
        // here; the first powered-on status starts it.
        this.animator = ObjectAnimator.ofFloat(binding.imageRing, "rotation", 0, 359);
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));

        chartAdapter = new ChartBaseAdapter(this);
        // A 152 dp footer in the window background colour, added before the adapter is bound to
        // the recycler view.
        LinearLayout footerView = new LinearLayout(this);
        footerView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.common_color_window_background));
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(152)));
        chartAdapter.addFooterView(footerView);

        chartAdapter.bindToRecyclerView(binding.recyclerView);
        ArrayList localManner = new ArrayList<>();

        // Starts as an empty list. refreshStatus feeds presenter, and onResume observes
        // presenter, so both depend on it being set here in onCreate.
        presenter = BehaviorSubject.createDefault(localManner);

        // Scroll changes go to handler 3.
        binding.scrollView.setOnScrollChangeListener(new ActivityDataHandler(ActivityDeviceMelnoNorSystemKP01C1530.this, 3));

        //下面的列表
        RelativeLayout relativeLayout = binding.bottomSheet;
        BottomSheetBehavior behavior = BottomSheetBehavior.from(relativeLayout);

        // The pull bar's listener drives the bottom sheet through its behavior.
        binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(behavior, 0));

        // Posted so it runs after the recycler view has been laid out.
        // androidx.activity.d_2 was an R8-merged Runnable of the app (the device-add screens post the
        // same one to show their guide); this screen has no guide, so here it fits the bottom sheet.
        binding.recyclerView.post(this::fitBottomSheet);
        // The title is the device's name.
        setTitle(device.name);
    }

    /**
     * Runs once the views are laid out: the collapsed bottom sheet (the chart list) takes the
     * height left below the scroll view, and never less than its pull bar, so the pull bar
     * stays reachable.
     */
    public void fitBottomSheet() {
        BottomSheetBehavior<RelativeLayout> behavior = BottomSheetBehavior.from(binding.bottomSheet);
        // For example, a 2000 px root with the scroll view ending at 1400 gives 600. With a 120 px
        // pull bar, the peek height is 600. If the scroll view ends below the root, the negative
        // value loses to the pull-bar height.
        int below = binding.getRoot().getHeight() - binding.scrollView.getBottom();
        behavior.setPeekHeight(Math.max(binding.layoutPull.getHeight(), below));
    }

    // Looks up a required child view, failing the same way generated view binding code does
    private static View requireView(View root, int id) {
        // The message names the resource, and getResourceName itself throws for an id that is not
        // a resource.
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Null when onCreate failed before the animator was built.
        if (animator != null) {
            // Cancelled before super.onDestroy so that the infinite rotation stops updating the
            // view.
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_empty_menu and then lets the base class add its items. Returning true
        // shows the menu.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem toggle) {
        // Only select_info_op opens the info sheet; every item is then handed on to the base
        // class.
        if (toggle.getItemId() == R.id.select_info_op) {
            SelectInfoBinding inflate = SelectInfoBinding.inflate(LayoutInflater.from(ActivityDeviceMelnoNorSystemKP01C1530.this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(ActivityDeviceMelnoNorSystemKP01C1530.this);

            dialog.setContentView(inflate.getRoot());
            dialog.show();
            // The seventh item is hidden and the first and third are shown, after the dialog is
            // already showing.
            inflate.itemSeventh.setVisibility(View.GONE);
            inflate.itemFirst.setVisibility(View.VISIBLE);
            inflate.itemThird.setVisibility(View.VISIBLE);

            // Menu handler indexes: 0 second, 1 fourth, 2 third, 3 fifth, 4 first, 5 sixth item.
            // Each handler also gets the dialog.
            inflate.itemSecond.setOnClickListener(new MelnoNorMenuClickListener(this, dialog, 0));
            inflate.itemFourth.setOnClickListener(new MelnoNorMenuClickListener(this, dialog, 1));
            inflate.itemThird.setOnClickListener(new MelnoNorMenuClickListener(this, dialog, 2));
            inflate.itemFifth.setOnClickListener(new MelnoNorMenuClickListener(this, dialog, 3));
            inflate.itemFirst.setOnClickListener(new MelnoNorMenuClickListener(this, dialog, 4));
            inflate.itemSixth.setOnClickListener(new MelnoNorMenuClickListener(this, dialog, 5));

            // Cancel only dismisses the dialog.
            inflate.buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 0));
        }
        return super.onOptionsItemSelected(toggle);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ObservableSubscribeProxy) presenter.hide()
                .distinctUntilChanged()
                .map(new RetryMapper(26))
                .to(AutoDisposeLifecycle.scopeOnDestroy(this)))
                .subscribe(new ActivityDataHandler(this, 1));
    }

    /**
     * Row items are HashMaps holding "key" (a SensorKey) and the "x" and "y" series as JsonNodes.
     * It starts with no data.
     */
    public class ChartAdapter extends BaseQuickAdapter {
        /**
         * Starts as an empty object, so every reading shows 0 until updateData runs.
         */
        public JsonNode deviceStatus = JsonUtil.newObjectNode();

        public ChartAdapter() {
            super(R.layout.view_recycler_item_kp01c1530_line_chart, null);
        }

        // A new status for the rows: refreshes the value texts through the payload path.
        public void updateData(JsonNode status) {
            // The "payload" argument sends each row down the partial path in onBindViewHolder, so
            // only value texts and colours change and the charts are not rebuilt.
            deviceStatus = status;
            notifyItemRangeChanged(0, getItemCount(), "payload");
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            HashMap map = (HashMap) item;
            SensorKey key = (SensorKey) map.get("key");
            String name;
            String value;
            if (key != null) {
                name = key.displayName();
                value = String.format(Locale.getDefault(), "%d%s", deviceStatus.path(key.dataKey()).asInt(0), key.unit());
            } else {
                name = "";
                value = "";
            }
            holder.setText(R.id.text_name, name);
            holder.setText(R.id.text_value,
                    ActivityDeviceMelnoNorSystemKP01C1530.this.getString(R.string.text_real_time_data, value));
            LineChart chart = (LineChart) holder.getView(R.id.line_chart);
            String shortName = key != null ? key.shortName() : "";
            JsonNode xValues = (JsonNode) map.get("x");
            JsonNode yValues = (JsonNode) map.get("y");
            // Temperature may go below zero, so its axis is not pinned at 0
            int minimum = "T".equals(shortName) ? -1 : 0;
            // The chart is set up and filled only when both series exist; otherwise the recycled
            // chart is left as it was.
            if (xValues != null && yValues != null) {
                chart.setHardwareAccelerationEnabled(true);
                chart.setScaleXEnabled(true);
                chart.setScaleYEnabled(false);
                chart.setDragEnabled(true);
                chart.setDoubleTapToZoomEnabled(false);
                chart.setNoDataText(ActivityDeviceMelnoNorSystemKP01C1530.this.getString(R.string.label_no_data));
                chart.setDescription(null);
                chart.setDrawGridBackground(false);
                chart.getLegend().setEnabled(false);
                chart.setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2), SizeUtils.dp2px(7), SizeUtils.dp2px(2));
                chart.getLegend().setWordWrapEnabled(true);
                chart.setMarker(new TwoDecimalFloatFormatter(
                        ActivityDeviceMelnoNorSystemKP01C1530.this.getBaseContext(), Color.parseColor("#5AD8A6")));
                XAxis xAxis = chart.getXAxis();
                xAxis.setTextColor(Color.parseColor("#8A8A8A"));
                xAxis.setGridColor(Color.parseColor("#D9D9D9"));
                xAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
                xAxis.enableGridDashedLine(10.0F, 10.0F, 0.0F);
                xAxis.setAvoidFirstLastClipping(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                chart.getAxisRight().setEnabled(false);
                YAxis axisLeft = chart.getAxisLeft();
                axisLeft.setMinWidth(SizeUtils.dp2px(7));
                axisLeft.enableGridDashedLine(10.0F, 10.0F, 0.0F);
                axisLeft.setTextColor(Color.parseColor("#8A8A8A"));
                axisLeft.setGridColor(Color.parseColor("#D9D9D9"));
                axisLeft.setAxisLineColor(Color.parseColor("#5AD8A6"));
                axisLeft.setDrawGridLines(false);
                // Resets any zoom before new data is set.
                chart.fitScreen();
                // The x-axis labels come from xValues, while the entries use plain indexes.
                chart.getXAxis().setValueFormatter(new JsonNodeAxisFormatter(xValues));
                ArrayList<Entry> entries = new ArrayList<>();
                for (int index = 0; index < yValues.size(); index++) {
                    // A missing or non-numeric y becomes 0.0. For example, [12.5, 13] gives the
                    // points (0, 12.5) and (1, 13).
                    double yValue = yValues.path(index).asDouble(0.0);
                    entries.add(new Entry(index, (float) yValue));
                }
                ArrayList dataSets = new ArrayList<>();
                LineDataSet dataSet = new LineDataSet(entries, "");
                dataSet.setColor(Color.parseColor("#5AD8A6"));
                dataSet.setDrawCircles(false);
                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet.setDrawValues(false);
                dataSets.add(dataSet);
                LineData lineData = new LineData(dataSets);
                lineData.setValueTextSize(10.0F);
                lineData.setValueFormatter(new TwoDecimalAxisFormatter());
                // The maximum always follows the data. The minimum is pinned at 0 except for
                // temperature, whose minimum follows the data.
                axisLeft.resetAxisMaximum();
                if (minimum < 0) {
                    axisLeft.resetAxisMinimum();
                } else {
                    axisLeft.setAxisMinimum(0.0F);
                }
                chart.setData(lineData);
                chart.notifyDataSetChanged();
                // At least 6 x units stay visible, which limits how far the user can zoom in.
                chart.setVisibleXRangeMinimum(6.0F);
                chart.animateX(1500, com.github.mikephil.charting.animation.Easing.Linear);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            // A non-empty payload (from updateData) refreshes only the value text and colour.
            if (!payloads.isEmpty()) {
                int itemViewType = holder.getItemViewType();
                // Skip header, loading, footer and empty views
                if (itemViewType != 273 && itemViewType != 546 && itemViewType != 819 && itemViewType != 1365) {
                    // The adapter position includes header rows, so the header count is subtracted
                    // to get the data index.
                    HashMap item = (HashMap) getItem(position - getHeaderLayoutCount());
                    if (item != null) {
                        SensorKey key = (SensorKey) item.get("key");
                        // Starts at the theme's primary colour, which stays for keys without bands
                        // (PM25, HUM).
                        int color = androidx.core.content.ContextCompat.getColor(ActivityDeviceMelnoNorSystemKP01C1530.this.getBaseContext(),
                                R.color.theme_color_primary);
                        String value;
                        if (key != null) {
                            // The integer reading picks the band; for example, "tvoc" 300 is above
                            // 250 and within 500, so it takes the third colour.
                            int level = deviceStatus.path(key.dataKey()).asInt(0);
                            value = String.format(Locale.getDefault(), "%d%s", level, key.unit());
                            if ("temp".equals(key.dataKey())) {
                                color = level <= 15 ? Color.parseColor("#3444d1")
                                        : level <= 26 ? Color.parseColor("#7affbb") : Color.parseColor("#ff8787");
                            }
                            if ("tvoc".equals(key.dataKey())) {
                                color = level <= 167 ? Color.parseColor("#10C6FF")
                                        : level <= 250 ? Color.parseColor("#71CB2D")
                                        : level <= 500 ? Color.parseColor("#FF9F1A")
                                        : level <= 5000 ? Color.parseColor("#E20400") : Color.parseColor("#6A139C");
                            }
                            if ("ch2o".equals(key.dataKey())) {
                                color = level <= 80 ? Color.parseColor("#10C6FF")
                                        : level <= 150 ? Color.parseColor("#FF9F1A")
                                        : level <= 200 ? Color.parseColor("#EA6D00")
                                        : level <= 5000 ? Color.parseColor("#E20400") : Color.parseColor("#6A139C");
                            }
                            if ("co2".equals(key.dataKey())) {
                                // CO2 bands: up to 800, 1200, 2000, then above 2000.
                                color = level <= 800 ? Color.parseColor("#10C6FF")
                                        : level <= 1200 ? Color.parseColor("#FF9F1A")
                                        : level <= 2000 ? Color.parseColor("#EA6D00") : Color.parseColor("#E20400");
                            }
                        } else {
                            value = "";
                        }
                        holder.setTextColor(R.id.text_value, color);
                        holder.setText(R.id.text_value,
                                ActivityDeviceMelnoNorSystemKP01C1530.this.getString(R.string.text_real_time, value));
                    }
                }
            } else {
                // With no payload the row is fully bound through convert.
                super.onBindViewHolder(holder, position);
            }
        }
    }
}
