/*
 * Lists devices so the user can pick one for an action or a condition. DeviceUpgradeService loads
 * the devices on a background scheduler; they are mapped and handled per item through
 * DeviceLoadCallback and DeviceItemListener, then delivered on the main thread to callbacks that
 * fill ConditionDeviceAdapter. A chosen device opens SmartSelectDeviceActionActivity under request
 * code 273, and the "isSelectCondition" flag is forwarded to it. When that screen returns OK, its
 * result data is passed straight back to this activity's caller and this activity finishes.
 */
package com.fenmedex.app.activity;

import support.DeviceItemListener;
import support.DeviceLoadCallback;
import support.JsonIntentExtras;
import support.JsonViewBinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import databinding.SmartSelectDeviceBinding;

import devices.DeviceUpgradeService;

import helper.ActivityHelper;

import threading.ThreadContexts;

import util.LifecycleBinder;

import views.ViewFinder;

public class SmartSelectDeviceActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Read once in onCreate from "isSelectCondition" and forwarded in each intent to the action
     * editor.
     */
    public boolean selectCondition;
    public SmartSelectDeviceBinding binding;
    public SmartSelectDeviceActivity.ConditionDeviceAdapter deviceAdapter;

    @Override
    public void setupToolbar() {
        ActivityHelper.setup(this, DEFAULT_INDEX, getToolbar());
    }

    /**
     * 打开设备动作选择界面
     */
    public final void openActionEditor(JsonNode node) {
        // Only the node's "sn" (empty if absent) and the mode flag are sent; the editor starts
        // with no config.
        Intent intent = new Intent();
        intent.setClass(this, SmartSelectDeviceActionActivity.class);
        // 设备标识
        JsonIntentExtras.copyText(node, "sn", "", intent, "sn");
        // 条件模式或者执行模式
        intent.putExtra("isSelectCondition", selectCondition);
        // 打开动作编辑器
        startActivityForResult(intent, 273);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, or that have no data, are ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 273) {
                    // The editor's result data is passed on unchanged, so whoever started this
                    // picker receives the chosen action directly.
                    setResult(RESULT_OK, data);
                    finish();
                }
                if (requestCode == 274) {
                    // The row at this position supplies the sn, and the result's "IEEEAddr" is
                    // forwarded, with the editor opened in sub-device mode.
                    int curPos = data.getIntExtra("position", -1);
                    String ieeeAddr = data.getStringExtra("IEEEAddr");
                    JsonNode node = (JsonNode) deviceAdapter.getData().get(curPos);
                    Intent intent = new Intent();
                    intent.setClass(this, SmartSelectDeviceActionActivity.class);
                    JsonIntentExtras.copyText(node, "sn", "", intent, "sn");
                    intent.putExtra("subDevice", true);
                    intent.putExtra("IEEEAddr", ieeeAddr);
                    intent.putExtra("isSelectCondition", selectCondition);
                    // Uses request code 273, so the editor's result then takes the
                    // forward-and-finish branch above.
                    startActivityForResult(intent, 273);
                }
            }
        }
    }


    /**
     * Shows each device node as its "nickname" over its "sn"; a missing field shows as an empty
     * string.
     */
    public static class ConditionDeviceAdapter extends BaseQuickAdapter {

        public ConditionDeviceAdapter() {
            super(R.layout.anctivity_scene_condition_select_device_recycer_item);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            JsonNode jsonNode = (JsonNode) item;
            String sn = jsonNode.path("sn").asText("");
            JsonViewBinder.setText(jsonNode, "nickname", "", helper, R.id.text1);
            helper.setText(R.id.text2, sn);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(this).inflate(R.layout.activity_smart_select_device, null, false);
        // id is moved forward before each lookup so the exception names the first view that is
        // missing.
        int id = R.id.recycle;
        RecyclerView recycle = (RecyclerView) ViewFinder.find(content, R.id.recycle);
        if (recycle != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.find(content, R.id.toolbar);
            if (toolbar != null) {
                binding = new SmartSelectDeviceBinding((LinearLayout) content, recycle, toolbar, 5);
                setContentView(binding.getRoot());

                // 模式(条件模式和动作模式)
                selectCondition = getIntent().getBooleanExtra("isSelectCondition", false);


                binding.recycler.setHasFixedSize(true);
                binding.recycler.setLayoutManager(new LinearLayoutManager(this));
                binding.recycler.setItemAnimator(new DefaultItemAnimator());
                deviceAdapter = new SmartSelectDeviceActivity.ConditionDeviceAdapter();
                deviceAdapter.bindToRecyclerView(binding.recycler);
                // The adapter shows no header or footer while its list is empty.
                deviceAdapter.setHeaderFooterEmpty(false, false);
                deviceAdapter.setOnItemClickListener(new DeviceItemListener(this, DEFAULT_INDEX));
                // The devices are loaded off the main thread, mapped by DeviceLoadCallback index 0
                // and passed per item to DeviceItemListener index 1; results arrive on the main
                // thread, with index 1 for success and 2 for error, and the stream is tied to this
                // activity's lifecycle.
                DeviceUpgradeService.loadDevices()
                        .map(new DeviceLoadCallback(this, DEFAULT_INDEX))
                        .onEach(new DeviceItemListener(this, 1))
                        .subscribeOn(autodispose2.androidx.lifecycle.a_2.k)
                        .observeOn(ThreadContexts.MAIN)
                        .to(LifecycleBinder.bind(this))
                        .subscribe(new DeviceLoadCallback(this, 1), new DeviceLoadCallback(this, 2));
                return;
            }
        }
        // Reached only when the recycler or the toolbar is missing from the layout.
        String resourceName = content.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
