/*
 * Shows and controls a boiler companion device: status JSON given to onStatusUpdated is split into
 * BehaviorSubjects, and the subscriptions set up in onCreate turn those subjects into view updates
 * through numbered callback objects. onCreate must run first, since it builds the binding and the
 * adapter that status updates fill. onResume requests today's usage data once and starts a
 * 4-second poll whose results go to callback 21. The toolbar menu opens a bottom sheet of actions,
 * and a temperature-correction result coming back to the activity is sent to the device as a
 * control command. The nested adapter draws each linked device from one packed integer state.
 */
package com.fenmedex.app.device.boilerCompanion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import app.api.DeviceStatsApi;

import app.binding.ActivityBoilerBinding;
import app.binding.PopMenuSixButtonBinding;

import app.callbacks.SortComparator;


import app.ui.CommonUtils;
import app.ui.TaggedDispatcher;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.json.DeviceUtils;

import app.device.ui.DeviceValueCallback;

import app.dialog.TransparentBottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.boiler.linkage.BoilerActivityCallbacks;
import app.boiler.linkage.BoilerMenuClickListener;
import app.boiler.linkage.DeviceCallbacks;
import app.boiler.linkage.DialogActionListener;
import app.boiler.linkage.DismissDialogListener;






import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ActivityDeviceBoilerCompanionKP1C17 extends DeviceBaseActivity {

    /**
     * Each subject holds the latest value of one status field; because BehaviorSubjects replay
     * their value, every subscriber in onCreate gets the default at once, so views render before
     * the first status arrives.
     */
    public final BehaviorSubject powerSubject = BehaviorSubject.createDefault(true);
    public final BehaviorSubject temperatureSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject keyPSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject activeSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject relayActiveSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject closeSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject timerSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject heatSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject relayDelaySubject = BehaviorSubject.createDefault(0L);
    public final BehaviorSubject antifreezeSubject = BehaviorSubject.createDefault(false);

    public static final int DEFAULT_FLAG = 0;
    public ActivityBoilerBinding binding;

    public long lastUpdateTime;
    /**
     * Child serial numbers in the order listen_sn gives them, rebuilt on each status update;
     * unlike the adapter's data, this list is not sorted.
     */
    public final ArrayList<String> sortedSnList = new ArrayList<>();

    public ActivityDeviceBoilerCompanionKP1C17.DeviceListAdapter deviceAdapter;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED; results go to callback 0.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new StartActivityForResult(), new BoilerActivityCallbacks(this, 0));

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get a tinted
        // status bar from a colour resource instead of dark icons over a transparent one.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The fullscreen layout flags let content draw under the status bar, so the toolbar pads
        // itself below it.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Reads one status object into the subjects and the child list. The nested calls run inside
     * out: active_relay seeds the chain, and the value finally returned, is_heat with default
     * false, is also pushed into relayActiveSubject. relay_delay_shutdown defaults to 0 and feeds
     * the delay subject; timer_conf seeds the antifreeze call, whose returned is_antifing value
     * drives timerSubject. Relies on deviceAdapter having been set in onCreate.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // Each helper pushes the value read so far into its subject and returns the next key's value.
        boolean isHeat = DeviceUtils.setAndGetBoolean(
                DeviceUtils.setAndGetBooleanFromInt(
                        CommonUtils.setAndReadInt(
                                DeviceUtils.setAndGetIntDefault(
                                        !DeviceUtils.setAndGetBoolean(status.path("active_relay").asBoolean(false),
                                                closeSubject, status, "k_close", true),
                                        temperatureSubject, status, "temp", 0),
                                keyPSubject, status, "key_P", 0),
                        activeSubject, status, "is_active", false),
                heatSubject, status, "is_heat", false);
        relayActiveSubject.onNext(isHeat);

        long delayCloseTime = status.path("relay_delay_shutdown").asLong(0L);
        relayDelaySubject.onNext(delayCloseTime);
        boolean isOpenAntifreeze = DeviceUtils.setAndGetBoolean(status.path("timer_conf").asBoolean(false),
                antifreezeSubject, status, "is_antifing", false);
        timerSubject.onNext(isOpenAntifreeze);

        // listen_sn and listen_sn_info are parallel arrays, so the state at index i belongs to the
        // serial at index i. A missing state reads as 0, and a missing listen_sn has size 0, which
        // gives an empty list and the adapter's empty view.
        JsonNode listenSn = status.path("listen_sn");
        JsonNode devicesState = status.path("listen_sn_info");

        ArrayList<Pair<String, Integer>> devices = new ArrayList<>();
        sortedSnList.clear();
        for (int i = 0; i < listenSn.size(); i++) {
            String childSn = listenSn.path(i).asText();
            devices.add(Pair.create(childSn, devicesState.path(i).asInt(0)));
            sortedSnList.add(childSn);
        }
        // Sorting happens after sortedSnList is filled, so only the adapter sees the comparator's
        // order.
        Collections.sort(devices, new SortComparator(10));

        // The adapter's whole list is replaced on every status update.
        deviceAdapter.setNewData(devices);
    }

    // The data button's name in the menu listeners.
    public final void openPageQuery() {
        openEnergyStatistics();
    }

    /**
     * Hands the device to the statistics page; device type 1 also sets is_show_only_heat_timer,
     * the same case in which the toolbar menu hides its third button.
     */
    public final void openEnergyStatistics() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics.class);
        intent.putExtra("device", device);
        intent.putExtra("is_show_only_heat_timer", device.type == 1);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result with data for request code 161; a result without
        // tempCorrection sends temp_cal 0.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 161) {
            int tempCal = data.getIntExtra("tempCorrection", 0);
            ObjectNode controlData = JsonUtil.newObjectNode();
            controlData.put("temp_cal", tempCal);
            sendControl(controlData);
        }
    }

    // Looks up a view of the inflated layout and fails the same way view binding does when it is missing.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        View view = ViewFinder.findChildView(root, id);
        if (view == null) {
            // getResourceName returns the full package:type/name form, so the message names the
            // layout entry that is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent. Every view of the layout is checked before the binding is
        // built, so a layout that lacks any of them fails here, at creation.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_boiler_companion_kp1c17, null, false);
        ImageButton buttonData = requireView(root, R.id.button_data);
        ImageButton buttonDelayed = requireView(root, R.id.button_delayed);
        Button buttonGetIt = requireView(root, R.id.button_get_it);
        ImageButton buttonPower = requireView(root, R.id.button_power);
        ImageButton buttonTime = requireView(root, R.id.button_time);
        // Views whose result is not kept must still exist, even though the binding does not hold
        // them.
        requireView(root, R.id.image_antif);
        ImageView imageMode = requireView(root, R.id.image_mode);
        ImageView imageRelationStatusSmall = requireView(root, R.id.image_relation_status_small);
        ConstraintLayout layoutAntifreeze = requireView(root, R.id.layout_antifreeze);
        LinearLayout layoutContainer = requireView(root, R.id.layout_container);
        ConstraintLayout layoutHead = requireView(root, R.id.layout_head);
        MaterialCardView layoutHeadBackground = requireView(root, R.id.layout_head_background);
        LinearLayout layoutManualStatus = requireView(root, R.id.layout_manual_status);
        MaterialCardView layoutRelationDevice = requireView(root, R.id.layout_relation_device);
        LinearLayout layoutRelationStatus = requireView(root, R.id.layout_relation_status);
        ConstraintLayout layoutStatus = requireView(root, R.id.layout_status);
        ConstraintLayout layoutStatusSmall = requireView(root, R.id.layout_status_small);
        LinearLayout layoutWorkMode = requireView(root, R.id.layout_work_mode);
        LineChart lineChart = requireView(root, R.id.line_chart);
        FullRecyclerView recyclerView = requireView(root, R.id.recycler_view);
        NestedScrollView scrollView = requireView(root, R.id.scroll_view);
        SwitchCompat switchManualHeatStatus = requireView(root, R.id.switch_manual_heat_status);
        requireView(root, R.id.text_antif);
        TextView textCurrentTempSmall = requireView(root, R.id.text_current_temp_small);
        requireView(root, R.id.text_current_temp_tip_small);
        TextView textMode = requireView(root, R.id.text_mode);
        requireView(root, R.id.text_name);
        TextView textPower = requireView(root, R.id.text_power);
        TextView textPowerSmall = requireView(root, R.id.text_power_small);
        requireView(root, R.id.text_power_title);
        TextView textRelationHeatStatus = requireView(root, R.id.text_relation_heat_status);
        requireView(root, R.id.text_relation_list);
        requireView(root, R.id.text_relation_status_title);
        TextView textStatus = requireView(root, R.id.text_status);
        TextView textTemp = requireView(root, R.id.text_temp);
        requireView(root, R.id.text_temp_title);
        TextView textValue = requireView(root, R.id.text_value);
        requireView(root, R.id.toolbar);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        binding = new ActivityBoilerBinding(rootLayout, buttonData, buttonDelayed, buttonGetIt, buttonPower,
                buttonTime, imageMode, imageRelationStatusSmall, layoutAntifreeze, layoutContainer, layoutHead,
                layoutHeadBackground, layoutManualStatus, layoutRelationDevice, layoutRelationStatus, layoutStatus,
                layoutStatusSmall, layoutWorkMode, lineChart, recyclerView, scrollView, switchManualHeatStatus,
                textCurrentTempSmall, textMode, textPower, textPowerSmall, textRelationHeatStatus, textStatus,
                textTemp, textValue);
        setContentView(rootLayout);

        // Subscriptions start after the binding and content view exist, because each
        // BehaviorSubject replays its current value into the callback right away on subscribe.
        // Several subjects feed more than one callback, so one status field can update several
        // views, and each stream passes through bindUntilDestroy().
        bindUntilDestroy().apply(temperatureSubject.hide().map(new BoilerActivityCallbacks(this, 1)).distinctUntilChanged()).subscribe(new BoilerActivityCallbacks(this, 6));
        bindUntilDestroy().apply(closeSubject.hide().map(new DeviceCallbacks(2))).subscribe(new BoilerActivityCallbacks(this, 16));

        bindUntilDestroy().apply(temperatureSubject.hide()).subscribe(new BoilerActivityCallbacks(this, 17));
        bindUntilDestroy().apply(closeSubject.hide().map(new DeviceCallbacks(4))).subscribe(new BoilerActivityCallbacks(this, 18));

        bindUntilDestroy().apply(antifreezeSubject.hide()).subscribe(new BoilerActivityCallbacks(this, 19));
        bindUntilDestroy().apply(closeSubject.hide().map(new DeviceCallbacks(5))).subscribe(new BoilerActivityCallbacks(this, 20));

        bindUntilDestroy().apply(relayDelaySubject.hide().map(new DeviceValueCallback(28))).subscribe(new BoilerActivityCallbacks(this, 0));
        bindUntilDestroy().apply(keyPSubject.hide().map(new DeviceValueCallback(29))).subscribe(new BoilerActivityCallbacks(this, 1));

        bindUntilDestroy().apply(activeSubject.hide().map(new DeviceCallbacks(0))).subscribe(new BoilerActivityCallbacks(this, 2));

        bindUntilDestroy().apply(relayActiveSubject.hide().map(new BoilerActivityCallbacks(this, 2))).subscribe(new BoilerActivityCallbacks(this, 3));
        bindUntilDestroy().apply(relayActiveSubject.hide()).subscribe(new BoilerActivityCallbacks(this, 4));

        bindUntilDestroy().apply(relayActiveSubject.hide()).subscribe(new BoilerActivityCallbacks(this, 5));
        bindUntilDestroy().apply(relayActiveSubject.hide().map(new BoilerActivityCallbacks(this, 3))).subscribe(new BoilerActivityCallbacks(this, 7));

        bindUntilDestroy().apply(heatSubject.hide().map(new BoilerActivityCallbacks(this, 4))).subscribe(new BoilerActivityCallbacks(this, 8));
        bindUntilDestroy().apply(heatSubject.hide().map(new DeviceCallbacks(1))).subscribe(new BoilerActivityCallbacks(this, 9));

        bindUntilDestroy().apply(heatSubject.hide()).subscribe(new BoilerActivityCallbacks(this, 10));

        bindUntilDestroy().apply(heatSubject.hide()).subscribe(new BoilerActivityCallbacks(this, 11));

        bindUntilDestroy().apply(heatSubject.hide()).subscribe(new BoilerActivityCallbacks(this, 12));

        // combineLatest emits only once every source has a value; with defaulted subjects it emits
        // at once, and again whenever any of the five changes.
        bindUntilDestroy().apply(Observable.combineLatest(temperatureSubject.hide(), heatSubject.hide(), antifreezeSubject.hide(),
                relayDelaySubject.hide(), relayActiveSubject.hide(), new BoilerActivityCallbacks(this, 5))).subscribe(new BoilerActivityCallbacks(this, 13));

        // distinctUntilChanged drops a combined value equal to the one before it, so callback 14
        // runs only when the power/timer result changes, while callback 15 on the next line gets
        // every emission.
        bindUntilDestroy().apply(Observable.combineLatest(powerSubject.hide(), timerSubject.hide(), new BoilerActivityCallbacks(this, 6)).distinctUntilChanged()).subscribe(new BoilerActivityCallbacks(this, 14));

        bindUntilDestroy().apply(Observable.combineLatest(powerSubject.hide(), timerSubject.hide(), new DeviceCallbacks(3))).subscribe(new BoilerActivityCallbacks(this, 15));

        binding.buttonPower.setOnClickListener(new BoilerMenuClickListener(this, 0));
        binding.buttonData.setOnClickListener(new BoilerMenuClickListener(this, 1));

        binding.buttonTime.setOnClickListener(new BoilerMenuClickListener(this, 2));

        binding.buttonDelayed.setOnClickListener(new BoilerMenuClickListener(this, 3));
        binding.layoutWorkMode.setOnClickListener(new BoilerMenuClickListener(this, 4));
        binding.switchManualHeatStatus.setOnCheckedChangeListener(new SwitchCheckedListener(this, 2));

        binding.buttonGetIt.setOnClickListener(new BoilerMenuClickListener(this, 5));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter must exist before the first onStatusUpdated call, which passes new data to
        // it.
        deviceAdapter = new DeviceListAdapter();
        deviceAdapter.bindToRecyclerView(binding.recyclerView);
        deviceAdapter.setEmptyView(R.layout.view_recucleir_empty_view);
        binding.scrollView.setOnScrollChangeListener(new BoilerActivityCallbacks(this, 9));
        setTitle(device.name);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Other items go straight to the superclass; the handled item also reaches super, and
        // super's return value is the one used.
        if (item.getItemId() == R.id.select_info_op) {
            PopMenuSixButtonBinding popMenuBinding = PopMenuSixButtonBinding.inflateBoilerMenu(LayoutInflater.from(this));
            int dataVisible = device.type == 1 ? View.GONE : View.VISIBLE;
            popMenuBinding.buttonThird.setVisibility(dataVisible);
            popMenuBinding.buttonFourth.setVisibility(View.VISIBLE);
            popMenuBinding.buttonFifth.setVisibility(View.VISIBLE);

            // The dialog is passed into each action listener so that an action can close it;
            // indexes 0 to 4 pick the action, and Cancel gets a DismissDialogListener.
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(popMenuBinding.getRoot());
            dialog.show();
            popMenuBinding.buttonFirst.setOnClickListener(new DialogActionListener(this, dialog, 0));
            popMenuBinding.buttonSecond.setOnClickListener(new DialogActionListener(this, dialog, 1));
            popMenuBinding.buttonThird.setOnClickListener(new DialogActionListener(this, dialog, 2));
            popMenuBinding.buttonFourth.setOnClickListener(new DialogActionListener(this, dialog, 3));
            popMenuBinding.buttonFifth.setOnClickListener(new DialogActionListener(this, dialog, 4));
            popMenuBinding.buttonCancel.setOnClickListener(new DismissDialogListener(dialog, 1));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Requests today's turn info. Calendar.MONTH is zero-based, so in March it gives 2 and 3
        // is sent. Success goes to TaggedDispatcher 16 together with the same calendar, and errors
        // go to callback 22.
        Calendar calendar = Calendar.getInstance();
        Single<JsonNode> usageRequest = DeviceStatsApi.getDevTurnInfo(device.sn, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), -1, -1);
        usageRequest.to(AutoDisposeLifecycle.scopeOnDestroy(this))
                .subscribe(new TaggedDispatcher(16, this, calendar), new BoilerActivityCallbacks(this, 22));

        // Poll every 4 seconds
        Observable pollStream = Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        // Ticks pass callback 7's test (linked devices present) on the main thread and become
        // callback 8's info request; the result moves to a background thread afterwards.
        Observable fetchedStream = pollStream.filter(new BoilerActivityCallbacks(this, 7)).concatMapSingle(new BoilerActivityCallbacks(this, 8))
                .observeOn(Schedulers.computation());
        // The interval starts at 0 ms, so the first fetch runs as soon as the activity resumes,
        // and concatMapSingle waits for each request before starting the next, so ticks queue
        // instead of overlapping. A failed fetch passes doOnError and then reaches the error
        // consumer; under Rx rules that error ends the stream, so polling stays stopped until the
        // next onResume builds a new one.
        Observable debouncedPoll = fetchedStream.doOnError(new DeviceCallbacks(6))
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(debouncedPoll)
                .subscribe(new BoilerActivityCallbacks(this, 21), new ActionDispatcher(28));
    }

    /**
     * Draws one row per linked device from (serial, packed state) pairs; names and serials come
     * from deviceInfo, keyed by the pair's serial.
     */
    public final class DeviceListAdapter extends BaseQuickAdapter<Pair<String, Integer>, BaseViewHolder> {

        /**
         * Starts as a null node, whose path() yields missing nodes that read as empty text, so
         * rows fall back to the raw serial until real info is assigned.
         */
        public JsonNode deviceInfo = JsonUtil.nullNode();

        public DeviceListAdapter() {
            super(R.layout.view_recycler_item_boiler_compaion_kp1c17, null);
        }

        @Override
        public final void convert(final BaseViewHolder holder, final Pair<String, Integer> item) {
            JsonNode device = deviceInfo.path(item.first);
            String childName = device.path("nickname").asText();
            String childSn = device.path("sn").asText();
            // An empty nickname falls back to the serial from the status list.
            holder.setText(R.id.text_name, TextUtils.isEmpty(childName) ? item.first : childName);
            holder.setText(R.id.text_sn, childSn);
            // Packed state: bit0 heating, bit1 negative indoor temperature, bit2 cooling,
            // then set temperature integer, indoor integer, indoor decimal and set decimal.
            int state = item.second;
            // Example: state 0x35171601 has bit0 set and bits 1–2 clear, so the row shows heating
            // with no minus sign. Byte 1 gives a set integer of 22, byte 2 an indoor integer of
            // 23, bits 24–27 an indoor decimal of 5 and bits 28–31 a set decimal of 3, shown as
            // 23.5℃ indoor and 22.3℃ set. The masks keep values taken from the top bits
            // non-negative despite the signed shift.
            String indoorTemp_fu = ((state & 2) >> 1) == 1 ? "-" : "";
            int indoorTemp_zhensjsr = (state & 1) == 1 ? 1 : 0;
            int indoorTemp_shengj = ((state >> 2) & 1) == 1 ? 1 : 0;
            int indoorTemp_wei = (state >> 8) & 0xff;
            int indoorTemp_zhengs = (state >> 16) & 0xff;
            int indoorTemp_xiaoss = (state >> 24) & 0x0f;
            int indoorTemp = (state >> 28) & 0x0f;

            holder.setText(R.id.text_temp, String.format(Locale.getDefault(), "%s %s%d.%d℃",
                    getString(R.string.label_status_indoor_temperature), indoorTemp_fu, indoorTemp_zhengs, indoorTemp_xiaoss));
            holder.setText(R.id.text_target, String.format(Locale.getDefault(), "%s %d.%d℃",
                    getString(R.string.label_status_set_temperature), indoorTemp_wei, indoorTemp));
            // Heating takes precedence when both the heating and cooling bits are set; with
            // neither set, the off label is shown.
            holder.setText(R.id.text_status, getString(indoorTemp_zhensjsr != 0 ? R.string.text_heating_2
                    : indoorTemp_shengj != 0 ? R.string.text_refrigeration : R.string.label_status_off
            ));
        }
    }
}
