/*
 * Drives a thermostat device screen. onStatusUpdated pushes each field of a device status reply
 * into a BehaviorSubject, and onCreate subscribes handlers to those subjects, alone or combined,
 * so the views follow the latest values. Taps reach the device through click listeners and
 * debounced click streams. confirmThenSend asks before a command when advanced configuration is
 * on. A chart adapter receives a copy of each reply with the heating time added. onStatusUpdated
 * uses adapter and tagsState, which onCreate assigns, so a status must not arrive before onCreate
 * has run.
 */
package com.fenmedex.app.device.thermostat.kp01c1630;

import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.ActivityKp01c1510Binding;
import app.binding.SocketPopMenuBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.melnonor.handlers.BottomSheetToggleListener;
import app.json.DeviceUtils;
import com.orhanobut.logger.Logger;
import app.device.mapping.DeviceValueMapper;
import app.thermostat.param.DialogDismissListener;
import app.thermostat.param.ThermostatFunctions;
import thermostat8.ThermostatActionHandler;
import thermostat8.ThermostatClickListener;
import thermostat8.ThermostatDialogClickListener;
import thermostat8.ThermostatFormatter;
import app.ui.MultiClickListener;
import app.util.AutoDisposeLifecycle;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;



import java.util.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class ActivityDeviceThermostatKP01C1630 extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long lastSendTime;

    public static final int DEFAULT_MODE8 = 0;

    /**
     * Starts false. Like every BehaviorSubject here, it replays its latest value to each new
     * subscriber, so onCreate's subscriptions fire at once with these defaults.
     */
    public final BehaviorSubject keyLockState = BehaviorSubject.createDefault(false);

    public final BehaviorSubject shortcutState = BehaviorSubject.createDefault(0);

    //高级设置
    public final BehaviorSubject advancedConfState = BehaviorSubject.createDefault(false);

    //定时打开关闭
    public final BehaviorSubject timerConfState = BehaviorSubject.createDefault(false);

    /**
     * Starts at -1, but onStatusUpdated reads timer_next with asInt() and no fallback, so a reply
     * without that key sets 0, not -1.
     */
    public final BehaviorSubject timerNextState = BehaviorSubject.createDefault(-1);

    //延时关机时间
    public final BehaviorSubject delayShutdownState = BehaviorSubject.createDefault(-1L);

    /**
     * Holds 0 until the first reply supplies temp_set.
     */
    public final BehaviorSubject targetTempState = BehaviorSubject.createDefault(0);

    /**
     * Set from the launching intent in onCreate. It decides which sensor tags are listed and
     * whether the menu's second item is shown.
     */
    public boolean isProVersion = false;

    public final BehaviorSubject heatState = BehaviorSubject.createDefault(false);

    public final BehaviorSubject powerState = BehaviorSubject.createDefault(false);

    /**
     * Holds a Double taken from temp, with 0.0 when the key is missing.
     */
    public final BehaviorSubject currentTempState = BehaviorSubject.createDefault(0D);

    /**
     * The default of 5 matches the fallback onStatusUpdated uses for temp_set_min. openTimer
     * passes this value as the lower bound.
     */
    public final BehaviorSubject tempMinState = BehaviorSubject.createDefault(5);

    public ActivityKp01c1510Binding binding;

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ThermostatActionHandler(this, 0));

    public long timestamp;

    public ChartBaseAdapter adapter;

    /**
     * 加热状态下的累计时间
     */
    public double heatTime = 0;
    /**
     * Starts as an empty Optional, so its subscriber in onCreate receives a value immediately.
     */
    public final BehaviorSubject selectedModeState = BehaviorSubject.createDefault(Optional.empty());
    /**
     * Left unassigned until onCreate creates it, after the other subscriptions are set up.
     */
    public BehaviorSubject tagsState;

    /**
     * The name ThermostatFunctions looks the FastMode enum below up by.
     */
    public static final class Mode {
        /**
         * The private constructor leaves only the static lookup usable.
         */
        private Mode() {
        }

        /**
         * Delegates to FastMode.fromCode, so unknown codes fall back the same way. For example, 3
         * gives Comfortable, and 9 logs an error and gives Manual.
         */
        public static FastMode fromValue(int code) {
            return FastMode.fromCode(code);
        }
    }

    /**
     * Each label is resolved through App.instance when this enum class is first initialized.
     * App.instance must exist by then, and the labels keep the locale of that moment.
     */
    public enum FastMode {

        Manual(0, R.drawable.v4_device_fast_mode_icon_manual, App.instance.getString(R.string.mode_sport_manual)),
        Sleep(1, R.drawable.v4_device_fast_mode_icon_sleep, App.instance.getString(R.string.button_sleep)),
        Children(2, R.drawable.v4_device_fast_mode_icon_child, App.instance.getString(R.string.text_kp5c1_fast_mode_children)),
        Comfortable(3, R.drawable.v4_device_fast_mode_icon_comfortable, App.instance.getString(R.string.text_comfortable)),
        Strong(4, R.drawable.v4_device_fast_mode_icon_strong, App.instance.getString(R.string.text_strong)),
        Out(5, R.drawable.v4_device_fast_mode_icon_out, App.instance.getString(R.string.text_leave_home));

        public final int code;
        public final String label;
        public final int iconRes;

        /**
         * The constants pass the icon before the label, which is not the order the fields are
         * declared in.
         */
        FastMode(int code, int iconRes, String label) {
            this.code = code;
            this.label = label;
            this.iconRes = iconRes;
        }

        /**
         * A linear scan over the six constants returns the first one whose code matches. Codes 0
         * to 5 are unique, so at most one can match.
         */
        public static FastMode fromCode(int code) {
            for (FastMode e : FastMode.values()) {
                if (e.code == code) {
                    return e;
                }
            }

            Logger.e("快捷模式状态错误");
            return Manual;
        }
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // From API 23 on, a transparent bar with the light-status-bar flag gives dark icons. Older
        // releases cannot switch icon colour, so they get a half-transparent bar colour instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the root pad its content below the now transparent status bar.
        binding.getRoot().setFitsSystemWindows(true);
    }

    @Override
    public final void onStatusUpdated(JsonNode rsp) {

        Logger.d("KP01C1630 rsp:" + rsp.toString());


        // Power is the inverse of k_close. A missing k_close reads as true, so the device counts
        // as off.
        powerState.onNext(!rsp.path("k_close").asBoolean(true));

        currentTempState.onNext(rsp.path("temp").asDouble(0d));

        // The nesting runs innermost first. The temp_set integer goes to a call with
        // targetTempState and the is_heat key. Its result feeds a call with heatState and
        // shortcut, then one with shortcutState and is_advce_conf_on. The outermost call takes
        // advancedConfState and is_key_lock, and its boolean goes to keyLockState.
        keyLockState.onNext(DeviceUtils.setAndGetBoolean(DeviceUtils.setAndGetBooleanFromInt(DeviceUtils.setAndGetIntDefault(
                DeviceUtils.setAndGetBooleanFromInt(rsp.path("temp_set").asInt(0),
                targetTempState, rsp, "is_heat", false), heatState, rsp, "shortcut", 0),
                shortcutState, rsp, "is_advce_conf_on", false), advancedConfState, rsp, "is_key_lock", false));

        // These four reads use the status field rather than rsp.
        tempMinState.onNext(status.path("temp_set_min").asInt(5));

        timerConfState.onNext(status.path("timer_conf").asBoolean(false));

        delayShutdownState.onNext(status.path("delay_shutdown").asLong(-1L));

        timerNextState.onNext(status.path("timer_next").asInt());

        {
            // A new list is built for each reply, in the order TVOC, T, ECO2, H. Without pro, only
            // T can appear. For example, a pro reply with temp and hum but no tvoc or co2 gives
            // [T, H].
            ArrayList<String> tags = new ArrayList<>();

            if (isProVersion && rsp.has("tvoc")) {
                tags.add("TVOC");
            }

            if (rsp.has("temp")) {
                tags.add("T");
            }

            if (isProVersion) {
                if (rsp.has("co2")) {
                    tags.add("ECO2");
                }

                if (rsp.has("hum")) {
                    tags.add("H");
                }
            }

            tagsState.onNext(tags);
        }


        // The deep copy keeps the added heat_time out of rsp. The cast assumes the reply is a JSON
        // object, and any other node type throws ClassCastException.
        ObjectNode clone = (ObjectNode) rsp.deepCopy();

        // Adds the current heatTime field value to every copy passed to the chart.
        clone.put("heat_time", heatTime);

        adapter.updateData(clone);


    }

    /**
     * Decides from status, not from the payload. With advanced configuration on, the payload goes
     * only to the Yes button's listener, and No dismisses without sending. Otherwise the payload
     * is sent at once.
     */
    public final void confirmThenSend(ObjectNode payload) {
        if (status.path("is_advce_conf_on").asBoolean(false)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.text_interrupt_high_order_mode_tips);
            builder.setNegativeButton(getString(R.string.text_no), null);
            builder.setPositiveButton(getString(R.string.text_yes), new MultiClickListener(3, this, payload));
            builder.show();

        } else {
            sendControl(payload);
        }
    }

    /**
     * Uses startActivity rather than launcher, so the timer screen returns no result here.
     */
    public final void openTimer() {
        Intent timerIntent = new Intent();
        timerIntent.setClass(ActivityDeviceThermostatKP01C1630.this, ActivityDeviceTimerV2.class);
        timerIntent.putExtra("device", device);
        // The cast is needed because the raw subject's getValue returns Object, and putExtra needs
        // a concrete overload. The stored Integer is Serializable.
        timerIntent.putExtra("temp_min", (Serializable) tempMinState.getValue());
        // The upper bound is fixed at 35 while the lower bound follows the device.
        timerIntent.putExtra("temp_max", 35);
        startActivity(timerIntent);
    }

    // Looks up a required child view and fails with its resource name when it is missing.
    private static <T extends View> T requireView(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full package:type/entry name, so the exception shows which
            // layout view is missing.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflated without a parent. The root must be a CoordinatorLayout, because the binding
        // constructor below casts it.
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp01c1630, null, false);
        CardView bottomSheet = requireView(root, R.id.bottom_sheet);
        ImageButton buttonAdd = requireView(root, R.id.button_add);
        ImageButton buttonLock = requireView(root, R.id.button_lock);
        ImageButton buttonMode = requireView(root, R.id.button_mode);
        ImageButton buttonPower = requireView(root, R.id.button_power);
        ImageButton buttonReduce = requireView(root, R.id.button_reduce);
        ImageButton buttonTimer = requireView(root, R.id.button_timer);
        ImageView imageMode = requireView(root, R.id.image_mode);
        ImageView imageModeSmall = requireView(root, R.id.image_mode_small);
        ConstraintLayout layoutHead = requireView(root, R.id.layout_head);
        MaterialCardView layoutHeadBackground = requireView(root, R.id.layout_head_background);
        LinearLayout layoutPull = requireView(root, R.id.layout_pull);
        ConstraintLayout layoutStatus = requireView(root, R.id.layout_status);
        ConstraintLayout layoutStatusSmall = requireView(root, R.id.layout_status_small);
        FullRecyclerView recyclerView = requireView(root, R.id.recycler_view);
        NestedScrollView scrollView = requireView(root, R.id.scroll_view);
        TextView textCurrentTempSmall = requireView(root, R.id.text_current_temp_small);
        TextView textCurrentTempTipSmall = requireView(root, R.id.text_current_temp_tip_small);
        TextView textMode = requireView(root, R.id.text_mode);
        TextView textModeSmall = requireView(root, R.id.text_mode_small);
        TextView textStatus = requireView(root, R.id.text_status);
        TextView textTargetTemp = requireView(root, R.id.text_target_temp);
        TextView textTargetTempSmall = requireView(root, R.id.text_target_temp_small);
        TextView textTargetTempTitle = requireView(root, R.id.text_target_temp_title);
        // Only checks that the toolbar exists. The binding does not keep it.
        requireView(root, R.id.toolbar);
        View viewTempTip = requireView(root, R.id.view_temp_tip);

        // The arguments must follow the binding constructor's parameter order, because several
        // neighbouring views share a type and a swap would still compile.
        binding = new ActivityKp01c1510Binding((CoordinatorLayout) root,
                bottomSheet, buttonAdd, buttonLock, buttonMode,
                buttonPower, buttonReduce, buttonTimer, imageMode, imageModeSmall,
                layoutHead, layoutHeadBackground, layoutPull, layoutStatus,
                layoutStatusSmall, recyclerView, scrollView, textCurrentTempSmall, textCurrentTempTipSmall,
                textMode, textModeSmall, textStatus, textTargetTemp, textTargetTempSmall,
                textTargetTempTitle, viewTempTip, 0);

        setContentView(binding.getRoot());

        isProVersion = getIntent().getBooleanExtra("isProVersion", false);

        // The first matching state set wins. A disabled button takes the disable colour even when
        // selected. An enabled button takes the first literal colour when selected and the second
        // when not.
        final ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{
                        getResources().getColor(R.color.device_button_color_disable),
                        Color.parseColor("#f5b84f"),
                        Color.parseColor("#000000")
                }
        );

        binding.buttonLock.setImageTintList(colorStateList);
        binding.buttonReduce.setImageTintList(colorStateList);
        binding.buttonAdd.setImageTintList(colorStateList);
        binding.buttonPower.setImageTintList(colorStateList);
        binding.buttonMode.setImageTintList(colorStateList);
        binding.buttonTimer.setImageTintList(colorStateList);

        {
            // hide() exposes each subject only as an Observable, so subscribers cannot push values
            // into it. Each subscription fires immediately with the subject's current value.
            bindUntilDestroy().apply(currentTempState.hide()).subscribe(new ThermostatActionHandler(this, 7));

            bindUntilDestroy().apply(currentTempState.hide().map(new ThermostatFormatter(1)))
                    .subscribe(new ThermostatActionHandler(this, 18));

            bindUntilDestroy().apply(selectedModeState.hide().filter(new ThermostatFormatter(2)).map(new ThermostatFormatter(3)))
                    .subscribe(new ThermostatActionHandler(this, 19));

            bindUntilDestroy().apply(targetTempState.hide().map(new ThermostatFormatter(4)).filter(new ThermostatActionHandler(this, 5))).subscribe(new ThermostatActionHandler(this, 20));

            bindUntilDestroy().apply(shortcutState.hide().map(new ThermostatFormatter(5)))
                    .subscribe(new ThermostatActionHandler(this, 8));

            bindUntilDestroy().apply(shortcutState.hide().map(new ThermostatFunctions(29)))
                    .subscribe(new ThermostatActionHandler(this, 9));

            // distinctUntilChanged makes the subscriber run only when the mapped value changes,
            // not on every reply that repeats the power state.
            bindUntilDestroy().apply(powerState.hide().map(new ThermostatActionHandler(this, 2))
                            .distinctUntilChanged())
                    .subscribe(new ThermostatActionHandler(this, 10));

            bindUntilDestroy().apply(powerState.hide()).subscribe(new ThermostatActionHandler(this, 11));

            // combineLatest waits until every source has emitted, which is immediate for
            // BehaviorSubjects. It then re-emits on any change. One reply updates several subjects
            // in turn, so a combined subscriber can run more than once per reply, with only some
            // values updated.
            bindUntilDestroy().apply(Observable.combineLatest(
                    powerState.hide(), tempMinState.hide(), targetTempState.hide(),
                    new ThermostatFormatter(0)
            )).subscribe(new ThermostatActionHandler(this, 12));

            bindUntilDestroy().apply(Observable.combineLatest(
                    powerState.hide(), targetTempState.hide(),
                    new ThermostatActionHandler(this, 3)
            )).subscribe(new ThermostatActionHandler(this, 13));

            bindUntilDestroy().apply(keyLockState.hide()).subscribe(new ThermostatActionHandler(this, 14));

            bindUntilDestroy().apply(powerState.hide()).subscribe(new ThermostatActionHandler(this, 15));

            bindUntilDestroy().apply(timerConfState.hide()).subscribe(new ThermostatActionHandler(this, 16));

            // Six sources are combined, so this subscriber runs for a change in any of them, which
            // can happen several times within one onStatusUpdated call.
            bindUntilDestroy().apply(Observable.combineLatest(
                    powerState.hide(),
                    keyLockState.hide(),
                    timerConfState.hide(),
                    delayShutdownState.hide(),
                    advancedConfState.hide(),
                    heatState.hide(),
                    new ThermostatActionHandler(this, 4)
            )).subscribe(new ThermostatActionHandler(this, 17));

            binding.buttonPower.setOnClickListener(new ThermostatClickListener(this, 0));

            binding.buttonLock.setOnClickListener(new ThermostatClickListener(this, 1));
            binding.buttonMode.setOnClickListener(new ThermostatClickListener(this, 2));
            binding.buttonTimer.setOnClickListener(new ThermostatClickListener(this, 3));

            // doOnNext runs on every tap, while the subscriber runs only after taps pause for 300
            // ms. For example, three taps 100 ms apart give three doOnNext calls and one
            // subscriber call about 300 ms after the last tap. debounce emits off the main thread,
            // so observeOn must come before the subscriber.
            bindUntilDestroy().apply(RxView.clicks(binding.buttonReduce).doOnNext(new ThermostatActionHandler(this, 2))
                            .debounce(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(new ThermostatActionHandler(this, 3));

            // Same pattern for the add button, except that this subscription also passes an error
            // consumer.
            bindUntilDestroy().apply(RxView.clicks(binding.buttonAdd).doOnNext(new ThermostatActionHandler(this, 4))
                            .debounce(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(new ThermostatActionHandler(this, 5), new DeviceValueMapper(6));
        }

        setTitle(device.name);

        {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new ChartBaseAdapter(this);

            // A 172 dp spacer in the window background colour, added as the list footer before the
            // adapter is bound to the RecyclerView.
            LinearLayout head = new LinearLayout(this);
            head.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background));
            head.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.blankj.utilcode.util.ConvertUtils.dp2px(172)));
            adapter.addFooterView(head);
            adapter.bindToRecyclerView(binding.recyclerView);
        }

        // Starts with an empty list. It must exist before onResume subscribes and before the first
        // reply reaches onStatusUpdated.
        tagsState = BehaviorSubject.createDefault(new ArrayList<>());

        binding.scrollView.setOnScrollChangeListener(new ThermostatActionHandler(this, 6));

        // BottomSheetBehavior.from throws IllegalArgumentException unless the bottom sheet's
        // layout params carry a BottomSheetBehavior.
        BottomSheetBehavior<CardView> behavior = BottomSheetBehavior.from(binding.bottomSheet);
        binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(behavior, 7));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The empty menu is inflated before the base class adds its own items.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item opens the sheet, but every item is still passed to the base class.
        if (item.getItemId() == R.id.select_info_op) {
            SocketPopMenuBinding popupBinding = SocketPopMenuBinding.inflateThermostatKp01Menu(LayoutInflater.from(ActivityDeviceThermostatKP01C1630.this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(ActivityDeviceThermostatKP01C1630.this);
            dialog.setContentView(popupBinding.getRoot());
            dialog.show();
            // The second item is shown only for pro devices. The fourth is always shown.
            int visibility = isProVersion ? View.VISIBLE : View.GONE;
            popupBinding.secondItem.setVisibility(visibility);
            popupBinding.fourthItem.setVisibility(View.VISIBLE);
            popupBinding.firstItem.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 0));
            popupBinding.secondItem.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 1));
            popupBinding.thirdItem.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 2));
            popupBinding.fourthItem.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 3));
            popupBinding.fifthItem.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 4));
            popupBinding.sixthItem.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 5));
            popupBinding.seventhItem.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 6));
            popupBinding.buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 5));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each resume adds another subscription that lasts until destroy, and each new one
        // receives the current tag list at once. distinctUntilChanged compares list contents, so a
        // reply with the same tags does not re-run a subscription.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(tagsState.hide().distinctUntilChanged().map(new ThermostatFunctions(28))).subscribe(new ThermostatActionHandler(this, 0));
    }
}
