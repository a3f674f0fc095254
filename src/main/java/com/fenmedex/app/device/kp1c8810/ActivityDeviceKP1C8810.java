/*
 * Turns device status JSON into one BehaviorSubject per field and binds the screen's views to
 * those subjects. onStatusUpdated splits each status into the subjects. Views subscribe to them in
 * onCreate through KP1C8810Handler, SwitchStateConsumer and RetryMapper instances, each picked by
 * an integer code. onCreate must run before any status or resume, because it builds the two view
 * bindings, chartAdapter and chartLabels, and onStatusUpdated and onResume dereference all of
 * them. User input leaves through ModeClickListener on the control-panel buttons, the bottom-sheet
 * menu, and the AC settings screen started with settingsLauncher. The control panel is installed
 * as the header row of the chart list, so it scrolls together with the charts.
 */
package com.fenmedex.app.device.kp1c8810;

import app.binding.ControlPanelBinding;
import app.binding.ScrollPanelBinding;
import app.binding.SocketPopMenuBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import device.kp1c8810.callbacks.KP1C8810Handler;
import device.kp1c8810.callbacks.ModeClickListener;
import device.kp1c8810.callbacks.StatisticsClickListener;
import device.kp1c8810.callbacks.SwitchStateConsumer;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.dialog.TransparentBottomSheetDialog;

import app.json.DeviceUtils;

import app.device.infrared.DismissDialogClick;

import com.orhanobut.logger.Logger;

import stb.RetryMapper;




import app.util.AutoDisposeLifecycle;

import views.ViewFinder;

import java.util.ArrayList;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Every handler, consumer and listener built here receives this activity as its first argument,
 * along with a code.
 */
public class ActivityDeviceKP1C8810 extends DeviceBaseActivity {
    public static final int WIND_DIRECTION_SINGLE_HNAD = 0;
    /**
     * Both bindings stay null until onCreate has found every required view; headBinding holds the
     * control-panel buttons that become the chart list's header row.
     */
    public ScrollPanelBinding mainBinding;
    public ControlPanelBinding headBinding;
    /**
     * Each subject starts with a default and replays its latest value to each new subscriber, so
     * the views bound in onCreate show these defaults (false, AC_COOL, 0, "0") until the first
     * status arrives.
     */
    public final BehaviorSubject powerData = BehaviorSubject.createDefault(false); // 参数k_close
    /**
     * Holds an AcMode constant rather than the raw kt_mode integer; onStatusUpdated turns
     * unmatched integers into AcMode.UNKNOWN before publishing.
     */
    public final BehaviorSubject acModeData = BehaviorSubject.createDefault(AcMode.AC_COOL); // 参数kt_mode
    public final BehaviorSubject ktPowerData = BehaviorSubject.createDefault(false); // 参数kt_k_close
    public final BehaviorSubject xfModeData = BehaviorSubject.createDefault(0); // 参数xf_mode
    public final BehaviorSubject qjModeData = BehaviorSubject.createDefault(0); // 参数qj_mode
    public final BehaviorSubject seasonData = BehaviorSubject.createDefault(0); //季节，三种
    public final BehaviorSubject ktSpeedData = BehaviorSubject.createDefault(0); // 参数kt_speed
    public final BehaviorSubject ktTempSetData = BehaviorSubject.createDefault(0); //参数kt_temp_set
    public final BehaviorSubject xfPowerData = BehaviorSubject.createDefault(false); //参数xf_k_close
    public final BehaviorSubject xfSpeedData = BehaviorSubject.createDefault(0); //参数xf_speed
    public final BehaviorSubject co2Data = BehaviorSubject.createDefault(0); // 参数co2
    public final BehaviorSubject humData = BehaviorSubject.createDefault(0); // 参数hum
    public final BehaviorSubject tempData = BehaviorSubject.createDefault("0"); //温度
    public final BehaviorSubject pm25Data = BehaviorSubject.createDefault(0); //参数pm25
    public final BehaviorSubject ch2oData = BehaviorSubject.createDefault(0);//参数ch2o
    public final BehaviorSubject tvocData = BehaviorSubject.createDefault(0);//参数tvoc
    public final BehaviorSubject njGzData = BehaviorSubject.createDefault(0); //参数nj_gz
    public final BehaviorSubject njSData = BehaviorSubject.createDefault(0); //参数nj_S
    /**
     * onStatusUpdated sets this true only when a status carries both tvoc and ch2o; the default
     * true holds until the first status.
     */
    public final BehaviorSubject airDataValid = BehaviorSubject.createDefault(true); // 控制所有空气数据是否有效
    /**
     * Stays null until onCreate creates it after installing the header; onStatusUpdated and
     * onResume both dereference it.
     */
    public BehaviorSubject chartLabels;
    /**
     * Created in onCreate; onStatusUpdated passes it the whole status right after publishing the
     * label list.
     */
    public ChartBaseAdapter chartAdapter;
    /**
     * openAcSettings launches this one, so its result reaches KP1C8810Handler code 0.
     */
    public final ActivityResultLauncher settingsLauncher;
    public final ActivityResultLauncher pickerLauncher;

