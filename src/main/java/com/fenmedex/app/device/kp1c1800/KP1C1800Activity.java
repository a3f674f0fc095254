/*
 * Runs the control screen for one device. It builds the view binding, ties a set of
 * BehaviorSubjects to view handlers, and feeds those subjects from status JSON. onCreate must
 * finish first, because it creates the adapter and the subscriptions that onStatusUpdated relies
 * on. Each subject replays its latest value, so a subscriber added later still receives the
 * current state. Reduce and add taps are debounced before their handlers run, while power, lock,
 * mode and timer taps go to numbered click listeners. Each onResume requests the day's turn
 * information from DeviceStatsApi, the options menu opens a bottom sheet of device actions, and
 * FastMode maps quick-mode codes to an icon and a label.
 */
package com.fenmedex.app.device.kp1c1800;

import views.ViewFinder;
import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.ActivityKp1c1800Binding;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.device.ui.DeviceValueCallback;


import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import app.api.DeviceStatsApi;

import app.device.infrared.DismissDialogClick;

import app.dialog.TransparentBottomSheetDialog;

import app.ui.TaggedDispatcher;

import app.json.KP1C1800ClickListener;
import app.json.KP1C1800Handler;
import app.json.KP1C1800MenuListener;
import app.json.DeviceUtils;

import app.melnonor.handlers.BottomSheetToggleListener;



import java.util.Optional;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import com.orhanobut.logger.Logger;

import stb.RetryMapper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * Screen state lives in the subjects below, which onStatusUpdated writes and the onCreate
 * subscriptions read; the binding and adapter exist only after onCreate has succeeded.
 */
public class KP1C1800Activity extends DeviceBaseActivity {
    public static final int showDelayDialog = 0;

    public static final int DEFAULT_FLAG = 0;
    public ActivityKp1c1800Binding binding;
    public long lastTime;

    /**
     * Each subject starts with the given default and replays its latest value to new subscribers,
     * so every subscription made in onCreate fires at once with that default, and every
     * combineLatest below can emit without waiting for a status.
     */
    public final BehaviorSubject powerState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject targetTempState = BehaviorSubject.createDefault(0.0);
    public final BehaviorSubject currentTempState = BehaviorSubject.createDefault(0.0);
    public final BehaviorSubject childLockState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject antiFreezeState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject timerConfState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject advanceConfState = BehaviorSubject.createDefault(false);
    /**
     * Starts at -1, and this subject is part of the combined status stream, so that stream sees -1
     * until the subject gets another value.
     */
    public final BehaviorSubject keyModeState = BehaviorSubject.createDefault(-1);
    public final BehaviorSubject delayShutdownState = BehaviorSubject.createDefault(false);
    /**
     * Starts empty; its subscription in onCreate filters and maps the Optional before handler 19
     * sees it.
     */
    public final BehaviorSubject optionalState = BehaviorSubject.createDefault(Optional.empty());
    public final BehaviorSubject shortcutState = BehaviorSubject.createDefault(0);
    public final BehaviorSubject fastModeState = BehaviorSubject.createDefault(0);

    public ObjectNode deviceState;
    /**
     * Created in onCreate; onStatusUpdated sends every status to it.
     */
    public ChartBaseAdapter adapter;

    /**
     * Put into every chart update as run_time and heat_time; both are 0 unless assigned.
     */
    public double runTime = 0, heatTime = 0;

