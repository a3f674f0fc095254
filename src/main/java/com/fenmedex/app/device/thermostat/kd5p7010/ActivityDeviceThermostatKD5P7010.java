/*
 * Drives the control screen for one thermostat model, turning the device's JSON status reports
 * into live view updates. onStatusUpdated pushes fields of each report into a set of
 * BehaviorSubjects, and onCreate subscribes callbacks to those subjects, one at a time or through
 * combineLatest, so views are redrawn from state rather than from the raw JSON. Taps on the power,
 * lock, mode, smart and message controls go to ThermostatButtonListener, while the add and reduce
 * buttons run through debounced Rx chains. The options menu opens a bottom sheet whose entries
 * receive the dialog and the report's sys_lock flag. The callbacks share the activity's binding,
 * the subjects and the status kept by the base class.
 */
package com.fenmedex.app.device.thermostat.kd5p7010;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultLauncher;

import app.binding.DeviceThermostatBinding;
import app.binding.ThermostatPopMenuBinding;

import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.neutral.R;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import ui.dialog.DialogDismissListener;



import app.json.DeviceUtils;

import java.util.Optional;


import ui.kd5p7010.listeners.Kd5p7010ThermostatCallback;
import ui.kd5p7010.listeners.ThermostatButtonListener;
import ui.kd5p7010.listeners.ThermostatDialogListener;
import ui.kd5p7010.listeners.ThermostatMenuListener;

import com.orhanobut.logger.Logger;

import app.device.listeners.ThermostatMapper;


import rx.scheduler.AndroidSchedulers;




import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * @noinspection ALL
 */
public class ActivityDeviceThermostatKD5P7010 extends DeviceBaseActivity {
    /**
     * Seeds the integer subjects and is the fallback for devtype when a report lacks it.
     */
    public static final int defaultValue = 0;
    public DeviceThermostatBinding binding;
    /**
     * The name the ui.kd5p7010 listeners read the binding by (set with it).
     */
    public DeviceThermostatBinding b;
    /**
     * Filled from R.array.smart_config_time near the end of onCreate, after the subscriptions have
     * been made.
     */
    public String[] smartConfigTimes;


    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity is started. The integer given to Kd5p7010ThermostatCallback picks which handler it
     * runs.
     */
    public final ActivityResultLauncher firstLauncher = registerForActivityResult(new StartActivityForResult(), new Kd5p7010ThermostatCallback(this, 0));
    public final ActivityResultLauncher secondLauncher = registerForActivityResult(new StartActivityForResult(), new Kd5p7010ThermostatCallback(this, 1));

    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so with these defaults
     * every stream in onCreate emits once on subscription, before any device report arrives.
     */
    public final BehaviorSubject modeState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject tempStatusState = BehaviorSubject.createDefault(defaultValue);
    public final BehaviorSubject keyLockState = BehaviorSubject.createDefault(defaultValue);
    public final BehaviorSubject isHeatState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject heatingEnabled = BehaviorSubject.createDefault(false);
    public final BehaviorSubject tempUnitShowState = BehaviorSubject.createDefault(defaultValue);
    public final BehaviorSubject switchState = BehaviorSubject.createDefault(defaultValue);
    public final BehaviorSubject kCloseState = BehaviorSubject.createDefault(defaultValue);
    public final BehaviorSubject floorTempState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject heatingStatus = BehaviorSubject.createDefault(defaultValue);
    public final BehaviorSubject nextTimeOptional = BehaviorSubject.createDefault(Optional.empty());
    /**
     * 85 is also the fallback used for bg_cfg[1] in onStatusUpdated and openSmartConfig, so the
     * limit stays the same whether or not the report carries it.
     */
    public final BehaviorSubject tempLimitState = BehaviorSubject.createDefault(85);
    public final BehaviorSubject nextTimeState = BehaviorSubject.createDefault(defaultValue);


