/*
 * Shows and controls one thermostat device. It inflates the layout, checks every required view and
 * wires the buttons, then keeps the device's latest state in BehaviorSubjects that onStatusUpdated
 * fills from each JSON status response. The many subscriptions set up in onCreate turn those
 * subjects, alone or combined, into screen updates, and two debounced streams handle the reduce
 * and add buttons. The options menu opens a bottom-sheet dialog whose entries depend on the
 * current lock state. onResume asks for the day's statistics, and each status response is also
 * copied to the chart adapter. onCreate must run before any status update is delivered, because
 * binding and adapter are only assigned there.
 */
package com.fenmedex.app.device.thermostat.kd5p602;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.DeviceStatsApi;

import binding.ConfigGate;
import app.binding.PopMenuThermostatBinding;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;


import app.melnonor.handlers.BottomSheetToggleListener;

import java.util.Optional;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.json.DeviceUtils;


import app.device.listeners.KD5P602Dispatcher;
import app.device.listeners.MenuItemClickListener;
import app.device.listeners.ThermostatButtonListener;
import app.device.listeners.HwTempHandler;
import app.device.listeners.ThermostatMapper;

import mappers.StatusMapper;

import sensor.metric.MetricRegistry;
import sensor.metric.PowerMetric;
import sensor.metric.TemperatureMetric;






import com.jaeger.library.StatusBarUtil;

import ui.dialog.DialogDismissListener;

import app.ui.TaggedDispatcher;
import app.ui.CommonUtils;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.core.Single;

/**
 * Device screen built on DeviceBaseActivity. The public subjects below are the shared state
 * between onStatusUpdated, the subscriptions made in onCreate and the listener objects that
 * receive this activity.
 */
public class KD5P602Activity extends DeviceBaseActivity {

    /**
     * Initial value for every integer-valued subject below, so until the first status arrives
     * those subjects report 0.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed. registerForActivityResult must be called before the activity reaches STARTED.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new StartActivityForResult(), new KD5P602Dispatcher(this, 0));
    /**
     * Each BehaviorSubject keeps only its latest value and replays it to a new subscriber at once.
     * Every subscription in onCreate therefore fires immediately with these defaults, before any
     * status has arrived.
     */
    public final BehaviorSubject powerOn = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject tempStatus = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject targetTemp = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject currentTemp = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject keyPMode = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject deviceType = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject floorTemp = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject heatStatus = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject fanStatus = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject heating = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject modeState = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject humOpen = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject dehumRemainHour = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject tempValue = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Starts at -1 rather than DEFAULT_VALUE, so the initial state differs from a device-reported
     * 0.
     */
    public final BehaviorSubject sysLock = BehaviorSubject.createDefault(-1);
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject fanOpen = BehaviorSubject.createDefault(DEFAULT_VALUE);
    /**
     * Holds a pair built in onStatusUpdated: the value returned from the hum_time_remain_hour
     * step, and hum_time_remain_mins. It starts as (0, 0).
     */
    public final BehaviorSubject dehumRemain = BehaviorSubject.createDefault(Pair.create(DEFAULT_VALUE, DEFAULT_VALUE));
    public final BehaviorSubject lockState = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject keyP = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject optionalValue = BehaviorSubject.createDefault(Optional.empty());
    /**
     * Assigned only in onCreate after every required view is found. It is null before that.
     */
    public ConfigGate binding;
    /**
     * Filled from the smart_config_time string array in onCreate.
     */
    public String[] timeOptions;
    /**
     * Created in onCreate. onStatusUpdated calls updateData on it without a null check, so status
     * updates must not be delivered before onCreate completes.
     */
    public ChartBaseAdapter adapter;
    /**
     * selectedMode and selectedIndex start at 0; once laid out they hold the header image's and the title bar's heights.
     */
    public int selectedMode = 0;
    public int selectedIndex = 0;
    /**
     * Written into every copy of the status sent to the adapter under the key heat_time, as a
     * double.
     */
    public double heatTime = 0;

