/*
 * Lists one recover value per switch channel passed in the launching intent, each shown as a name
 * and a state label. onCreate checks the required views and binds them. For each of sw1 to sw6
 * whose recover extra is present, it builds one list entry from the channel's name and recover
 * value, keeping channel order. The entries go to MemoryAdapter, which fills one row per entry.
 * The two buttons and row clicks are routed to listener objects created with this activity and a
 * numeric tag. recoverText maps a recover value to its label, and the three formatting methods
 * return its result.
 */
package com.fenmedex.app.device.smartSwitch;

import app.binding.ButtonsRecyclerBinding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ui.CallbackDispatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.deviceConfig.RequestParams;
import com.fenmedex.app.activity.deviceConfig.RequestParamsMap;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import belraNix.MelnoNorCh2oItem;
import belraNix.MelnoNorHumidityItem;
import belraNix.MelnoNorPm25Item;
import belraNix.MelnoNorTemperatureItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import views.ViewFinder;

import cymeVik.MemoryClickListener;

public class ActivityDeviceSmartSwitchKP04C0400PowerOfMemory extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * All four constants are 0. initialIndex and DEFAULT_VALUE are defined through DEFAULT_INDEX,
     * so changing that one changes both of them.
     */
    public static final int DEFAULT_INDEX = 0;
    public static final int initialIndex = DEFAULT_INDEX;
    public static final int DEFAULT_VALUE = DEFAULT_INDEX;
    public ButtonsRecyclerBinding binding;
    public MemoryAdapter adapter;

    @Override
    public final void onToolbarReady() {
        // Same status-bar handling as the other screens: transparent with dark icons from API 23,
        // the half-transparent colour before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体图标为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏背景为透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400_power_of_memory, null, false);

        // id of the view looked up last; named in the error when it is missing
        int missingId = R.id.button_cancel;
        // missingId is updated before each lookup, so after a break it holds the id of the first
        // view that was not found.
        findViews:
        {
            Button buttonCancel = (Button) ViewFinder.findView(view, R.id.button_cancel);
            if (buttonCancel == null) break findViews;
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findView(view, R.id.button_save);
            if (buttonSave == null) break findViews;
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.recycler_view);
            if (recyclerView == null) break findViews;
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence and is not passed to the binding. Later
            // code reaches it through getToolbar().
            if ((MaterialToolbar) ViewFinder.findView(view, R.id.toolbar) == null) break findViews;

            LinearLayout root = (LinearLayout) view;
            binding = new ButtonsRecyclerBinding(root, buttonCancel, buttonSave, recyclerView, 2);
            setContentView(root);

            binding.firstButton.setOnClickListener(new MemoryClickListener(this, 0));
            binding.secondButton.setOnClickListener(new MemoryClickListener(this, 1));

            // Holds the rows in channel order, so the list has zero to six entries. A channel
            // whose recover extra is absent is skipped, and after a gap the row positions no
            // longer match channel numbers (with sw2 missing, sw3 sits at position 1).
            // MemoryAdapter.convert casts every item to a HashMap and reads its name and value
            // keys, so each type added here must behave as such a map.
            ArrayList allSwitchData = new ArrayList<>();
            Intent intent = this.getIntent();
            if (intent.hasExtra("sw1_recover")) {
                // hasExtra has already confirmed the key, so the default 0 is used only if the
                // stored value is not an int. A missing sw1_name gives a null name.
                int sw1Recover = intent.getIntExtra("sw1_recover", 0);
                String sw1Name = intent.getStringExtra("sw1_name");
                RequestParams requestParams = new RequestParams(sw1Name, sw1Recover);
                allSwitchData.add(requestParams);
            }
            if (intent.hasExtra("sw2_recover")) {
                int sw2Recover = intent.getIntExtra("sw2_recover", 0);
                String sw2Name = intent.getStringExtra("sw2_name");
                RequestParamsMap requestParamsMap = new RequestParamsMap(sw2Name, sw2Recover);
                allSwitchData.add(requestParamsMap);
            }
            if (intent.hasExtra("sw3_recover")) {
                int sw3Recover = intent.getIntExtra("sw3_recover", 0);
                String sw3Name = intent.getStringExtra("sw3_name");
                MelnoNorTemperatureItem requestParamsTime = new MelnoNorTemperatureItem(sw3Name, sw3Recover);
                allSwitchData.add(requestParamsTime);
            }
            if (intent.hasExtra("sw4_recover")) {
                int sw4Recover = intent.getIntExtra("sw4_recover", 0);
                String sw4Name = intent.getStringExtra("sw4_name");
                MelnoNorHumidityItem requestParamsUse = new MelnoNorHumidityItem(sw4Name, sw4Recover);
                allSwitchData.add(requestParamsUse);
            }
            if (intent.hasExtra("sw5_recover")) {
                int sw5Recover = intent.getIntExtra("sw5_recover", 0);
                String sw5Name = intent.getStringExtra("sw5_name");
                MelnoNorPm25Item melnoNorPm25Item = new MelnoNorPm25Item(sw5Name, sw5Recover);
                allSwitchData.add(melnoNorPm25Item);
            }
            if (intent.hasExtra("sw6_recover")) {
                int sw6Recover = intent.getIntExtra("sw6_recover", 0);
                String sw6Name = intent.getStringExtra("sw6_name");
                MelnoNorCh2oItem melnoNorCh2oItem = new MelnoNorCh2oItem(sw6Name, sw6Recover);
                allSwitchData.add(melnoNorCh2oItem);
            }

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
            // If the divider drawable cannot be loaded, this fails here with a
            // NullPointerException instead of handing null on to setDrawable.
            Objects.requireNonNull(dividerDrawable);
            dividerItemDecoration.setDrawable(dividerDrawable);

            binding.recyclerView.addItemDecoration(dividerItemDecoration);
            adapter = new MemoryAdapter();
            // bindToRecyclerView attaches the adapter to the list. setNewData, called after the
            // listener is set, then replaces the adapter's initial null data with the collected
            // rows.
            adapter.bindToRecyclerView(binding.recyclerView);
            adapter.setOnItemClickListener(new CallbackDispatcher(this, 23));
            adapter.setNewData(allSwitchData);
            getToolbar().setNavigationIcon(null);
            return;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class MemoryAdapter extends BaseQuickAdapter {

        /**
         * The row layout is fixed here. Data starts as null and is supplied later by setNewData in
         * onCreate.
         */
        public MemoryAdapter() {
            super(R.layout.view_recycler_item_power_of_memory, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            // Every item must be a HashMap holding a String under name and an Integer under value.
            // Unboxing value into an int throws if that key is missing.
            HashMap<String, Object> cellMap = (HashMap<String, Object>)item;
            String cellName = (String)cellMap.get("name");
            helper.setText(R.id.text_name, cellName);
            int cellState = (int)cellMap.get("value");
            String switchStateName;
            // Values 0, 1 and 2 pick one of three string resources. Any other value, for example
            // 3, leaves the state column empty, whereas recoverText would print the digits.
            if (cellState == 0) {
                switchStateName = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.this.getBaseContext()
                        .getString(R.string.text_not_configured);
            } else if (cellState == 1) {
                switchStateName = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.this.getBaseContext()
                        .getString(R.string.text_disconnect_the_power);
            } else if (cellState == 2) {
                switchStateName = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.this.getBaseContext()
                        .getString(R.string.text_turn_on_the_power);
            } else {
                switchStateName = "";
            }
            helper.setText(R.id.text_recover, switchStateName);
        }
    }

    /**
     * formatValue, getPickerText and getStateText all return exactly what recoverText returns, so
     * changing the labels there changes all three.
     */
    public final String formatValue(int value) {
        return recoverText(value);
    }

    public final String getPickerText(int value) {
        return recoverText(value);
    }

    public final String getStateText(int value) {
        return recoverText(value);
    }

    /**
     * Uses the same 0 to 2 mapping as the row binder, but any other number is returned as its
     * decimal text: 7 becomes "7" and -1 becomes "-1".
     */
    public final String recoverText(int recoverState) {
        if (recoverState == 0) {
            return getString(R.string.text_not_configured);
        } else if (recoverState == 1){
            return getString(R.string.text_disconnect_the_power);
        } else if (recoverState == 2) {
            return getString(R.string.text_turn_on_the_power);
        } else {
            return String.valueOf(recoverState);
        }
    }

}
