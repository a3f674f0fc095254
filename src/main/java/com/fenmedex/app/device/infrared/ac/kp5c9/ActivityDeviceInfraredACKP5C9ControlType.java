/*
 * Shows the live readings of an infrared air-conditioner controller and offers its controls.
 * onCreate checks and binds every required view, then joins each reading's BehaviorSubject to a
 * display stream, and attaches numbered click listeners. onStatusUpdated pushes each new status
 * JSON into those subjects and adjusts which sensor panels are visible. device.type 1 swaps in
 * alternate CH2O and TVOC panels and hides the CO2 one; for type 0 the CH2O panels follow whether
 * the status reports ch2o. onResume fetches the function type and this month's statistics, and
 * onCreate must finish before any status update arrives.
 */
package com.fenmedex.app.device.infrared.ac.kp5c9;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.api.DeviceStatsApi;
import app.api.IrApi;

import binding.ActivityDeviceInfraredAcKp5c9ControlTypeBinding;
import app.binding.PopMenuSixButtonBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.widget.FullRecyclerView;

import app.ui.CommonUtils;

import androidx.core.content.ContextCompat;

import app.device.store.DeviceRegistry;

import app.infrared.control.ControlListener;
import app.infrared.control.KP5C9ControlClickListener;
import app.infrared.control.KP5C9DialogClickListener;
import app.infrared.control.ControlUpdateConsumer;

import app.dialog.TransparentBottomSheetDialog;

import app.infrared.ui.InfraredDeviceType;


import java.util.Calendar;

import app.json.DeviceUtils;


import app.infrared.listeners.DialogDismissClickListener;

import app.ui.dialog.K5c12ValueMapper;


import io.reactivex.rxjava3.core.Single;

import app.melnonor.handlers.BottomSheetToggleListener;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * device, status, getToolbar and bindUntilDestroy are inherited, not declared here; every method
 * below reads device, so it must be set before onCreate runs.
 */
