/*
 * Lets the user pick a device type from a list of device series, each row holding its own
 * two-column grid of types, with a search box and a Bluetooth scanning fragment on the same
 * screen. onCreate checks, in order, that the fragment container, list, search view and toolbar
 * exist, and throws a NullPointerException naming the first missing one. loadDeviceTypes fills the
 * outer adapter with every DeviceSeries and clears its filter. Each row's convert then builds its
 * inner grid, filtered through SwitchPredicate only while filterText is non-empty.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.infrared.ui.DeviceInfo;
import app.infrared.ui.DeviceSeries;
import app.ui.TaggedDispatcher;
import app.datachart.SwitchPredicate;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.List;

import databinding.ActivityTimeListBinding;
import views.ViewFinder;

public class ConfigDeviceSelectDeviceTypeActivity extends BaseActivity {
    public static final int DEFAULT_TYPE_INDEX = 0;

    public ActivityTimeListBinding binding;
    /**
     * Created in onCreate before loadDeviceTypes runs; calling loadDeviceTypes any earlier would
     * throw a NullPointerException.
     */
    public DeviceSeriesAdapter seriesAdapter;

    @Override
    public final boolean shouldDisplayShowHome() {
        return false;
    }


    @Override
    public final void onToolbarReady() {
        // Same status bar handling as the method selection screen: a transparent bar with dark
        // icons from API 23, and a colour resource below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * Outer list adapter with one row per DeviceSeries; its filterText is shared by every row's
     * inner grid.
     */
    public final class DeviceSeriesAdapter extends BaseQuickAdapter<DeviceSeries, BaseViewHolder> {
        public final ConfigDeviceSelectDeviceTypeActivity outer = ConfigDeviceSelectDeviceTypeActivity.this;
        /**
         * Empty, or null, since TextUtils.isEmpty treats both alike, means every type is shown;
         * any other value makes convert filter the types.
         */
        public String filterText = "";

        public DeviceSeriesAdapter() {
            super(R.layout.view_recycler_item_config_series, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, DeviceSeries item) {
            TextView textTitle = helper.getView(R.id.text1);
            textTitle.setText(item.getTitle());

            // A new layout manager and inner adapter are made on every bind, so a recycled row
            // never keeps the previous series' types or click handler.
            RecyclerView typeRecyclerView = helper.getView(R.id.recycler_type);
            typeRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

            DeviceTypeAdapter typeAdapter = new DeviceTypeAdapter();
            typeAdapter.bindToRecyclerView(typeRecyclerView);

            List<DeviceInfo> types = Arrays.stream(item.getTypes()).collect(Collectors.toList());
            // A series with no matching type still shows its title, set above, over an empty grid.
            typeAdapter.setNewData(!TextUtils.isEmpty(filterText)
                    ? (List) types.stream().filter(new SwitchPredicate(this, 2)).collect(Collectors.toList()) : types);

            typeAdapter.setOnItemClickListener(new TaggedDispatcher(4, this, typeAdapter));
        }
    }

    public static final class DeviceTypeAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

        public DeviceTypeAdapter() {
            super(R.layout.view_recycler_item_config_type, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, DeviceInfo item) {
            helper.setText(R.id.text_name, item.getName());
            TextView modelTextView = helper.getView(R.id.text_model);
            // The model line is hidden when the model is empty or null; for example, a type with
            // model "" shows only its name and image.
            modelTextView.setVisibility(TextUtils.isEmpty(item.getModel()) ? View.GONE : View.VISIBLE);
            modelTextView.setText(item.getModel());
            helper.setImageResource(R.id.image, item.getImage());
        }
    }

    /**
     * Resets the list to every DeviceSeries value in declaration order. The filter is cleared
     * after setNewData. notifyItemRangeChanged over positions 0 to size-1 then makes every row
     * bind again, so each inner grid is rebuilt unfiltered; with 6 series, the range is 0 to 5.
     */
    public final void loadDeviceTypes() {
        List<DeviceSeries> seriesList = Arrays.stream(DeviceSeries.values()).collect(Collectors.toList());
        seriesAdapter.setNewData(seriesList);
        DeviceSeriesAdapter adapter = seriesAdapter;
        adapter.filterText = "";
        final int startPositionStart = 0;
        final int itemCount = adapter.getData().size();
        adapter.notifyItemRangeChanged(startPositionStart, itemCount);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_config_device_select_device_type, null, false);
        // id of the first required view that is missing from the layout
        int missingId = R.id.fragment_container;
        // The lookups nest so that missingId holds the first absent view. For example, with the
        // search view absent, the message names its id and the toolbar is never checked.
        FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
            if (recyclerView != null) {
                SearchView searchView = (SearchView) ViewFinder.findChildViewById(view, R.id.search_view);
                if (searchView != null) {
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        // The root is cast to LinearLayout, so the layout's root must be one, or
                        // this throws ClassCastException.
                        binding = new ActivityTimeListBinding((LinearLayout) view, fragmentContainer, recyclerView, searchView, toolbar, 9);
                        setContentView(binding.getRoot());

                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

                        seriesAdapter = new DeviceSeriesAdapter();
                        seriesAdapter.bindToRecyclerView(binding.recyclerView);
                        binding.recyclerView.setHasFixedSize(true);
                        binding.recyclerView.setNestedScrollingEnabled(false);

                        loadDeviceTypes();
                        binding.searchView.setOnQueryTextListener(new SearchQueryListener(this));

                        binding.fragmentContainer.setVisibility(View.VISIBLE);

                        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        Fragment bluetoothScanFragment = new BluetoothScanFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("param1", null);
                        bluetoothScanFragment.setArguments(arguments);
                        // replace drops any fragment already in the container, and commit applies
                        // the change later on the main thread.
                        transaction.replace(R.id.fragment_container, bluetoothScanFragment, null);
                        transaction.commit();
                        return;
                    }
                    missingId = R.id.toolbar;
                } else {
                    missingId = R.id.search_view;
                }
            } else {
                missingId = R.id.recycler_view;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