    public static final int INITIAL_VALUE = 0;

    /**
     * Maps the fan-speed integers 0 to 6, plus -1, to gear labels. The labels are read from
     * App.instance when the enum class first loads, so App.instance must already be set by then,
     * and the strings stay as they were at that moment.
     */
    public enum FanSpeed {
        FAN_1(0, App.instance.getResources().getString(R.string.text_gear_1)),
        FAN_2(1, App.instance.getResources().getString(R.string.text_gear_2)),
        FAN_3(2, App.instance.getResources().getString(R.string.text_gear_3)),
        FAN_4(3, App.instance.getResources().getString(R.string.text_gear_4)),
        FAN_5(4, App.instance.getResources().getString(R.string.text_gear_5)),
        FAN_6(5, App.instance.getResources().getString(R.string.text_gear_6)),
        FAN_AUTO(6, App.instance.getResources().getString(R.string.common_text_auto)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int value;
        public final String label;

        FanSpeed(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * Linear search over the constants: fromValue(6) returns FAN_AUTO, fromValue(9) matches
         * nothing, logs an error and returns UNKNOWN, and fromValue(-1) returns UNKNOWN without
         * logging because UNKNOWN itself carries -1.
         */
        public static FanSpeed fromValue(int value) {
            for (FanSpeed speed : FanSpeed.values()) {
                if (speed.value == value) {
                    return speed;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }

    /**
     * Maps a kt_mode integer to a label, an accent color and a mode icon; the labels and the
     * UNKNOWN color come from App.instance at class load, as in FanSpeed. UNKNOWN takes the
     * device-off background color and reuses the cool icon.
     */
    public enum AcMode {
        AC_COOL(0, App.instance.getResources().getString(R.string.text_refrigeration),
                Color.parseColor("#00a5f0"), R.drawable.kp1c8810_button_mode_icon_cool),
        AC_HEAT(1, App.instance.getResources().getString(R.string.text_hot),
                Color.parseColor("#ff6d19"), R.drawable.kp1c8810_button_mode_icon_heat),
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_dehumidification),
                Color.parseColor("#b765ff"), R.drawable.kp1c8810_button_mode_icon_dehum),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown),
                App.instance.getResources().getColor(R.color.device_off_background_color),
                R.drawable.kp1c8810_button_mode_icon_cool);

        public final int value;
        public final String label;
        public final int color;
        public final int iconRes;

        AcMode(int value, String label, int color, int iconRes) {
            this.value = value;
            this.label = label;
            this.color = color;
            this.iconRes = iconRes;
        }
    }

    /**
     * Both launchers are registered at construction, before the activity starts, which
     * registerForActivityResult requires; each result goes to a KP1C8810Handler with code 0 for
     * settings or 1 for the picker.
     */
    public ActivityDeviceKP1C8810() {
        settingsLauncher = registerForActivityResult(
                new StartActivityForResult(),
                new KP1C8810Handler(this, 0));

        pickerLauncher = registerForActivityResult(
                new StartActivityForResult(),
                new KP1C8810Handler(this, 1));
    }