    @Override
    public void onToolbarReady() {

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so only there can the bar be
        // fully transparent with dark icons. Older versions get a half-tinted bar colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Both branches lay content out behind the status bar, so the toolbar fits system windows
        // to keep its own content below the bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public void onStatusUpdated(JsonNode status) {
        // Logs the whole report on every update.
        Logger.i("kd5p7010 rsp:" + status);

        // Each helper stores the previous value into the given state and reads the next key
        boolean kCloseOffLint = DeviceUtils.setAndGetBoolean(DeviceUtils.setAndGetBooleanFromInt(DeviceUtils.setAndGetInt(DeviceUtils.setAndGetIntDefault(DeviceUtils.setAndGetBooleanFromInt(DeviceUtils.setAndGetInt(DeviceUtils.setAndGetInt(DeviceUtils.setAndGetIntDefault(!DeviceUtils.setAndGetBooleanFromInt(status.path("devtype").asInt(defaultValue), kCloseState, status, "k_close", true), modeState, status, "mode", defaultValue), tempStatusState, status, "temp_status", defaultValue), switchState, status, "sw", defaultValue), tempUnitShowState, status, "t_f_show", false), floorTempState, status, "temp_floor", defaultValue), heatingStatus, status, "h_s", defaultValue), keyLockState, status, "is_key_lock", false), isHeatState, status, "is_heat", false);
        // Receives the result of the outermost call. Java evaluates the innermost argument first,
        // so the subjects are visited in the order kCloseState, modeState, tempStatusState,
        // switchState, tempUnitShowState, floorTempState, heatingStatus, keyLockState,
        // isHeatState. The negation applies only to the innermost call's result.
        heatingEnabled.onNext(kCloseOffLint);
        // Starts from bg_cfg[1], or 85 if missing, with tempLimitState and key next_time (default
        // -1). For {"bg_cfg":[0,60]} the seed is 60; without bg_cfg it is 85. The result becomes
        // the next nextTimeState value.
        int nextTime = DeviceUtils.setAndGetInt(status.path("bg_cfg").path(1).asInt(85), tempLimitState, status, "next_time", -1);
        nextTimeState.onNext(nextTime);
    }

    @Override
    public boolean isLedActivity() {
        // Returns true unconditionally to DeviceBaseActivity.
        return true;
    }

    public void openSmartConfig() {
        // Reuses the T4 smart-config screen with this device's settings. It is started with
        // startActivity, not a launcher, so nothing is returned here.
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceThermostatT4SmartConfig.class);
        intent.putExtra("device", device);
        // Same lookup as tempLimitState: bg_cfg[1] from the current status, else 85.
        intent.putExtra("tempLimit", status.path("bg_cfg").path(1).asInt(85));
        // Tells the shared screen to hide per-day repeats for this model.
        intent.putExtra("notSupportRepeatDay", true);
        intent.putExtra("message", getString(R.string.text_no_config_default_off));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DeviceThermostatBinding.inflate(LayoutInflater.from(this));
        // Set before any subscribe below, because subjects with defaults deliver their value on
        // subscription and the callbacks read the binding through b.
        b = binding;
        setContentView(binding.getRoot());

        Observable modeChanges = modeState.hide();
        this.bindUntilDestroy().apply(modeChanges).subscribe(new Kd5p7010ThermostatCallback(this,6));

        Observable checkedObservable = modeState.hide();
        // combineLatest emits whenever any of the three sources changes, once each has a value.
        // The defaults make that true at subscribe time.
        Observable checkedChangeStream = Observable.combineLatest(checkedObservable, tempStatusState.hide(), switchState.hide(), new Kd5p7010ThermostatCallback(this,8));
        this.bindUntilDestroy().apply(checkedChangeStream).subscribe(new Kd5p7010ThermostatCallback(this,16));

        Observable checkedChangeStreams = Observable.combineLatest(modeState.hide(), tempStatusState.hide(), tempLimitState.hide(), switchState.hide(), new ThermostatMapper(24));
        this.bindUntilDestroy().apply(checkedChangeStreams).subscribe(new Kd5p7010ThermostatCallback(this,20));

        Observable isHeatObservable = isHeatState.hide();
        this.bindUntilDestroy().apply(isHeatObservable).subscribe(new Kd5p7010ThermostatCallback(this,21));

        Observable modes = modeState.hide();
        this.bindUntilDestroy().apply(modes).subscribe(new Kd5p7010ThermostatCallback(this,22));

        Observable tempObservable = tempStatusState.hide().map(new ThermostatMapper(25));
        this.bindUntilDestroy().apply(tempObservable).subscribe(new Kd5p7010ThermostatCallback(this,23));

        // distinctUntilChanged keeps callback 7 from firing again when a new report brings the
        // same mapped mode.
        Observable modeObservable = modeState.hide().map(new ThermostatMapper(26)).distinctUntilChanged();
        this.bindUntilDestroy().apply(modeObservable).subscribe(new Kd5p7010ThermostatCallback(this,7));

        Observable tempFloorObservable = floorTempState.hide().map(new Kd5p7010ThermostatCallback(this,4));
        this.bindUntilDestroy().apply(tempFloorObservable).subscribe(new Kd5p7010ThermostatCallback(this,8));

        // Emits the latest pair of floor-temperature flag and heating status whenever either one
        // changes.
        Observable tempObservableCombile = Observable.combineLatest(floorTempState.hide(), heatingStatus.hide(), new Kd5p7010ThermostatCallback(this,5));
        this.bindUntilDestroy().apply(tempObservableCombile).subscribe(new Kd5p7010ThermostatCallback(this,9));

        Observable tempNextWarmObservable = nextTimeOptional.hide().filter(new ThermostatMapper(18)).map(new ThermostatMapper(19));
        this.bindUntilDestroy().apply(tempNextWarmObservable).subscribe(new Kd5p7010ThermostatCallback(this,10));

