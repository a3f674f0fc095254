/*
 * Lets the user pick and set one action for a single device. onCreate looks the sn extra up in
 * DeviceRegistry; if no device is found it disables save, shows a message and stops. Otherwise it
 * copies any config extra into actionConfig and writes the device id into it as sn. It then
 * fetches the device's attributes through a Single whose result goes to DeviceActionConsumer, with
 * rows shown by MyRecyclerAdapter. Save starts enabled only when the incoming config was
 * non-empty.
 */
package com.fenmedex.app.activity.scene;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Objects;

import app.api.IntelApi;

import app.binding.SmartSelectDeviceActionBinding;

import androidx.core.content.ContextCompat;

import app.device.store.DeviceRegistry;

import app.dialog.ToastHelper;

import app.ui.ClickActionListener;
import app.ui.TaggedDispatcher;

import app.scene.listener.DeviceActionConsumer;
import app.scene.listener.DeviceActionItemClickListener;





import app.util.JsonUtil;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class SmartSelectDeviceActionActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Read from the isSelectCondition extra, false when absent.
     */
    public boolean selectCondition;
    //是否是子设备
    public boolean subDevice;
    /**
     * Starts as an empty object so it is not null even when no config extra arrives or parsing
     * fails.
     */
    public ObjectNode actionConfig = JsonUtil.newObjectNode();
    public String keyword = "";
    /**
     * Null when the sn has no DeviceRegistry entry, in which case onCreate returns before any list
     * or request is set up.
     */
    public Device device;

    public SmartSelectDeviceActionBinding binding;
    public MyRecyclerAdapter adapter;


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
        View root = LayoutInflater.from(this).inflate(R.layout.activity_smart_select_device_action, null, false);
        // missingId is moved forward before each lookup so the exception at the end names the view
        // that was absent.
        int missingId = R.id.buttonSave;
        Button saveButton = (Button) ViewFinder.findView(root, R.id.buttonSave);
        if (saveButton != null) {
            missingId = R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewFinder.findView(root, R.id.recycler);
            if (recycler != null) {
                missingId = R.id.toolbar;
                if ((MaterialToolbar) ViewFinder.findView(root, R.id.toolbar) != null) {
                    LinearLayout layout = (LinearLayout) root;
                    binding = new SmartSelectDeviceActionBinding(layout, saveButton, recycler, 1);
                    setContentView(layout);

                    binding.saveButton.setOnClickListener(new ClickActionListener(this, 18));

                    Intent intent = getIntent();
                    String sn = intent.getStringExtra("sn");
                    device = DeviceRegistry.DeviceLookup.findDevice(sn);

                    if (device == null) {
                        binding.saveButton.setEnabled(false);
                        ToastHelper.show(this, getString(R.string.msg_device_not_existed));
                        return;
                    }
                    //是否为选择条件
                    selectCondition = intent.getBooleanExtra("isSelectCondition", false);
                    subDevice = intent.getBooleanExtra("subDevice", false);

                    //原设备设置内容
                    String config = intent.getStringExtra("config");
                    if (!TextUtils.isEmpty(config)) {
                        try {
                            // A deep copy, so edits to actionConfig do not touch the parsed tree;
                            // the cast expects the config to be a JSON object.
                            actionConfig = (ObjectNode) JsonUtil.parse(config).deepCopy();
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                            actionConfig = JsonUtil.newObjectNode();
                        }
                    }

                    // Checked before sn is added below, so a launch without config, as
                    // SmartSelectDeviceActivity sends, starts with save disabled, while an
                    // existing action from the one-touch list starts enabled.
                    binding.saveButton.setEnabled(actionConfig.size() > 0);

                    binding.recycler.setHasFixedSize(true);
                    binding.recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    binding.recycler.setItemAnimator(new DefaultItemAnimator());

                    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                    // Fails at once if the divider drawable cannot be loaded, rather than later at
                    // draw time.
                    Objects.requireNonNull(drawable);
                    divider.setDrawable(drawable);
                    binding.recycler.addItemDecoration(divider);

                    adapter = new MyRecyclerAdapter();
                    adapter.bindToRecyclerView(binding.recycler);
                    adapter.setOnItemClickListener(new DeviceActionItemClickListener(SmartSelectDeviceActionActivity.this));
                    // Shown while the adapter holds no rows.
                    adapter.setEmptyView(R.layout.scene_action_view_empty);
                    // Written after the enable check so it does not count toward it; any sn
                    // already in the config is overwritten with the looked-up device's id.
                    actionConfig.put("sn", device.deviceId);


                    // Attributes are fetched, and the chain is subscribed through
                    // bindUntilDestroy. The intent is handed to the mapping step.
                    Single apiCall = IntelApi.getDeviceAttributes(device.deviceId);
                    DeviceActionConsumer onSuccess = new DeviceActionConsumer(this, 0);
                    // The consumer given to doOnSubscribe runs as soon as the chain is subscribed,
                    // before any response arrives.
                    Single apiRequest = apiCall.doOnSubscribe(onSuccess);

                    // The starting intent is handed to TaggedDispatcher, which maps the raw
                    // response before it reaches the consumers.
                    TaggedDispatcher mapper = new TaggedDispatcher(5, this, intent);
                    Single mapObservable = apiRequest.map(mapper);

                    DeviceActionItemClickListener itemClickListener = new DeviceActionItemClickListener(SmartSelectDeviceActionActivity.this);
                    // doFinally runs once the mapped result or an error has been delivered, or on
                    // disposal; subscribe then supplies success and error consumers with codes 1
                    // and 2.
                    var onErrorObservable = mapObservable.doFinally(itemClickListener);

                    bindUntilDestroy().apply(onErrorObservable)
                            .subscribe(new DeviceActionConsumer(SmartSelectDeviceActionActivity.this, 1),
                                    new DeviceActionConsumer(SmartSelectDeviceActionActivity.this, 2));
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Two-line rows: an attribute's name and its default_value.
     */
    public static class MyRecyclerAdapter extends BaseQuickAdapter {

        private MyRecyclerAdapter() {
            super(R.layout.item_info_list_two_line, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            JsonNode rowItem = (JsonNode) item;
            helper.setText(R.id.text1, rowItem.path("name").asText(""));
            if (rowItem.has("default_value")) {
                helper.setText(R.id.text2, rowItem.path("default_value").asText(""));
            } else {
                // Cleared explicitly because row views are recycled; without this a row lacking
                // default_value could show text from an earlier item.
                helper.setText(R.id.text2, "");
            }

        }
    }
}