    /**
     * Registered while the field is initialized, which happens during construction and so before
     * the activity is started, as registerForActivityResult requires; results go to
     * KP1C1800Handler with index 0.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new KP1C1800Handler(this, 0));

    @Override
    public final void onToolbarReady() {

        // On API 23 (M) and up, the status bar is made transparent and the light-status-bar flag
        // asks for dark status-bar icons; setSystemUiVisibility replaces any flags set earlier on
        // the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older releases have no light-status-bar flag, so a color resource is used for the
            // bar instead of transparency.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take the status-bar inset as padding, so its content is not drawn under
        // the transparent bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Pushes one status JSON into the subjects and the chart adapter; adapter must already exist,
     * so this depends on onCreate having completed.
     */
    @Override
    public final void onStatusUpdated(JsonNode statusJson) {

        // k_close defaults to true when the key is missing, so a status without it reads as
        // powered off; a k_close of false gives isPowerOn true.
        var isPowerOn = !statusJson.path("k_close").asBoolean(true);
        powerState.onNext(isPowerOn);
        // A missing temp_set reads as 5.0, the same as the temp_min passed to the timer screen in
        // openTimer, while a missing temp reads as 0.0.
        targetTempState.onNext(statusJson.path("temp_set").asDouble(5.0));
        currentTempState.onNext(statusJson.path("temp").asDouble(0.0));
        // Arguments are evaluated innermost first, so the DeviceUtils calls run in this order:
        // is_heat is read, then child_lock, is_antifing, timer_conf, is_advce_conf_on,
        // delay_shutdown, key_P and shortcut. Each call takes the previous call's result plus a
        // subject, the status JSON, a key and, for some, a default. The outermost result becomes
        // the fast-mode value.
        fastModeState.onNext(
                DeviceUtils.setAndGetInt(
                        DeviceUtils.setAndGetInt(
                                DeviceUtils.setAndGetIntDefault(
                                        DeviceUtils.setAndGetBoolean(
                                                DeviceUtils.setAndGetBoolean(
                                                        DeviceUtils.setAndGetBoolean(
                                                                DeviceUtils.setAndGetBoolean(
                                                                        statusJson.path("is_heat")
                                                                                .asBoolean(false),
                                                                        childLockState,
                                                                        statusJson,
                                                                        "child_lock",
                                                                        false),
                                                                antiFreezeState, statusJson,
                                                                "is_antifing", false),
                                                        timerConfState, statusJson, "timer_conf",
                                                        false),
                                                advanceConfState, statusJson,
                                                "is_advce_conf_on", false),
                                        delayShutdownState, statusJson, "delay_shutdown",
                                        0),
                                keyModeState, statusJson, "key_P"),
                        shortcutState, statusJson, "shortcut"));

        // deepCopy leaves statusJson untouched while the run and heat times are added for the
        // chart; the cast needs the status to be a JSON object and throws ClassCastException
        // otherwise.
        var chartStatus = ((ObjectNode) statusJson.deepCopy()).put("heat_time", heatTime);
        chartStatus.put("run_time", runTime);
        adapter.updateData(chartStatus);
    }

    /**
     * Opens the timer screen with the device and a set-point range of 5 to 35 as extras;
     * openSchedule reaches the same screen through here.
     */
    public final void openTimer() {
        var intent = new Intent(this, ActivityDeviceTimerV2.class);
        intent.putExtra("device", device);
        intent.putExtra("temp_max", 35);
        intent.putExtra("temp_min", 5);
        startActivity(intent);
    }

