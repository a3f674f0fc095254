/*
 * Drives the compact control screen for one thermostat model: device status arrives as JSON, is
 * pushed into a set of reactive subjects, and the subjects drive listeners that update the screen.
 * onStatusUpdated is the way in for device data and writes each value into its subject. onCreate
 * builds the view, subscribes listeners to those subjects, and hands every button tap to a click
 * listener chosen by an integer code. The subjects replay their latest value, so each subscription
 * made in onCreate gets a value straight away, even before the first status arrives.
 */
package com.fenmedex.app.device.thermostat.kp1c1900;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.ControlTypeViewBinding;

import app.json.DeviceUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import thermostat8.ThermostatFormatter;
import views.ViewFinder;


import java.util.Optional;

import app.ui.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;


import app.thermostat.listener.LiteMenuClickListener;
import app.thermostat.listener.LiteStateListener;
import app.thermostat.listener.ShortcutButtonBinder;
import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class KP1C1900LiteActivity extends DeviceLiteBaseActivity {

    /**
     * Fallback passed to the int readers below when a status key gives no usable value.
     */
    public static final int DEFAULT_VALUE = 0;
    public ControlTypeViewBinding binding;

    /**
     * Each BehaviorSubject keeps only its latest value and replays it to new subscribers; the
     * createDefault arguments are what the screen shows until the first status update. Default
     * types differ (Boolean for powerState and fanAngle, Integer for keyLockState and mode), so
     * subscribers must expect the type shown here.
     */
    public final BehaviorSubject powerState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject keyLockState = BehaviorSubject.createDefault(0);
    public final BehaviorSubject pendingTarget = BehaviorSubject.createDefault(Optional.empty());
    public final BehaviorSubject fanAngle = BehaviorSubject.createDefault(false);
    public final BehaviorSubject mode = BehaviorSubject.createDefault(0);
    public final BehaviorSubject fanSet = BehaviorSubject.createDefault(0);
    public final BehaviorSubject timerEnabled = BehaviorSubject.createDefault(0);
    public final BehaviorSubject updating = BehaviorSubject.createDefault(false);


    /**
     * Reads the status fields in a fixed chain: each helper call receives the previous call's
     * return value as its first argument and pushes a status field into one subject. Reordering
     * the calls changes which value each helper receives.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {

        // on/off
        int value = DeviceUtils.setAndGetIntDefault(
                !status.path("k_close").asBoolean(true),
                powerState, status, "temp_set", DEFAULT_VALUE);

        // 锁
        boolean result = DeviceUtils.setAndGetBooleanFromInt(value, keyLockState, status, "is_key_lock", false);


        value = DeviceUtils.setAndGetIntDefault(result, fanAngle, status, "fan_angle", DEFAULT_VALUE);
        value = CommonUtils.setAndGetInt(value, mode, status, "mode", DEFAULT_VALUE);
        value = CommonUtils.setAndGetInt(value, fanSet, status, "fan_set", DEFAULT_VALUE);
        result = DeviceUtils.setAndGetBooleanFromInt(value, timerEnabled, status, "timer_conf", false);
        // The last helper's boolean result goes to updating, which starts at false.
        updating.onNext(result);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and attachToRoot false; the view gets a parent only through
        // setContentView below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c1900_lite, null, false);
        int missingId;
        // Labeled block: any failed lookup breaks out to the throw after the block, and the return
        // at its end keeps a successful run from reaching that throw.
        lookup:
        {
            // missingId is set before each lookup, so after a break it names the view that was not
            // found; for example, if button_lock is absent, the error names R.id.button_lock.
            missingId = R.id.banner;
            Banner banner = (Banner) ViewFinder.findChildViewById(view, R.id.banner);
            if (banner == null) break lookup;
            missingId = R.id.button_add;
            MaterialButton buttonAdd = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_add);
            if (buttonAdd == null) break lookup;
            missingId = R.id.button_angle_auto;
            MaterialButton buttonAngleAuto = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_angle_auto);
            if (buttonAngleAuto == null) break lookup;
            missingId = R.id.button_angle_big;
            MaterialButton buttonAngleBig = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_angle_big);
            if (buttonAngleBig == null) break lookup;
            missingId = R.id.button_angle_medium;
            MaterialButton buttonAngleMedium = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_angle_medium);
            if (buttonAngleMedium == null) break lookup;
            missingId = R.id.button_angle_small;
            MaterialButton buttonAngleSmall = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_angle_small);
            if (buttonAngleSmall == null) break lookup;
            missingId = R.id.button_close;
            ImageButton buttonClose = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_close);
            if (buttonClose == null) break lookup;
            missingId = R.id.button_fan_auto;
            MaterialButton buttonFanAuto = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_fan_auto);
            if (buttonFanAuto == null) break lookup;
            missingId = R.id.button_fan_one;
            MaterialButton buttonFanOne = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_fan_one);
            if (buttonFanOne == null) break lookup;
            missingId = R.id.button_fan_three;
            MaterialButton buttonFanThree = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_fan_three);
            if (buttonFanThree == null) break lookup;
            missingId = R.id.button_fan_two;
            MaterialButton buttonFanTwo = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_fan_two);
            if (buttonFanTwo == null) break lookup;
            missingId = R.id.button_lock;
            MaterialButton buttonLock = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_lock);
            if (buttonLock == null) break lookup;
            missingId = R.id.button_mode_cool;
            MaterialButton buttonModeCool = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_mode_cool);
            if (buttonModeCool == null) break lookup;
            missingId = R.id.button_mode_dehum;
            MaterialButton buttonModeDehum = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_mode_dehum);
            if (buttonModeDehum == null) break lookup;
            missingId = R.id.button_mode_fan;
            MaterialButton buttonModeFan = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_mode_fan);
            if (buttonModeFan == null) break lookup;
            missingId = R.id.button_mode_heat;
            MaterialButton buttonModeHeat = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_mode_heat);
            if (buttonModeHeat == null) break lookup;
            missingId = R.id.button_more;
            MaterialButton buttonMore = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_more);
            if (buttonMore == null) break lookup;
            missingId = R.id.button_power;
            MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_power);
            if (buttonPower == null) break lookup;
            missingId = R.id.button_reduce;
            MaterialButton buttonReduce = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_reduce);
            if (buttonReduce == null) break lookup;
            missingId = R.id.button_timer;
            MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_timer);
            if (buttonTimer == null) break lookup;
            missingId = R.id.text_device_name;
            TextView textDeviceName = (TextView) ViewFinder.findChildViewById(view, R.id.text_device_name);
            if (textDeviceName == null) break lookup;

            // The cast assumes the layout's root element is a ConstraintLayout and throws
            // ClassCastException otherwise.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ControlTypeViewBinding(root, banner, buttonAdd, buttonAngleAuto,
                    buttonAngleBig, buttonAngleMedium, buttonAngleSmall, buttonClose,
                    buttonFanAuto, buttonFanOne, buttonFanThree, buttonFanTwo,
                    buttonLock, buttonModeCool, buttonModeDehum, buttonModeFan,
                    buttonModeHeat, buttonMore, buttonPower, buttonReduce,
                    buttonTimer, textDeviceName, 2);
            // binding and the content view are in place before the subscriptions below, which
            // deliver the current subject values as soon as they are made.
            setContentView(root);

            Device device = this.device;
            // Shows the device name and ID separated by one space, from the device held by the
            // base class.
            binding.textDeviceName.setText(String.format("%s %s", device.name, device.deviceId));
            // Calendar.MONTH counts from 0, so the +1 gives 1 to 12. November reads as 10, becomes
            // 11, fails month < 11, and puts the winter layout first; March reads as 2, becomes 3,
            // and puts summer first.
            final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            final ArrayList<Integer> bannerItems = new ArrayList<>();
            // Summer shortcuts come first from March to October
            if (month < 11 && month > 2) {
                bannerItems.add(R.layout.view_thermostat_fast_mode_summer);
                bannerItems.add(R.layout.view_thermostat_fast_mode_winter);
            } else {
                bannerItems.add(R.layout.view_thermostat_fast_mode_winter);
                bannerItems.add(R.layout.view_thermostat_fast_mode_summer);

            }
            // The indicator and the loop flag are set on the banner before the items and their
            // binder are handed over and start() is called.
            Banner bannerView = binding.banner;
            bannerView.setIndicator(new CircleIndicator(this));
            bannerView.isAutoLoop(false);
            binding.banner.setAdapter(new BinderBannerAdapter(bannerItems, new ShortcutButtonBinder(this)));
            binding.banner.start();

            //  绑定 响应更新

            Observable powerUpdates = powerState.hide();
            // Each stream goes through its own converter from bindUntilDestroy() before
            // subscribing, so every subscription's lifetime is tied to this activity's lifecycle
            // handling.
            bindUntilDestroy().apply(powerUpdates).subscribe(new LiteStateListener(this, 4));

            // combineLatest emits once both inputs have a value; since both are BehaviorSubjects
            // with defaults, it emits on subscribe and again on every change to either one.
            // LiteStateListener acts here as the combiner (codes 0 and 1) and as the subscriber
            // (codes 8 and 9).
            Observable powerAndLock = Observable.combineLatest(powerState.hide(), keyLockState.hide(),
                    new LiteStateListener(this, 0));
            AutoDisposeConverter<Object> powerAndLockConverter = bindUntilDestroy();
            powerAndLockConverter.apply(powerAndLock).subscribe(new LiteStateListener(this, 8));

            Observable powerAndLockAvailable = Observable.combineLatest(powerState.hide(), keyLockState.hide(),
                    new LiteStateListener(this, 1));
            AutoDisposeConverter<Object> powerAndLockAvailableConverter = bindUntilDestroy();
            powerAndLockAvailableConverter.apply(powerAndLockAvailable).subscribe(new LiteStateListener(this, 9));

            Observable fanAngleUpdates = fanAngle.hide();
            bindUntilDestroy().apply(fanAngleUpdates).subscribe(new LiteStateListener(this, 10));

            Observable updatingUpdates = updating.hide();
            bindUntilDestroy().apply(updatingUpdates).subscribe(new LiteStateListener(this, 11));

            Observable powerUpdatesAgain = powerState.hide();
            bindUntilDestroy().apply(powerUpdatesAgain).subscribe(new LiteStateListener(this, 12));

            // powerState feeds five subscriptions in this method. Here it is combined with mode
            // through a ThermostatFormatter instead of a LiteStateListener.
            Observable powerForMode = powerState.hide();
            // Same combineLatest pattern, but the combining function comes from
            // ThermostatFormatter, and its output goes to the listener with code 13.
            Observable powerAndMode = Observable.combineLatest(powerForMode, mode.hide(), new ThermostatFormatter(14));
            AutoDisposeConverter<Object> powerAndModeConverter = bindUntilDestroy();
            powerAndModeConverter.apply(powerAndMode).subscribe(new LiteStateListener(this, 13));

            Observable fanSetUpdates = fanSet.hide();
            // fanSet, timerEnabled and mode are each observed alone by their own listener code;
            // mode is also combined with power above, so a mode change reaches two listeners.
            bindUntilDestroy().apply(fanSetUpdates).subscribe(new LiteStateListener(this, 5));

            Observable timerUpdates = timerEnabled.hide();
            bindUntilDestroy().apply(timerUpdates).subscribe(new LiteStateListener(this, 6));

            Observable modeUpdates = mode.hide();
            bindUntilDestroy().apply(modeUpdates).subscribe(new LiteStateListener(this, 7));


            // 绑定按钮事件
            binding.buttonClose.setOnClickListener(new LiteMenuClickListener(this, 0));

            ((ConstraintLayout) binding.root).setOnClickListener(new LiteMenuClickListener(this, 9));

            // The eighteen click listeners across close, root, menu, mode, fan and angle use codes
            // 0 to 17, each exactly once; a code picks the action, so codes must not be swapped
            // between buttons.
            binding.buttonMore.setOnClickListener(new LiteMenuClickListener(this, 10));

            binding.buttonPower.setOnClickListener(new LiteMenuClickListener(this, 11));

            binding.buttonLock.setOnClickListener(new LiteMenuClickListener(this, 12));

            binding.buttonTimer.setOnClickListener(new LiteMenuClickListener(this, 13));

            // 模式控制

            binding.buttonModeCool.setOnClickListener(new LiteMenuClickListener(this, 14));

            binding.buttonModeHeat.setOnClickListener(new LiteMenuClickListener(this, 15));

            binding.buttonModeFan.setOnClickListener(new LiteMenuClickListener(this, 16));

            binding.buttonModeDehum.setOnClickListener(new LiteMenuClickListener(this, 17));

            // 风扇控制

            binding.buttonFanAuto.setOnClickListener(new LiteMenuClickListener(this, 1));

            binding.buttonFanOne.setOnClickListener(new LiteMenuClickListener(this, 2));

            binding.buttonFanTwo.setOnClickListener(new LiteMenuClickListener(this, 3));

            binding.buttonFanThree.setOnClickListener(new LiteMenuClickListener(this, 4));

            // 扫风控制

            binding.buttonAngleAuto.setOnClickListener(new LiteMenuClickListener(this, 5));

            binding.buttonAngleSmall.setOnClickListener(new LiteMenuClickListener(this, 6));

            binding.buttonAngleMedium.setOnClickListener(new LiteMenuClickListener(this, 7));

            binding.buttonAngleBig.setOnClickListener(new LiteMenuClickListener(this, 8));

            // Temperature buttons: clicks are debounced and handled on the main thread
            var reduceClicks = RxView.clicks(binding.buttonReduce);
            // The same constructor arguments (this, 0) are also used for the power/lock combiner
            // above; here the listener is a side effect run for every raw click.
            LiteStateListener onReduce = new LiteStateListener(this, 0);
            // doOnNext runs before debounce, so the code 0 listener sees every tap, while only the
            // settled tap reaches the subscriber.
            Observable reduceStream = reduceClicks.doOnNext(onReduce);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // debounce(300 ms) emits a tap only after 300 ms with no further tap: taps at 0 ms and
            // 200 ms yield one emission, the second, near 500 ms. debounce with a TimeUnit runs on
            // RxJava's computation scheduler, so observeOn brings the result back to the Android
            // main thread.
            var reduceThrottled = reduceStream.debounce(300, unit).observeOn(AndroidSchedulers.mainThread());
            bindUntilDestroy().apply(reduceThrottled).subscribe(new LiteStateListener(this, 1));

            var addClicks = RxView.clicks(binding.buttonAdd);
            LiteStateListener onAdd = new LiteStateListener(this, 2);
            // Mirrors the reduce chain: every tap reaches code 2 at once, and the debounced tap
            // reaches code 3 on the main thread.
            var addThrottled = addClicks.doOnNext(onAdd).debounce(300, unit)
                    .observeOn(AndroidSchedulers.mainThread());
            bindUntilDestroy().apply(addThrottled).subscribe(new LiteStateListener(this, 3));
            // Ends the successful path so it never reaches the throw after the block.
            return;
        }
        // getResourceName returns the full resource name (package, type and entry), so the message
        // identifies the missing view without a numeric ID.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        // Reached only through a break, so onCreate fails before any subscription or click
        // listener is set up.
        throw new NullPointerException(message);
    }
}
