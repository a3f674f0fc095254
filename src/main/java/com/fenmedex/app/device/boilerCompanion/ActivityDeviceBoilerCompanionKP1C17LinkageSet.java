/*
 * Builds the linkage-setting screen for a boiler companion device: it inflates the layout, checks
 * that each required view exists, then wires clicks, a mode stream, a sensor list and a bind
 * query. The starting mode comes from the launching intent and is held in a BehaviorSubject, which
 * three mapped subscriptions observe until the activity is destroyed. Two requests are started:
 * one fetches sensor devices for the device's type and version, and the other sends a JSON-RPC
 * ubus "get" to the device. Their results go to callback objects that also serve as listeners and
 * mappers. The adapter shows each sensor as a serial/name pair and marks it selected when its
 * serial is a key in the adapter's connected map.
 */
package com.fenmedex.app.device.boilerCompanion;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.api.DeviceApi;

import app.boiler.linkage.DeviceCallbacks;
import app.boiler.linkage.LinkageSetCallbacks;
import app.boiler.linkage.LinkageSetClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Objects;


import app.jsonrpc.JsonRpcClient;



import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceBoilerCompanionKP1C17LinkageSet extends AbstractDeviceActivity {

    /**
     * Used as the mode when the launching intent carries no "active_mode" extra.
     */
    public static final int DEFAULT_ACTIVE_MODE = 0;

    /**
     * Assigned in onCreate only after every required view is found, so it is null before then and
     * stays null if onCreate throws.
     */
    public SevenSlotBinding binding;

    /**
     * Created in onCreate and seeded with the intent's mode, so it is null before then; as a
     * BehaviorSubject it replays the latest mode to each new subscriber.
     */
    public BehaviorSubject model;
    // The mode holder under the name the linkage listeners read.
    public BehaviorSubject activeMode;

    /**
     * Created empty in onCreate and attached to the RecyclerView; rows are rendered by its convert
     * method.
     */
    public LinkageSetAdapter adapter;

    /**
     * Keyed by serial, but separate from the adapter's own connected map, which is the only one
     * convert reads.
     */
    public final HashMap<String, Boolean> connectedSns = new HashMap<>();

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so only there is the status bar made
        // transparent with dark icons; older versions get a colour resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar apply the system window insets as padding, so its content sits below
        // the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent; setContentView attaches it later.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_boiler_companion_kp1c17_linkage_set, null, false);
        // Remembers which required view was looked up last, for the error message
        int missingId = R.id.button_cancel;
        // Views are looked up in a fixed order, and each success moves missingId to the next id,
        // so on failure it names the first absent view; for example, if button_ok is absent, the
        // chain falls through with missingId equal to button_ok.
        Button buttonCancel = (Button) ViewFinder.findChildView(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildView(view, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.layout_linkage_set;
                ConstraintLayout layoutLinkageSet =
                        (ConstraintLayout) ViewFinder.findChildView(view, R.id.layout_linkage_set);
                if (layoutLinkageSet != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.text_linkage_message;
                        TextView textLinkageMessage =
                                (TextView) ViewFinder.findChildView(view, R.id.text_linkage_message);
                        if (textLinkageMessage != null) {
                            missingId = R.id.text_linkage_mode;
                            TextView textLinkageMode =
                                    (TextView) ViewFinder.findChildView(view, R.id.text_linkage_mode);
                            if (textLinkageMode != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The inflated root is cast to LinearLayout, so the layout's
                                    // root element must be one or the cast throws
                                    // ClassCastException; the trailing 2 is passed through
                                    // unchanged.
                                    binding = new SevenSlotBinding((LinearLayout) view, buttonCancel, buttonOk, layoutLinkageSet,
                                            recyclerView, textLinkageMessage, textLinkageMode, toolbar, 2);
                                    setContentView(binding.getRoot());

                                    ((ConstraintLayout) binding.e).setOnClickListener(new LinkageSetClickListener(this, 0));
                                    ((Button) binding.c).setOnClickListener(new LinkageSetClickListener(this, 1));
                                    ((Button) binding.d).setOnClickListener(new LinkageSetClickListener(this, 2));

                                    // getIntExtra returns DEFAULT_ACTIVE_MODE when the extra is
                                    // absent, and the int is boxed to an Integer to seed the
                                    // subject.
                                    Integer activeMode = getIntent().getIntExtra("active_mode", DEFAULT_ACTIVE_MODE);

                                    model = BehaviorSubject.createDefault(activeMode);
                                    // Both fields hold the same subject, so a value pushed through
                                    // either one reaches all three subscriptions below.
                                    this.activeMode = model;

                                    // hide() hands out the subject only as an Observable, so
                                    // subscribers cannot push values into it; because it is a
                                    // BehaviorSubject, each subscription receives the current mode
                                    // as soon as it subscribes.
                                    Observable modeSource = model.hide();
                                    Observable modeMapped = modeSource.map(new LinkageSetCallbacks(this, 0));
                                    AutoDisposeLifecycle.scopeOnDestroy(this).apply(modeMapped)
                                            .subscribe(new LinkageSetCallbacks(this, 1));

                                    Observable modeSource1 = model.hide();
                                    Observable modeMapped1 = modeSource1.map(new LinkageSetCallbacks(this, 1));
                                    AutoDisposeLifecycle.scopeOnDestroy(this).apply(modeMapped1)
                                            .subscribe(new LinkageSetCallbacks(this, 2));

                                    Observable modeSource2 = model.hide();
                                    Observable modeMapped2 = modeSource2.map(new DeviceCallbacks(7));
                                    AutoDisposeLifecycle.scopeOnDestroy(this).apply(modeMapped2)
                                            .subscribe(new LinkageSetCallbacks(this, 3));

                                    ((RecyclerView) binding.f).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.f).getContext(), LinearLayoutManager.VERTICAL, false));
                                    // A vertical divider between rows, drawn with an inset
                                    // drawable instead of the default.
                                    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                                    // requireNonNull throws a NullPointerException at once if the
                                    // drawable cannot be loaded, instead of passing null to
                                    // setDrawable.
                                    divider.setDrawable(Objects.requireNonNull(
                                            ContextCompat.getDrawable(this, R.drawable.list_divider_inset)));
                                    ((RecyclerView) binding.f).addItemDecoration(divider);

                                    // Starts with no data and attaches itself to the RecyclerView,
                                    // so later data changes on the adapter show up in the list.
                                    adapter = new LinkageSetAdapter();
                                    adapter.bindToRecyclerView((RecyclerView) binding.f);

                                    // Row taps go to a callback object that is also one of the
                                    // mode subscribers above.
                                    adapter.setOnItemClickListener(new LinkageSetCallbacks(this, 2));

                                    // The success and error paths each get their own callback
                                    // object, and the subscription is tied to the scope that
                                    // bindUntilDestroy supplies.
                                    Single<JsonNode> sensorDevices = DeviceApi.getSensorDevices(device.type, device.version);
                                    AutoDisposeConverter<JsonNode> sensorExecutor = bindUntilDestroy();
                                    sensorExecutor.apply(sensorDevices)
                                            .subscribe(new LinkageSetCallbacks(this, 4), new LinkageSetCallbacks(this, 5));

                                    String deviceId = device.deviceId;
                                    // The request body is {"bind_sn": []}, sent to the device
                                    // identified by device.deviceId with the method "get".
                                    ObjectNode params = JsonUtil.newObjectNode();
                                    params.replace("bind_sn", JsonUtil.newArrayNode());
                                    Single<JsonNode> bindInfo = JsonRpcClient.INSTANCE.ubusCall(deviceId, "get", params);
                                    AutoDisposeConverter<JsonNode> bindExecutor = bindUntilDestroy();
                                    bindExecutor.apply(bindInfo)
                                            .subscribe(new LinkageSetCallbacks(this, 6), new LinkageSetCallbacks(this, 0));

                                    // 隐藏返回按钮
                                    getToolbar().setNavigationIcon(null);
                                    // Reached only when all seven views were found; returning here
                                    // skips the throw below.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its full
        // resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Each item is a Pair whose first value is a serial and whose second is a display name; rows
     * are inflated from view_recycler_item_sensor_device.
     */
    public static final class LinkageSetAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {

        /**
         * Only the keys are checked, so a serial mapped to false still shows as connected.
         */
        public HashMap<String, Boolean> connected = new HashMap<>();

        public LinkageSetAdapter() {
            // Null data makes the adapter start with an empty list until data is set.
            super(R.layout.view_recycler_item_sensor_device, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<String, String> item) {
            // The serial is shown in text_sn and the name in text_name, both taken directly from
            // the pair.
            helper.setText(R.id.text_sn, item.first);
            helper.setText(R.id.text_name, item.second);

            ((ImageView) helper.getView(R.id.image_connect)).setSelected(connected.containsKey(item.first));
        }
    }
}
