/*
 * Filters the device-type list as the user types in the SearchView. An empty query reloads the
 * full list. Otherwise every DeviceSeries with at least one matching device is kept, the matches
 * are sorted, and the result goes into the activity's series adapter.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import app.infrared.ui.DeviceSeries;
import app.dialog.ToastHelper;
import app.callback.IntKeyExtractor;

import com.fenmedex.neutral.R;

import java.util.Comparator;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.List;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final ConfigDeviceSelectDeviceTypeActivity activity;

    public SearchQueryListener(ConfigDeviceSelectDeviceTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        boolean isEmpty = TextUtils.isEmpty(query);
        ConfigDeviceSelectDeviceTypeActivity activity = this.activity;

        if (isEmpty) {
            activity.loadDeviceTypes();
        } else {
            // Uppercased once here, because DeviceTypeKeywordFilter compares the keyword with
            // uppercased names and models.
            String uppercased = query.toUpperCase();
            Stream<DeviceSeries> allDevices = Arrays.stream(DeviceSeries.values());
            Stream<DeviceSeries> filteredDevices =
                    allDevices
                            .filter(
                                    new DeviceTypeKeywordFilter(uppercased, 0)
                            );
            Stream<DeviceSeries> sortedDevices =
                    filteredDevices
                            .sorted(Comparator.comparingInt(new IntKeyExtractor(1)));

            List<DeviceSeries> deviceList =
                    sortedDevices.collect(Collectors.toList());
            // With no match only a toast is shown, and the adapter keeps its earlier rows.
            if (deviceList.size() < 1) {
                ToastHelper.show(activity, activity.getString(R.string.text_no_devices_found));
            } else {
                activity.seriesAdapter.setNewData(deviceList);
                // filterText gets the same uppercased query, and then every row of the new data is
                // redrawn.
                activity.seriesAdapter.filterText = uppercased;
                activity.seriesAdapter.notifyItemRangeChanged(0, activity.seriesAdapter.getData().size());
            }
        }

        // Returning false from both callbacks leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) { return false; }
}
