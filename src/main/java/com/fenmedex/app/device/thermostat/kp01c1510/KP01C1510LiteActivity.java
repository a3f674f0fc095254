/*
 * Runs the lite control screen for one thermostat model. Status JSON comes in through
 * onStatusUpdated, which writes its fields into the BehaviorSubject holders. onCreate builds the
 * view, failing fast on any missing child view, and subscribes numbered LiteStateConsumer handlers
 * to those holders, either directly, mapped through ThermostatFunctions, or combined. Changes in
 * device state therefore reach the UI. Input goes the other way through numbered LiteClickListener
 * handlers and the debounced add and reduce click streams, and commands leave through setParam and
 * sendIntCommand, which always add the manual shortcut value.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import binding.ActivityKp01c1510LiteBinding;

import app.json.DeviceUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import combine.StateCombiner;
import errors.ErrorConsumer;
import app.thermostat.param.LiteClickListener;
import app.thermostat.param.LiteStateConsumer;
import app.thermostat.param.ThermostatFunctions;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import views.ViewFinder;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * The device field, sendControl and bindUntilDestroy come from DeviceLiteBaseActivity. All device
 * state sits in public subject fields so that the numbered handlers built with this activity can
 * read it.
 */
public class KP01C1510LiteActivity extends DeviceLiteBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayTime;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set to 0 in the static block below. It seeds fanMode, delayShutdown, tempSetMin and
     * workMode, and it is the fallback the status chain uses for temp_status, work_mode and
     * fan_mode.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public ActivityKp01c1510LiteBinding binding;
    /**
     * Each holder is a BehaviorSubject seeded with a default. A subscriber added in onCreate gets
     * a value at once, before the first status update arrives.
     */
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject fanMode = BehaviorSubject.createDefault(DEFAULT_MODE);
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(DEFAULT_MODE);
    public final BehaviorSubject timerConf = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject shortcut = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject tempSetMin = BehaviorSubject.createDefault(DEFAULT_MODE);
    /**
     * Starts at 5, the same fallback the chain below uses for temp_set_min.
     */
    public final BehaviorSubject tempStatus = BehaviorSubject.createDefault(5);
    /**
     * Starts at -1, the same fallback the outermost call in onStatusUpdated uses for
     * delay_shutdown.
     */
    public final BehaviorSubject status = BehaviorSubject.createDefault(-1);
    /**
     * Starts empty because no key in onStatusUpdated writes it.
     */
    public final BehaviorSubject timerNext = BehaviorSubject.createDefault(Optional.empty());
    /**
     * The names the lite listeners read the holders above by. onStatusUpdated's chain stores each
     * value in the holder named after the key before it: keyLock holds the power state, timerConf
     * is_key_lock and tempStatus temp_set_min; timerNext (no key sets it) is the pending set point.
     */
    public final BehaviorSubject pendingTemperature = timerNext, powerOn = keyLock, keyLocked = timerConf, minTemperature = tempStatus;
    public final BehaviorSubject workMode = BehaviorSubject.createDefault(DEFAULT_MODE);
    // workMode holds temp_status (the key before work_mode): the set point the lite buttons step from.
    public final BehaviorSubject targetTemperature = workMode;
    public long lastUpdate = 0L;

    /**
     * The nested helpers run innermost first, and each call's first argument is the value read by
     * the call inside it, so the nesting order decides which holder gets which value. The seed is
     * the negation of k_close. Because path() returns a missing node and asBoolean(true) then
     * gives true, an absent k_close yields false, while {"k_close":false} yields true.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // The helpers are chained; each call's result is passed on to the next one
        int value = CommonUtils.setAndReadInt(
                CommonUtils.setAndReadInt(
                        CommonUtils.setAndReadInt(
                                CommonUtils.setAndReadInt(
                                        CommonUtils.setAndReadInt(
                                                DeviceUtils.setAndGetIntDefault(
                                                        DeviceUtils.setAndGetBoolean(
                                                                DeviceUtils.setAndGetBoolean(
                                                                        !status.path("k_close").asBoolean(true),
                                                                        keyLock, status, "is_key_lock", false),
                                                                timerConf, status, "timer_conf", false),
                                                        shortcut, status, "shortcut", 0),
                                                tempSetMin, status, "temp_set_min", 5),
                                        tempStatus, status, "temp_status", DEFAULT_MODE),
                                workMode, status, "work_mode", DEFAULT_MODE),
                        fanMode, status, "fan_mode", DEFAULT_MODE),
                delayShutdown, status, "delay_shutdown", -1);
        // status receives what the outermost call returns for delay_shutdown, which is -1 when the
        // key is absent.
        this.status.onNext(value);
    }

    /**
     * Builds a one-shot request such as {"fan_mode":2,"shortcut":<Manual value>}. If key is
     * "shortcut", the second put replaces the caller's value, so the request always carries the
     * manual shortcut.
     */
    public final void sendIntCommand(int value, String key) {
        ObjectNode request = JsonUtil.newObjectNode();
        request.put(key, value);
        request.put("shortcut", KP01C1510Activity.ShortcutMode.Manual.value);
        sendControl(request);
    }

    /**
     * The name this screen's listeners call sendIntCommand by.
     */
    public final void setParam(int value, String key) {
        sendIntCommand(value, key);
    }

    /**
     * Only builds the exception; each caller throws it. The message names the view by its resource
     * name rather than by its numeric id.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached. It only becomes the content view below, after
        // every required child has been found.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp01c1510_lite, null, false);

        // Every lookup below stops onCreate with a NullPointerException naming the first absent
        // view, so a layout edit that drops or renames an id fails here and not later in a
        // handler.
        Banner banner = (Banner) ViewFinder.findChildViewById(view, R.id.banner);
        if (banner == null) {
            throw missingView(view, R.id.banner);
        }
        MaterialButton buttonAdd = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_add);
        if (buttonAdd == null) {
            throw missingView(view, R.id.button_add);
        }
        ImageButton buttonClose = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_close);
        if (buttonClose == null) {
            throw missingView(view, R.id.button_close);
        }
        MaterialButton buttonCool = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_cool);
        if (buttonCool == null) {
            throw missingView(view, R.id.button_cool);
        }
        MaterialButton buttonDelay = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_delay);
        if (buttonDelay == null) {
            throw missingView(view, R.id.button_delay);
        }
        MaterialButton buttonFan = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_fan);
        if (buttonFan == null) {
            throw missingView(view, R.id.button_fan);
        }
        MaterialButton buttonFanAuto = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_fan_auto);
        if (buttonFanAuto == null) {
            throw missingView(view, R.id.button_fan_auto);
        }
        MaterialButton buttonFanOne = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_fan_one);
        if (buttonFanOne == null) {
            throw missingView(view, R.id.button_fan_one);
        }
        MaterialButton buttonFanThree = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_fan_three);
        if (buttonFanThree == null) {
            throw missingView(view, R.id.button_fan_three);
        }
        MaterialButton buttonFanTwo = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_fan_two);
        if (buttonFanTwo == null) {
            throw missingView(view, R.id.button_fan_two);
        }
        MaterialButton buttonHeat = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_heat);
        if (buttonHeat == null) {
            throw missingView(view, R.id.button_heat);
        }
        MaterialButton buttonLock = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_lock);
        if (buttonLock == null) {
            throw missingView(view, R.id.button_lock);
        }
        MaterialButton buttonMore = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_more);
        if (buttonMore == null) {
            throw missingView(view, R.id.button_more);
        }
        MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_power);
        if (buttonPower == null) {
            throw missingView(view, R.id.button_power);
        }
        MaterialButton buttonReduce = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_reduce);
        if (buttonReduce == null) {
            throw missingView(view, R.id.button_reduce);
        }
        MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_timer);
        if (buttonTimer == null) {
            throw missingView(view, R.id.button_timer);
        }
        TextView textDeviceName = (TextView) ViewFinder.findChildViewById(view, R.id.text_device_name);
        if (textDeviceName == null) {
            throw missingView(view, R.id.text_device_name);
        }

        // The layout root must be a ConstraintLayout, or this cast throws a ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // The arguments must follow the binding constructor's order exactly; swapping two buttons
        // of the same type would still compile but wire the wrong views.
        binding = new ActivityKp01c1510LiteBinding(rootLayout, banner, buttonAdd, buttonClose, buttonCool,
                buttonDelay, buttonFan, buttonFanAuto, buttonFanOne, buttonFanThree, buttonFanTwo, buttonHeat,
                buttonLock, buttonMore, buttonPower, buttonReduce, buttonTimer, textDeviceName);
        setContentView(rootLayout);

        // Shows the device name and device id separated by one space.
        binding.textDeviceName.setText(String.format("%s %s", device.name, device.deviceId));
        // From March to October the summer page comes first
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        List<Object> mList = new ArrayList<Object>();
        // Calendar.MONTH is zero-based, so the +1 above gives 1 to 12. In November MONTH is 10,
        // month becomes 11, the check fails, and the winter page comes first.
        if (month < 11 && month > 2) {
            mList.add(R.layout.view_thermostat_fast_mode_summer);
            mList.add(R.layout.view_thermostat_fast_mode_winter);
        }else{
            mList.add(R.layout.view_thermostat_fast_mode_winter);
            mList.add(R.layout.view_thermostat_fast_mode_summer);
        }

        // 设置轮播图
        Banner shortcutBanner = binding.banner;
        shortcutBanner.setIndicator(new CircleIndicator(this));
        // Auto loop is off, so pages don't turn by themselves.
        shortcutBanner.isAutoLoop(false);
        // The list holds layout ids, and ShortcutViewBinder binds each page from this activity.
        binding.banner.setAdapter(new BinderBannerAdapter(mList, new ShortcutViewBinder(this)));
        binding.banner.start();

        // hide() exposes each subject only as an Observable, so a subscriber can't push into it.
        // Every stream passes through bindUntilDestroy() before it is subscribed.
        bindUntilDestroy().apply(keyLock.hide()).subscribe(new LiteStateConsumer(this, 0));
        // Two handlers watch the same keyLock stream, and each gets the current value as soon as
        // it subscribes.
        bindUntilDestroy().apply(keyLock.hide()).subscribe(new LiteStateConsumer(this, 6));
        // combineLatest emits the latest of all three holders whenever any one changes. Because
        // all three are seeded, the first combined value arrives at subscription.
        Observable combinedState = Observable.combineLatest(keyLock.hide(), tempStatus.hide(), workMode.hide(),
                new ThermostatFunctions(10));
        bindUntilDestroy().apply(combinedState).subscribe(new LiteStateConsumer(this, 10));
        // Combines the same keyLock stream with workMode through StateCombiner before handler 11
        // sees it.
        Observable combinedMode = Observable.combineLatest(keyLock.hide(), workMode.hide(), new StateCombiner(this, 3));
        bindUntilDestroy().apply(combinedMode).subscribe(new LiteStateConsumer(this, 11));
        bindUntilDestroy().apply(timerConf.hide()).subscribe(new LiteStateConsumer(this, 12));
        // fanMode feeds three separate chains, each with its own mapping and handler, and each
        // change reaches all three.
        bindUntilDestroy().apply(fanMode.hide().map(new ThermostatFunctions(11)))
                .subscribe(new LiteStateConsumer(this, 13));
        bindUntilDestroy().apply(fanMode.hide().map(new ThermostatFunctions(12)))
                .subscribe(new LiteStateConsumer(this, 1));
        bindUntilDestroy().apply(fanMode.hide().map(new ThermostatFunctions(4)))
                .subscribe(new LiteStateConsumer(this, 2));
        // delayShutdown likewise feeds four mapped chains, each with its own mapping and handler.
        bindUntilDestroy().apply(delayShutdown.hide().map(new ThermostatFunctions(5)))
                .subscribe(new LiteStateConsumer(this, 3));
        bindUntilDestroy().apply(delayShutdown.hide().map(new ThermostatFunctions(6)))
                .subscribe(new LiteStateConsumer(this, 4));
        bindUntilDestroy().apply(delayShutdown.hide().map(new ThermostatFunctions(7)))
                .subscribe(new LiteStateConsumer(this, 5));
        bindUntilDestroy().apply(delayShutdown.hide().map(new ThermostatFunctions(8)))
                .subscribe(new LiteStateConsumer(this, 7));
        // The status holder, which gets delay_shutdown's value in onStatusUpdated, goes through
        // mapping 9 to handler 8.
        bindUntilDestroy().apply(status.hide().map(new ThermostatFunctions(9)))
                .subscribe(new LiteStateConsumer(this, 8));
        bindUntilDestroy().apply(shortcut.hide()).subscribe(new LiteStateConsumer(this, 9));

        binding.buttonClose.setOnClickListener(new LiteClickListener(this, 0));
        // The root layout also gets a listener, so taps on the screen that no child view takes
        // reach handler 8.
        binding.rootLayout.setOnClickListener(new LiteClickListener(this, 8));
        binding.buttonPower.setOnClickListener(new LiteClickListener(this, 9));
        binding.buttonLock.setOnClickListener(new LiteClickListener(this, 10));

        binding.buttonDelay.setOnClickListener(new LiteClickListener(this, 11));

        binding.buttonTimer.setOnClickListener(new LiteClickListener(this, 12));
        binding.buttonMore.setOnClickListener(new LiteClickListener(this, 13));

        // Reduce and add clicks are debounced and then delivered on the main thread, because their
        // handlers update views. The hook consumer is attached to the raw click stream, before
        // debouncing.
        Observable reduceClicks = RxView.clicks(binding.buttonReduce).doOnNext(new LiteStateConsumer(this, 15));
        // Handler 15 sees every raw tap, but handler 16 only runs once 300 ms pass with no further
        // tap. Five quick taps give five calls to 15 and one to 16. debounce emits on RxJava's
        // computation scheduler, hence the observeOn.
        bindUntilDestroy().apply(reduceClicks.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new LiteStateConsumer(this, 16));
        Observable addClicks = RxView.clicks(binding.buttonAdd).doOnNext(new LiteStateConsumer(this, 17));
        // Errors on the add stream go to ErrorConsumer(2) instead of RxJava's global error
        // handler. Handlers 17 and 14 split the work in the same way as 15 and 16 above.
        bindUntilDestroy().apply(addClicks.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new LiteStateConsumer(this, 14), new ErrorConsumer(2));

        // The mode buttons (heat, cool, fan) and the four fan-speed buttons use plain click
        // listeners with no debounce, so every tap reaches its handler.
        binding.buttonHeat.setOnClickListener(new LiteClickListener(this, 1));

        binding.buttonCool.setOnClickListener(new LiteClickListener(this, 2));
        binding.buttonFan.setOnClickListener(new LiteClickListener(this, 3));
        binding.buttonFanOne.setOnClickListener(new LiteClickListener(this, 4));
        binding.buttonFanTwo.setOnClickListener(new LiteClickListener(this, 5));
        binding.buttonFanThree.setOnClickListener(new LiteClickListener(this, 6));

        binding.buttonFanAuto.setOnClickListener(new LiteClickListener(this, 7));

    }
}
