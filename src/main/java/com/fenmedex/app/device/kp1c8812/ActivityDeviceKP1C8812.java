/*
 * Shows and controls one device from a JSON status that covers a main power switch, an
 * air-conditioning unit, a fresh-air unit and a set of air-quality sensor readings.
 * onStatusUpdated parses each status into BehaviorSubject fields. onCreate inflates two layouts,
 * builds bindings from them and subscribes DeviceViewBinder instances to those subjects, so every
 * new status is pushed to the views. Header buttons send their clicks to DeviceClickListener
 * instances, and openSettings hands the current air-conditioning fields to a separate settings
 * screen. The views must exist before any subject emits, which is why all subscriptions are made
 * in onCreate after both layouts are inflated.
 */
package com.fenmedex.app.device.kp1c8812;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.ui.DeviceActionClickListener;

import app.device.infrared.DismissDialogClick;

import kp1c8812.DeviceClickListener;
import kp1c8812.DeviceViewBinder;


import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.ArrayList;
import java.util.Objects;


import com.orhanobut.logger.Logger;



import stb.RetryMapper;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Uses device, status, getToolbar and bindUntilDestroy without declaring them here, so they come
 * from DeviceBaseActivity.
 */
public class ActivityDeviceKP1C8812 extends DeviceBaseActivity {
    public static final int isWarmOrCool = 0;

    public static final int DEFAULT_INDEX = 0;