    /**
     * Builds the binding by hand from the inflated layout, then sets up tints, subject
     * subscriptions, click handling, the bottom sheet and the chart list; on a missing view it
     * throws before setContentView is reached.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root keeps only its own layout params and later becomes
        // the content view itself.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_kp1c1800, null, false);
        // Look up every view of the layout; a missing one ends in the exception below.
        int missingId = R.id.bottom_sheet;
        // break lookup leaves the block and reaches the throw, while the normal path returns at
        // the end of the block; missingId is set before each lookup so the message names the first
        // view that was not found.
        lookup:
        {
            CardView bottomSheet = (CardView) ViewFinder.findChildViewById(root, R.id.bottom_sheet);
            if (bottomSheet == null) {
                break lookup;
            }
            missingId = R.id.button_add;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_add);
            if (buttonAdd == null) {
                break lookup;
            }
            missingId = R.id.button_lock;
            ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_lock);
            if (buttonLock == null) {
                break lookup;
            }
            missingId = R.id.button_mode;
            ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_mode);
            if (buttonMode == null) {
                break lookup;
            }
            missingId = R.id.button_power;
            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_power);
            if (buttonPower == null) {
                break lookup;
            }
            missingId = R.id.button_reduce;
            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_reduce);
            if (buttonReduce == null) {
                break lookup;
            }
            missingId = R.id.button_timer;
            ImageButton buttonTimer = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_timer);
            if (buttonTimer == null) {
                break lookup;
            }
            missingId = R.id.image_fire;
            ImageView imageFire = (ImageView) ViewFinder.findChildViewById(root, R.id.image_fire);
            if (imageFire == null) {
                break lookup;
            }
            missingId = R.id.image_heat;
            ImageView imageHeat = (ImageView) ViewFinder.findChildViewById(root, R.id.image_heat);
            if (imageHeat == null) {
                break lookup;
            }
            missingId = R.id.image_mode;
            ImageView imageMode = (ImageView) ViewFinder.findChildViewById(root, R.id.image_mode);
            if (imageMode == null) {
                break lookup;
            }
            missingId = R.id.image_mode_small;
            ImageView imageModeSmall = (ImageView) ViewFinder.findChildViewById(root, R.id.image_mode_small);
            if (imageModeSmall == null) {
                break lookup;
            }
            missingId = R.id.layout_head;
            ConstraintLayout layoutHead = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_head);
            if (layoutHead == null) {
                break lookup;
            }
            missingId = R.id.layout_head_background;
            MaterialCardView layoutHeadBackground =
                    (MaterialCardView) ViewFinder.findChildViewById(root, R.id.layout_head_background);
            if (layoutHeadBackground == null) {
                break lookup;
            }
            missingId = R.id.layout_pull;
            LinearLayout layoutPull = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_pull);
            if (layoutPull == null) {
                break lookup;
            }
            missingId = R.id.layout_status;
            ConstraintLayout layoutStatus = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_status);
            if (layoutStatus == null) {
                break lookup;
            }
            missingId = R.id.layout_status_small;
            ConstraintLayout layoutStatusSmall = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_status_small);
            if (layoutStatusSmall == null) {
                break lookup;
            }
            missingId = R.id.recycler_view;
            FullRecyclerView recyclerView = (FullRecyclerView) ViewFinder.findChildViewById(root, R.id.recycler_view);
            if (recyclerView == null) {
                break lookup;
            }
            missingId = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(root, R.id.scroll_view);
            if (scrollView == null) {
                break lookup;
            }
            missingId = R.id.text_current_temp_small;
            TextView textCurrentTempSmall = (TextView) ViewFinder.findChildViewById(root, R.id.text_current_temp_small);
            if (textCurrentTempSmall == null) {
                break lookup;
            }
            missingId = R.id.text_current_temp_tip_small;
            // text_current_temp_tip_small, text_unit and toolbar are only checked for presence;
            // they are not passed to the binding.
            if ((TextView) ViewFinder.findChildViewById(root, R.id.text_current_temp_tip_small) == null) {
                break lookup;
            }
            missingId = R.id.text_mode;
            TextView textMode = (TextView) ViewFinder.findChildViewById(root, R.id.text_mode);
            if (textMode == null) {
                break lookup;
            }
            missingId = R.id.text_mode_small;
            TextView textModeSmall = (TextView) ViewFinder.findChildViewById(root, R.id.text_mode_small);
            if (textModeSmall == null) {
                break lookup;
            }
            missingId = R.id.text_status;
            TextView textStatus = (TextView) ViewFinder.findChildViewById(root, R.id.text_status);
            if (textStatus == null) {
                break lookup;
            }
            missingId = R.id.text_target_temp;
            TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(root, R.id.text_target_temp);
            if (textTargetTemp == null) {
                break lookup;
            }
            missingId = R.id.text_target_temp_small;
            TextView textTargetTempSmall = (TextView) ViewFinder.findChildViewById(root, R.id.text_target_temp_small);
            if (textTargetTempSmall == null) {
                break lookup;
            }
            missingId = R.id.text_unit;
            if ((TextView) ViewFinder.findChildViewById(root, R.id.text_unit) == null) {
                break lookup;
            }
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar) == null) {
                break lookup;
            }
            missingId = R.id.view_temp_tip;
            View viewTempTip = ViewFinder.findChildViewById(root, R.id.view_temp_tip);
            if (viewTempTip == null) {
                break lookup;
            }

            // The cast requires the layout root to be a CoordinatorLayout; any other root type
            // would throw ClassCastException.
            CoordinatorLayout rootLayout = (CoordinatorLayout) root;
            // Argument order must match the binding's constructor; every argument is a view
            // checked above, so none is null.
            binding = new ActivityKp1c1800Binding(rootLayout, bottomSheet, buttonAdd, buttonLock,
                    buttonMode, buttonPower, buttonReduce, buttonTimer,
                    imageFire, imageHeat, imageMode, imageModeSmall, layoutHead,
                    layoutHeadBackground, layoutPull, layoutStatus, layoutStatusSmall, recyclerView,
                    scrollView, textCurrentTempSmall, textMode, textModeSmall, textStatus,
                    textTargetTemp, textTargetTempSmall, viewTempTip);
            setContentView(rootLayout);

            // ColorStateList uses the first spec that matches, so order sets priority. A disabled
            // button takes the disable color even if it is selected, an enabled selected button
            // takes the second color, and an enabled unselected one is black. A minus sign means
            // the state must be absent.
            int[][] state =
                    new int[][]{
                            new int[]{-android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_selected}
                    };

            // Colors pair with the state specs above by index.
            int[] color =
                    new int[]{
                            getResources().getColor(R.color.device_button_color_disable),
                            Color.parseColor("#f5b84f"),
                            Color.parseColor("#000000")
                    };

            ColorStateList color_state_list = new ColorStateList(state, color);
            // The same list tints all six control buttons, so their look follows only their
            // enabled and selected state.
            binding.buttonLock.setImageTintList(color_state_list);
            binding.buttonReduce.setImageTintList(color_state_list);
            binding.buttonAdd.setImageTintList(color_state_list);
            binding.buttonPower.setImageTintList(color_state_list);
            binding.buttonMode.setImageTintList(color_state_list);
            binding.buttonTimer.setImageTintList(color_state_list);

            // hide() passes values on without exposing the subject, so subscribers cannot push
            // into it; the same pattern is used for each stream below.
            Observable optionalSource = optionalState.hide();
            Observable optionalFiltered = optionalSource.filter(new RetryMapper(2));
            Observable optionalMapped = optionalFiltered.map(new RetryMapper(6));
            // Each stream goes through the transformer returned by bindUntilDestroy() before
            // subscribe; the handlers are told apart only by the integer passed with this.
            bindUntilDestroy().apply(optionalMapped).subscribe(new KP1C1800Handler(this, 19));

            // 目标温度
            Observable targetTempSource = targetTempState.hide();
            // Only target values that pass KP1C1800Handler 8 are mapped and passed to handler 20.
            Observable targetTempFiltered = targetTempSource.filter(new KP1C1800Handler(this, 8));
            Observable targetTempMapped = targetTempFiltered.map(new RetryMapper(7));
            bindUntilDestroy().apply(targetTempMapped).subscribe(new KP1C1800Handler(this, 20));

            // 当前温度
            Observable currentTempMapped = currentTempState.hide().map(new RetryMapper(8));
            // Two separate subscriptions read currentTempState, each with its own mapper and
            // handler, so each update reaches both.
            bindUntilDestroy().apply(currentTempMapped).subscribe(new KP1C1800Handler(this, 21));

            Observable currentTempMappedSecond = currentTempState.hide().map(new RetryMapper(9));
            bindUntilDestroy().apply(currentTempMappedSecond).subscribe(new KP1C1800Handler(this, 22));

            // fastModeState also feeds two pipelines; both run once at subscription with the
            // default 0.
            Observable fastModeMapped = fastModeState.hide().map(new RetryMapper(3));
            bindUntilDestroy().apply(fastModeMapped).subscribe(new KP1C1800Handler(this, 7));

            Observable fastModeMappedSecond = fastModeState.hide().map(new RetryMapper(4));
            bindUntilDestroy().apply(fastModeMappedSecond).subscribe(new KP1C1800Handler(this, 8));

            Observable shortcutMapped = shortcutState.hide().map(new RetryMapper(5));
            bindUntilDestroy().apply(shortcutMapped).subscribe(new KP1C1800Handler(this, 9));

            // childLockState reaches handler 10 directly and also feeds the combined stream below.
            bindUntilDestroy().apply(childLockState.hide()).subscribe(new KP1C1800Handler(this, 10));

            // combineLatest emits whenever any of the seven subjects changes, passing the latest
            // value of each to the combiner; since all seven have defaults, it emits once right at
            // subscription.
            Observable combinedStatus = Observable.combineLatest(
                    powerState.hide(),
                    antiFreezeState.hide(),
                    advanceConfState.hide(),
                    keyModeState.hide(),
                    delayShutdownState.hide(),
                    childLockState.hide(),
                    shortcutState.hide(),
                    new KP1C1800Handler(this, 4));
            bindUntilDestroy().apply(combinedStatus).subscribe(new KP1C1800Handler(this, 11));

            // distinctUntilChanged drops a mapped value equal to the one before it, so handler 12
            // runs only when the mapped power value changes, while handlers 13 and 17 below get
            // every power value, repeats included.
            Observable powerMapped = powerState.hide().map(new KP1C1800Handler(this, 5)).distinctUntilChanged();
            bindUntilDestroy().apply(powerMapped).subscribe(new KP1C1800Handler(this, 12));

            bindUntilDestroy().apply(powerState.hide()).subscribe(new KP1C1800Handler(this, 13));

            // The two combined power and target streams use different combiners and handlers; each
            // re-emits when either subject gets a value.
            Observable powerAndTarget = Observable.combineLatest(powerState.hide(), targetTempState.hide(), new KP1C1800Handler(this, 6));
            bindUntilDestroy().apply(powerAndTarget).subscribe(new KP1C1800Handler(this, 14));

            Observable powerAndTargetSecond =
                    Observable.combineLatest(powerState.hide(), targetTempState.hide(), new KP1C1800Handler(this, 7));
            bindUntilDestroy().apply(powerAndTargetSecond).subscribe(new KP1C1800Handler(this, 15));

            bindUntilDestroy().apply(antiFreezeState.hide()).subscribe(new KP1C1800Handler(this, 16));

            bindUntilDestroy().apply(powerState.hide()).subscribe(new KP1C1800Handler(this, 17));

            bindUntilDestroy().apply(advanceConfState.hide()).subscribe(new KP1C1800Handler(this, 18));

            Observable reduceClicks = RxView.clicks(binding.buttonReduce);
                // doOnNext runs on every tap before the debounce, so its handler sees each press
                // while the subscriber sees only the last one.
                Observable reduceSubscribed = reduceClicks.doOnNext(new KP1C1800Handler(this, 3));
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // debounce waits for 300 ms without a tap; for taps at 0, 100 and 200 ms the
            // subscriber runs once, near 500 ms. debounce delivers on a computation thread, hence
            // observeOn to the AndroidSchedulers main-thread scheduler before the handlers touch
            // views.
            Observable reduceObserved = reduceSubscribed.debounce(300, unit).observeOn(AndroidSchedulers.mainThread());
            bindUntilDestroy().apply(reduceObserved).subscribe(new KP1C1800Handler(this, 4));

            Observable addClicks = RxView.clicks(binding.buttonAdd);
            // Uses the same debounce as the reduce button; this subscription also passes an error
            // callback, DeviceValueCallback 28.
            Observable addObserved = addClicks.doOnNext(new KP1C1800Handler(this, 5)).debounce(300, unit)
                    .observeOn(AndroidSchedulers.mainThread());
            bindUntilDestroy().apply(addObserved)
                    .subscribe(new KP1C1800Handler(this, 6), new DeviceValueCallback(28));

            // These four buttons use plain click listeners with no debounce, one index each.
            binding.buttonPower.setOnClickListener(new KP1C1800ClickListener(this, 0));
            binding.buttonLock.setOnClickListener(new KP1C1800ClickListener(this, 1));
            binding.buttonMode.setOnClickListener(new KP1C1800ClickListener(this, 2));
            binding.buttonTimer.setOnClickListener(new KP1C1800ClickListener(this, 3));
            // BottomSheetBehavior.from throws IllegalArgumentException unless bottomSheet is a
            // child of a CoordinatorLayout with a bottom-sheet behavior set; tapping layoutPull
            // hands the behavior to the toggle listener.
            BottomSheetBehavior<CardView> bs = BottomSheetBehavior.from(binding.bottomSheet);
            binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(bs, 2));
            // device must be set by this point, since its name is read here.
            setTitle(device.name);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new ChartBaseAdapter(this);
            // An empty footer 172 dp tall, filled with the window background, is added under the
            // chart rows; dp2px converts the height to pixels for the current screen density.
            LinearLayout footer = new LinearLayout(this);
            footer.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.window_background));
            footer.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            com.blankj.utilcode.util.ConvertUtils.dp2px(172)));
            adapter.addFooterView(footer);
            // Binding to the recycler view last means the adapter already has its footer when it
            // is attached.
            adapter.bindToRecyclerView(binding.recyclerView);
            // Scroll changes of the outer scroll view go to KP1C1800Handler 1.
            binding.scrollView.setOnScrollChangeListener(new KP1C1800Handler(this, 1));
            return;
        }
        // Reached only through break lookup; getResourceName gives the full resource name of the
        // first missing id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates the activity's menu resource before super runs, and returns true so the menu is
     * shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Only select_info_op opens the bottom-sheet menu; every branch, this one included,
        // returns what super returns.
        if (item.getItemId() == R.id.select_info_op) {
            // This layout has its own button_timer; the lookups below search only this root, so
            // they do not clash with the activity's timer button.
            View root = LayoutInflater.from(this)
                    .inflate(R.layout.view_pop_menu_device_kp1c1800, null, false);
            // Look up the menu's buttons; a missing one ends in the exception below.
            int missingId = R.id.button_cancel;
            lookup:
            {
                MaterialButton buttonCancel = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_cancel);
                if (buttonCancel == null) {
                    break lookup;
                }
                missingId = R.id.button_cn_mode;
                MaterialButton buttonCnMode = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_cn_mode);
                if (buttonCnMode == null) {
                    break lookup;
                }
                missingId = R.id.button_delay_shutdown;
                MaterialButton buttonDelayShutdown =
                        (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_delay_shutdown);
                if (buttonDelayShutdown == null) {
                    break lookup;
                }
                missingId = R.id.button_device_info;
                MaterialButton buttonDeviceInfo = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_device_info);
                if (buttonDeviceInfo == null) {
                    break lookup;
                }
                missingId = R.id.button_device_relation;
                MaterialButton buttonDeviceRelation =
                        (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_device_relation);
                if (buttonDeviceRelation == null) {
                    break lookup;
                }
                missingId = R.id.button_energy_data;
                MaterialButton buttonEnergyData = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_energy_data);
                if (buttonEnergyData == null) {
                    break lookup;
                }
                missingId = R.id.button_environment_data;
                MaterialButton buttonEnvironmentData =
                        (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_environment_data);
                if (buttonEnvironmentData == null) {
                    break lookup;
                }
                missingId = R.id.button_high_order;
                MaterialButton buttonHighOrder = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_high_order);
                if (buttonHighOrder == null) {
                    break lookup;
                }
                missingId = R.id.button_param_set;
                MaterialButton buttonParamSet = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_param_set);
                if (buttonParamSet == null) {
                    break lookup;
                }
                missingId = R.id.button_timer;
                MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_timer);
                if (buttonTimer == null) {
                    break lookup;
                }

                // The cast requires the menu layout root to be a LinearLayout.
                LinearLayout layout = (LinearLayout) root;
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
                dialog.setContentView(layout);

                // Shown before the listeners are set; taps are handled on the main thread only
                // after this method returns, so every button already has its listener by then.
                dialog.show();

                // Each menu listener gets the dialog as well as the activity, with indices 0 to 8
                // telling the nine buttons apart.
                buttonDeviceInfo.setOnClickListener(new KP1C1800MenuListener(this, dialog, 0));

                buttonParamSet.setOnClickListener(new KP1C1800MenuListener(this, dialog, 1));

                buttonHighOrder.setOnClickListener(new KP1C1800MenuListener(this, dialog, 2));

                buttonTimer.setOnClickListener(new KP1C1800MenuListener(this, dialog, 3));

                buttonDelayShutdown.setOnClickListener(new KP1C1800MenuListener(this, dialog, 4));

                buttonEnvironmentData.setOnClickListener(new KP1C1800MenuListener(this, dialog, 5));

                buttonEnergyData.setOnClickListener(new KP1C1800MenuListener(this, dialog, 6));

                buttonDeviceRelation.setOnClickListener(new KP1C1800MenuListener(this, dialog, 7));

                buttonCnMode.setOnClickListener(new KP1C1800MenuListener(this, dialog, 8));
                // Cancel is given only the dialog, not the activity.
                buttonCancel.setOnClickListener(new DismissDialogClick(dialog, 5));
                return super.onOptionsItemSelected(item);
            }
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each resume sends a new request, so returning from the timer screen or the menu fetches the
     * turn info again.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, hence
        // the +1: on March 5 the call gets month 3 and day 5.
        Calendar instance = Calendar.getInstance();
        Single turnInfo = DeviceStatsApi.getDevTurnInfo(
                device.id, instance.get(1), instance.get(2) + 1, instance.get(5), -1,
                -1);
        // doOnSubscribe runs handler 0 as the request starts, before any result arrives.
        Single tracked = turnInfo.doOnSubscribe(new KP1C1800Handler(this, 0));
        Single observed = tracked.map(new KP1C1800Handler(this, 2));
        // The same Calendar instance goes to the dispatcher, so it works with the date used for
        // the request.
        Single transformed = observed.flatMap(new TaggedDispatcher(11, this, instance));
        // doFinally runs handler 3 after success, after an error, or after disposal, so it runs
        // once whatever the outcome.
        Single request = transformed.doFinally(new KP1C1800Handler(this, 3));
        // Success goes to handler 1 and errors go to handler 2.
        bindUntilDestroy().apply(request)
                .subscribe(new KP1C1800Handler(this, 1), new KP1C1800Handler(this, 2));
    }

    /**
     * Maps the quick-mode codes 0 to 5 to an icon and a label. Labels are read through
     * App.instance when the enum is first used, so App.instance must be set by then, and the
     * labels keep the language that is active at that moment.
     */
    public enum FastMode {
        //@formatter:off
        Manual(0, R.drawable.v4_device_fast_mode_icon_manual, App.instance.getString(R.string.mode_sport_manual)),
        Sleep(1, R.drawable.v4_device_fast_mode_icon_sleep, App.instance.getString(R.string.button_sleep)),
        Children(2, R.drawable.v4_device_fast_mode_icon_child, App.instance.getString(R.string.text_kp5c1_fast_mode_children)),
        Comfortable(3, R.drawable.v4_device_fast_mode_icon_comfortable, App.instance.getString(R.string.text_comfortable)),
        Strong(4, R.drawable.v4_device_fast_mode_icon_strong, App.instance.getString(R.string.text_strong)),
        GoOut(5, R.drawable.v4_device_fast_mode_icon_out, App.instance.getString(R.string.text_leave_home)),
        ;
        //@formatter:on

        public final int code;
        public final String label;
        public final int iconRes;

        /**
         * The parameter order is code, iconRes, label, which differs from the field order, so a
         * new constant must pass the icon before the label.
         */
        FastMode(int code, int iconRes, String label) {
            this.code = code;
            this.label = label;
            this.iconRes = iconRes;
        }

        /**
         * Searches the six constants one by one; fromCode(3) returns Comfortable. Any code without
         * a match, such as 9 or -1, logs a debug message and falls back to Manual, so callers
         * never get null.
         */
        public static FastMode fromCode(int code) {
            for (FastMode mode : FastMode.values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            Logger.d("快捷模式状态错误");
            return Manual;
        }
    }

    /**
     * The menu's schedule entry is the timer screen.
     */
    public final void openSchedule() {
        // Delegates so the schedule entry opens the timer screen with the same extras as
        // openTimer.
        openTimer();
    }
}