    /**
     * On API 23 and later, the light-status-bar flag requests dark status icons over a transparent
     * bar; older versions get a fixed color resource instead. fitsSystemWindows makes the toolbar
     * inset itself below the status bar.
     */
    @Override
    public final void onToolbarReady() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Values are read with JsonNode.path(), so an absent key gives a missing node that reads as 0
     * from asInt() instead of throwing. Subscribers see updates in the order the subjects are fed
     * below.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // Power is the inverse of k_close: a k_close of true publishes false to powerData.
        boolean poweron = !DeviceUtils.getLoggedBoolean("kp1c8810 rsp:", status, "k_close", true);
        powerData.onNext(poweron);

        // Chained reads: each setAndGetInt call receives the value from the previous step together
        // with a subject and the next key, and its result feeds the next call. Here season_mode
        // goes in with seasonData, the result goes in with xfModeData, and so on.
        int seasonState = status.path("season_mode").asInt();
        int xfMode = DeviceUtils.setAndGetInt(seasonState, seasonData, status, "xf_mode");
        int qjMode = DeviceUtils.setAndGetInt(xfMode, xfModeData, status, "qj_mode");

        // The chain ends in a flag read from the integer key kt_k_close; it is inverted, so
        // ktPowerData is true when that flag is false.
        boolean ktPowerOn = !DeviceUtils.setAndGetBooleanFromInt(qjMode, qjModeData, status, "kt_k_close", true);
        ktPowerData.onNext(ktPowerOn);

        // Same search as FanSpeed.fromValue, done inline: kt_mode 1 yields AC_HEAT; a missing
        // kt_mode reads as 0 and yields AC_COOL; 5 matches nothing, logs and publishes UNKNOWN.
        int ktMode = status.path("kt_mode").asInt();
        AcMode acMode = null;
        for (AcMode mode : AcMode.values()) {
            if (mode.value == ktMode) {
                acMode = mode;
                break;
            }
        }
        if (acMode == null) {
            Logger.e("模式状态错误");
            acMode = AcMode.UNKNOWN;
        }
        acModeData.onNext(acMode);

        // kt_speed goes in with ktSpeedData, the next result goes in with ktTempSetData, and the
        // inverted xf_k_close flag is published directly to xfPowerData.
        int acSpeed = status.path("kt_speed").asInt();
        int acTempSet = DeviceUtils.setAndGetInt(acSpeed, ktSpeedData, status, "kt_temp_set");
        boolean xfPowerOn = !DeviceUtils.setAndGetBooleanFromInt(acTempSet, ktTempSetData, status, "xf_k_close", true);
        xfPowerData.onNext(xfPowerOn);

        // Sensor chain: the xf_speed value goes in with xfSpeedData, the next result with
        // pm25Data, the next with co2Data, and the last result is pushed straight to humData.
        int reading = status.path("xf_speed").asInt();
        reading = DeviceUtils.setAndGetInt(reading, xfSpeedData, status, "pm25");
        reading = DeviceUtils.setAndGetInt(reading, pm25Data, status, "co2");
        reading = DeviceUtils.setAndGetInt(reading, co2Data, status, "hum");
        humData.onNext(reading);

        // asText("0") yields "0" when temp is absent, which matches the subject's seeded default,
        // so a status without temp does not blank the view.
        String temp = status.path("temp").asText("0");
        tempData.onNext(temp);

        // Air-quality chain, same pattern: tvoc goes in with tvocData, then ch2o with ch2oData,
        // nj_gz with njGzData, and the final value goes straight to njSData.
        int airValue = status.path("tvoc").asInt();
        airValue = DeviceUtils.setAndGetInt(airValue, tvocData, status, "ch2o");
        airValue = DeviceUtils.setAndGetInt(airValue, ch2oData, status, "nj_gz");
        airValue = DeviceUtils.setAndGetInt(airValue, njGzData, status, "nj_S");
        njSData.onNext(airValue);

