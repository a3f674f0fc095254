/*
 * Handles the search-bar buttons on the station-list screen. Kind 0 filters stations by the
 * trimmed query and shows only the matches. Any other kind empties the search box and restores the
 * full list through refreshStationList.
 */
package app.device.infrared;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.json.DeviceUtils;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;

import java.util.ArrayList;

public final class SearchClick implements View.OnClickListener {

    public final ActivityDeviceSelraRiaStationList activity;

    public final int kind;

    public SearchClick(ActivityDeviceSelraRiaStationList activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                search(v);
                return;
            default:
                clearSearch(v);
                return;
        }
    }

    private final void search(View view) {
        ActivityDeviceSelraRiaStationList stationList = activity;
        String trimmedText = DeviceUtils.getTrimmedText((EditText) stationList.binding.editSearch);
        // A query that is empty after trimming, or null, skips the search and restores the full
        // list instead.
        if (TextUtils.isEmpty(trimmedText)) {
            stationList.refreshStationList();
            return;
        }
        ArrayList<ActivityDeviceSelraRiaStationList.Station> results = stationList.searchStations(trimmedText);
        ActivityDeviceSelraRiaStationList.StationAdapter stationAdapter = stationList.adapter;
        // The search results replace the adapter's stations list directly, and
        // notifyDataSetChanged redraws. Only the matches stay visible until refreshStationList
        // runs again.
        stationAdapter.stations = results;
        stationAdapter.notifyDataSetChanged();
    }

    private final void clearSearch(View view) {
        ActivityDeviceSelraRiaStationList stationList = activity;
        ((EditText) stationList.binding.editSearch).setText("");
        // The text is cleared before the refresh, so the next search starts from an empty box.
        stationList.refreshStationList();
    }
}
