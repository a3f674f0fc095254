/*
 * Drives a thermostat screen from device status pushed in as JSON. Each field of a status is
 * written into its own BehaviorSubject. onCreate subscribes UI callbacks to those subjects, either
 * singly, through filter and map steps, or through combineLatest over several of them, so the
 * views redraw whenever a field changes. Because every subject starts with a default, all these
 * streams also fire once at subscription and draw the screen before any status arrives. The lock
 * mode kept in sysLock gates the lock toast, isFunctionLocked and the Param entry of the options
 * menu.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.device.electricityprice.KD5P601Callbacks;
import app.device.electricityprice.KD5P601ClickListener;
import app.device.electricityprice.KD5P601TempAdjuster;
import app.device.electricityprice.KD5P601MenuClickListener;
import binding.Kd5p601Binding;
import app.binding.PopMenuThermostatBinding;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.device.mapping.DeviceValueMapper;
import app.json.DeviceUtils;
import ui.dialog.DialogDismissListener;
import com.jaeger.library.StatusBarUtil;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.ui.CommonUtils;
import views.ViewFinder;

import java.util.Optional;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class KD5P601Activity extends DeviceBaseActivity {
    public static final int INITIAL_MODE = 0;

    public static final int NO_VALUE = 0;

    public Kd5p601Binding binding;

    public String[] timeOptions;

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as AndroidX requires; registering later, such as inside a click
     * handler, throws.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new StartActivityForResult(), new KD5P601Callbacks(this, 0));

    /**
     * Defaults matter: bgConfigValue's 50 and nextTime's -1 equal the fallbacks onStatusUpdated
     * uses when bg_cfg or next_time is absent, so a status missing those fields leaves the same
     * values as a fresh screen.
     */
    public final BehaviorSubject powerState = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject swStatus = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempStatus = BehaviorSubject.createDefault(0);
    public final BehaviorSubject auxStatus = BehaviorSubject.createDefault(0);
    public final BehaviorSubject mode = BehaviorSubject.createDefault(0);
    public final BehaviorSubject heatState = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempFloor = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempFahrenheitShow = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject bgConfigValue = BehaviorSubject.createDefault(50);
    public final BehaviorSubject humOpen = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject isKeyLock = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject deviceType = BehaviorSubject.createDefault(0);
    public final BehaviorSubject nextTime = BehaviorSubject.createDefault(-1);
    public final BehaviorSubject humRemainTime = BehaviorSubject.createDefault(Pair.create(0, 0));
    public final BehaviorSubject fgpStatus = BehaviorSubject.createDefault(0);
    public final BehaviorSubject isHeat = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject sysLock = BehaviorSubject.createDefault(0);
    public final BehaviorSubject optionalTimer = BehaviorSubject.createDefault(Optional.empty());
    // The set temperature as the temp_status mapper (KD5P601Callbacks kind 2) last stored it; the
    // minus button steps from it when nothing is pending, and the step buttons' enabling (the
    // combined auxStatus streams) compares it with 2 and the upper limit: one holder.
    public final BehaviorSubject targetTemp = auxStatus;

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    /**
     * 是否功能被锁定（完全锁定或仅开关机）
     */
    public final boolean isFunctionLocked() {
        // Only modes 3 and 7 count as locked here. Mode 2 does not, though showLockedToast and the
        // options menu still react to it. The default of 0 guarantees getValue is never null
        // before the first status.
        int lockMode = (Integer) sysLock.getValue();
        return lockMode == 3 || lockMode == 7;
    }

    public final void showLockedToast() {
        // Modes 2, 3 and 7 each get their own message. Any other mode, including the default 0,
        // shows nothing, so calling this while unlocked has no effect.
        int lockMode = (Integer) sysLock.getValue();
        if (lockMode == 2) {
            ToastHelper.showToast(this, getString(R.string.text_function_locked_background));
        } else if (lockMode == 3) {
            ToastHelper.showToast(this, getString(R.string.text_fuction_locked_only_switch));
        } else if (lockMode == 7) {
            ToastHelper.showToast(this, getString(R.string.text_function_locked));
        }
    }

    @Override
    public final void onToolbarReady() {
        // Alpha 0 makes the status bar fully transparent, and the toolbar is passed as the view to
        // be offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    // 查找必需的子视图，缺失时抛出异常
    private static View requireView(View root, int id) {
        // Fails at the first absent id, so a layout missing any required view stops onCreate
        // immediately instead of failing later when the view is used.
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            // getResourceName turns the numeric id into its package:type/entry name, so the
            // message names the missing view.
            String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_kd5p601, null, false);
        ImageButton buttonAdd = (ImageButton) requireView(view, R.id.button_add);
        ImageButton buttonDehum = (ImageButton) requireView(view, R.id.button_dehum);
        ImageButton buttonLock = (ImageButton) requireView(view, R.id.button_lock);
        ImageButton buttonPower = (ImageButton) requireView(view, R.id.button_power);
        ImageButton buttonReduce = (ImageButton) requireView(view, R.id.button_reduce);
        ImageButton buttonTimer = (ImageButton) requireView(view, R.id.button_timer);
        ImageView imageDehum = (ImageView) requireView(view, R.id.image_dehum);
        ImageView imageFgpStatus = (ImageView) requireView(view, R.id.image_fgp_status);
        ImageView imageHeat = (ImageView) requireView(view, R.id.image_heat);
        ImageView imageLock = (ImageView) requireView(view, R.id.image_lock);
        ImageView imagePowerOffMask = (ImageView) requireView(view, R.id.image_power_off_mask);
        LinearLayout layoutFloorTemp = (LinearLayout) requireView(view, R.id.layout_floor_temp);
        MaterialCardView layoutMessage = (MaterialCardView) requireView(view, R.id.layout_message);
        TextView textCurrentTemp = (TextView) requireView(view, R.id.text_current_temp);
        TextView textDehumTime = (TextView) requireView(view, R.id.text_dehum_time);
        TextView textFloorTemp = (TextView) requireView(view, R.id.text_floor_temp);
        TextView textHeat = (TextView) requireView(view, R.id.text_heat);
        TextView textMsg = (TextView) requireView(view, R.id.text_msg);
        TextView textNextTime = (TextView) requireView(view, R.id.text_next_time);
        TextView textTargetTemp = (TextView) requireView(view, R.id.text_target_temp);
        // The toolbar is only checked for presence; the binding is built without it.
        requireView(view, R.id.toolbar);
        View viewTempTip = requireView(view, R.id.view_temp_tip);

        // The cast requires the layout's root to be a ConstraintLayout, or it throws
        // ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new Kd5p601Binding(root, buttonAdd, buttonDehum, buttonLock, buttonPower, buttonReduce,
                buttonTimer, imageDehum, imageFgpStatus, imageHeat, imageLock, imagePowerOffMask, layoutFloorTemp,
                layoutMessage, textCurrentTemp, textDehumTime, textFloorTemp, textHeat, textMsg, textNextTime,
                textTargetTemp, viewTempTip);
        setContentView(root);

        binding.buttonPower.setOnClickListener(new KD5P601ClickListener(this, 0));
        binding.buttonReduce.setOnClickListener(new KD5P601ClickListener(this, 1));
        binding.buttonAdd.setOnClickListener(new KD5P601ClickListener(this, 2));
        binding.buttonLock.setOnClickListener(new KD5P601ClickListener(this, 3));
        binding.layoutMessage.setOnClickListener(new KD5P601ClickListener(this, 4));

        var dehumClicks = RxView.clicks(binding.buttonDehum);
        var dehumAllowed = dehumClicks.filter(new KD5P601Callbacks(this, 6));
        // doOnNext sits before debounce, so it runs for every click that passes the filter, while
        // the subscriber sees only the last click of a burst. Three taps 100 ms apart trigger
        // doOnNext three times and reach the subscriber once, 300 ms after the third tap.
        Observable dehumStream = dehumAllowed.doOnNext(new KD5P601Callbacks(this, 29));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The debounced events are delivered on the main thread because the subscriber touches
        // views.
        var dehumEvents = dehumStream.debounce(300, unit).observeOn(AndroidSchedulers.mainThread());
        bindUntilDestroy().apply(dehumEvents).subscribe(new KD5P601TempAdjuster(this, 0));

        var timerClicks = RxView.clicks(binding.buttonTimer);
        var timerAllowed = timerClicks.filter(new KD5P601Callbacks(this, 7));
        // The timer button uses the same filter, side effect, debounce and main-thread shape, with
        // its own callback instances in each role.
        var timerEvents = timerAllowed.doOnNext(new KD5P601TempAdjuster(this, 1))
                .debounce(300, unit)
                .observeOn(AndroidSchedulers.mainThread());
        bindUntilDestroy().apply(timerEvents).subscribe(new KD5P601Callbacks(this, 28));

        // combineLatest emits whenever any of its inputs changes once all of them hold a value.
        // Since every input here is a BehaviorSubject with a default, that first emission happens
        // at once, on subscription.
        bindUntilDestroy().apply(Observable.combineLatest(powerState.hide(), auxStatus.hide(), heatState.hide(), humOpen.hide(),
                        new DeviceValueMapper(8)))
                .subscribe(new KD5P601Callbacks(this, 6));

        bindUntilDestroy().apply(Observable.combineLatest(powerState.hide(), auxStatus.hide(), heatState.hide(), humOpen.hide(),
                        bgConfigValue.hide(), new DeviceValueMapper(15)))
                .subscribe(new KD5P601Callbacks(this, 19));

        // Several subjects have more than one subscriber: powerState has two direct ones, humOpen
        // three, isKeyLock two and isHeat two. swStatus feeds two separate mappers, so a single
        // push to a subject updates each of these independently.
        bindUntilDestroy().apply(powerState.hide()).subscribe(new KD5P601Callbacks(this, 23));

        bindUntilDestroy().apply(humOpen.hide()).subscribe(new KD5P601Callbacks(this, 24));

        bindUntilDestroy().apply(isKeyLock.hide()).subscribe(new KD5P601Callbacks(this, 25));

        bindUntilDestroy().apply(Observable.combineLatest(powerState.hide(), humOpen.hide(), heatState.hide(), new DeviceValueMapper(22)))
                .subscribe(new KD5P601Callbacks(this, 26));

        bindUntilDestroy().apply(humOpen.hide()).subscribe(new KD5P601Callbacks(this, 27));

        bindUntilDestroy().apply(Observable.combineLatest(powerState.hide(), heatState.hide(), new DeviceValueMapper(9)))
                .subscribe(new KD5P601Callbacks(this, 0));

        bindUntilDestroy().apply(mode.hide()).subscribe(new KD5P601Callbacks(this, 1));

        bindUntilDestroy().apply(Observable.combineLatest(powerState.hide(), humOpen.hide(), heatState.hide(), new DeviceValueMapper(10)))
                .subscribe(new KD5P601Callbacks(this, 2));

        bindUntilDestroy().apply(powerState.hide()).subscribe(new KD5P601Callbacks(this, 3));

        bindUntilDestroy().apply(heatState.hide()).subscribe(new KD5P601Callbacks(this, 4));

        bindUntilDestroy().apply(Observable.combineLatest(humOpen.hide(), mode.hide(), nextTime.hide(), powerState.hide(), new DeviceValueMapper(11)))
                .subscribe(new KD5P601Callbacks(this, 5));

        bindUntilDestroy().apply(Observable.combineLatest(humOpen.hide(), humRemainTime.hide(), new DeviceValueMapper(12)))
                .subscribe(new KD5P601Callbacks(this, 7));

        bindUntilDestroy().apply(Observable.combineLatest(deviceType.hide(), tempFahrenheitShow.hide(), new DeviceValueMapper(13)))
                .subscribe(new KD5P601Callbacks(this, 8));

        bindUntilDestroy().apply(humOpen.hide()).subscribe(new KD5P601Callbacks(this, 9));

        bindUntilDestroy().apply(isKeyLock.hide()).subscribe(new KD5P601Callbacks(this, 10));

        bindUntilDestroy().apply(fgpStatus.hide()).subscribe(new KD5P601Callbacks(this, 11));

        bindUntilDestroy().apply(isHeat.hide()).subscribe(new KD5P601Callbacks(this, 12));

        bindUntilDestroy().apply(isHeat.hide()).subscribe(new KD5P601Callbacks(this, 13));

        Observable swMapped = swStatus.hide().map(new DeviceValueMapper(14));
        bindUntilDestroy().apply(swMapped).subscribe(new KD5P601Callbacks(this, 14));

        Observable swMappedSecond = swStatus.hide().map(new DeviceValueMapper(16));
        bindUntilDestroy().apply(swMappedSecond).subscribe(new KD5P601Callbacks(this, 15));

        // A temp_status value rejected by the filter reaches neither the map nor the subscriber,
        // so whatever that subscriber drew last stays on screen.
        Observable tempStatusFiltered = tempStatus.hide().filter(new KD5P601Callbacks(this, 1));
        Observable tempStatusMapped = tempStatusFiltered.map(new KD5P601Callbacks(this, 2));
        bindUntilDestroy().apply(tempStatusMapped).subscribe(new KD5P601Callbacks(this, 16));

        // The same filter-then-map shape is used for optionalTimer, nextTime and humRemainTime.
        // Because those subjects replay their defaults (an empty Optional, -1 and the pair 0,0) on
        // subscribe, the filters decide whether a default ever reaches the views.
        Observable timerFiltered = optionalTimer.hide().filter(new DeviceValueMapper(17));
        var timerMapped = timerFiltered.map(new DeviceValueMapper(18));
        bindUntilDestroy().apply(timerMapped).subscribe(new KD5P601Callbacks(this, 17));

        bindUntilDestroy().apply(Observable.combineLatest(tempFloor.hide(), tempFahrenheitShow.hide(), new DeviceValueMapper(19)))
                .subscribe(new KD5P601Callbacks(this, 18));

        Observable heatMapped = heatState.hide().map(new KD5P601Callbacks(this, 3));
        bindUntilDestroy().apply(heatMapped).subscribe(new KD5P601Callbacks(this, 20));

        Observable nextTimeFiltered = nextTime.hide().filter(new DeviceValueMapper(20));
        var nextTimeMapped = nextTimeFiltered.map(new KD5P601Callbacks(this, 4));
        bindUntilDestroy().apply(nextTimeMapped).subscribe(new KD5P601Callbacks(this, 21));

        Observable remainFiltered = humRemainTime.hide().filter(new DeviceValueMapper(21));
        Observable remainMapped = remainFiltered.map(new KD5P601Callbacks(this, 5));
        bindUntilDestroy().apply(remainMapped).subscribe(new KD5P601Callbacks(this, 22));

        setTitle(device.name);
        // timeOptions is assigned only after every subscription above, so it is still null while
        // the initial replays that run synchronously during subscription are delivered.
        timeOptions = getResources().getStringArray(R.array.smart_config_time);
    }

    /**
     * The innermost call runs first, so fields are read in the reverse of their textual nesting:
     * k_close (default true, then negated) into powerState, then sw, temp_floor, devtype, h_s,
     * temp_status and t_f_show into swStatus, tempFloor, deviceType, heatState, tempStatus and
     * tempFahrenheitShow. Finally mode is returned. An empty status object sets powerState to
     * false, every int subject to 0 and every boolean to false. To add a field, insert a call at
     * the matching depth.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // 每个辅助方法先把上一个读取的值写入对应状态，再读取下一个字段
        int modeValue = DeviceUtils.setAndGetIntDefault(
                DeviceUtils.setAndGetBooleanFromInt(
                        CommonUtils.setIntReadInt(
                                CommonUtils.setIntReadInt(
                                        CommonUtils.setIntReadInt(
                                                CommonUtils.setIntReadInt(
                                                        DeviceUtils.setAndGetIntDefault(
                                                                !DeviceUtils.getLoggedBoolean("kd5p601 rsp:", status, "k_close", true),
                                                                powerState, status, "sw", 0
                                                        ),
                                                        swStatus, status, "temp_floor", 0
                                                ),
                                                tempFloor, status, "devtype", 0
                                        ),
                                        deviceType, status, "h_s", 0
                                ),
                                heatState, status, "temp_status", 0
                        ),
                        tempStatus, status, "t_f_show", false
                ),
                tempFahrenheitShow, status, "mode", 0
        );
        // Each subject is pushed as soon as its value is read, so combined streams can briefly mix
        // fields from this status and the previous one. For example, the powerState combination
        // fires before heatState has received its new value.
        mode.onNext(modeValue);

        // bg_cfg element 1 goes to bgConfigValue, falling back to 50 when the array is absent or
        // too short. With "bg_cfg":[10,80] the value is 80. fgp_status is read here but not pushed
        // until fg_open has been checked.
        int fgpValue = CommonUtils.setIntReadInt(
                status.path("bg_cfg").path(1).asInt(50),
                bgConfigValue, status, "fgp_status", 0
        );

        // fg_open gates fgpStatus: it receives fgpValue only when fg_open is true or reads as the
        // int 1, and 0 otherwise. With fg_open missing and fgp_status 2, fgpStatus gets 0. The
        // chain then fills isKeyLock, isHeat, nextTime (default -1) and humOpen, and returns
        // hum_time_remain_hour.
        int remainHour = DeviceUtils.setAndGetIntDefault(
                DeviceUtils.setAndGetBooleanFromInt(
                        DeviceUtils.setAndGetIntDefault(
                                DeviceUtils.setAndGetBoolean(
                                        DeviceUtils.setAndGetBooleanFromInt(
                                                (!status.path("fg_open").asBoolean(false)
                                                        && status.path("fg_open").asInt(0) != 1 ? 0 : 1) == 0 ? 0 : fgpValue,
                                                fgpStatus, status, "is_key_lock", false
                                        ),
                                        isKeyLock, status, "is_heat", false
                                ),
                                isHeat, status, "next_time", -1
                        ),
                        nextTime, status, "hum_open", false
                ),
                humOpen, status, "hum_time_remain_hour", 0
        );
        int remainMinutes = status.path("hum_time_remain_mins").asInt(0);
        // Hours and minutes travel as one Pair, so subscribers always see both from the same
        // status. Hour 1 with 30 minutes emits (1, 30), and missing fields give 0.
        humRemainTime.onNext(Pair.create(remainHour, remainMinutes));

        // asInt() with no default yields 0 when sys_lock is missing or not numeric, so a status
        // without it resets sysLock to 0, which neither isFunctionLocked nor showLockedToast
        // treats as locked.
        int lockMode = status.path("sys_lock").asInt();
        sysLock.onNext(lockMode);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet; every item, handled or not, still returns
        // super's result.
        int id = item.getItemId();
        if (id == R.id.select_info_op) {
            PopMenuThermostatBinding binding = PopMenuThermostatBinding.inflate(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(binding.root);
            dialog.show();

            int mode = (Integer) sysLock.getValue();
            // Modes 2, 3 and 7 disable the Param entry. A disabled view delivers no clicks, so the
            // listener attached to it below fires only when it is enabled.
            boolean enabled = !(mode == 2 || mode == 3 || mode == 7);
            View textParam = binding.textParam;
            textParam.setEnabled(enabled);

            binding.textDeviceInfo.setOnClickListener(new KD5P601MenuClickListener(this, dialog, 0));
            binding.textPriceSet.setOnClickListener(new KD5P601MenuClickListener(this, dialog, 1));
            binding.textSmart.setOnClickListener(new KD5P601MenuClickListener(this, dialog, 2));
            binding.textStatistics.setOnClickListener(new KD5P601MenuClickListener(this, dialog, 3));
            textParam.setOnClickListener(new KD5P601MenuClickListener(this, dialog, 4));
            binding.textPeakValleySwitch.setOnClickListener(new KD5P601MenuClickListener(this, dialog, 5));
            binding.textMessage.setOnClickListener(new KD5P601MenuClickListener(this, dialog, 6));
            binding.textCancel.setOnClickListener(new DialogDismissListener(dialog, 14));
        }
        return super.onOptionsItemSelected(item);
    }
}
