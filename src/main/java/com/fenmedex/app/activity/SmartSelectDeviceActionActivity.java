/*
 * Lets the user choose an attribute of one device as an action or a condition. The device, the
 * mode flags and any earlier "config" JSON come from the intent. config is an ObjectNode that
 * collects the selection, and its size decides whether Save starts enabled. The device attributes
 * are loaded from IntelApi, mapped through DeviceActionCallback and ObservableProvider, and
 * delivered to callbacks that fill MyRecyclerAdapter. The subscription is disposed when the
 * activity is destroyed.
 */
package com.fenmedex.app.activity;

import support.ActionItemListener;
import support.DeviceActionCallback;
import support.JsonViewBinder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.ActivityClickListener;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import app.api.IntelApi;

import app.binding.SmartSelectDeviceActionBinding;

import com.jaeger.library.StatusBarUtil;


import providers.ObservableProvider;



import store.DeviceStore;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;
import autodispose2.SingleSubscribeProxy;

public class SmartSelectDeviceActionActivity extends BaseActivity {

    /**
     * Starts as an empty object node; onCreate replaces it with a copy of the "config" extra when
     * one is given.
     */
    public ObjectNode config = JsonUtil.newObjectNode();
    /**
     * Resolved from the "sn" extra through DeviceStore.
     */
    public Device device;
    public boolean subDevice;
    public boolean selectCondition;
    public String keyword = "";
    public SmartSelectDeviceActionBinding binding;
    public MyRecyclerAdapter actionAdapter;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void setupToolbar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(this).inflate(R.layout.activity_smart_select_device_action, null, false);
        // id is moved forward before each lookup so the final exception names the view that was
        // missing.
        int id = R.id.buttonSave;
        Button saveButton = (Button) ViewFinder.find(content, R.id.buttonSave);
        if (saveButton != null) {
            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewFinder.find(content, R.id.recycler);
            if (recycler != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewFinder.find(content, R.id.toolbar);
                if (toolbar != null) {
                    SmartSelectDeviceActionBinding newBinding = new SmartSelectDeviceActionBinding((LinearLayout) content, saveButton,
                            recycler, toolbar, 1);
                    binding = newBinding;
                    LinearLayout root;
                    switch (newBinding.type) {
                        case 0:
                            root = newBinding.root;
                            break;
                        default:
                            root = newBinding.root;
                            break;
                    }
                    setContentView(root);

                    binding.buttonSave.setOnClickListener(new ActivityClickListener(this));

                    Intent intent = getIntent();

                    // 设备
                    device = DeviceStore.Holder.findBySn(intent.getStringExtra("sn"));
                    // 模式(条件模式和动作模式)
                    selectCondition = intent.getBooleanExtra("isSelectCondition", false);
                    // 子设备
                    subDevice = intent.getBooleanExtra("subDevice", false);
                    // A null or empty extra keeps the empty config from the field initializer.
                    String configStr = intent.getStringExtra("config");
                    if (!TextUtils.isEmpty(configStr)) {
                        try {
                            // deepCopy detaches config from the parsed tree; if parsing fails, a
                            // new empty node is used instead, so Save starts disabled.
                            config = (ObjectNode) JsonUtil.parse(configStr).deepCopy();
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                            config = JsonUtil.newObjectNode();
                        }
                    }

                    // This is checked before "sn" is put below, so a new empty config leaves Save
                    // disabled, while an edited config that already has keys enables it at once.
                    binding.buttonSave.setEnabled(config.size() > 0);

                    binding.recycler.setHasFixedSize(true);
                    binding.recycler.setLayoutManager(new LinearLayoutManager(this));
                    binding.recycler.setItemAnimator(new DefaultItemAnimator());
                    actionAdapter = new SmartSelectDeviceActionActivity.MyRecyclerAdapter();
                    actionAdapter.bindToRecyclerView(binding.recycler);
                    // Row taps go to ActionItemListener with index 0; index 1 of the same class is
                    // used below as the doFinally action.
                    actionAdapter.setOnItemClickListener(new ActionItemListener(this, DEFAULT_INDEX));
                    // The empty layout is shown whenever the attribute list has no rows.
                    actionAdapter.setEmptyView(R.layout.scene_action_view_empty);

                    // Writes the device sn into config so any saved result names its device.
                    config.put("sn", device.sn);
                    // The attribute response is first mapped by DeviceActionCallback index 0 and
                    // then by ObservableProvider, which also receives the intent.
                    Single deviceStream = IntelApi.getDeviceAttributes(device.sn).map(new DeviceActionCallback(this, DEFAULT_INDEX));
                    ObservableProvider provider = new ObservableProvider(this, intent);
                    Single transformStream = deviceStream.map(provider);
                    ActionItemListener itemListener = new ActionItemListener(this, 1);
                    // doFinally runs ActionItemListener index 1 after success, error or disposal.
                    Single callbackStream = transformStream.doFinally(itemListener);
                    ((SingleSubscribeProxy) ((AutoDisposeConverter<Object>) bindUntilDestroy()).apply(callbackStream))
                            .subscribe(new DeviceActionCallback(this, 1), new DeviceActionCallback(this, 2));
                    return;
                }
            }
        }
        // Reached only when one of the three required views is missing.
        String resourceName = content.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows each attribute node with its "name" in text1 and its "default_value" in text2.
     */
    public static class MyRecyclerAdapter extends BaseQuickAdapter {

        private MyRecyclerAdapter() {
            super(R.layout.item_info_list_two_line, null);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            JsonNode jsonNode = (JsonNode) item;

            JsonViewBinder.setText(jsonNode, "name", "", helper, R.id.text1);

            if (jsonNode.has("default_value")) {
                JsonViewBinder.setText(jsonNode, "default_value", "", helper, R.id.text2);
            } else {
                // The blank is set explicitly because views are recycled, so a row without a
                // default could otherwise show a previous row's value.
                helper.setText(R.id.text2, "");
            }
        }
    }

}