        // A missing tvoc or ch2o still reads as 0 in the chain above, so this flag is how those
        // zeros can be told apart from real readings; nj_gz and nj_S are not part of the check.
        airDataValid.onNext(status.has("tvoc") && status.has("ch2o")); // tvoc、ch2o是否携带为标识位

        // Chart keys are added only for fields present in the status, in a fixed order: a status
        // that has co2 and hum but no pm25 or temp yields ["ECO2", "H"].
        ArrayList<String> list = new ArrayList<>();
        if (status.has("pm25")) {
            list.add("PM25");
        }
        if (status.has("co2")) {
            list.add("ECO2");
        }
        if (status.has("temp")) {
            list.add("T");
        }
        if (status.has("hum")) {
            list.add("H");
        }
        chartLabels.onNext(list);
        chartAdapter.updateData(status);
    }

    /**
     * The menu resource is inflated before super runs, and returning true keeps the menu shown
     * regardless of what super returns.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Only select_info_op opens the bottom sheet; every item, including that one, still falls
     * through to super, and super's result is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            SocketPopMenuBinding menuBinding = SocketPopMenuBinding.inflateThermostatKp01Menu(LayoutInflater.from(this));
            TransparentBottomSheetDialog b = new TransparentBottomSheetDialog(this);
            b.setContentView(menuBinding.getRoot());
            b.show();

            // The sheet is inflated from the shared thermostat menu layout; four of its buttons
            // are hidden here, and only the alarm, cancel and device-info buttons get listeners.
            menuBinding.safetyMonitoringButton.setVisibility(View.GONE);
            menuBinding.electricityButton.setVisibility(View.GONE);
            menuBinding.timerButton.setVisibility(View.GONE);
            menuBinding.delayShutdownButton.setVisibility(View.GONE);

            // The alarm, cancel and device-info listeners each receive the dialog b along with a
            // code.
            menuBinding.alarmMsgButton.setOnClickListener(new DismissDialogClick(b, 11));
            menuBinding.cancelButton.setOnClickListener(new StatisticsClickListener(this, b, 0));
            menuBinding.deviceInfoButton.setOnClickListener(new StatisticsClickListener(this, b, 1));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Season code to label: 0 gives summer, 1 winter, 2 spring and autumn; any other value,
     * including a negative one, falls through to the unknown string.
     */
    public final String modeText(int mode) {
        if (mode == 0) {
            return getString(R.string.text_summer_mode);
        }
        if (mode == 1) {
            return getString(R.string.text_winter_mode);
        }
        if (mode == 2) {
            return getString(R.string.text_spring_and_autumn);
        }
        return getString(R.string.common_unknown);
    }

    // The season label as KP1C8810Handler's mapper asks for it.
    public final String mapValue(int mode) {
        return modeText(mode);
    }

    /**
     * Copies the four kt_* fields from the current status into extras under the same key names,
     * with true passed as the extra argument for kt_k_close. The settings screen is launched
     * through settingsLauncher so its result comes back to KP1C8810Handler code 0.
     */
    public final void openAcSettings() {
        Intent intent = new Intent(ActivityDeviceKP1C8810.this, ActivityDeviceKP1C8810AcSet.class);
        DeviceUtils.putBooleanExtra(status, "kt_k_close", true, intent, "kt_k_close");
        DeviceUtils.putIntExtra(status, "kt_temp_set", intent, "kt_temp_set");
        DeviceUtils.putIntExtra(status, "kt_mode", intent, "kt_mode");
        DeviceUtils.putIntExtra(status, "kt_speed", intent, "kt_speed");
        settingsLauncher.launch(intent);
    }