    /**
     * 空调运行模式
     */
    public enum AcMode {
        /**
         * Labels and colours are resolved once, when the enum is first loaded, so App.instance
         * must already be set by then and the labels do not change afterwards.
         */
        AC_COOL(0, App.instance.getResources().getString(R.string.text_refrigeration), Color.parseColor("#00a5f0"), R.drawable.kp1c8810_button_mode_icon_cool),
        AC_HEAT(1, App.instance.getResources().getString(R.string.text_hot), Color.parseColor("#ff6d19"), R.drawable.kp1c8810_button_mode_icon_heat),
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_dehumidification), Color.parseColor("#b765ff"), R.drawable.kp1c8810_button_mode_icon_dehum),
        /**
         * UNKNOWN is the fallback that onStatusUpdated uses for a kt_mode with no match; it reuses
         * the cool icon but takes the device-off background colour.
         */
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown), App.instance.getResources().getColor(R.color.device_off_background_color), R.drawable.kp1c8810_button_mode_icon_cool);

        public final int value;
        public final String label;
        public final int colorValue;
        public final int iconRes;

        AcMode(int value, String label, int colorValue, int iconRes) {
            this.value = value;
            this.label = label;
            this.colorValue = colorValue;
            this.iconRes = iconRes;
        }

    }

    public ScrollPanelBinding mainBinding;
    public ControlPanelBinding headBinding;
    public ChartBaseAdapter adapter;

    /**
     * Each subject keeps the latest value parsed from the status, and subscribers see these
     * defaults until the first status arrives.
     */
    public final BehaviorSubject powerOn = BehaviorSubject.createDefault(false);
    public final BehaviorSubject acPowerOn = BehaviorSubject.createDefault(false);
    public final BehaviorSubject xfMode = BehaviorSubject.createDefault(0);
    public final BehaviorSubject seasonMode = BehaviorSubject.createDefault(0);
    public final BehaviorSubject qjMode = BehaviorSubject.createDefault(0);
    public final BehaviorSubject acMode = BehaviorSubject.createDefault(AcMode.AC_COOL);
    public final BehaviorSubject ktSpeed = BehaviorSubject.createDefault(0);
    public final BehaviorSubject ktTempSet = BehaviorSubject.createDefault(0);
    public final BehaviorSubject xfPowerOn = BehaviorSubject.createDefault(false);
    public final BehaviorSubject pm25Value = BehaviorSubject.createDefault(0);
    public final BehaviorSubject co2Value = BehaviorSubject.createDefault(0);
    public final BehaviorSubject humidityValue = BehaviorSubject.createDefault(0);
    public final BehaviorSubject xfSpeed = BehaviorSubject.createDefault(0);
    /**
     * Temperature is kept as the raw text of the status field, unlike the other readings, which
     * are stored as integers.
     */
    public final BehaviorSubject temperatureValue = BehaviorSubject.createDefault("0");
    public final BehaviorSubject ch2oValue = BehaviorSubject.createDefault(0);
    public final BehaviorSubject njGzValue = BehaviorSubject.createDefault(0);
    public final BehaviorSubject njSValue = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tvocValue = BehaviorSubject.createDefault(0);
    /**
     * Starts as true, so before the first status the sensor data counts as present.
     */
    public final BehaviorSubject hasSensorData = BehaviorSubject.createDefault(true);


    /**
     * Registered in a field initializer, which runs during construction; the Activity Result API
     * requires registration before the activity is started. DeviceViewBinder index 0 receives the
     * result of the settings screen.
     */
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new StartActivityForResult(), new DeviceViewBinder(this,0));
    /**
     * Same registration rule as above, with its result going to DeviceViewBinder index 1.
     */
    public final ActivityResultLauncher secondLauncher = registerForActivityResult(new StartActivityForResult(), new DeviceViewBinder(this,1));

    @Override
    public final void onToolbarReady() {
        // Dark status-bar icons need API 23 or later, so on those versions the bar is made
        // transparent with light-status-bar styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //实现状态栏图标和文字颜色为暗色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions cannot darken the status-bar icons, so a half-transparent colour is
            // used instead.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Pads the toolbar below the status bar, since the bar is drawn over the content.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        // k_close is inverted to get the power state; true is passed as its fallback, so a status
        // without k_close shows the device as off.
        powerOn.onNext(!DeviceUtils.getLoggedBoolean("kp1c8812 rsp:", status, "k_close", true));

        //季节模式
        int xf = DeviceUtils.setAndGetInt(status.path("season_mode").asInt(), seasonMode, status, "xf_mode");
        // The calls are chained: each one gets the value meant for the subject it is given, plus
        // the key of the next field, and its result is fed into the next call. Here season_mode
        // goes to seasonMode, xf_mode to xfMode, qj_mode to qjMode, and the inverted kt_k_close to
        // acPowerOn.
        int qj = DeviceUtils.setAndGetInt(xf, xfMode, status, "qj_mode");
        acPowerOn.onNext(!DeviceUtils.setAndGetBoolean(qj, qjMode, status, "kt_k_close", true));

        // Jackson's path returns a missing node for an absent key, and asInt gives 0 for it, so a
        // status without kt_mode shows AC_COOL rather than UNKNOWN.
        final int m = status.path("kt_mode").asInt();
        AcMode acModeInteger = null;
        // Linear search by value. For example, kt_mode 2 gives AC_AERATION, while 5 matches
        // nothing and is logged and replaced by UNKNOWN. A value of -1 matches UNKNOWN directly,
        // without logging.
        for (AcMode acState : AcMode.values()) {
            if (acState.value == m) {
                acModeInteger = acState;
                break;
            }
        }
        // 无匹配的模式值时记录并回退为未知
        if (acModeInteger == null) {
            Logger.e("模式状态错误");
            acModeInteger = AcMode.UNKNOWN;
        }
        acMode.onNext(acModeInteger);

        // Same chaining: kt_speed goes to ktSpeed, kt_temp_set to ktTempSet, and xf_k_close,
        // inverted with true as its fallback, to xfPowerOn.
        final int tempSet = DeviceUtils.setAndGetInt(status.path("kt_speed").asInt(), ktSpeed, status, "kt_temp_set");
        xfPowerOn.onNext(!DeviceUtils.setAndGetBoolean(tempSet, ktTempSet, status, "xf_k_close", true));

        // Read inside-out: xf_speed goes to xfSpeed, pm25 to pm25Value and co2 to co2Value, and
        // the outermost result, the hum field, ends up in humidityValue.
        int humidity = DeviceUtils.setAndGetInt(
                DeviceUtils.setAndGetInt(
                        DeviceUtils.setAndGetInt(status.path("xf_speed").asInt(), xfSpeed, status, "pm25")
                        , pm25Value, status, "co2")
                , co2Value, status, "hum");

        humidityValue.onNext(humidity);
        //温度
        final String temper = status.path("temp").asText("0");
        temperatureValue.onNext(temper);


        // Read inside-out: tvoc goes to tvocValue, ch2o to ch2oValue and nj_gz to njGzValue, and
        // the nj_S field ends up in njSValue.
        int endInt = DeviceUtils.setAndGetInt(
                DeviceUtils.setAndGetInt(
                        DeviceUtils.setAndGetInt(status.path("tvoc").asInt(), tvocValue, status, "ch2o")
                        , ch2oValue, status, "nj_gz")
                , njGzValue, status, "nj_S");
        njSValue.onNext(endInt);
        // True only when the status has both the tvoc and ch2o keys; a key that is present with a
        // zero value still counts.
        hasSensorData.onNext(status.has("tvoc") && status.has("ch2o"));
    }

    /**
     * Opens the air-conditioning settings screen with the power, set temperature, mode and speed
     * copied from the last status under the same extra names. Its result goes to the
     * settingsLauncher callback.
     */
    public final void openSettings() {
        Intent intent = new Intent(this, ActivityDeviceKP1C8810AcSet.class);
        // Unlike the integer extras, the close flag carries a fallback of true, the same one
        // onStatusUpdated uses.
        DeviceUtils.putBooleanExtra(status, "kt_k_close", true, intent, "kt_k_close");
        DeviceUtils.putIntExtra(status, "kt_temp_set", intent, "kt_temp_set");
        DeviceUtils.putIntExtra(status, "kt_mode", intent, "kt_mode");
        DeviceUtils.putIntExtra(status, "kt_speed", intent, "kt_speed");

        settingsLauncher.launch(intent);
    }

    // 查找布局中必需的控件，缺失时抛出异常
    private static View requireView(View root, int id) {
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            // The message includes the resource entry name, so a missing view can be found in the
            // layout.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's own layout attributes are not applied;
        // setContentView attaches it later.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_kp1c8812, null, false);
        // These views are checked but not kept, so a layout without them fails when the activity
        // is created, not later.
        requireView(root, R.id.layout_data1_status);
        requireView(root, R.id.layout_data2_status);
        ConstraintLayout layoutHead = (ConstraintLayout) requireView(root, R.id.layout_head);
        MaterialCardView layoutHeadBackground = (MaterialCardView) requireView(root, R.id.layout_head_background);
        requireView(root, R.id.layout_pm25);
        ConstraintLayout layoutStatus = (ConstraintLayout) requireView(root, R.id.layout_status);
        ConstraintLayout layoutStatusSmall = (ConstraintLayout) requireView(root, R.id.layout_status_small);
        FullRecyclerView recyclerView = (FullRecyclerView) requireView(root, R.id.recycler_view);
        NestedScrollView scrollView = (NestedScrollView) requireView(root, R.id.scroll_view);
        TextView textCo2 = (TextView) requireView(root, R.id.text_co2);
        TextView textCurrentTempSmall = (TextView) requireView(root, R.id.text_current_temp_small);
        requireView(root, R.id.text_current_temp_tip_small);
        TextView textHum = (TextView) requireView(root, R.id.text_hum);
        TextView textHumSmall = (TextView) requireView(root, R.id.text_hum_small);
        requireView(root, R.id.text_hum_tips);
        requireView(root, R.id.text_hum_title_small);
        TextView textMode = (TextView) requireView(root, R.id.text_mode);
        TextView textPm25 = (TextView) requireView(root, R.id.text_pm25);
        TextView textPm25Small = (TextView) requireView(root, R.id.text_pm25_small);
        TextView textStatus = (TextView) requireView(root, R.id.text_status);
        TextView textTemp = (TextView) requireView(root, R.id.text_temp);
        requireView(root, R.id.toolbar);
        // The layout root must be a ConstraintLayout, or this cast throws.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        mainBinding = new ScrollPanelBinding(rootLayout, layoutHead, layoutHeadBackground, layoutStatus,
                layoutStatusSmall, recyclerView, scrollView, textCo2, textCurrentTempSmall,
                textHum, textHumSmall, textMode, textPm25, textPm25Small,
                textStatus, textTemp, 1);
        // Content is set only after every required view has been found and the binding built.
        setContentView(rootLayout);

        // The control panel is inflated separately and never attached here; it becomes the
        // adapter's header further down, so its root must be a LinearLayout.
        View headRoot = LayoutInflater.from(this).inflate(R.layout.view_kp1c8812_recycler_head, null, false);
        ImageButton buttonAcFan = (ImageButton) requireView(headRoot, R.id.button_ac_fan);
        ImageButton buttonAcMode = (ImageButton) requireView(headRoot, R.id.button_ac_mode);
        MaterialButton buttonAcTempSet = (MaterialButton) requireView(headRoot, R.id.button_ac_temp_set);
        ImageButton buttonComfortable = (ImageButton) requireView(headRoot, R.id.button_comfortable);
        ImageButton buttonLeave = (ImageButton) requireView(headRoot, R.id.button_leave);
        MaterialButton buttonPower = (MaterialButton) requireView(headRoot, R.id.button_power);
        MaterialButton buttonSeason = (MaterialButton) requireView(headRoot, R.id.button_season);
        ImageButton buttonSleep = (ImageButton) requireView(headRoot, R.id.button_sleep);
        ImageButton buttonStrong = (ImageButton) requireView(headRoot, R.id.button_strong);
        ImageButton buttonXfFan = (ImageButton) requireView(headRoot, R.id.button_xf_fan);
        headBinding = new ControlPanelBinding((LinearLayout) headRoot, buttonAcFan, buttonAcMode, buttonAcTempSet,
                buttonComfortable, buttonLeave, buttonPower, buttonSeason,
                buttonSleep, buttonStrong, buttonXfFan, 1);

        // Subscribing to a BehaviorSubject replays its current value, so each view is drawn from
        // the defaults at once. hide exposes only an Observable, so subscribers cannot push values
        // back. Instances differ only by their integer.
        bindUntilDestroy().apply(powerOn.hide()).subscribe(new DeviceViewBinder(this,0));
        bindUntilDestroy().apply(powerOn.hide()).subscribe(new DeviceViewBinder(this,9));
        // seasonMode feeds two paths, one mapped by DeviceViewBinder index 4 and one by
        // RetryMapper 25, each with its own consumer.
        bindUntilDestroy().apply(seasonMode.hide().map(new DeviceViewBinder(this,4))).subscribe(new DeviceViewBinder(this,23));
        bindUntilDestroy().apply(seasonMode.hide().map(new RetryMapper(25))).subscribe(new DeviceViewBinder(this,24));
        bindUntilDestroy().apply(powerOn.hide()).subscribe(new DeviceViewBinder(this,25));
        bindUntilDestroy().apply(powerOn.hide()).subscribe(new DeviceViewBinder(this,26));
        bindUntilDestroy().apply(qjMode.hide()).subscribe(new DeviceViewBinder(this,27));
        bindUntilDestroy().apply(qjMode.hide()).subscribe(new DeviceViewBinder(this,28));
        bindUntilDestroy().apply(qjMode.hide()).subscribe(new DeviceViewBinder(this,1));
        bindUntilDestroy().apply(qjMode.hide()).subscribe(new DeviceViewBinder(this,2));
        bindUntilDestroy().apply(powerOn.hide()).subscribe(new DeviceViewBinder(this,3));
        bindUntilDestroy().apply(acPowerOn.hide()).subscribe(new DeviceViewBinder(this,4));
        bindUntilDestroy().apply(acMode.hide()).subscribe(new DeviceViewBinder(this,5));
        // combineLatest emits once both sources have a value; both have defaults, so it fires at
        // once and again whenever the power state or mode changes.
        bindUntilDestroy().apply(Observable.combineLatest(
                powerOn.hide(),
                acMode.hide(), new DeviceViewBinder(this,2))).subscribe(new DeviceViewBinder(this,6));
        // distinctUntilChanged drops a combined result equal to the previous one, so consumer 7
        // runs only when the derived value really changes.
        bindUntilDestroy().apply(Observable.combineLatest(
                powerOn.hide(),
                acMode.hide(), new DeviceViewBinder(this,3)).distinctUntilChanged()).subscribe(new DeviceViewBinder(this,7));
        bindUntilDestroy().apply(powerOn.hide()).subscribe(new DeviceViewBinder(this,8));
        bindUntilDestroy().apply(acPowerOn.hide()).subscribe(new DeviceViewBinder(this,10));
        bindUntilDestroy().apply(ktSpeed.hide()).subscribe(new DeviceViewBinder(this,11));
        bindUntilDestroy().apply(powerOn.hide()).subscribe(new DeviceViewBinder(this,12));
        bindUntilDestroy().apply(acPowerOn.hide()).subscribe(new DeviceViewBinder(this,13));
        bindUntilDestroy().apply(ktTempSet.hide()).subscribe(new DeviceViewBinder(this,14));
        bindUntilDestroy().apply(powerOn.hide()).subscribe(new DeviceViewBinder(this,15));
        bindUntilDestroy().apply(xfPowerOn.hide()).subscribe(new DeviceViewBinder(this,16));
        bindUntilDestroy().apply(xfSpeed.hide()).subscribe(new DeviceViewBinder(this,17));
        // The readings for pm25, humidity and nj_S pass through RetryMapper with their own ids
        // before reaching their binders; co2 and temperature go straight to theirs.
        bindUntilDestroy().apply(pm25Value.hide().map(new RetryMapper(22))).subscribe(new DeviceViewBinder(this,18));
        bindUntilDestroy().apply(co2Value.hide()).subscribe(new DeviceViewBinder(this,19));
        bindUntilDestroy().apply(humidityValue.hide().map(new RetryMapper(23))).subscribe(new DeviceViewBinder(this,20));
        bindUntilDestroy().apply(temperatureValue.hide()).subscribe(new DeviceViewBinder(this,21));
        bindUntilDestroy().apply(njSValue.hide().map(new RetryMapper(24))).subscribe(new DeviceViewBinder(this,22));

        // Each of the ten header buttons gets its own DeviceClickListener index, from 0 to 9.
        headBinding.buttonPower.setOnClickListener(new DeviceClickListener(this,0));
        headBinding.buttonSeason.setOnClickListener(new DeviceClickListener(this,1));
        headBinding.buttonSleep.setOnClickListener(new DeviceClickListener(this,2));
        headBinding.buttonComfortable.setOnClickListener(new DeviceClickListener(this,3));
        headBinding.buttonStrong.setOnClickListener(new DeviceClickListener(this,4));
        headBinding.buttonLeave.setOnClickListener(new DeviceClickListener(this,5));
        headBinding.buttonAcMode.setOnClickListener(new DeviceClickListener(this,6));
        headBinding.buttonAcFan.setOnClickListener(new DeviceClickListener(this,7));
        headBinding.buttonAcTempSet.setOnClickListener(new DeviceClickListener(this,8));
        headBinding.buttonXfFan.setOnClickListener(new DeviceClickListener(this,9));

        // Scroll changes go to DeviceViewBinder index 5.
        mainBinding.scrollView.setOnScrollChangeListener(new DeviceViewBinder(this,5));

        setTitle(device.name);
        mainBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ChartBaseAdapter(this);
        adapter.bindToRecyclerView(mainBinding.recyclerView);
        // The control panel sits as the list header, so it scrolls with the chart items inside the
        // nested scroll view.
        adapter.setHeaderView(headBinding.root);
        // 添加脚
        View footerView = new LinearLayout(this);
        footerView.setBackgroundColor(Color.TRANSPARENT);
        // A transparent spacer 16 dp high, converted to pixels for the screen density, keeps the
        // last item off the bottom edge.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(16)));
        adapter.addFooterView(footerView);
        ArrayList list = new ArrayList<>();
        Objects.requireNonNull(list, "defaultValue is null");
        BehaviorSubject valueSource = BehaviorSubject.createDefault(list);
        valueSource.hide();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before calling super, so any items the base class adds come after
        // it; returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Maps a season code to a label; for example, 1 gives the winter text, while 3 or -1 fall
     * through to the unknown text.
     */
    public final String getModeName(int mode) {
        if (mode == 0) {
            return getString(R.string.text_summer_mode);
        } else if (mode == 1) {
            return getString(R.string.text_winter_mode);
        } else if (mode == 2) {
            return getString(R.string.text_spring_and_autumn);
        } else {
            return getString(R.string.common_unknown);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // Only the info item opens the bottom sheet; every item, this one included, is still
        // passed to super below.
        if (menuId == R.id.select_info_op) {
            final SocketPopMenuBinding binding = SocketPopMenuBinding.inflateThermostatKp01Menu(LayoutInflater.from(this));
            final TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            dialog.show();

            // Hides five of the sheet's buttons, leaving the alarm message and cancel entries.
            binding.timerButton.setVisibility(View.GONE);
            binding.electricityButton.setVisibility(View.GONE);
            binding.safetyMonitoringButton.setVisibility(View.GONE);
            binding.delayShutdownButton.setVisibility(View.GONE);
            binding.deviceInfoButton.setVisibility(View.GONE);

            // The alarm button gets a DismissDialogClick built with the dialog and index 15.
            binding.alarmMsgButton.setOnClickListener(new DismissDialogClick(dialog,15));

            binding.cancelButton.setOnClickListener(new DeviceActionClickListener(13, this, dialog)
            );
        }
        // Handled or not, the base implementation's result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
