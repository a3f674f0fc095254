/*
 * Lets the user pick a device to set up by first choosing a series and then a device type within
 * it. Two RecyclerViews share one click listener class: the type list reports with code 0 and the
 * series list with code 1. onCreate fills the series list with every ConfigSeries constant, marks
 * the first one as selected, and shows the ConfigType constants that ConfigTypeFilter accepts for
 * it. ConfigSeriesAdapter's selectedPosition is the shared state that decides which series row is
 * highlighted.
 */
package com.fenmedex.app.activity;

import listeners.DeviceTypeClickListener;
import listeners.ConfigTypeFilter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.app.adapter.ConfigSeries;
import com.fenmedex.app.adapter.ConfigType;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import helper.ActivityHelper;
import layouts.ActivityConfigDeviceSelectDeviceTypeBinding;
import views.ViewFinder;

public class ConfigDeviceSelectDeviceTypeActivity extends BaseActivity {

    public ActivityConfigDeviceSelectDeviceTypeBinding binding;
    public ConfigTypeAdapter typeAdapter;
    public ConfigSeriesAdapter seriesAdapter;

    public static final int NO_VALUE = 0;

    @Override
    public void setupToolbar() {
        // Depends on binding already being set, because it reads the toolbar from it.
        ActivityHelper.setupToolbar(ConfigDeviceSelectDeviceTypeActivity.this, 0, (Toolbar) binding.toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_config_device_select_device_type, null, false);
        // Each lookup records its id first, so the thrown message names whichever view is missing.
        int id = R.id.fragment_container;
        FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            id = R.id.recycler_sub_type;
            RecyclerView recyclerSubType = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_sub_type);
            if (recyclerSubType != null) {
                id = R.id.recycler_type;
                RecyclerView recyclerType = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_type);
                if (recyclerType != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new ActivityConfigDeviceSelectDeviceTypeBinding((LinearLayout) view, fragmentContainer,
                                recyclerSubType, recyclerType, toolbar);
                        setContentView(binding.getRoot());

                        ((RecyclerView) binding.recyclerType).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                        // The type list starts empty and gets data only once a series is chosen
                        // below.
                        typeAdapter = new ConfigTypeAdapter();
                        typeAdapter.bindToRecyclerView((RecyclerView) binding.recyclerType);
                        typeAdapter.setOnItemClickListener(new DeviceTypeClickListener(ConfigDeviceSelectDeviceTypeActivity.this, 0));

                        ((RecyclerView) binding.recyclerSubType).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                        seriesAdapter = new ConfigSeriesAdapter();
                        seriesAdapter.bindToRecyclerView((RecyclerView) binding.recyclerSubType);
                        seriesAdapter.setOnItemClickListener(new DeviceTypeClickListener(ConfigDeviceSelectDeviceTypeActivity.this, 1));

                        // The series rows follow the declaration order of ConfigSeries.
                        List<ConfigSeries> list = Arrays.stream(ConfigSeries.values()).collect(Collectors.toList());
                        seriesAdapter.setNewData(list);
                        // 默认显示列表第一项
                        if (list.size() > 0) {
                            // When there is at least one series, row 0 is selected and the adapter
                            // is told to rebind every row. This is needed because convert reads
                            // selectedPosition only when a row is bound.
                            seriesAdapter.selectedPosition = 0;
                            seriesAdapter.notifyDataSetChanged();

                            ConfigSeries configSeries = seriesAdapter.getData().get(NO_VALUE);
                            // The types shown are the ConfigType constants that ConfigTypeFilter
                            // keeps for this series. With no series at all, the type list stays
                            // empty.
                            List<ConfigType> typeList = Arrays.stream(ConfigType.values()).filter(new ConfigTypeFilter(configSeries, 0)).collect(Collectors.toList());
                            typeAdapter.setNewData(typeList);
                        }
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Renders a device type row with its name, an optional model line and an image.
     */
    public static class ConfigTypeAdapter extends BaseQuickAdapter<ConfigType, BaseViewHolder> {
        public ConfigTypeAdapter() {
            super(R.layout.view_recycler_item_config_type, null);
        }

        @Override
        public void convert(BaseViewHolder helper, ConfigType item) {
            helper.setText(R.id.text_name, item.getDisplayName());
            TextView textModel = helper.getView(R.id.text_model);
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // model line with GONE.
            textModel.setVisibility(TextUtils.isEmpty(item.model()) ? View.GONE : View.VISIBLE);
            textModel.setText(item.model());
            helper.setImageResource(R.id.image, item.imageRes());
        }
    }

    public static class ConfigSeriesAdapter extends BaseQuickAdapter<ConfigSeries, BaseViewHolder> {
        /**
         * -1 means no series is highlighted, and onCreate sets it to 0. Any change must be
         * followed by a notify call for the rows to redraw.
         */
        public int selectedPosition = -1;

        public ConfigSeriesAdapter() {
            super(R.layout.view_recycler_item_config_series, null);
        }

        @Override
        public void convert(BaseViewHolder helper, ConfigSeries item) {
            // Compared with selectedPosition to decide the highlight. For example, with
            // selectedPosition 0 only the first row gets white text and the selected state, and
            // every other row is reset to grey so a reused view does not keep an old highlight.
            int position = helper.getAdapterPosition();

            TextView textView = helper.getView(R.id.text1);
            textView.setText(item.getDisplayName());
            if (selectedPosition == position) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setSelected(true);
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setSelected(false);
            }
        }
    }

}