    @Override
    public final boolean isLedActivity() {
        // Fixed answer for the base class: this screen is not an LED device screen.
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // Makes the status bar fully transparent (alpha 0) and offsets the toolbar, so the header
        // can draw behind the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onStatusUpdated(JsonNode rsp) {
        // The helpers are nested, so the innermost call runs first and each result is passed as
        // the first argument of the next call. That call also gets a subject, the response, a key
        // and a default. The order is k_close, then E_on (powerOn), then temp (tempValue), then
        // temp_status (tempStatus), and the final int goes to currentTemp.
        int pow_sw = CommonUtils.setAndReadInt(DeviceUtils.setAndGetIntDefault(DeviceUtils.setAndGetBoolean(!DeviceUtils.getLoggedBoolean("kd5p602 rsp:", rsp, "k_close", true), powerOn, rsp, "E_on", false), tempValue, rsp, "temp", 0), tempStatus, rsp, "temp_status", 0);
        currentTemp.onNext(pow_sw);
        // Same nesting, starting from the second element of the bg_cfg array. Jackson's path
        // returns a missing node when the key or index is absent, so asInt(0) yields 0 there. The
        // chain then passes through key_P, t_f_show, devtype, temp_floor, h_s and fgp_status, and
        // ends at fg_open.
        boolean dev_cfg = DeviceUtils.setAndGetBooleanFromInt(CommonUtils.setAndReadInt(CommonUtils.setAndReadInt(CommonUtils.setAndReadInt(DeviceUtils.setAndGetIntDefault(DeviceUtils.setAndGetBooleanFromInt(CommonUtils.setAndReadInt(rsp.path("bg_cfg").path(1).asInt(0), keyP, rsp, "key_P", 0), keyPMode, rsp, "t_f_show", false), deviceType, rsp, "devtype", 0), floorTemp, rsp, "temp_floor", 0), heatStatus, rsp, "h_s", 0), fanStatus, rsp, "fgp_status", 0), fanOpen, rsp, "fg_open", false);
        // The starting flag is true if the previous chain returned true or fg_open equals 1 in the
        // response. For example, dev_cfg false with fg_open 1 still starts with true. The chain
        // then runs through is_key_lock, is_heat, mode and hum_open, and ends with
        // hum_time_remain_hour.
        int pow_off_ch = DeviceUtils.setAndGetIntDefault(DeviceUtils.setAndGetBooleanFromInt(DeviceUtils.setAndGetIntDefault(DeviceUtils.setAndGetBoolean(DeviceUtils.setAndGetBoolean(dev_cfg || rsp.path("fg_open").asInt(0) == 1, keyLock, rsp, "is_key_lock", false), heating, rsp, "is_heat", false), modeState, rsp, "mode", 0), humOpen, rsp, "hum_open", false), dehumRemainHour, rsp, "hum_time_remain_hour", 0);
        // Absent hum_time_remain_mins reads as 0. BehaviorSubject emits on every onNext even when
        // the pair is unchanged, so each status response re-triggers its subscribers.
        dehumRemain.onNext(Pair.create(pow_off_ch, rsp.path("hum_time_remain_mins").asInt(0)));
        // next_time defaults to -1 when absent. The chain result after sys_lock becomes the new
        // lockState, which drives isFunctionLocked and showLockedToast.
        int fg_open = CommonUtils.setAndReadInt(rsp.path("next_time").asInt(-1), sysLock, rsp, "sys_lock", 0);
        lockState.onNext(fg_open);
        // The cast requires the response to be a JSON object; any other node type throws
        // ClassCastException. The deep copy lets heat_time be added without altering the response
        // other code may still hold.
        ObjectNode objectNode = (ObjectNode) rsp.deepCopy();
        objectNode.put("heat_time", heatTime);
        adapter.updateData(objectNode);

    }

    public final boolean isFunctionLocked() {
        // Only lock states 3 and 7 count as locked here. State 2 does not, although
        // showLockedToast and the options menu both treat 2 as a lock.
        return (Integer) lockState.getValue() == 3 || (Integer) lockState.getValue() == 7;
    }

