/*
 * Routes the callbacks of the linkage-set screen through one class, and the kind given at
 * construction picks the behaviour. As a Consumer it shows errors, fills text views, toggles list
 * visibility, loads the device list or merges bound serials. As a Function it maps an integer mode
 * to a label or message string. As an item-click listener it toggles a serial in the selection.
 * The activity's connectedSns map is the shared selection: every path that changes it hands the
 * same map to the adapter's connected field and then refreshes the list.
 */
package app.boiler.linkage;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.neutral.R;

import app.device.store.DeviceRegistry;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

public final class LinkageSetCallbacks implements Function, BaseQuickAdapter.OnItemClickListener, Consumer {
    // Selects which of the shared callbacks this instance performs.
    private final int kind;

    private final ActivityDeviceBoilerCompanionKP1C17LinkageSet activity;

    public LinkageSetCallbacks(ActivityDeviceBoilerCompanionKP1C17LinkageSet activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object object) {
        // Kinds 0 and 5 both toast a throwable's localized message, 1 and 2 set the mode and
        // message texts, 3 shows or hides the list, 4 loads devices, and any other kind merges
        // bound serials.
        switch (this.kind) {
            case 0: {
                Throwable e = (Throwable) object;
                ToastHelper.show(activity, e.getLocalizedMessage());
                return;
            }
            case 1: {
                String text = (String) object;
                ((TextView) activity.binding.textMode).setText(text);
                return;
            }
            case 2: {
                String text = (String) object;
                ((TextView) activity.binding.textMessage).setText(text);
                return;
            }
            case 3: {
                Boolean visible = (Boolean) object;
                ((RecyclerView) activity.binding.listDevices).setVisibility(!visible.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }
            case 4: {
                // A missing "devices" field gives a node whose size is 0, so the loop is skipped
                // and the adapter is given an empty list.
                JsonNode devices = ((JsonNode) object).path("devices");
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < devices.size(); i++) {
                    JsonNode device = devices.path(i);
                    // Only serials passing the registry filter become (serial, nickname) pairs,
                    // kept in the order they appear in the JSON array.
                    String sn = device.path("sn").asText("");
                    if (DeviceRegistry.SnFilter.accepts(sn)) {
                        list.add(Pair.create(sn, device.path("nickname").asText("")));
                    }
                }
                // Replaces the adapter data wholesale; onItemClick later reads the pairs back by
                // position from this list.
                activity.adapter.setNewData(list);
                return;
            }
            case 5: {
                Throwable e = (Throwable) object;
                ToastHelper.show(activity, e.getLocalizedMessage());
                return;
            }
            default: {
                // Serials from "bind_sn" are only added here and never removed, so the existing
                // selection is kept; for example, a map holding {A} and bind_sn [B] ends as {A,
                // B}.
                JsonNode bindSns = ((JsonNode) object).path("bind_sn");
                for (int i = 0; i < bindSns.size(); i++) {
                    String sn = bindSns.path(i).asText("");
                    boolean accepted = DeviceRegistry.SnFilter.accepts(sn);
                    HashMap<String, Boolean> connectedSns = activity.connectedSns;
                    if (accepted) {
                        connectedSns.put(sn, Boolean.TRUE);
                    }
                    ActivityDeviceBoilerCompanionKP1C17LinkageSet.LinkageSetAdapter adapter = activity.adapter;
                    // The adapter holds the same map object the activity owns, so later toggles in
                    // onItemClick show up after the next refresh.
                    adapter.connected = connectedSns;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object object) {
        // Kind 0 gives the short mode label and any other kind gives the longer message. Mode 0
        // selects the automatic strings and every other value the manual ones, so a mode of 2
        // would read as manual.
        switch (this.kind) {
            case 0: {
                Integer mode = (Integer) object;
                return activity.getString(mode.intValue() == 0 ? R.string.mode_sport_auto : R.string.mode_sport_manual);
            }
            default: {
                Integer mode = (Integer) object;
                return activity.getString(mode.intValue() == 0 ? R.string.text_linkage_auto_message : R.string.text_linkage_manual_message);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i indexes the list built in accept kind 4, so pair.first is the device serial.
        Pair pair = (Pair) activity.adapter.getData().get(i);
        HashMap<String, Boolean> connectedSns = activity.connectedSns;
        // Only key presence matters: a present serial is removed, an absent one is added with
        // TRUE, and the stored value is never read.
        if (connectedSns.containsKey(pair.first)) {
            connectedSns.remove(pair.first);
        } else {
            connectedSns.put((String) pair.first, Boolean.TRUE);
        }
        ActivityDeviceBoilerCompanionKP1C17LinkageSet.LinkageSetAdapter adapter = activity.adapter;
        adapter.connected = connectedSns;
        adapter.notifyDataSetChanged();
    }
}