    /**
     * Inflates the main layout, then checks each required child view by id. It builds
     * ScrollPanelBinding, inflates and checks the header layout, builds ControlPanelBinding, and
     * then wires subscriptions, click listeners and the chart list. Any missing view ends in a
     * NullPointerException that names its resource id.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_kp1c8810, null, false);
        // 逐个检查必需的子视图，缺少时在块外抛出异常
        int missingId;
        // Before each lookup, missingId is set to the id about to be checked, and a null result
        // breaks out of the labeled block. The throw after the block therefore names the first
        // missing view. Some ids, such as layout_data1_status, layout_pm25 and toolbar, are only
        // checked for presence and are not passed to ScrollPanelBinding.
        mainViews:
        {
            missingId = R.id.layout_data1_status;
            if (ViewFinder.findChildViewById(root, R.id.layout_data1_status) == null) {
                break mainViews;
            }
            missingId = R.id.layout_data2_status;
            if (ViewFinder.findChildViewById(root, R.id.layout_data2_status) == null) {
                break mainViews;
            }
            missingId = R.id.layout_head;
            ConstraintLayout layoutHead = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_head);
            if (layoutHead == null) {
                break mainViews;
            }
            missingId = R.id.layout_head_background;
            MaterialCardView layoutHeadBackground = (MaterialCardView) ViewFinder.findChildViewById(root,
                    R.id.layout_head_background);
            if (layoutHeadBackground == null) {
                break mainViews;
            }
            missingId = R.id.layout_pm25;
            if (ViewFinder.findChildViewById(root, R.id.layout_pm25) == null) {
                break mainViews;
            }
            missingId = R.id.layout_status;
            ConstraintLayout layoutStatus = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_status);
            if (layoutStatus == null) {
                break mainViews;
            }
            missingId = R.id.layout_status_small;
            ConstraintLayout layoutStatusSmall = (ConstraintLayout) ViewFinder.findChildViewById(root,
                    R.id.layout_status_small);
            if (layoutStatusSmall == null) {
                break mainViews;
            }
            missingId = R.id.recycler_view;
            FullRecyclerView recyclerView = (FullRecyclerView) ViewFinder.findChildViewById(root, R.id.recycler_view);
            if (recyclerView == null) {
                break mainViews;
            }
            missingId = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(root, R.id.scroll_view);
            if (scrollView == null) {
                break mainViews;
            }
            missingId = R.id.text_co2;
            TextView textCo2 = (TextView) ViewFinder.findChildViewById(root, R.id.text_co2);
            if (textCo2 == null) {
                break mainViews;
            }
            missingId = R.id.text_current_temp_small;
            TextView textCurrentTempSmall = (TextView) ViewFinder.findChildViewById(root,
                    R.id.text_current_temp_small);
            if (textCurrentTempSmall == null) {
                break mainViews;
            }
            missingId = R.id.text_current_temp_tip_small;
            if (ViewFinder.findChildViewById(root, R.id.text_current_temp_tip_small) == null) {
                break mainViews;
            }
            missingId = R.id.text_hum;
            TextView textHum = (TextView) ViewFinder.findChildViewById(root, R.id.text_hum);
            if (textHum == null) {
                break mainViews;
            }
            missingId = R.id.text_hum_small;
            TextView textHumSmall = (TextView) ViewFinder.findChildViewById(root, R.id.text_hum_small);
            if (textHumSmall == null) {
                break mainViews;
            }
            missingId = R.id.text_hum_tips;
            if (ViewFinder.findChildViewById(root, R.id.text_hum_tips) == null) {
                break mainViews;
            }
            missingId = R.id.text_hum_title_small;
            if (ViewFinder.findChildViewById(root, R.id.text_hum_title_small) == null) {
                break mainViews;
            }
            missingId = R.id.text_mode;
            TextView textMode = (TextView) ViewFinder.findChildViewById(root, R.id.text_mode);
            if (textMode == null) {
                break mainViews;
            }
            missingId = R.id.text_pm25;
            TextView textPm25 = (TextView) ViewFinder.findChildViewById(root, R.id.text_pm25);
            if (textPm25 == null) {
                break mainViews;
            }
            missingId = R.id.text_pm25_small;
            TextView textPm25Small = (TextView) ViewFinder.findChildViewById(root, R.id.text_pm25_small);
            if (textPm25Small == null) {
                break mainViews;
            }
            missingId = R.id.text_status;
            TextView textStatus = (TextView) ViewFinder.findChildViewById(root, R.id.text_status);
            if (textStatus == null) {
                break mainViews;
            }
            missingId = R.id.text_temp;
            TextView textTemp = (TextView) ViewFinder.findChildViewById(root, R.id.text_temp);
            if (textTemp == null) {
                break mainViews;
            }
            missingId = R.id.toolbar;
            if (ViewFinder.findChildViewById(root, R.id.toolbar) == null) {
                break mainViews;
            }
            // Reached only when every view above was found; setContentView runs before the header
            // layout is inflated, so the main screen is already set when the header checks start.
            mainBinding = new ScrollPanelBinding((ConstraintLayout) root, layoutHead, layoutHeadBackground,
                    layoutStatus, layoutStatusSmall, recyclerView, scrollView, textCo2, textCurrentTempSmall,
                    textHum, textHumSmall, textMode, textPm25, textPm25Small, textStatus, textTemp, 0);
            setContentView(root);

            // The header views are checked the same way, with missingHeadId and a second labeled
            // block nested inside the first.
            View headView = LayoutInflater.from(this).inflate(R.layout.view_kp1c8810_recycler_head, null, false);
            int missingHeadId;
            headViews:
            {
                missingHeadId = R.id.button_ac_fan;
                ImageButton buttonAcFan = (ImageButton) ViewFinder.findChildViewById(headView, R.id.button_ac_fan);
                if (buttonAcFan == null) {
                    break headViews;
                }
                missingHeadId = R.id.button_ac_mode;
                ImageButton buttonAcMode = (ImageButton) ViewFinder.findChildViewById(headView, R.id.button_ac_mode);
                if (buttonAcMode == null) {
                    break headViews;
                }
                missingHeadId = R.id.button_ac_temp_set;
                MaterialButton buttonAcTempSet = (MaterialButton) ViewFinder.findChildViewById(headView,
                        R.id.button_ac_temp_set);
                if (buttonAcTempSet == null) {
                    break headViews;
                }
                missingHeadId = R.id.button_comfortable;
                ImageButton buttonComfortable = (ImageButton) ViewFinder.findChildViewById(headView,
                        R.id.button_comfortable);
                if (buttonComfortable == null) {
                    break headViews;
                }
                missingHeadId = R.id.button_leave;
                ImageButton buttonLeave = (ImageButton) ViewFinder.findChildViewById(headView, R.id.button_leave);
                if (buttonLeave == null) {
                    break headViews;
                }
                missingHeadId = R.id.button_power;
                MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildViewById(headView,
                        R.id.button_power);
                if (buttonPower == null) {
                    break headViews;
                }
                missingHeadId = R.id.button_season;
                MaterialButton buttonSeason = (MaterialButton) ViewFinder.findChildViewById(headView,
                        R.id.button_season);
                if (buttonSeason == null) {
                    break headViews;
                }
                missingHeadId = R.id.button_sleep;
                ImageButton buttonSleep = (ImageButton) ViewFinder.findChildViewById(headView, R.id.button_sleep);
                if (buttonSleep == null) {
                    break headViews;
                }
                missingHeadId = R.id.button_strong;
                ImageButton buttonStrong = (ImageButton) ViewFinder.findChildViewById(headView, R.id.button_strong);
                if (buttonStrong == null) {
                    break headViews;
                }
                missingHeadId = R.id.button_xf_fan;
                ImageButton buttonXfFan = (ImageButton) ViewFinder.findChildViewById(headView, R.id.button_xf_fan);
                if (buttonXfFan == null) {
                    break headViews;
                }
                // headBinding must exist before the subscriptions below, because the header is
                // handed to chartAdapter only after they are wired.
                headBinding = new ControlPanelBinding((LinearLayout) headView, buttonAcFan, buttonAcMode,
                        buttonAcTempSet, buttonComfortable, buttonLeave, buttonPower, buttonSeason, buttonSleep,
                        buttonStrong, buttonXfFan, 0);

                // hide() hands subscribers a plain Observable, so they cannot push into the
                // subject; because the sources are BehaviorSubjects, each subscriber runs at once
                // with the current value. One code number serves different roles: 3 is a consumer
                // here and the combiner for power and AC mode below, and 6 is a consumer and later
                // the scroll listener. Read each code together with the place its instance is
                // passed.
                bindUntilDestroy().apply(powerData.hide())
                        .subscribe(new KP1C8810Handler(this, 3));

                bindUntilDestroy().apply(powerData.hide())
                        .subscribe(new KP1C8810Handler(this, 12));

                // Season values feed two chains from the same subject: this one maps through
                // KP1C8810Handler code 5 and the next through RetryMapper(25), each with its own
                // consumer.
                bindUntilDestroy().apply(seasonData.hide().map(new KP1C8810Handler(this, 5)))
                        .subscribe(new KP1C8810Handler(this, 26));

                bindUntilDestroy().apply(seasonData.hide().map(new RetryMapper(25)))
                        .subscribe(new KP1C8810Handler(this, 27));

                bindUntilDestroy().apply(powerData.hide())
                        .subscribe(new KP1C8810Handler(this, 28));

                bindUntilDestroy().apply(powerData.hide())
                        .subscribe(new KP1C8810Handler(this, 29));

                // qjModeData has four subscribers: SwitchStateConsumer codes 0 and 1 and
                // KP1C8810Handler codes 4 and 5.
                bindUntilDestroy().apply(qjModeData.hide())
                        .subscribe(new SwitchStateConsumer(this, 0));

                bindUntilDestroy().apply(qjModeData.hide())
                        .subscribe(new SwitchStateConsumer(this, 1));

                bindUntilDestroy().apply(qjModeData.hide())
                        .subscribe(new KP1C8810Handler(this, 4));

                bindUntilDestroy().apply(qjModeData.hide())
                        .subscribe(new KP1C8810Handler(this, 5));

                bindUntilDestroy().apply(powerData.hide())
                        .subscribe(new KP1C8810Handler(this, 6));

                bindUntilDestroy().apply(ktPowerData.hide())
                        .subscribe(new KP1C8810Handler(this, 7));

                bindUntilDestroy().apply(acModeData.hide())
                        .subscribe(new KP1C8810Handler(this, 8));

                // combineLatest emits whenever power or AC mode changes; both sources already hold
                // defaults, so it emits once immediately, and code 3 combines each pair into the
                // value that code 9 consumes.
                bindUntilDestroy().apply(Observable.combineLatest(powerData.hide(), acModeData.hide(), new KP1C8810Handler(this, 3)))
                        .subscribe(new KP1C8810Handler(this, 9));

                // The same two sources are combined through code 4, and distinctUntilChanged
                // passes a result only when it differs, by equals, from the previous one, so code
                // 10 runs only on real changes.
                bindUntilDestroy().apply(Observable.combineLatest(powerData.hide(), acModeData.hide(), new KP1C8810Handler(this, 4))
                                .distinctUntilChanged())
                        .subscribe(new KP1C8810Handler(this, 10));

                bindUntilDestroy().apply(powerData.hide())
                        .subscribe(new KP1C8810Handler(this, 11));

                bindUntilDestroy().apply(ktPowerData.hide())
                        .subscribe(new KP1C8810Handler(this, 13));

                bindUntilDestroy().apply(ktSpeedData.hide())
                        .subscribe(new KP1C8810Handler(this, 14));

                bindUntilDestroy().apply(powerData.hide())
                        .subscribe(new KP1C8810Handler(this, 15));

                bindUntilDestroy().apply(ktPowerData.hide())
                        .subscribe(new KP1C8810Handler(this, 16));

                bindUntilDestroy().apply(ktTempSetData.hide())
                        .subscribe(new KP1C8810Handler(this, 17));

                bindUntilDestroy().apply(powerData.hide())
                        .subscribe(new KP1C8810Handler(this, 18));

                bindUntilDestroy().apply(xfPowerData.hide())
                        .subscribe(new KP1C8810Handler(this, 19));

                bindUntilDestroy().apply(xfSpeedData.hide())
                        .subscribe(new KP1C8810Handler(this, 20));

                // pm25, hum and nj_S pass through a RetryMapper before their consumers, while co2
                // and temp go straight to theirs; RetryMapper codes are a separate numbering from
                // the KP1C8810Handler codes beside them.
                bindUntilDestroy().apply(pm25Data.hide().map(new RetryMapper(22)))
                        .subscribe(new KP1C8810Handler(this, 21));

                bindUntilDestroy().apply(co2Data.hide())
                        .subscribe(new KP1C8810Handler(this, 22));

                bindUntilDestroy().apply(humData.hide().map(new RetryMapper(23)))
                        .subscribe(new KP1C8810Handler(this, 23));

                bindUntilDestroy().apply(tempData.hide())
                        .subscribe(new KP1C8810Handler(this, 24));

                bindUntilDestroy().apply(njSData.hide().map(new RetryMapper(24)))
                        .subscribe(new KP1C8810Handler(this, 25));

                // ModeClickListener codes run 0 to 9 in button order, from power (0) to the
                // fresh-air fan (9); a new button needs a code its listener handles.
                headBinding.buttonPower.setOnClickListener(new ModeClickListener(this, 0));
                headBinding.buttonSeason.setOnClickListener(new ModeClickListener(this, 1));
                headBinding.buttonSleep.setOnClickListener(new ModeClickListener(this, 2));
                headBinding.buttonComfortable.setOnClickListener(new ModeClickListener(this, 3));
                headBinding.buttonStrong.setOnClickListener(new ModeClickListener(this, 4));
                headBinding.buttonLeave.setOnClickListener(new ModeClickListener(this, 5));
                headBinding.buttonAcMode.setOnClickListener(new ModeClickListener(this, 6));
                headBinding.buttonAcFan.setOnClickListener(new ModeClickListener(this, 7));
                headBinding.buttonAcTempSet.setOnClickListener(new ModeClickListener(this, 8));
                headBinding.buttonXfFan.setOnClickListener(new ModeClickListener(this, 9));

                // device is inherited and must be set before onCreate reaches this point.
                setTitle(device.name);
                // A vertical, non-reversed layout puts the header (the control panel) at the top,
                // with the charts below it.
                mainBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mainBinding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));

                // With the control panel as the adapter's header, the buttons scroll as the first
                // row of the chart list rather than staying fixed.
                chartAdapter = new ChartBaseAdapter(this);
                chartAdapter.bindToRecyclerView(mainBinding.recyclerView);
                chartAdapter.setHeaderView(headBinding.root);
                // A transparent footer leaves space below the last chart. Its height comes from 16
                // passed through ConvertUtils.dp2px.
                View footerView = new LinearLayout(this);
                footerView.setBackgroundColor(Color.TRANSPARENT);
                footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        com.blankj.utilcode.util.ConvertUtils.dp2px(16)));
                chartAdapter.addFooterView(footerView);
                // Created last, with an empty list as its default, so onResume's subscriber first
                // sees an empty label list until a status arrives.
                chartLabels = BehaviorSubject.createDefault(new ArrayList<>());

                // Returning here skips both throws; they can only be reached by a break out of a
                // labeled block.
                mainBinding.scrollView.setOnScrollChangeListener(new KP1C8810Handler(this, 6));
                return;
            }
            // Reached only by a break from the header block; getResourceName turns the stored id
            // into its resource name for the message.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(headView.getResources().getResourceName(missingHeadId)));
        }
        // Reached only by a break from the main block; at that point setContentView has not run
        // yet.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * distinctUntilChanged compares the ArrayList contents in order, so two statuses in a row that
     * carry the same keys, for example [PM25, T] then [PM25, T], reach the mapper only once, while
     * a change in the set of keys passes through.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // chartLabels is non-null here because onCreate creates it. Made in onResume, the
        // subscription ends at the next pause (AutoDispose's default correspondence).
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(chartLabels.hide().distinctUntilChanged().map(new RetryMapper(26)))
                .subscribe(new KP1C8810Handler(this, 0));
    }
}
