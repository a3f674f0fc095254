/*
 * Shows the infrared channel list for one TV or set-top-box device and loads its entries through a
 * ubus call to the ir_mgr service over JSON-RPC. onCreate builds the screen and wires the add and
 * config buttons and the channel grid. It also reads the device, brand, model and ir_type extras
 * and creates a BehaviorSubject seeded with whether ir_type is "STB". onResume requests the
 * channel list each time the screen comes back into view and hands the reply or the error to
 * ChannelListConsumer callbacks. The options menu is only inflated for set-top boxes, and its
 * menu_operator item opens the operator chooser.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.config.TimePickerDialogBinding;
import app.device.infrared.ChannelItemListener;
import app.device.infrared.ChannelListClickListener;
import app.device.infrared.ChannelListConsumer;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceSelraRiaAndStbChannelList extends AbstractDeviceActivity {

    public static final int DEFAULT_VALUE = 0;

    public TimePickerDialogBinding binding;

    public Device device;
    public String brand;
    public String model;
    public String irType;

    /**
     * Holds a single boolean that is true when irType is "STB"; a subscriber gets the current
     * value as soon as it subscribes.
     */
    public BehaviorSubject channelProvider;
    public ChannelAdapter adapter;

    /**
     * Binds each item, cast to a Pair, into one grid cell, with the first value as the name text
     * and the second as the number text.
     */
    public static final class ChannelAdapter extends BaseQuickAdapter {
        public ChannelAdapter() {
            super(R.layout.activity_device_air_conditioner_socket_channel_list_recycler_item);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            Pair pair = (Pair) item;
            helper.setText(R.id.textName, (CharSequence) pair.first);
            // String.valueOf accepts any object, so Pair("News", 12) shows "12" and a null second
            // value shows "null".
            helper.setText(R.id.textNum, String.valueOf(pair.second));
        }
    }

    @Override
    public final void onToolbarReady() {
        //状态栏透明
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up the light-status-bar flag is available, so the bar can be fully
            // transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 that flag does not exist, so a half-transparent colour is used instead
            // of full transparency.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad itself below the see-through status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_tv_and_stb_channel_list, null, false);
        // missingId is advanced before each lookup, so the exception below names the first absent
        // view. For example, if buttonAdd is found but button_config is not, missingId stays at
        // button_config.
        int missingId = R.id.buttonAdd;
        ImageButton buttonAdd = (ImageButton) ViewFinder.findChildView(view, R.id.buttonAdd);
        if (buttonAdd != null) {
            missingId = R.id.button_config;
            MaterialButton buttonConfig = (MaterialButton) ViewFinder.findChildView(view, R.id.button_config);
            if (buttonConfig != null) {
                missingId = R.id.layout_config;
                ConstraintLayout layoutConfig = (ConstraintLayout) ViewFinder.findChildView(view, R.id.layout_config);
                if (layoutConfig != null) {
                    missingId = R.id.recycler;
                    RecyclerView recycler = (RecyclerView) ViewFinder.findChildView(view, R.id.recycler);
                    if (recycler != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                        if (toolbar != null) {
                            // The argument order fixes the binding fields: firstView is buttonAdd,
                            // secondView is buttonConfig and fourthView is the recycler.
                            binding = new TimePickerDialogBinding((LinearLayout) view, buttonAdd, buttonConfig,
                                    layoutConfig, recycler, toolbar, 10);
                            setContentView(binding.getRoot());

                            ((ImageButton) binding.firstView).setOnClickListener(new ChannelListClickListener(this, DEFAULT_VALUE));
                            ((MaterialButton) binding.secondView).setOnClickListener(new ChannelListClickListener(this, 1));

                            // The extras are read after the listeners are attached but before
                            // channelProvider is built, because that subject needs irType.
                            Intent intent = getIntent();
                            device = intent.getParcelableExtra("device");
                            brand = intent.getStringExtra("brand");
                            model = intent.getStringExtra("model");
                            irType = intent.getStringExtra("ir_type");

                            // createDefault stores the flag before anyone subscribes, so the
                            // consumer below receives it immediately.
                            channelProvider = BehaviorSubject.createDefault("STB".equals(irType));

                            // hide() exposes only the Observable side, so the consumer cannot push
                            // values back into the subject.
                            Observable observable = channelProvider.hide();
                            // The converter from bindUntilDestroy ties this subscription to the
                            // activity's lifecycle.
                            bindUntilDestroy().apply(observable)
                                    .subscribe(new ChannelListConsumer(this, 2));

                            ((RecyclerView) binding.fourthView).setHasFixedSize(true);
                            ((RecyclerView) binding.fourthView).setMotionEventSplittingEnabled(false);
                            ((RecyclerView) binding.fourthView).setItemAnimator(new DefaultItemAnimator());
                            ((RecyclerView) binding.fourthView).setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                            // The grid configured just above uses three vertical staggered
                            // columns. With motion-event splitting off, a second finger cannot tap
                            // another cell at the same time.
                            adapter = new ChannelAdapter();
                            adapter.bindToRecyclerView((RecyclerView) binding.fourthView);
                            // Tap and long press get separate ChannelItemListener instances.
                            adapter.setOnItemClickListener(new ChannelItemListener(this));
                            adapter.setOnItemLongClickListener(new ChannelItemListener(this));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null; getResourceName turns the id
        // into a readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Both branches return true, so a menu is always shown, but only set-top boxes get the
     * operator menu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        //加载menu布局
        if ("STB".equals(irType)) {
            getMenuInflater().inflate(R.menu.menu_air_conditioner_socket_stb_cannel, menu);
            return true;
        } else {
            // Devices that are not set-top boxes fall back to the base menu, and its return value
            // is ignored.
            super.onCreateOptionsMenu(menu);
            return true;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Opens the operator chooser for the same device, and the item still goes on to super
        // afterwards.
        if (item.getItemId() == R.id.menu_operator) {
            Intent intent = new Intent(this, ActivityDeviceInfraredStbChoseOperator.class);
            intent.putExtra("device", device);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every resume, so the list reloads after returning from another screen such as the
     * operator chooser.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // device comes from the intent extra, so a missing extra makes this dereference throw.
        String sn = device.deviceId;

        ObjectNode params = DeviceUtils.createObjectNode(
                "ir_type", irType, "sn", sn);
        // Brand and model are sent as pp and xh only when both are non-empty; if either is
        // missing, neither is sent.
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
            params.put("pp", brand);
            params.put("xh", model);
        }
        params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());

        // Asks ir_mgr's ir_device_channel_get method for the channels that match the parameters
        // above.
        Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_device_channel_get", params);
        AutoDisposeConverter<JsonNode> executor = AutoDisposeLifecycle.scopeOnDestroy(this);
        // The reply goes to consumer tag 0 and errors go to tag 1, and the subscription is scoped
        // to this activity's destroy event.
        executor.apply(call)
                .subscribe(
                        new ChannelListConsumer(this, DEFAULT_VALUE),
                        new ChannelListConsumer(this, 1)
                );
    }
}