public class ActivityDeviceInfraredACKP5C9ControlType extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayShutdown;
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INDEX = 0;

    /**
     * BehaviorSubject replays its latest value to each new subscriber, so the streams built in
     * onCreate show these 0 defaults at once and then every value onStatusUpdated pushes.
     */
    public final BehaviorSubject ch2oSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject statusSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject humiditySubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tvocSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject co2Subject = BehaviorSubject.createDefault(0);
    /**
     * The two flag subjects start false rather than 0, so anything mapping them receives a boolean
     * from the first emission on.
     */
    public final BehaviorSubject relayOnSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject keyPressedSubject = BehaviorSubject.createDefault(false);
    /**
     * Null until onCreate has found every required view; onStatusUpdated dereferences it, so no
     * status update may be handled before that.
     */
    public ActivityDeviceInfraredAcKp5c9ControlTypeBinding binding;
    /**
     * True only when the DeviceRegistry entry for this device has std_type 1; it controls the
     * socket row and the extra relay stream.
     */
    public boolean isStdType = false;
    public long lastUpdateTime;
    /**
     * Created in onCreate and fed the whole status node on every update.
     */
    public ChartBaseAdapter chartAdapter;
    public TypeAdapter typeAdapter;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so only there can the bar be fully
        // transparent with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older releases cannot darken status bar icons, so a half-transparent colour keeps
            // white icons readable.
            getWindow().setStatusBarColor(getResources().getColor(com.fenmedex.neutral.R.color.color_translate_half));
        }
        // Pads the toolbar below the now see-through status bar so its content is not drawn under
        // it.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onStatusUpdated(JsonNode newStatus) {
        // path returns a missing node rather than null for an absent key, so asBoolean(false)
        // yields false when relay_on is not reported.
        JsonNode relayOn = newStatus.path("relay_on");
        // The nested helpers run innermost first: each receives the previous result plus a
        // subject, the status node, a key and a default, and the outermost return value becomes
        // value; timer_conf, key_P, temp and ch2o are read in that order.
        int value = CommonUtils.setAndGetInt(CommonUtils.setAndGetInt(DeviceUtils.setAndGetIntDefault(
                        DeviceUtils.setAndGetBoolean(relayOn.asBoolean(false), relayOnSubject, newStatus, "timer_conf", false),
                        keyPressedSubject, newStatus, "key_P", 0),
                tempSubject, newStatus, "temp", 0), ch2oSubject, newStatus, "ch2o", 0);
        // statusSubject gets the int left by the chain, not a field read directly from the status.
        statusSubject.onNext(value);

        // Only type 0 follows ch2o per update; for type 1 onCreate hides these panels for good and
        // shows the _1 variants instead.
        if (device.type == 0) {
            binding.layoutCh2o.setVisibility(newStatus.has("ch2o") ? View.VISIBLE : View.GONE);
            binding.layoutCh2oSmall.setVisibility(newStatus.has("ch2o") ? View.VISIBLE : View.GONE);
        }

        // Same chaining as above, seeded with co2 (0 when absent) and passing through hum and tvoc
        // before co2Subject receives the result.
        int value2 = CommonUtils.setAndGetInt(CommonUtils.setAndGetInt(newStatus.path("co2").asInt(0),
                humiditySubject, newStatus, "hum", 0), tvocSubject, newStatus, "tvoc", 0);
        co2Subject.onNext(value2);
        // Type 1 shows its TVOC panel only while the status contains tvoc; for type 0 the panel is
        // left as onCreate set it.
        if (device.type == 1) {
            binding.layoutTvoc1.setVisibility(newStatus.has("tvoc") ? View.VISIBLE : View.GONE);
        }

        // When the key is missing the button keeps its previous selection; present with 3600 it
        // becomes selected, with 0 or a negative value deselected.
        if (newStatus.has("relay_delay_shutdown")) {
            binding.buttonSocketDelayed.setSelected(newStatus.path("relay_delay_shutdown").asLong(0L) > 0L);
        }
        // chartAdapter is assigned in onCreate, so this too depends on onCreate having finished.
        chartAdapter.updateData(newStatus);
    }

    /**
     * Fills the 3-column type grid; each cell shows an InfraredDeviceType's title with its icon
     * above the text.
     */
    public final class TypeAdapter extends BaseQuickAdapter {

        public TypeAdapter() {
            // Starts with no data; items must be supplied to the adapter before any cell appears.
            super(com.fenmedex.neutral.R.layout.view_recycler_item_infrared_type, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object o) {
            // Every item in this adapter must be an InfraredDeviceType, or the cast throws.
            InfraredDeviceType item = (InfraredDeviceType) o;
            TextView textView = (TextView) helper.getView(com.fenmedex.neutral.R.id.text);
            textView.setText(item.getTitle());
            Context baseContext = ActivityDeviceInfraredACKP5C9ControlType.this.getBaseContext();
            int iconRes = item.getIcon();
            // Placing the drawable in the top slot puts the icon above the title; the other three
            // slots are cleared.
            textView.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(baseContext, iconRes), null, null);
        }
    }

    /**
     * The name KP5C9ControlClickListener opens a reading's statistics by.
     */
    public final void showSensorHistory(String key) {
        openStatistics(key);
    }

    public final void openStatistics(String key) {
        // Builds the statistics screen request: show_key picks the reading shown first, and the
        // support_ flags say which readings this device has.
        Intent intent = new Intent(this, ActivityDeviceEnvironmentalDataStatistics.class);
        intent.putExtra("device", device);
        intent.putExtra("show_key", key);
        // Example: a type 1 device whose status lacks tvoc sends support_ch2o true, support_tvoc
        // false and support_co2 false; a type 0 device without ch2o sends support_ch2o false,
        // support_tvoc true and support_co2 true.
        if (device.type == 0) {
            // status is the last status node held by the base activity, so the answer reflects
            // whatever it held at click time.
            intent.putExtra("support_ch2o", status.has("ch2o"));
        } else {
            intent.putExtra("support_ch2o", true);
        }
        if (device.type == 1) {
            intent.putExtra("support_tvoc", status.has("tvoc"));
        } else {
            intent.putExtra("support_tvoc", true);
        }
        intent.putExtra("support_temp", true);
        intent.putExtra("support_hum", true);
        // CO2 is offered only for type 0, matching onCreate hiding the CO2 panel for type 1.
        intent.putExtra("support_co2", device.type == 0);

        // Data introductions are requested for all five readings whatever the device supports.
        intent.putExtra("show_tvoc_data_introduction", true);
        intent.putExtra("show_ch2o_data_introduction", true);
        intent.putExtra("show_temp_data_introduction", true);
        intent.putExtra("show_hum_data_introduction", true);
        intent.putExtra("show_co2_data_introduction", true);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Request 163 is handled before the switch; a missing h_s reads as -1, and only the value
        // 0 is sent, so any other value does nothing.
        if (requestCode == 163) {
            int hs = data.getIntExtra("h_s", -1);
            if (hs == 0) {
                sendParams(JsonUtil.newObjectNode().put("h_s", hs));
            }
            return;
        }
        switch (requestCode) {
            case 161:
                // Request 161 returns its parameters as a JSON string; a null or empty string
                // sends nothing.
                String result = data.getStringExtra("param_data");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The parsed node is sent as-is, so the other screen decides which
                        // parameters go to the device.
                        ObjectNode params = (ObjectNode) JsonUtil.parse(result);
                        sendParams(params);
                    } catch (JsonProcessingException e) {
                        // A malformed string is only logged; no parameters are sent and the user
                        // sees nothing.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root CoordinatorLayout becomes the activity's content
        // view further down.
        View view = LayoutInflater.from(this)
                .inflate(com.fenmedex.neutral.R.layout.activity_device_infrared_ac_kp5c9_control_type, null, false);
        // Holds the id last looked up, so when a lookup fails the exception after the block names
        // that exact view.
        int id;
        // Every view of the layout must be present; the first missing one is reported by its resource name.
        missingView:
        {
            id = com.fenmedex.neutral.R.id.bottom_sheet;
            RelativeLayout bottomSheet = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (bottomSheet == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.button_socket_delayed;
            ImageButton buttonSocketDelayed = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonSocketDelayed == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.button_socket_power;
            ImageButton buttonSocketPower = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonSocketPower == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.button_socket_time;
            ImageButton buttonSocketTime = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonSocketTime == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_ch2o;
            LinearLayout layoutCh2o = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutCh2o == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_ch2o_1;
            LinearLayout layoutCh2o1 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutCh2o1 == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_ch2o_1_small;
            LinearLayout layoutCh2o1Small = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutCh2o1Small == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_ch2o_small;
            LinearLayout layoutCh2oSmall = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutCh2oSmall == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_co2;
            LinearLayout layoutCo2 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutCo2 == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_data;
            // These views are required to exist but are not kept in the binding; only their
            // presence is checked.
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_data_1;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_head;
            ConstraintLayout layoutHead = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (layoutHead == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_head_background;
            MaterialCardView layoutHeadBackground = (MaterialCardView) ViewFinder.findChildViewById(view, id);
            if (layoutHeadBackground == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_pull;
            LinearLayout layoutPull = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutPull == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_socket;
            LinearLayout layoutSocket = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutSocket == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_status;
            ConstraintLayout layoutStatus = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (layoutStatus == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_status_small;
            ConstraintLayout layoutStatusSmall = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (layoutStatusSmall == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_tvoc;
            LinearLayout layoutTvoc = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTvoc == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_tvoc_1;
            LinearLayout layoutTvoc1 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTvoc1 == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.layout_tvoc_small;
            LinearLayout layoutTvocSmall = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (layoutTvocSmall == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.recycler_chart;
            FullRecyclerView recyclerChart = (FullRecyclerView) ViewFinder.findChildViewById(view, id);
            if (recyclerChart == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.recycler_type;
            FullRecyclerView recyclerType = (FullRecyclerView) ViewFinder.findChildViewById(view, id);
            if (recyclerType == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(view, id);
            if (scrollView == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_ch2o;
            TextView textCh2o = (TextView) ViewFinder.findChildViewById(view, id);
            if (textCh2o == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_ch2o_1;
            TextView textCh2o1 = (TextView) ViewFinder.findChildViewById(view, id);
            if (textCh2o1 == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_ch2o_1_small;
            TextView textCh2o1Small = (TextView) ViewFinder.findChildViewById(view, id);
            if (textCh2o1Small == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_ch2o_small;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_ch2o_title_small;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_co2;
            TextView textCo2 = (TextView) ViewFinder.findChildViewById(view, id);
            if (textCo2 == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_current_temp_small;
            TextView textCurrentTempSmall = (TextView) ViewFinder.findChildViewById(view, id);
            if (textCurrentTempSmall == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_current_temp_tip_small;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_electricity;
            TextView textElectricity = (TextView) ViewFinder.findChildViewById(view, id);
            if (textElectricity == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_hum;
            TextView textHum = (TextView) ViewFinder.findChildViewById(view, id);
            if (textHum == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_temp;
            TextView textTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTemp == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_tvoc;
            TextView textTvoc = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTvoc == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_tvoc_1;
            TextView textTvoc1 = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTvoc1 == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.text_tvoc_small;
            TextView textTvocSmall = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTvocSmall == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.view_ch2o_tip;
            View viewCh2oTip = ViewFinder.findChildViewById(view, id);
            if (viewCh2oTip == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.view_ch2o_tip_1;
            View viewCh2oTip1 = ViewFinder.findChildViewById(view, id);
            if (viewCh2oTip1 == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.view_ch2o_tip_1_small;
            View viewCh2oTip1Small = ViewFinder.findChildViewById(view, id);
            if (viewCh2oTip1Small == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.view_ch2o_tip_small;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.view_temp_tip;
            View viewTempTip = ViewFinder.findChildViewById(view, id);
            if (viewTempTip == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.view_temp_tip_small;
            View viewTempTipSmall = ViewFinder.findChildViewById(view, id);
            if (viewTempTipSmall == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.view_tvoc_tip;
            View viewTvocTip = ViewFinder.findChildViewById(view, id);
            if (viewTvocTip == null) {
                break missingView;
            }
            id = com.fenmedex.neutral.R.id.view_tvoc_tip_small;
            View viewTvocTipSmall = ViewFinder.findChildViewById(view, id);
            if (viewTvocTipSmall == null) {
                break missingView;
            }

            // The layout's root must be a CoordinatorLayout; any other root fails this cast.
            CoordinatorLayout root = (CoordinatorLayout) view;
            // Argument order must match the binding's constructor, since many arguments share a
            // type and a swap would still compile.
            binding = new ActivityDeviceInfraredAcKp5c9ControlTypeBinding(root, bottomSheet, buttonSocketDelayed,
                    buttonSocketPower, buttonSocketTime, layoutCh2o, layoutCh2o1, layoutCh2o1Small,
                    layoutCh2oSmall, layoutCo2, layoutHead, layoutHeadBackground,
                    layoutPull, layoutSocket, layoutStatus, layoutStatusSmall,
                    layoutTvoc, layoutTvoc1, layoutTvocSmall, recyclerChart,
                    recyclerType, scrollView, textCh2o, textCh2o1, textCh2o1Small,
                    textCo2, textCurrentTempSmall, textElectricity, textHum, textTemp,
                    textTvoc, textTvoc1, textTvocSmall, viewCh2oTip, viewCh2oTip1,
                    viewCh2oTip1Small, viewTempTip, viewTempTipSmall, viewTvocTip, viewTvocTipSmall);
            // Set only after every lookup succeeded; on failure the block is left early and the
            // activity gets no content view before the exception.
            setContentView(root);

            // A device with no entry in DeviceRegistry.devices gets an empty node. Its std_type
            // then reads as 0, so isStdType stays false and the socket row is hidden.
            JsonNode devCfg = (JsonNode) DeviceRegistry.devices.getOrDefault(device.id,
                    JsonUtil.newObjectNode());
            // A missing std_type or a non-numeric value reads as 0, so only an explicit 1 turns on
            // the standard-type controls.
            int stdType = devCfg.path("std_type").asInt(0);
            isStdType = stdType == 1;

            // Standard-type devices get an extra relay stream that drives the socket controls.
            if (isStdType) {
                Observable relayOnValues = relayOnSubject.hide();
                ControlListener relayOnMapper = new ControlListener(this);
                // distinctUntilChanged drops repeats of the mapped value, so consumer 7 runs only
                // when the mapped relay state changes, not on every status.
                Observable distinctRelayOn = relayOnValues.map(relayOnMapper).distinctUntilChanged();
                bindUntilDestroy().apply(distinctRelayOn)
                        .subscribe(new ControlUpdateConsumer(this, 7));
            }

            // Unlike the stream above, this one sees every relay emission, repeats included, for
            // every device type.
            Observable relayOnValues = relayOnSubject.hide();
            bindUntilDestroy().apply(relayOnValues)
                    .subscribe(new ControlUpdateConsumer(this, 9));

            // Key-press flags from each status go straight to consumer 10 without filtering.
            Observable keyPressedValues = keyPressedSubject.hide();
            bindUntilDestroy().apply(keyPressedValues)
                    .subscribe(new ControlUpdateConsumer(this, 10));

            // The K5c12ValueMapper and ControlUpdateConsumer numbers pick the behaviour inside those
            // shared classes. Each mapper number must stay paired with its consumer number. ch2o,
            // status and co2 each feed two separate streams.
            Observable ch2oText = ch2oSubject.hide().map(new K5c12ValueMapper(24));
            // Each stream is bound through the converter from bindUntilDestroy before subscribing,
            // tying the subscription to the activity's life.
            bindUntilDestroy().apply(ch2oText)
                    .subscribe(new ControlUpdateConsumer(this, 11));

            Observable ch2oSecondText = ch2oSubject.hide().map(new K5c12ValueMapper(25));
            bindUntilDestroy().apply(ch2oSecondText)
                    .subscribe(new ControlUpdateConsumer(this, 12));

            Observable tempText = tempSubject.hide().map(new K5c12ValueMapper(26));
            bindUntilDestroy().apply(tempText)
                    .subscribe(new ControlUpdateConsumer(this, 13));

            // statusSubject, like ch2o and co2, fans out to two mapped streams; the next two
            // subscriptions pair mapper 18 with consumer 2 and mapper 19 with consumer 3.
            Observable statusText = statusSubject.hide().map(new K5c12ValueMapper(18));
            bindUntilDestroy().apply(statusText)
                    .subscribe(new ControlUpdateConsumer(this, 2));

            Observable statusSecondText = statusSubject.hide().map(new K5c12ValueMapper(19));
            bindUntilDestroy().apply(statusSecondText)
                    .subscribe(new ControlUpdateConsumer(this, 3));

            Observable humidityText = humiditySubject.hide().map(new K5c12ValueMapper(20));
            bindUntilDestroy().apply(humidityText)
                    .subscribe(new ControlUpdateConsumer(this, 4));

            Observable tvocText = tvocSubject.hide().map(new K5c12ValueMapper(21));
            bindUntilDestroy().apply(tvocText)
                    .subscribe(new ControlUpdateConsumer(this, 5));

            Observable co2Text = co2Subject.hide().map(new K5c12ValueMapper(22));
            bindUntilDestroy().apply(co2Text)
                    .subscribe(new ControlUpdateConsumer(this, 6));

            Observable co2SecondText = co2Subject.hide().map(new K5c12ValueMapper(23));
            bindUntilDestroy().apply(co2SecondText)
                    .subscribe(new ControlUpdateConsumer(this, 8));

            // The number passed to each KP5C9ControlClickListener picks its action inside that
            // shared class, so it must stay paired with this view.
            binding.textTemp.setOnClickListener(new KP5C9ControlClickListener(this, 0));
            binding.textTvoc.setOnClickListener(new KP5C9ControlClickListener(this, 2));
            binding.textCh2o.setOnClickListener(new KP5C9ControlClickListener(this, 3));
            binding.buttonSocketPower.setOnClickListener(new KP5C9ControlClickListener(this, 4));
            binding.buttonSocketTime.setOnClickListener(new KP5C9ControlClickListener(this, 5));
            binding.buttonSocketDelayed.setOnClickListener(new KP5C9ControlClickListener(this, 6));
            binding.textCh2o1.setOnClickListener(new KP5C9ControlClickListener(this, 7));
            binding.textHum.setOnClickListener(new KP5C9ControlClickListener(this, 8));
            binding.textCo2.setOnClickListener(new KP5C9ControlClickListener(this, 9));
            binding.textElectricity.setOnClickListener(new KP5C9ControlClickListener(this, 10));
            // The TVOC panel of the type 1 layout uses code 1; the codes do not follow the order
            // of the calls.
            binding.textTvoc1.setOnClickListener(new KP5C9ControlClickListener(this, 1));
            // The title comes from the device name, not from a resource.
            setTitle(device.name);

            // The socket row shows only for standard-type devices, checked once here; later status
            // updates do not change it.
            binding.layoutSocket.setVisibility(isStdType ? View.VISIBLE : View.GONE);
            // Type 1 swaps the CH2O and TVOC panels for their _1 variants and hides CO2; type 0
            // keeps the layout's defaults, with CH2O adjusted per status.
            if (device.type == 1) {
                binding.layoutCh2o.setVisibility(View.GONE);
                binding.layoutCh2oSmall.setVisibility(View.GONE);

                binding.layoutTvoc.setVisibility(View.GONE);
                binding.layoutTvocSmall.setVisibility(View.GONE);

                binding.layoutCh2o1.setVisibility(View.VISIBLE);
                binding.layoutCh2o1Small.setVisibility(View.VISIBLE);

                binding.layoutCo2.setVisibility(View.GONE);
                binding.layoutTvoc1.setVisibility(View.VISIBLE);
            }

            // Three columns in a staggered grid let cells of differing heights pack without gaps.
            binding.recyclerType.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            typeAdapter = new TypeAdapter();
            // Binding attaches the adapter to the list, so the list must have its layout manager
            // set first.
            typeAdapter.bindToRecyclerView(binding.recyclerType);
            // Tapping a type cell is handled by ControlListener, the same class that also maps
            // relay values and handles scrolling.
            typeAdapter.setOnItemClickListener(new ControlListener(this));

            // Must exist before any status update, since onStatusUpdated calls updateData on it.
            chartAdapter = new ChartBaseAdapter(this);
            binding.recyclerChart.setLayoutManager(new LinearLayoutManager(this));
            chartAdapter.bindToRecyclerView(binding.recyclerChart);

            // A plain footer view gives the chart list 144 dp of empty space at the end, filled
            // with the window background.
            View footerView = new LinearLayout(this);
            footerView.setBackgroundColor(ContextCompat.getColor(this, com.fenmedex.neutral.R.color.window_background));
            // The height is converted from dp to pixels so the spacing stays the same on any
            // screen density.
            int px = com.blankj.utilcode.util.ConvertUtils.dp2px(144);
            footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px));
            chartAdapter.addFooterView(footerView);
            // Scroll changes of the outer scroll view go to ControlListener, which works from the
            // scroll position.
            binding.scrollView.setOnScrollChangeListener(new ControlListener(this));

            // The bottom sheet layout must carry a BottomSheetBehavior, or from throws.
            BottomSheetBehavior<RelativeLayout> bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
            // Tapping the pull handle switches the sheet through BottomSheetToggleListener; the 1
            // selects its behaviour.
            binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(bottomSheetBehavior, 1));
            // Returning here skips the throw below, which runs only when the block was left early.
            return;
        }
        // getResourceName gives the full resource name of the missing view, making the crash
        // message point to the layout entry.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose select_info_op item opens the options sheet below.
        getMenuInflater().inflate(com.fenmedex.neutral.R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes straight to the base handling.
        if (item.getItemId() == com.fenmedex.neutral.R.id.select_info_op) {
            PopMenuSixButtonBinding pop6Binding = PopMenuSixButtonBinding.inflateInfraredMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(pop6Binding.getRoot());
            dialog.show();
            // The clear-statistics button is hidden by default in the shared six-button menu and
            // is shown for this device.
            pop6Binding.statisticsClearButton.setVisibility(View.VISIBLE);
            // Each KP5C9DialogClickListener gets the dialog too, so it can close the sheet; codes
            // 0 to 4 pick device info, data statistics, power statistics, parameter setup and
            // statistics clearing.
            pop6Binding.deviceInfoButton.setOnClickListener(new KP5C9DialogClickListener(this, dialog, 0));
            pop6Binding.dataStatisticsButton.setOnClickListener(new KP5C9DialogClickListener(this, dialog, 1));
            pop6Binding.powerStatisticsButton.setOnClickListener(new KP5C9DialogClickListener(this, dialog, 2));
            pop6Binding.paramSetButton.setOnClickListener(new KP5C9DialogClickListener(this, dialog, 3));
            pop6Binding.statisticsClearButton.setOnClickListener(new KP5C9DialogClickListener(this, dialog, 4));
            // Cancel only dismisses the dialog; 27 picks that behaviour inside the shared
            // listener.
            pop6Binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 27));
        }
        // The base result is returned even after the sheet was shown, so the click is not reported
        // as handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the function type is fetched again each time the screen returns
        // to the foreground.
        Single<JsonNode> funcType = IrApi.getIrDeviceFuncType(device.id);
        AutoDisposeConverter<JsonNode> funcTypeScope = AutoDisposeLifecycle.scopeOnDestroy(this);
        // Consumer 14 handles the fetched JSON and consumer 15 the error, so a failed request does
        // not crash the stream.
        funcTypeScope.apply(funcType)
                .subscribe(new ControlUpdateConsumer(this, 14), new ControlUpdateConsumer(this, 15));

        // The statistics fields follow device type and what the last status reported: type 0 with
        // ch2o asks for CH2O, TVOC, T, ECO2, H, without it TVOC, T, ECO2, H; type 1 with tvoc asks
        // for CH2O, TVOC, T, H, without it CH2O, T, H.
        final String[] otherNeedFinalStat;
        if (device.type == 0) {
            otherNeedFinalStat = status.has("ch2o")
                    ? new String[]{"CH2O", "TVOC", "T", "ECO2", "H"}
                    : new String[]{"TVOC", "T", "ECO2", "H"};
        } else {
            otherNeedFinalStat = status.has("tvoc")
                    ? new String[]{"CH2O", "TVOC", "T", "H"}
                    : new String[]{"CH2O", "T", "H"};
        }
        //当月
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, and the month is passed through CommonUtils.plus with 1;
        // the day-of-month argument takes today's value and the fourth argument is null.
        Single<JsonNode> statistics = DeviceStatsApi.getOtherInfoByYear(device.id,
                calendar.get(Calendar.YEAR),
                CommonUtils.plus(calendar, Calendar.MONTH, 1),
                calendar.get(Calendar.DAY_OF_MONTH),
                null,
                otherNeedFinalStat);
        // Each resume adds another subscription scoped to onDestroy; consumer 0 takes the
        // statistics and consumer 1 the error.
        AutoDisposeConverter<JsonNode> statisticsScope = AutoDisposeLifecycle.scopeOnDestroy(this);
        statisticsScope.apply(statistics)
                .subscribe(new ControlUpdateConsumer(this, 0), new ControlUpdateConsumer(this, 1));
    }

}
