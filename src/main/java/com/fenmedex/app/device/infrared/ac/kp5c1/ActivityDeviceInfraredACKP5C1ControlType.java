/*
 * Shows the control screen for one infrared air-conditioner device. onCreate inflates the layout,
 * resolves the required views into a DeviceScreenBinding, and wires click listeners and Rx
 * subscriptions to shared handler objects that are told apart by small integer indexes. Device
 * status arrives through onStatusUpdated, which sets the text and selected state of several views
 * and passes the relay value through relayFlag, whose subscribers react for the life of the
 * activity. onCreate also requests this month's energy info once, and onResume requests the
 * infrared function types each time the screen resumes; both requests are disposed when the
 * activity is destroyed. Results from launched screens become control commands in
 * onActivityResult.
 */
package com.fenmedex.app.device.infrared.ac.kp5c1;

import app.binding.DeviceScreenBinding;
import app.binding.PopMenuSixButtonBinding;

import app.device.store.DeviceRegistry;

import app.json.DeviceUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.neutral.R;


import app.api.DeviceStatsApi;
import app.api.IrApi;

import app.ui.CommonUtils;

import java.util.Calendar;

import app.infrared.listeners.DialogDismissClickListener;

import infrared.ControlClickListener;
import infrared.ControlEventHandler;
import infrared.DialogClickListener2;

import app.infrared.ui.InfraredDeviceType;

import androidx.core.content.ContextCompat;
import app.dialog.TransparentBottomSheetDialog;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * onCreate dereferences the inherited device field right after super.onCreate, so device must be
 * non-null by then.
 */
public class ActivityDeviceInfraredACKP5C1ControlType extends DeviceBaseActivity {
    /**
     * Fallback for key_P and temp when the status lacks them, so the screen shows 0 instead of
     * staying blank.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned only after every view lookup in onCreate succeeds; onStatusUpdated dereferences it,
     * so status must not be delivered before onCreate finishes.
     */
    public DeviceScreenBinding binding;

    public ControlTypeAdapter adapter;
    /**
     * Holds the latest relay state, starting at false, and replays it to each new subscriber;
     * onStatusUpdated passes it to DeviceUtils.setAndGetBoolean, and onCreate subscribes to it.
     */
    public final BehaviorSubject relayFlag = BehaviorSubject.createDefault(false);

    public long updateTime;

    /**
     * True only when this device's registry entry has std_type equal to 1; a missing entry counts
     * as false.
     */
    public boolean stdType = false;

