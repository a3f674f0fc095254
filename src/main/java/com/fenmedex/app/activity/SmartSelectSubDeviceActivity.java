/*
 * Lists the sub-devices of the device whose serial number arrives in the "sn" extra, so the user
 * can pick one. onCreate inflates the layout and confirms that the recycler view and toolbar
 * exist. It then binds SelectSubDeviceAdapter and asks GatewayApi for the sub-devices, handing the
 * outcome to two SubDeviceListConsumer instances told apart by their second argument. Item clicks
 * go to a SubDeviceClickListener that carries the "position" extra.
 */
package com.fenmedex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.GatewayApi;

import bindings.RecyclerToolbarBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.ZoneType;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import listeners.SubDeviceClickListener;
import listeners.SubDeviceListConsumer;

public class SmartSelectSubDeviceActivity extends BaseActivity {

    public RecyclerToolbarBinding binding;

    public SelectSubDeviceAdapter adapter;

    @Override
    public void setupToolbar() {
        la.a_2.d(this, 0, getToolbar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_smart_select_sub_device, null, false);
        // id always names the view currently being looked up, so if a lookup returns null the
        // exception below reports exactly that view.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) e.a_2.f(view, R.id.recyclerView);
        if (recyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) e.a_2.f(view, R.id.toolbar);
            if (toolbar != null) {
                binding = new RecyclerToolbarBinding((LinearLayout) view, recyclerView, toolbar, 6);
                setContentView(binding.getRoot());

                Intent intent = getIntent();
                // Defaults to -1 when the caller sent no position; the value is only forwarded to
                // the click listener.
                int position = intent.getIntExtra("position", -1);
                String sn = intent.getStringExtra("sn");

                //RecyclerView
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(SmartSelectSubDeviceActivity.this, RecyclerView.VERTICAL, false));
                adapter = new SelectSubDeviceAdapter();
                adapter.bindToRecyclerView(binding.recyclerView);
                adapter.setOnItemClickListener(new SubDeviceClickListener(this,position));
                // bindToLifecycle ties the request to this activity's lifecycle.
                GatewayApi.getSubDevices(sn).v(bindToLifecycle()).e(new SubDeviceListConsumer(this,0), new SubDeviceListConsumer(this,1));
                return;
            }
        }
        // Reached only when a lookup failed; id then holds the missing view's resource id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public static class SelectSubDeviceAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public SelectSubDeviceAdapter() {
            super(R.layout.anctivity_scene_condition_select_device_recycer_item);
        }

        @Override
        public void convert(BaseViewHolder helper, JsonNode item) {
            String name = item.path("name").asText("");
            // An empty or missing name falls back to the name of the ZoneType for "zonetype",
            // which is read as 0 when absent.
            helper.setText(R.id.text1,TextUtils.isEmpty(name)?ZoneType.fromValue(item.path("zonetype").asInt(0)).getName():name);
            helper.setText(R.id.text2,item.path("IEEE_addr").asText(""));
        }

    }

}