        // The filter runs after combining, so callback 11 sees only the switch/mode pairs that
        // callback 7's predicate accepts.
        Observable tempTime = Observable.combineLatest(switchState.hide(),modeState.hide(),new Kd5p7010ThermostatCallback(this,6)).filter(new Kd5p7010ThermostatCallback(this,7));
        this.bindUntilDestroy().apply(tempTime).subscribe(new Kd5p7010ThermostatCallback(this,11));

        Observable tempUnitIsShow = tempUnitShowState.hide().map(new ThermostatMapper(20));
        this.bindUntilDestroy().apply(tempUnitIsShow).subscribe(new Kd5p7010ThermostatCallback(this,12));

        Observable tempO = tempStatusState.hide().map(new ThermostatMapper(21));
        this.bindUntilDestroy().apply(tempO).subscribe(new Kd5p7010ThermostatCallback(this,13));

        Observable tempOCVGONE = tempStatusState.hide().map(new ThermostatMapper(22));
        this.bindUntilDestroy().apply(tempOCVGONE).subscribe(new Kd5p7010ThermostatCallback(this,14));

        Observable keyLockVisible = keyLockState.hide().map(new ThermostatMapper(23));
        this.bindUntilDestroy().apply(keyLockVisible).subscribe(new Kd5p7010ThermostatCallback(this,15));

        Observable keyLockStr = keyLockState.hide().map(new Kd5p7010ThermostatCallback(this,9));
        this.bindUntilDestroy().apply(keyLockStr).subscribe(new Kd5p7010ThermostatCallback(this,17));

        // Mode, heat flag and heatingEnabled are combined so callback 18 always sees all three
        // current values together.
        Observable observer = Observable.combineLatest(modeState.hide(), isHeatState.hide(), heatingEnabled.hide(), new Kd5p7010ThermostatCallback(this,10));
        this.bindUntilDestroy().apply(observer).subscribe(new Kd5p7010ThermostatCallback(this,18));

        // Recomputes from temperature status and next time whenever either subject gets a new
        // value.
        Observable hourObservable = Observable.combineLatest(tempStatusState.hide(), nextTimeState.hide(), new Kd5p7010ThermostatCallback(this,11));
        this.bindUntilDestroy().apply(hourObservable).subscribe(new Kd5p7010ThermostatCallback(this,19));

        ((ImageButton) binding.powerButton).setOnClickListener(new ThermostatButtonListener(this,0));
        ((ImageButton) binding.lockButton).setOnClickListener(new ThermostatButtonListener(this,1));
        ((ImageButton) binding.modeButton).setOnClickListener(new ThermostatButtonListener(this,2));
        ((ImageButton) binding.smartButton).setOnClickListener(new ThermostatButtonListener(this,3));
        ((MaterialCardView) binding.messageLayout).setOnClickListener(new ThermostatButtonListener(this,4));

        // Reduce-button clicks are mapped (a key lock throws, doOnError toasts it and retry
        // resubscribes for the next tap), stepped with doOnNext, then debounced. They are
        // brought back to the main thread before the final
        // callback, which can then touch views.
        Observable buttonReduceObservable = RxView.clicks((ImageButton) binding.reduceButton);
        var buttonReduceCList = buttonReduceObservable.map(new Kd5p7010ThermostatCallback(this,2)).doOnError(new Kd5p7010ThermostatCallback(this,3));
        Observable observeOn = buttonReduceCList.retry().doOnNext(new Kd5p7010ThermostatCallback(this,4));
        // doOnNext runs on every tap, but debounce passes a value on only after 300 ms without
        // another tap. For three taps 100 ms apart, the step runs three times and callback 5 runs
        // once, 300 ms after the last tap. debounce emits on RxJava's computation scheduler by
        // default.
        var buttonReduceListener = observeOn.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        this.bindUntilDestroy().apply(buttonReduceListener).subscribe(new Kd5p7010ThermostatCallback(this,5));

        Observable buttonAddObservable = RxView.clicks((ImageButton) binding.addButton);
        // Same chain shape as the reduce button, with different callback indices for map, error,
        // step and final handler.
        var buttonAddCList = buttonAddObservable.map(new Kd5p7010ThermostatCallback(this,3)).doOnError(new Kd5p7010ThermostatCallback(this,0));
        Observable buttonAddListener = buttonAddCList.retry().doOnNext(new Kd5p7010ThermostatCallback(this,1)).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        this.bindUntilDestroy().apply(buttonAddListener).subscribe(new Kd5p7010ThermostatCallback(this,2));

        // device comes from DeviceBaseActivity and must be set by the time super.onCreate returns.
        setTitle(device.name);

