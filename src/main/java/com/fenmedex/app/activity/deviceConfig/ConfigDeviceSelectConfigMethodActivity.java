/*
 * Shows the device configuration methods as a two-column grid, together with a Bluetooth scanning
 * fragment in a container. onCreate inflates the layout and checks, in order, that the fragment
 * container, the list and the toolbar exist. It then builds the binding, fills the method list and
 * places the fragment. A missing view ends in a NullPointerException naming it. Item clicks go to
 * a TaggedDispatcher with tag 3, this activity and the adapter.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.infrared.ui.DeviceInfo;
import app.ui.TaggedDispatcher;
import layouts.ActivityDeviceSensorKP7C3Binding;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class ConfigDeviceSelectConfigMethodActivity extends BaseActivity {

    public static final int DEFAULT_METHOD_INDEX = 0;

    /**
     * Binds each DeviceInfo to one grid cell, showing its name and image; the adapter starts
     * without data and is filled with setNewData.
     */
    public static final class ConfigMethodAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

        public ConfigMethodAdapter() {
            super(R.layout.view_recycler_item_config_type2, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, DeviceInfo item) {
            helper.setText(R.id.text_name, item.getName());
            helper.setImageResource(R.id.image, item.getImage());
        }
    }

    public ActivityDeviceSensorKP7C3Binding binding;

    @Override
    public final void onToolbarReady() {
        // From API 23, the light status bar flag makes status bar icons dark over a transparent
        // bar; setSystemUiVisibility replaces all current UI flags with this one. Older versions
        // lack the flag, so a colour resource is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_config_device_select_config_method, null, false);
        // id of the first required view that is missing from the layout
        int missingId = R.id.fragment_container;
        // The lookups are nested so that missingId always holds the first absent view. For
        // example, with the container and list present but no toolbar, it becomes R.id.toolbar,
        // and the message ends with that view's full resource name, such as <package>:id/toolbar.
        FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
            if (recyclerView != null) {
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    // The root is cast to LinearLayout, so the layout's root must be one, or this
                    // throws ClassCastException.
                    binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view, fragmentContainer, recyclerView, toolbar, 4);
                    setContentView(binding.getRoot());

                    binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

                    ConfigMethodAdapter methodAdapter = new ConfigMethodAdapter();
                    methodAdapter.bindToRecyclerView(binding.recyclerView);

                    List<DeviceInfo> methodList = new ArrayList<>();
                    // The list order fixes the positions: SmartConfig 0, ApConfig 1,
                    // BluetoothConfig 2, and QR 3 only when the is_qr_code_enable boolean resource
                    // is true.
                    methodList.add(DeviceInfo.SmartConfig);
                    methodList.add(DeviceInfo.ApConfig);
                    methodList.add(DeviceInfo.BluetoothConfig);

                    if (getResources().getBoolean(R.bool.is_qr_code_enable)) {
                        methodList.add(DeviceInfo.QR);
                    }

                    methodAdapter.setNewData(methodList);
                    methodAdapter.setOnItemClickListener(new TaggedDispatcher(3, this, methodAdapter));

                    androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment bluetoothScanFragment = new BluetoothScanFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("param1", null);
                    bluetoothScanFragment.setArguments(arguments);
                    // replace removes any fragment already in the container, including one
                    // restored after recreation, before adding a new BluetoothScanFragment. commit
                    // runs the transaction later, not at once.
                    transaction.replace(R.id.fragment_container, bluetoothScanFragment, null);
                    transaction.commit();
                    return;
                }
                missingId = R.id.toolbar;
            } else {
                missingId = R.id.recycler_view;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