    public final void showLockedToast() {
        // Chooses one message per lock state, 2, 3 or 7. Any other state, including the initial 0,
        // shows nothing.
        if ((Integer) lockState.getValue() == 2) {
            // Unlike the other two branches, this message is a fixed text rather than a string
            // resource.
            ToastHelper.show(this, "后台功能锁定");
        } else if ((Integer) lockState.getValue() == 3) {
            ToastHelper.show(this, getString(R.string.text_fuction_locked_only_switch));
        } else if ((Integer) lockState.getValue() == 7) {
            ToastHelper.show(this, getString(R.string.text_function_locked));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kd5p602, null, false);
        // Holds the ID currently being looked up, so that after a break it names the view that was
        // missing.
        int id;
        // The first missing view leaves this block and is reported below.
        lookup:
        {
            // Each lookup sets id first and leaves the block on a null result. For example, if
            // button_lock is absent, id still holds R.id.button_lock when control reaches the
            // throw.
            id = R.id.bottom_sheet;
            LinearLayout bottomSheet = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (bottomSheet == null) break lookup;
            id = R.id.button_add;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonAdd == null) break lookup;
            id = R.id.button_dehum;
            ImageButton buttonDehum = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonDehum == null) break lookup;
            id = R.id.button_lock;
            ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonLock == null) break lookup;
            id = R.id.button_message;
            MaterialButton buttonMessage = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (buttonMessage == null) break lookup;
            id = R.id.button_mode;
            ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonMode == null) break lookup;
            id = R.id.button_power;
            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonPower == null) break lookup;
            id = R.id.button_reduce;
            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonReduce == null) break lookup;
            id = R.id.image_fgp_status;
            ImageView imageFgpStatus = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageFgpStatus == null) break lookup;
            id = R.id.image_heat;
            ImageView imageHeat = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageHeat == null) break lookup;
            id = R.id.image_lock;
            ImageView imageLock = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageLock == null) break lookup;
            id = R.id.image_mode;
            ImageView imageMode = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageMode == null) break lookup;
            id = R.id.image_power_off_mask;
            ImageView imagePowerOffMask = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imagePowerOffMask == null) break lookup;
            id = R.id.layout1;
            ConstraintLayout layout1 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (layout1 == null) break lookup;
            id = R.id.layout_control;
            LinearLayout layoutControl = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutControl == null) break lookup;
            id = R.id.layout_data_status;
            LinearLayout layoutDataStatus = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutDataStatus == null) break lookup;
            id = R.id.layout_floor_temp;
            LinearLayout layoutFloorTemp = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutFloorTemp == null) break lookup;
            id = R.id.layout_head;
            ConstraintLayout layoutHead = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (layoutHead == null) break lookup;
            id = R.id.layout_head2;
            ConstraintLayout layoutHead2 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (layoutHead2 == null) break lookup;
            id = R.id.layout_power0;
            LinearLayout layoutPower0 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutPower0 == null) break lookup;
            id = R.id.layout_pull;
            LinearLayout layoutPull = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutPull == null) break lookup;
            id = R.id.layout_target_temp0;
            LinearLayout layoutTargetTemp0 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTargetTemp0 == null) break lookup;
            id = R.id.layout_temp0;
            LinearLayout layoutTemp0 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTemp0 == null) break lookup;
            id = R.id.recycler_view;
            FullRecyclerView recyclerView = (FullRecyclerView) ViewFinder.findChildViewById(view, id);
            if (recyclerView == null) break lookup;
            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(view, id);
            if (scrollView == null) break lookup;
            id = R.id.text_dehum_time;
            TextView textDehumTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (textDehumTime == null) break lookup;
            id = R.id.text_floor_temp;
            TextView textFloorTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textFloorTemp == null) break lookup;
            id = R.id.text_next_time;
            TextView textNextTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (textNextTime == null) break lookup;
            id = R.id.text_power;
            TextView textPower = (TextView) ViewFinder.findChildViewById(view, id);
            if (textPower == null) break lookup;
            id = R.id.text_power0;
            TextView textPower0 = (TextView) ViewFinder.findChildViewById(view, id);
            if (textPower0 == null) break lookup;
            id = R.id.text_power_title;
            TextView textPowerTitle = (TextView) ViewFinder.findChildViewById(view, id);
            if (textPowerTitle == null) break lookup;
            id = R.id.text_target_temp;
            TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTargetTemp == null) break lookup;
            id = R.id.text_target_temp0;
            TextView textTargetTemp0 = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTargetTemp0 == null) break lookup;
            id = R.id.text_temp;
            TextView textTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTemp == null) break lookup;
            id = R.id.text_temp0;
            TextView textTemp0 = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTemp0 == null) break lookup;
            id = R.id.toolbar;
            // The toolbar is only checked for presence and is not passed to ConfigGate.
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, id) == null) break lookup;

            // Safe only because the layout's root is a ConstraintLayout. A different root type
            // would throw ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ConfigGate(root, bottomSheet, buttonAdd, buttonDehum, buttonLock, buttonMessage, buttonMode,
                    buttonPower, buttonReduce, imageFgpStatus, imageHeat, imageLock, imageMode, imagePowerOffMask,
                    layout1, layoutControl, layoutDataStatus, layoutFloorTemp, layoutHead, layoutHead2, layoutPower0,
                    layoutPull, layoutTargetTemp0, layoutTemp0, recyclerView, scrollView, textDehumTime,
                    textFloorTemp, textNextTime, textPower, textPower0, textPowerTitle, textTargetTemp,
                    textTargetTemp0, textTemp, textTemp0);
            // The content view must be set before the title and listeners below are applied to it.
            setContentView(root);
            timeOptions = getResources().getStringArray(R.array.smart_config_time);

            // device comes from DeviceBaseActivity and must already be set when onCreate runs.
            setTitle(device.name);
            // The five buttons share one listener class, told apart only by the integer passed
            // with this activity.
            binding.buttonPower.setOnClickListener(new ThermostatButtonListener(this, 0));
            binding.buttonLock.setOnClickListener(new ThermostatButtonListener(this, 1));
            binding.buttonMode.setOnClickListener(new ThermostatButtonListener(this, 2));
            binding.buttonDehum.setOnClickListener(new ThermostatButtonListener(this, 3));
            binding.buttonMessage.setOnClickListener(new ThermostatButtonListener(this, 4));
            // Every tap that passes the filter runs the doOnNext handler at once. debounce then
            // forwards a tap only after 300 ms without another. For example, taps at 0, 100 and
            // 200 ms run doOnNext three times but reach the subscriber once, near 500 ms.
            // observeOn is needed because debounce emits on RxJava's computation scheduler, not
            // the main thread.
            bindUntilDestroy().apply(RxView.clicks(binding.buttonReduce).filter(new KD5P602Dispatcher(this, 7)).doOnNext(new HwTempHandler(this, 2)).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())).subscribe(new HwTempHandler(this, 3));
            // Same pipeline as the reduce button, with different filter and handler tags.
            bindUntilDestroy().apply(RxView.clicks(binding.buttonAdd).filter(new KD5P602Dispatcher(this, 8)).doOnNext(new HwTempHandler(this, 4)).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())).subscribe(new HwTempHandler(this, 1));
            BottomSheetBehavior fs = BottomSheetBehavior.from(binding.bottomSheet);
            binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(fs, 3));

            // Posting defers the reads until after a layout pass. Before the runnable runs, both
            // fields keep their initial 0, since measured heights are not available yet.
            binding.recyclerView.post(() -> { selectedMode = binding.imageBackground.getMeasuredHeight(); selectedIndex = binding.layoutTitleBar.getMeasuredHeight(); });
            // hide() passes the subject's values on as a plain Observable, so subscribers cannot
            // push values back into it.
            bindUntilDestroy().apply(dehumRemainHour.hide()).subscribe(new KD5P602Dispatcher(this, 0));
            bindUntilDestroy().apply(powerOn.hide()).subscribe(new KD5P602Dispatcher(this, 6));
            bindUntilDestroy().apply(powerOn.hide()).subscribe(new KD5P602Dispatcher(this, 12));
            // combineLatest emits once every source has a value. Because all sources are
            // BehaviorSubjects with defaults, that happens at subscription, and again whenever any
            // one of the four sources emits. A single status update can therefore run the combiner
            // several times.
            bindUntilDestroy().apply(Observable.combineLatest(powerOn.hide(), targetTemp.hide(), fanStatus.hide(), dehumRemainHour.hide(), new ThermostatMapper(5))).subscribe(new KD5P602Dispatcher(this, 24));

            bindUntilDestroy().apply(Observable.combineLatest(powerOn.hide(), targetTemp.hide(), fanStatus.hide(), dehumRemainHour.hide(), keyP.hide(), new ThermostatMapper(10))).subscribe(new KD5P602Dispatcher(this, 26));
            bindUntilDestroy().apply(Observable.combineLatest(powerOn.hide(), dehumRemainHour.hide(), fanStatus.hide(), new ThermostatMapper(11))).subscribe(new KD5P602Dispatcher(this, 27));
            bindUntilDestroy().apply(heating.hide()).subscribe(new KD5P602Dispatcher(this, 28));
            bindUntilDestroy().apply(Observable.combineLatest(powerOn.hide(), dehumRemainHour.hide(), fanStatus.hide(), new StatusMapper(25))).subscribe(new KD5P602Dispatcher(this, 1));
            bindUntilDestroy().apply(Observable.combineLatest(powerOn.hide(), fanStatus.hide(), new StatusMapper(26))).subscribe(new KD5P602Dispatcher(this, 2));
            bindUntilDestroy().apply(dehumRemainHour.hide()).subscribe(new KD5P602Dispatcher(this, 3));
            // The mapped tempStatus reaches the subscriber for every value, including the initial
            // 0.
            bindUntilDestroy().apply(tempStatus.hide().map(new StatusMapper(27))).subscribe(new KD5P602Dispatcher(this, 4));
            // Values of currentTemp that the filter rejects never reach the map or the subscriber.
            bindUntilDestroy().apply(currentTemp.hide().filter(new KD5P602Dispatcher(this, 1)).map(new KD5P602Dispatcher(this, 2))).subscribe(new KD5P602Dispatcher(this, 5));
            bindUntilDestroy().apply(optionalValue.hide().map(new StatusMapper(28)).map(new StatusMapper(29))).subscribe(new KD5P602Dispatcher(this, 7));

            bindUntilDestroy().apply(tempValue.hide()).subscribe(new KD5P602Dispatcher(this, 8));
            bindUntilDestroy().apply(keyPMode.hide().map(new ThermostatMapper(0))).subscribe(new KD5P602Dispatcher(this, 9));
            bindUntilDestroy().apply(Observable.combineLatest(floorTemp.hide(), deviceType.hide(), new ThermostatMapper(1))).subscribe(new KD5P602Dispatcher(this, 10));
            bindUntilDestroy().apply(Observable.combineLatest(heatStatus.hide(), deviceType.hide(), new ThermostatMapper(2))).subscribe(new KD5P602Dispatcher(this, 11));
            bindUntilDestroy().apply(Observable.combineLatest(humOpen.hide(), dehumRemainHour.hide(), new ThermostatMapper(3))).subscribe(new KD5P602Dispatcher(this, 13));
            bindUntilDestroy().apply(Observable.combineLatest(keyLock.hide(), fanOpen.hide(), new ThermostatMapper(4))).subscribe(new KD5P602Dispatcher(this, 14));
            bindUntilDestroy().apply(fanOpen.hide()).subscribe(new KD5P602Dispatcher(this, 15));
            bindUntilDestroy().apply(modeState.hide()).subscribe(new KD5P602Dispatcher(this, 16));
            bindUntilDestroy().apply(heating.hide()).subscribe(new KD5P602Dispatcher(this, 17));
            bindUntilDestroy().apply(powerOn.hide()).subscribe(new KD5P602Dispatcher(this, 18));
            bindUntilDestroy().apply(fanStatus.hide()).subscribe(new KD5P602Dispatcher(this, 19));
            bindUntilDestroy().apply(fanStatus.hide().map(new KD5P602Dispatcher(this, 3))).subscribe(new KD5P602Dispatcher(this, 20));
            bindUntilDestroy().apply(Observable.combineLatest(dehumRemainHour.hide(), humOpen.hide(), sysLock.hide(), powerOn.hide(), new ThermostatMapper(6))).subscribe(new KD5P602Dispatcher(this, 21));
            // Only sysLock values accepted by the filter are mapped and delivered. The initial -1
            // goes through the same filter.
            bindUntilDestroy().apply(sysLock.hide().filter(new ThermostatMapper(7)).map(new KD5P602Dispatcher(this, 4))).subscribe(new KD5P602Dispatcher(this, 22));
            bindUntilDestroy().apply(Observable.combineLatest(dehumRemainHour.hide(), dehumRemain.hide(), new ThermostatMapper(8))).subscribe(new KD5P602Dispatcher(this, 23));
            // doOnNext runs for each accepted pair just before the subscriber receives it.
            bindUntilDestroy().apply(dehumRemain.hide().filter(new ThermostatMapper(9)).doOnNext(new KD5P602Dispatcher(this, 5))).subscribe(new KD5P602Dispatcher(this, 25));

            // Vertical and not reversed, so items are laid out top to bottom.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new ChartBaseAdapter(this);
            View pot = new LinearLayout(this);
            pot.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_window_background));
            // The spacer is full width and 152 high after passing through ConvertUtils.dp2px. It has no
            // children and only adds blank space in the window background colour below the list.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(152));
            pot.setLayoutParams(lp);
            // The spacer is added as a footer before the adapter is bound to the list below.
            adapter.addFooterView(pot);

            adapter.bindToRecyclerView(binding.recyclerView);
            binding.scrollView.setOnScrollChangeListener(new KD5P602Dispatcher(this, 6));
            // Normal exit. Only a break out of the lookup block reaches the throw.
            return;
        }
        // getResourceName gives the full resource name of the missing ID, in the form
        // package:id/entry, so the crash names the exact view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu from menu_empty_menu be shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this item opens the sheet. All items, including this one, still go to the base
        // class.
        if (item.getItemId() == R.id.select_info_op) {
            PopMenuThermostatBinding binding = PopMenuThermostatBinding.inflate(LayoutInflater.from(this));
            // The power statistics entry is shown only when tempValue holds true. The cast expects
            // that subject to hold a Boolean.
            binding.textPowerDataStatistics.setVisibility(((Boolean) tempValue.getValue()).booleanValue() ? View.VISIBLE : View.GONE);
            binding.textSmart.setVisibility(View.VISIBLE);
            // The parameter entry is disabled for lock states 2, 3 and 7, a wider set than
            // isFunctionLocked checks.
            binding.textParam.setEnabled(!((Integer) lockState.getValue() == 2 || (Integer) lockState.getValue() == 3 || (Integer) lockState.getValue() == 7));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(binding.root);
            // Listeners are attached after show(). Taps can only be handled once this method
            // returns on the main thread, so none are lost.
            dialog.show();
            // Each entry gets the same dialog and a distinct index, so the listener can act on the
            // choice and close the sheet.
            binding.textDeviceInfo.setOnClickListener(new MenuItemClickListener(this, dialog, 0));
            binding.textPriceSet.setOnClickListener(new MenuItemClickListener(this, dialog, 1));
            binding.textStatistics.setOnClickListener(new MenuItemClickListener(this, dialog, 2));
            binding.textPowerDataStatistics.setOnClickListener(new MenuItemClickListener(this, dialog, 3));
            binding.textSmart.setOnClickListener(new MenuItemClickListener(this, dialog, 4));
            binding.textTime.setOnClickListener(new MenuItemClickListener(this, dialog, 5));
            binding.textParam.setOnClickListener(new MenuItemClickListener(this, dialog, 6));
            binding.textPeakValleySwitch.setOnClickListener(new MenuItemClickListener(this, dialog, 7));
            binding.textMessage.setOnClickListener(new MenuItemClickListener(this, dialog, 8));
            binding.textCancel.setOnClickListener(new DialogDismissListener(dialog, 16));
        }
        // The result is whatever the base class returns, for this item as well as any other.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh Calendar each resume, so the request always uses the current date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 (January is 0). The helper gets 1 along with that field,
        // and its result, not the raw field, is sent as month.
        int month = CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Asks for two groups: the registered names of the temperature and power metrics.
        String[] groupName = new String[]{MetricRegistry.of(TemperatureMetric.class).getName(), MetricRegistry.of(PowerMetric.class).getName()};

        // Built anew on every resume, so returning to this screen always requests the data again.
        Single statsRequest = DeviceStatsApi.getOtherInfoByYear(device.id, year, month, day, null, groupName);
        // The response is mapped, then passed with the same calendar to a follow-up step.
        // Single.subscribe takes the success consumer first and the error consumer second, so a
        // failure at any step goes to the HwTempHandler.
        bindUntilDestroy().apply(statsRequest.map(new ThermostatMapper(12)).flatMap(new TaggedDispatcher(13, this, calendar))).subscribe(new KD5P602Dispatcher(this, 29), new HwTempHandler(this, 0));
    }
}