    @Override
    public final void onToolbarReady() {

        if (Build.VERSION.SDK_INT >= 23) {
            // 版本不低于6.0

            // 允许使用透明的状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 版本低于6.0

            // 用一个半透明的状态栏, 避免状态栏图标看不清楚
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar pad itself by the status bar inset, so its content is not drawn under
        // the see-through bar set above.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // A missing relay_on reads as false.
        boolean relayOn = status.path("relay_on").asBoolean(false);

        // The raw value, relayFlag, the status and the timer_conf key go to
        // DeviceUtils.setAndGetBoolean, and its return value, not the raw one, drives the selected
        // state below.
        relayOn = DeviceUtils.setAndGetBoolean(relayOn, relayFlag, status, "timer_conf", false);
        binding.textDelayShutdown.setSelected(relayOn);

        // A missing key_P falls back to DEFAULT_VALUE, so the mode text shows 0.
        int mMode = status.path("key_P").asInt(DEFAULT_VALUE);
        ((TextView) binding.textTvMode).setText(String.valueOf(mMode));

        int temp = status.path("temp").asInt(DEFAULT_VALUE);
        ((TextView) binding.textTempMonitor).setText(String.valueOf(temp));

        // The cancel view is only touched when the status carries relay_delay_shutdown, otherwise
        // it keeps its previous state; any positive value selects it, e.g. 30 selects it and 0
        // clears it.
        if (status.has("relay_delay_shutdown")) {
            long delayRestartTime = status.path("relay_delay_shutdown").asLong(0);
            binding.textCancel.setSelected(delayRestartTime > 0);
        }
    }

    /**
     * Opens the environmental statistics screen for this device with temperature support and its
     * data introduction, passing showKey through as show_key; no result is expected back.
     */
    public final void openStatistics(String showKey) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceEnvironmentalDataStatistics.class);
        intent.putExtra("device", device);
        intent.putExtra("support_temp", true);
        intent.putExtra("show_key", showKey);
        intent.putExtra("show_temp_data_introduction", true);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, and request codes other than 163
        // and 161 fall through the switch with no action.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 163: {
                    // A missing h_s extra reads as -1, so only an explicit 0 sends the command
                    // {"h_s":0}; any other value sends nothing.
                    int relayCtrl = data.getIntExtra("h_s", -1);
                    if (relayCtrl == 0) {
                        sendControl(JsonUtil.newObjectNode().put("h_s", 0));
                    }
                    break;
                }
                case 161: {
                    // param_data is sent unchanged as the control body and must parse to a JSON
                    // object because of the ObjectNode cast; a null or empty string sends nothing,
                    // and malformed JSON is only logged.
                    String delayShutdown = data.getStringExtra("param_data");
                    if (!TextUtils.isEmpty(delayShutdown)) {
                        try {
                            sendControl((ObjectNode) JsonUtil.parse(delayShutdown));
                        } catch (JsonProcessingException exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the root can be passed straight to setContentView once all
        // views are found.
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_ac_kp5c1_control_type, null, false);

        // 依次查找布局中的控件, 任何一个缺失都抛出异常
        DeviceScreenBinding viewBinding = null;
        // id always holds the last resource looked up, so after a break it names the missing view
        // for the exception message.
        int id;
        // The labelled block lets the first missing view jump out with viewBinding still null.
        findViews:
        {
            id = R.id.button_edit;
            MaterialButton buttonEdit = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (buttonEdit == null) {
                break findViews;
            }
            id = R.id.button_socket_delayed;
            ImageButton buttonSocketDelayed = (ImageButton) ViewFinder.findChildViewById(root, id);
            if (buttonSocketDelayed == null) {
                break findViews;
            }
            id = R.id.button_socket_power;
            ImageButton buttonSocketPower = (ImageButton) ViewFinder.findChildViewById(root, id);
            if (buttonSocketPower == null) {
                break findViews;
            }
            id = R.id.button_socket_time;
            ImageButton buttonSocketTime = (ImageButton) ViewFinder.findChildViewById(root, id);
            if (buttonSocketTime == null) {
                break findViews;
            }
            id = R.id.layout1;
            LinearLayout layout1 = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (layout1 == null) {
                break findViews;
            }
            id = R.id.layout_data;
            MaterialCardView layoutData = (MaterialCardView) ViewFinder.findChildViewById(root, id);
            if (layoutData == null) {
                break findViews;
            }
            id = R.id.layout_e;
            LinearLayout layoutE = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (layoutE == null) {
                break findViews;
            }
            id = R.id.layout_power;
            LinearLayout layoutPower = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (layoutPower == null) {
                break findViews;
            }
            id = R.id.layout_socket;
            LinearLayout layoutSocket = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (layoutSocket == null) {
                break findViews;
            }
            id = R.id.layout_temp;
            LinearLayout layoutTemp = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (layoutTemp == null) {
                break findViews;
            }
            id = R.id.recycler_type;
            RecyclerView recyclerType = (RecyclerView) ViewFinder.findChildViewById(root, id);
            if (recyclerType == null) {
                break findViews;
            }
            id = R.id.text_E;
            TextView textE = (TextView) ViewFinder.findChildViewById(root, id);
            if (textE == null) {
                break findViews;
            }
            id = R.id.text_power;
            TextView textPower = (TextView) ViewFinder.findChildViewById(root, id);
            if (textPower == null) {
                break findViews;
            }
            id = R.id.text_temp;
            TextView textTemp = (TextView) ViewFinder.findChildViewById(root, id);
            if (textTemp == null) {
                break findViews;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, id);
            if (toolbar == null) {
                break findViews;
            }
            // Reached only when all fifteen views were found; root is cast to ConstraintLayout, so
            // the layout's root element must be one.
            viewBinding = new DeviceScreenBinding((ConstraintLayout) root, buttonEdit, buttonSocketDelayed,
                    buttonSocketPower, buttonSocketTime, layout1, layoutData, layoutE, layoutPower,
                    layoutSocket, layoutTemp, recyclerType, textE, textPower, textTemp, toolbar);
        }
        if (viewBinding == null) {
            // getResourceName turns the failing id into its full resource name, so the message
            // says which view is absent.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        binding = viewBinding;
        setContentView(root);

        // An unknown device gets an empty object, whose std_type reads 0, so stdType ends up
        // false.
        stdType = ((JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.newObjectNode()))
                .path("std_type").asInt(0) == 1;
        // hide() exposes relayFlag read-only; the subscriber gets the current value at once (false
        // at first) and stops at destroy through bindUntilDestroy.
        Observable relayStream = relayFlag.hide();
        bindUntilDestroy().apply(relayStream)
                .subscribe(new ControlEventHandler(this, 0));
        // Decided once, before the version check below can hide layoutData, so this second relay
        // subscription depends on the layout's initial visibility and on stdType.
        if (binding.layoutData.getVisibility() == View.VISIBLE && stdType) {
            Observable relayChanges = relayFlag.hide();
            // distinctUntilChanged keeps a repeated equal mapped value from reaching the subscriber.
            var distinctRelay = relayChanges.map(new ControlEventHandler(this, 1)).distinctUntilChanged();
            bindUntilDestroy().apply(distinctRelay)
                    .subscribe(new ControlEventHandler(this, 1));
        }
        // Each view gets its own ControlClickListener, and the index 0 to 5 selects the action
        // inside it, so renumbering these changes which view does what.
        binding.buttonSocketDelayed.setOnClickListener(new ControlClickListener(this, 0));
        binding.textDelayShutdown.setOnClickListener(new ControlClickListener(this, 1));
        binding.textCancel.setOnClickListener(new ControlClickListener(this, 2));
        binding.textTempMonitor.setOnClickListener(new ControlClickListener(this, 3));
        binding.textTvMode.setOnClickListener(new ControlClickListener(this, 4));
        binding.buttonEdit.setOnClickListener(new ControlClickListener(this, 5));

        setTitle(device.name);

        // Same registry lookup and empty-object fallback as for stdType; a missing entry hides the
        // socket section on non-version-1 devices.
        JsonNode mStatus = (JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.newObjectNode());
        // Version 1 devices hide both the socket and data sections; other versions show the socket
        // section only when std_type is 1 and leave the data section as laid out.
        if (1 == device.version) {
            binding.layoutSocket.setVisibility(View.GONE);
            binding.layoutData.setVisibility(View.GONE);
        } else {
            binding.layoutSocket.setVisibility(mStatus.path("std_type").asInt(0) == 1 ? View.VISIBLE : View.GONE);
        }


        // Three columns, with items flowing vertically.
        binding.recyclerType.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        // The adapter starts with no items; item taps go to ControlEventHandler with index 0.
        adapter = new ControlTypeAdapter();
        adapter.bindToRecyclerView(binding.recyclerType);

        adapter.setOnItemClickListener(new ControlEventHandler(this, 0));


        final Calendar calendar = Calendar.getInstance();
        // Asks for this device's energy info for the current year and the month value returned by
        // CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1), with both trailing arguments
        // null.
        Single energyRequest = DeviceStatsApi.getEnergyInfo(
                device.deviceId,
                calendar.get(Calendar.YEAR),
                CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1),
                null, null
                );
        ControlEventHandler subscribeHandler = new ControlEventHandler(this, 4);
        // Handler 4 runs on subscribe and handler 2 runs in doFinally, which fires after success,
        // after error or on disposal.
        Single hookedRequest = energyRequest.doOnSubscribe(subscribeHandler);
        ControlEventHandler finishHandler = new ControlEventHandler(this, 2);
        Single finalRequest = hookedRequest.doFinally(finishHandler);
        // scopeOnDestroy disposes the request if the activity is destroyed first; success goes to
        // handler 5 and errors to handler 6.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(finalRequest)
                .subscribe(new ControlEventHandler(this, 5),
                        new ControlEventHandler(this, 6));

    }

    /**
     * An inner class rather than a static one, so convert can reach the activity's base context to
     * load icons.
     */
    public final class ControlTypeAdapter extends BaseQuickAdapter<InfraredDeviceType, BaseViewHolder> {

        public ControlTypeAdapter() {
            // Starts with a null data list; items arrive through later adapter calls.
            super(R.layout.view_recycler_item_infrared_kp5c1_type, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, InfraredDeviceType infraredDeviceType) {
            TextView textView = (TextView) helper.getView(R.id.text);
            textView.setText(infraredDeviceType.getTitle());

            // The type's icon is placed above its title as a top compound drawable at its
            // intrinsic size.
            Drawable drawable = ContextCompat.getDrawable(
                    ActivityDeviceInfraredACKP5C1ControlType.this.getBaseContext(), infraredDeviceType.getIcon());
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Builds a new bottom sheet from the infrared six-button layout on every tap; visibility
        // and listeners are set after show() on the live views.
        if (id == R.id.select_info_op) {
            final PopMenuSixButtonBinding binding = PopMenuSixButtonBinding.inflateInfraredMenu(LayoutInflater.from(this));
            final TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(binding.rootView);
            dialog.show();

            // version 为 1 时隐藏统计相关的按钮
            int version1 = (1 == device.version ? View.GONE : View.VISIBLE);
            binding.dataStatisticsButton.setVisibility(version1);
            binding.powerStatisticsButton.setVisibility(version1);
            binding.statisticsClearButton.setVisibility(version1);

            // Each DialogClickListener2 gets the dialog and an index from 0 to 4 that selects its
            // action; cancel uses DialogDismissClickListener with 24.
            binding.deviceInfoButton.setOnClickListener(new DialogClickListener2(this, dialog, 0));

            binding.paramSetButton.setOnClickListener(new DialogClickListener2(this, dialog, 1));

            binding.dataStatisticsButton.setOnClickListener(new DialogClickListener2(this, dialog, 2));

            binding.powerStatisticsButton.setOnClickListener(new DialogClickListener2(this, dialog, 3));

            binding.statisticsClearButton.setOnClickListener(new DialogClickListener2(this, dialog, 4));

            binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 24));
        }
        // The base handler still runs after select_info_op is handled, so this method does not
        // itself report the item as consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Refetched on every resume, so the function types refresh after the user returns from
        // another screen; success goes to handler 2 and errors to handler 3.
        super.onResume();
        Single<JsonNode> funcTypeRequest = IrApi.getIrDeviceFuncType(device.deviceId);
        funcTypeRequest.to(AutoDisposeLifecycle.scopeOnDestroy(this))
                .subscribe(new ControlEventHandler(this, 2),
                        new ControlEventHandler(this, 3));
    }
}
