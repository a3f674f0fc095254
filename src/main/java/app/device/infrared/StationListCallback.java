/*
 * Consumes the station-list reply. Kind 0 builds Station entries from the JSON, and any other kind
 * toasts the error. Hot channels go into pinnedStations under the localized "hot TV" letter, and
 * regular channels go into stations under each name's first pinyin letter. Both lists are sorted
 * separately before refreshStationList redraws, and entries are appended without clearing either
 * list first.
 */
package app.device.infrared;

import app.callbacks.SortComparator;
import app.device.PinyinUtils;
import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;
import com.fenmedex.neutral.R;

import java.util.Collections;

import io.reactivex.rxjava3.functions.Consumer;

public final class StationListCallback implements Consumer {

    public final ActivityDeviceSelraRiaStationList activity;

    public final int kind;

    public StationListCallback(ActivityDeviceSelraRiaStationList activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                showStations((JsonNode) obj);
                return;
            default:
                showError((Throwable) obj);
                return;
        }
    }

    private final void showStations(JsonNode response) {
        int i = ActivityDeviceSelraRiaStationList.DEFAULT_FLAG;
        ActivityDeviceSelraRiaStationList stationList = activity;
        JsonNode hotChannels = response.path("hot_channel");
        JsonNode channels = response.path("channels");
        // A missing "hot_channel" or "channels" field has size 0, so its loop simply adds nothing.
        for (int i2 = 0; i2 < hotChannels.size(); i2++) {
            ActivityDeviceSelraRiaStationList.Station station = new ActivityDeviceSelraRiaStationList.Station();
            String hotName = hotChannels.path(i2).asText("");
            station.name = hotName;
            // Every hot channel gets the same fixed letter, so they all form one group, while code
            // holds the name's full pinyin.
            station.letter = stationList.getString(R.string.text_hot_tv);
            station.code = PinyinUtils.toPinyin(hotName);
            stationList.pinnedStations.add(station);
        }
        // Pinned stations are sorted with variant 14 on their own, so hot entries never mix into
        // the regular list sorted below.
        Collections.sort(stationList.pinnedStations, new SortComparator(14));
        for (int i3 = 0; i3 < channels.size(); i3++) {
            ActivityDeviceSelraRiaStationList.Station station2 = new ActivityDeviceSelraRiaStationList.Station();
            String channelName = channels.path(i3).asText("");
            station2.name = channels.path(i3).asText("");
            // Regular channels are grouped by the first pinyin letter of their own name, unlike
            // the shared letter used for hot channels.
            station2.letter = PinyinUtils.firstLetter(channelName);
            station2.code = PinyinUtils.toPinyin(channelName);
            stationList.stations.add(station2);
        }
        Collections.sort(stationList.stations, new SortComparator(15));
        // The redraw runs only after both lists are filled and sorted.
        stationList.refreshStationList();
    }

    private final void showError(Throwable e) {
        int i = ActivityDeviceSelraRiaStationList.DEFAULT_FLAG;
        ToastHelper.show(activity, e.getLocalizedMessage());
    }
}
