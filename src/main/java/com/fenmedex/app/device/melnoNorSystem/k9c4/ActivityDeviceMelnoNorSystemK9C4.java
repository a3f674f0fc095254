/*
 * Shows six air-quality readings for one device in a grid and refreshes them from status payloads.
 * onCreate inflates the layout, requires the grid and toolbar views, and fills items with six
 * maps; the SimpleAdapter binds their "name" and "value" keys to textName and textValue.
 * onStatusUpdated later overwrites only the "value" key of each map from the out_cdt array and
 * then asks the adapter to redraw, so it relies on the six-entry list built in onCreate. The
 * options menu opens a bottom sheet with an action button and a cancel button.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c4;

import app.binding.PopupMenuBinding;
import app.boiler.linkage.DismissDialogListener;
import app.dialog.TransparentBottomSheetDialog;
import app.ui.DeviceActionClickListener;
import views.ViewFinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import app.binding.PairViewBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.util.MyGridView;
import com.fenmedex.neutral.R;

import belraNix.MelnoNorCh2oItem;
import belraNix.MelnoNorCo2Item;
import belraNix.MelnoNorHumidityItem;
import belraNix.MelnoNorPm25Item;
import belraNix.MelnoNorTemperatureItem;
import belraNix.MelnoNorTvocItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新新风
 */
public class ActivityDeviceMelnoNorSystemK9C4 extends DeviceBaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public PairViewBinding binding;

    // 数据源
    public ArrayList<HashMap<String, String>> items;
    // 适配器
    public SimpleAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent. Each required child is looked up by ID, and a
        // missing one aborts creation with a NullPointerException naming that resource.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c4, null, false);
        MyGridView gridView = (MyGridView) ViewFinder.findChildViewById(root, R.id.myGridView);
        if (gridView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.myGridView)));
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));
        }
        // The inflated root is cast to LinearLayout here, so the layout's root view must be a
        // LinearLayout.
        binding = new PairViewBinding((LinearLayout) root, gridView, toolbar, 9);
        setContentView(binding.getRoot());

        // 空气质量数据
        items = new ArrayList<>();
        // The order of these six entries fixes the positions that onStatusUpdated writes to by
        // index, so reordering them changes which reading lands in which cell.
        items.add(new MelnoNorTemperatureItem(this));
        items.add(new MelnoNorHumidityItem(this));
        items.add(new MelnoNorPm25Item(this));
        items.add(new MelnoNorCh2oItem(this));
        items.add(new MelnoNorTvocItem(this));
        items.add(new MelnoNorCo2Item(this));

        // 适配器
        adapter = new SimpleAdapter(this, items,  R.layout.activity_device_thermostat_k9c5_gridview_item, new String[]{"name", "value"}, new int[]{R.id.textName, R.id.textValue});
        // 设置适配器
        ((MyGridView) binding.c).setAdapter(adapter);
        // The title comes from the inherited device field.
        getToolbar().setTitle(device.name);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only select_info_op opens the bottom sheet, but every item, including that one, is still
        // passed to the superclass.
        if (itemId == R.id.select_info_op) {
            PopupMenuBinding viewBinding = PopupMenuBinding.inflatePopMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(ActivityDeviceMelnoNorSystemK9C4.this);
            bottomSheetDialog.setContentView(viewBinding.getRoot());
            bottomSheetDialog.show();
            // Both listeners are attached after show() and receive the same dialog instance.
            viewBinding.firstActionButton.setOnClickListener(new DeviceActionClickListener(5, ActivityDeviceMelnoNorSystemK9C4.this, bottomSheetDialog));

            viewBinding.cancelButton.setOnClickListener(new DismissDialogListener(bottomSheetDialog, 16));
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onStatusUpdated(JsonNode payload) {
        // A missing key or array entry yields a Jackson missing node, so each reading falls back
        // to 0 instead of throwing.
        JsonNode jsonNode = payload.path("out_cdt");

        int TvocValue = jsonNode.path(0).asInt(0);
        int Co2Value = jsonNode.path(1).asInt(0);
        int outCdt2 = jsonNode.path(2).asInt(0);
        int Ch2oValue = jsonNode.path(3).asInt(0);
        int tempValue = jsonNode.path(4).asInt(0);
        int humidityValue = jsonNode.path(5).asInt(0);

        // Readings are placed by position. For out_cdt [10,20,30,40,50,60], cells 0 to 5 get "50",
        // "60", "10", "20", "40", "30".
        items.get(0).put("value",  String.valueOf(tempValue));
        items.get(1).put("value",  String.valueOf(humidityValue));
        items.get(2).put("value", String.valueOf(TvocValue));
        items.get(3).put("value", String.valueOf(Co2Value));
        items.get(4).put("value", String.valueOf(Ch2oValue));
        items.get(5).put("value", String.valueOf(outCdt2));
        // The maps were changed in place, so this notification is what makes the grid redraw them.
        adapter.notifyDataSetChanged();

    }

}
