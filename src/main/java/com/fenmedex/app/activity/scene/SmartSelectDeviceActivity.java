/*
 * Lists the user's devices so one can be picked for a scene action or condition. onCreate fetches
 * device data through DeviceApi, runs it through two ApiResultMapper steps and passes the outcome
 * to DeviceDataConsumer; rows are device JsonNodes shown by DeviceListAdapter. startActionActivity
 * opens SmartSelectDeviceActionActivity with request code 273. A result on that code is passed
 * straight back to this screen's caller before it finishes. A 274 result reopens the action screen
 * for a sub-device of the row at the returned position.
 */
package com.fenmedex.app.activity.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;

import app.binding.ListBinding;

import app.device.type.DeviceTypeRegistry;

import app.scene.listener.ApiResultMapper;
import app.scene.listener.DeviceDataConsumer;
import app.scene.listener.DeviceItemClickListener;



import app.util.AutoDisposeLifecycle;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class SmartSelectDeviceActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_MODE = DEFAULT_CODE;

    /**
     * Taken from the starting intent and forwarded unchanged to every
     * SmartSelectDeviceActionActivity launch.
     */
    public boolean selectCondition;

    public ListBinding binding;
    public DeviceListAdapter adapter;

    @Override
    public final void onToolbarReady() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_smart_select_device, null, false);
        // Each lookup sets missingId first so the exception names the absent view.
        int missingId = R.id.recycle;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(root, R.id.recycle);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findView(root, R.id.toolbar) != null) {
                LinearLayout layout = (LinearLayout) root;
                binding = new ListBinding(layout, recyclerView, 5);
                setContentView(layout);
                selectCondition = getIntent().getBooleanExtra("isSelectCondition", false);

                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new DeviceListAdapter();
                adapter.bindToRecyclerView(binding.recyclerView);
                // Header and footer stay hidden whenever the adapter shows its empty view.
                adapter.setHeaderFooterEmpty(false, false);
                adapter.setOnItemClickListener(new DeviceItemClickListener(SmartSelectDeviceActivity.this));

                // The device list is fetched, then passes through an error step and two mapping
                // steps. The subscription is auto-disposed on onDestroy.
                Single source = DeviceApi.getUserInfoCompat();
                DeviceDataConsumer onSuccess = new DeviceDataConsumer(this, 0);
                // doOnSubscribe runs its consumer as soon as the chain is subscribed, before the
                // response.
                Single apiRequest = source.doOnSubscribe(onSuccess);

                DeviceItemClickListener itemClickListener = new DeviceItemClickListener(this);
                // Placed before map and flatMap, so it fires once the fetch itself has delivered
                // or failed; the Single returned by the flatMap step may still be running at that
                // point.
                Single onErrorObservable = apiRequest.doFinally(itemClickListener);

                ApiResultMapper mapObservable = new ApiResultMapper(4);
                // Mapper 4 transforms the response, then mapper 5 returns another Single whose
                // result is what the subscriber receives.
                Single completeObservable = onErrorObservable.map(mapObservable);

                ApiResultMapper mapper = new ApiResultMapper(5);
                var singleFactory = completeObservable.flatMap(mapper);

                // Consumers 1 and 2 receive the final value or an error from any step.
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(singleFactory).subscribe(
                        new DeviceDataConsumer(this, 1), new DeviceDataConsumer(this, 2));
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sends only sn and the condition flag, no config, so the action screen starts with an empty
     * actionConfig and save disabled; code 273 routes its result back through onActivityResult.
     */
    public final void startActionActivity(JsonNode device) {
        Intent intent = new Intent();
        intent.setClass(this, SmartSelectDeviceActionActivity.class);
        intent.putExtra("sn", device.path("sn").asText(""));
        intent.putExtra("isSelectCondition", selectCondition);
        startActivityForResult(intent, 273);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are dropped without touching this screen.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;

        if (requestCode == 273) {
            // Forwards the chosen action data unchanged to the caller and closes, so this list is
            // skipped on the way back.
            setResult(RESULT_OK, data);
            finish();
        }

        if (requestCode == 274) {
            // The returned position indexes the current adapter rows; that row's sn plus the
            // returned IEEEAddr open the action screen in sub-device mode, again with code 273 so
            // its result is forwarded as above.
            int position = data.getIntExtra("position", -1);
            String IEEE_addr = data.getStringExtra("IEEEAddr");
            JsonNode deviceConfig = (JsonNode) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.setClass(this, SmartSelectDeviceActionActivity.class);
            intent.putExtra("sn", deviceConfig.path("sn").asText(""));
            intent.putExtra("subDevice", true);
            intent.putExtra("IEEEAddr", IEEE_addr);
            intent.putExtra("isSelectCondition", selectCondition);
            startActivityForResult(intent, 273);
        }
    }

    /**
     * Shows each device JsonNode with its type icon, nickname and sn.
     */
    public static final class DeviceListAdapter extends BaseQuickAdapter {

        public DeviceListAdapter() {
            super(R.layout.anctivity_scene_condition_select_device_recycer_item);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            JsonNode device = (JsonNode) item;
            int type = device.path("type").asInt();
            ImageView imageView = helper.getView(R.id.image_icon);
            // Set visible on every bind because row views are recycled.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(DeviceTypeRegistry.forType(type).getIconRes());
            imageView.setImageLevel(2);
            String sn = device.path("sn").asText("");

            helper.setText(R.id.text1, device.path("nickname").asText(""));
            helper.setText(R.id.text2, sn);
        }
    }
}