        // Loaded only after every subscription above, so callbacks run during subscription see the
        // array still unset.
        smartConfigTimes = getResources().getStringArray(R.array.smart_config_time);

        // ColorStateList uses the first matching state set, so the order matters. A disabled
        // button gets the disabled colour whether or not it is selected. An enabled, selected
        // button is orange, and an enabled, unselected one is black.
        ColorStateList imageTint = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{
                        getResources().getColor(R.color.device_button_color_disable),
                        Color.parseColor("#FF7821"),
                        Color.parseColor("#000000")
                }
        );
        ((ImageButton) binding.lockButton).setImageTintList(imageTint);
        ((ImageButton) binding.reduceButton).setImageTintList(imageTint);
        ((ImageButton) binding.addButton).setImageTintList(imageTint);
        ((ImageButton) binding.powerButton).setImageTintList(imageTint);
        ((ImageButton) binding.modeButton).setImageTintList(imageTint);
        ((ImageButton) binding.smartButton).setImageTintList(imageTint);

    }

    /**
     * The names ThermostatMapper and the type descriptor look the ThermostatMode enum below up by.
     */
    public static final class ModeOption {
        /**
         * Private constructor: the class is only a holder for the static lookup.
         */
        private ModeOption() {
        }

        /**
         * Delegates unchanged, including the UNKNOWN fallback for unmatched values.
         */
        public static ThermostatMode fromValue(int value) {
            return ThermostatMode.fromValue(value);
        }
    }

    /**
     * Second alias for the same lookup; both classes return identical results.
     */
    public static final class ThermostatKd5p7010Mode {
        private ThermostatKd5p7010Mode() {
        }

        /**
         * Delegates unchanged to ThermostatMode.fromValue.
         */
        public static ThermostatMode fromValue(int value) {
            return ThermostatMode.fromValue(value);
        }
    }

    /**
     * Labels are read from App.instance when the enum class is first initialised, so App.instance
     * must exist by then. The strings are then fixed for the life of the process.
     */
    public enum ThermostatMode {

        MANUAL(0, R.drawable.v4_device_mode_icon_manual, App.instance.getResources().getString(R.string.text_constant_temp)),
        SMART(1, R.drawable.v4_device_mode_icon_smart, App.instance.getResources().getString(R.string.mode_smart)),
        HOLIDAY(2, R.drawable.v4_device_mode_icon_holiday, App.instance.getResources().getString(R.string.text_holiday)),
        /**
         * Fallback entry with value -1 and the manual icon, returned when no other value matches.
         */
        UNKNOWN(-1, R.drawable.v4_device_mode_icon_manual, App.instance.getString(R.string.common_unknown));

        public final int value;
        public final String label;
        public final int iconRes;
        /**
         * The name ThermostatMapper reads iconRes by.
         */
        public final int icon;

        /**
         * icon and iconRes always hold the same drawable id.
         */
        ThermostatMode(int value, int iconRes, String label) {
            this.value = value;
            this.label = label;
            this.iconRes = iconRes;
            this.icon = iconRes;
        }

        /**
         * Linear scan over values(), which returns a fresh array copy on each call. fromValue(2)
         * gives HOLIDAY. fromValue(5) matches nothing, logs an error and gives UNKNOWN.
         * fromValue(-1) also gives UNKNOWN, without logging.
         */
        public static ThermostatMode fromValue(int value) {
            for (ThermostatMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only this item opens the bottom sheet. Every other item goes straight to the superclass.
        if (item.getItemId() == R.id.select_info_op){

            ThermostatPopMenuBinding rootView = ThermostatPopMenuBinding.inflateThermostatMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(rootView.getRoot());
            // Listeners are attached right after show(). This all runs on the main thread, so no
            // tap can arrive before they are set.
            dialog.show();

            // Forced visible whatever the layout's default is.
            rootView.timerButton.setVisibility(View.VISIBLE);
            // Read once when the sheet opens, with 0 if absent. Reports that arrive while the
            // sheet is open don't change the value the menu listeners hold.
            int sysFlag = status.path("sys_lock").asInt(0);

            // The trailing integer on each listener selects its action. The dialog is passed in so
            // the handler can dismiss it.
            rootView.devInfoButton.setOnClickListener(new ThermostatDialogListener(this, dialog, 0));
            rootView.holidayButton.setOnClickListener(new ThermostatMenuListener(this,sysFlag, dialog, 0));
            rootView.smartButton.setOnClickListener(new ThermostatMenuListener(this,sysFlag, dialog, 1));
            rootView.paramButton.setOnClickListener(new ThermostatMenuListener(this,sysFlag, dialog, 2));
            rootView.timerButton.setOnClickListener(new ThermostatDialogListener(this, dialog, 1));
            rootView.messageButton.setOnClickListener(new ThermostatDialogListener(this, dialog, 2));
            rootView.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 17));
        }

        // Handled or not, the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


}
