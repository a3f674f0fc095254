/*
 * A single Consumer that handles five unrelated request results. The constructor stores a target,
 * an extra and a payload whose real types depend on kind, and accept casts them to match, so a
 * mismatched kind throws ClassCastException. Kind 0 merges an environmental device list into a
 * fragment's adapter and fetches each device's stats in turn. Kind 1 fills a one-touch scene list
 * and checks the chosen scene. Kinds 2 and 3 apply a confirmed rename. Kind 4 refreshes a sensor
 * list and may clear a bound sensor. Any other kind lists timestamped filter-reset records.
 */
package app.datachart;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;
import com.fenmedex.neutral.R;

import java.util.stream.Collectors;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.api.DeviceApi;
import app.callbacks.SortComparator;
import app.device.ui.DeviceInfoFragment;
import app.device.ui.DeviceValueCallback;
import app.camera.ui.DeviceDetailFragment;
import app.device2.ProgressFragment;
import app.melnonor.handler.MelnoNorSensorConsumer;
import app.melnonor.handlers.StrainerRecordFragment;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.CommonUtils;
import app.ui.TaggedDispatcher;
import app.util.JsonUtil;
import app.json.DeviceUtils;
import sensor.metric.SensorMetric;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

/**
 * Handles the results of several requests; the kind selects which one.
 */
public final class ResponseHandler implements Consumer {

    public final int kind;
    public final Object target;
    public final Serializable extra;
    public final Object payload;

    public ResponseHandler(Object target, Serializable extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                EnvironmentalDataFragment fragment = (EnvironmentalDataFragment) this.target;
                ArrayList list = (ArrayList) this.extra;
                Calendar calendar = (Calendar) this.payload;
                List list1 = (List) o;
                int i = EnvironmentalDataFragment.ZERO_KIND;
                // Each response item accepted by SwitchPredicate is handed to ResponseConsumer
                // together with list. list is then sorted in place before it is mapped.
                list1.stream().filter(new SwitchPredicate(fragment, 0))
                        .forEach(new ResponseConsumer(fragment, list));
                Collections.sort(list, new SortComparator(1));
                List list2 = (List) CommonUtils.mapWithIndex(5, list.stream())
                        .collect(Collectors.toList());
                String[] names = new String[]{((SensorMetric) fragment.chartType.getValue()).getName()};
                // Drop adapter items that are no longer in the result.
                for (String id : (List<String>) (List) CommonUtils.mapWithIndex(6, fragment.adapter.getData().stream())
                        .filter(new ListMembershipPredicate(0, list2)).collect(Collectors.toList())) {
                    EnvironmentalDataFragment.ChartSelectAdapter adapter = fragment.adapter;
                    // indexOfDeviceId returns -1 when the id is absent; that id is skipped rather
                    // than passed to remove.
                    int position = adapter.indexOfDeviceId(id);
                    if (position == -1) continue;
                    String message = DeviceUtils.concat("remove item:", id);
                    ProgressFragment.LOG.debug(message);
                    adapter.remove(position);
                }
                // An empty result ends the pull-to-refresh as successful and starts no stats
                // requests.
                if (list2.size() == 0) {
                    fragment.binding.root.finishRefresh(true);
                    return;
                }
                Flowable flowable = Flowable.fromIterable(list2);
                TaggedDispatcher dispatcher = new TaggedDispatcher(1, calendar, names);
                // concatMap runs one inner request at a time in list order, prefetching 2 upstream
                // items. The results therefore reach TaggedDispatcher 7 in the same order as
                // list2.
                Flowable concatFlowable = flowable.concatMap(dispatcher, 2);
                fragment.untilDestroy().apply(concatFlowable).subscribe(
                        new TaggedDispatcher(7, fragment, list),
                        new StatsEventConsumer(fragment, 5)
                );
                return;
            }
            case 1: {
                IntelAutoSelectOneTouchActivity activity = (IntelAutoSelectOneTouchActivity) this.target;
                ArrayList list = (ArrayList) this.extra;
                BaseAdapter adapter = (SimpleAdapter) this.payload;
                JsonNode node = (JsonNode) o;
                int i = IntelAutoSelectOneTouchActivity.DEFAULT_POSITION;
                JsonNode allOnetouch = node.path("all_onetouch");
                int selectedIndex = -1;
                // Appends one map per scene to list without clearing it first. For example, ids
                // "3" and "7" with selectedOneTouchId 7 give selectedIndex 1. If several entries
                // match, the last one wins.
                for (int index = 0; index < allOnetouch.size(); index++) {
                    JsonNode item = allOnetouch.path(index);
                    String id = item.path("onetouch_id").asText("0");
                    String name = item.path("onetouch_name").asText("");
                    HashMap map = new HashMap();
                    map.put("name", name);
                    map.put("id", id);
                    list.add(map);
                    // An entry without onetouch_id counts as "0". A non-numeric id makes parseInt
                    // throw NumberFormatException.
                    if (activity.selectedOneTouchId == Integer.parseInt(id)) {
                        selectedIndex = index;
                    }
                }
                activity.binding.listView.setItemChecked(selectedIndex, true);
                activity.binding.listView.setSelection(selectedIndex);
                // The SimpleAdapter reads list, so it is told to redraw only after all maps are
                // added.
                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                DeviceInfoFragment fragment = (DeviceInfoFragment) this.target;
                String name = (String) this.extra;
                androidx.appcompat.app.AppCompatDialog dialog = (androidx.appcompat.app.AlertDialog) this.payload;
                JsonNode node = (JsonNode) o;
                // The name comes from the extra that was stored when the request was made, not
                // from the response node. The name is applied only after the server reply arrives.
                fragment.device.name = name;
                dialog.dismiss();
                DeviceInfoAdapter.DeviceInfoItem item =
                        fragment.adapter.getData().get(1);
                item.value = fragment.device.name;
                fragment.adapter.notifyItemChanged(1, item);
                Intent intent = new Intent();
                intent.putExtra("name", fragment.device.name);
                intent.putExtra("sn", fragment.device.deviceId);
                // The caller receives the new name together with the
                // device's sn.
                fragment.requireActivity().setResult(Activity.RESULT_OK, intent);
                return;
            }
            case 3: {
                DeviceDetailFragment fragment = (DeviceDetailFragment) this.target;
                String name = (String) this.extra;
                androidx.appcompat.app.AppCompatDialog dialog = (androidx.appcompat.app.AlertDialog) this.payload;
                JsonNode node = (JsonNode) o;
                // Same steps as kind 2, but the target is DeviceDetailFragment.
                fragment.device.name = name;
                dialog.dismiss();
                DeviceInfoAdapter.DeviceInfoItem item =
                        fragment.adapter.getData().get(1);
                item.value = fragment.device.name;
                fragment.adapter.notifyItemChanged(1, item);
                Intent intent = new Intent();
                intent.putExtra("name", fragment.device.name);
                intent.putExtra("sn", fragment.device.deviceId);
                fragment.requireActivity().setResult(Activity.RESULT_OK, intent);
                return;
            }
            case 4: {
                ActivityDeviceMelnoNorSystemK01C0500Sensor activity =
                        (ActivityDeviceMelnoNorSystemK01C0500Sensor) this.target;
                String targetSn = (String) this.extra;
                Device device = (Device) this.payload;
                JsonNode node = (JsonNode) o;
                int i = ActivityDeviceMelnoNorSystemK01C0500Sensor.DEFAULT_VALUE;
                // Jackson's path() returns a missing node, never null, when "devices" is absent.
                // Its size is then 0, the loop does not run, and the adapter gets an empty list.
                JsonNode devices = node.path("devices");
                if (devices != null) {
                    ArrayList list = new ArrayList();
                    boolean notFound = true;
                    for (int index = 0; index < devices.size(); index++) {
                        JsonNode entry = devices.path(index);
                        String sn = entry.path("sn").asText("");
                        list.add(Pair.create(sn, entry.path("nickname").asText("")));
                        // For example, sns "A" and "B" with targetSn "B" set notFound to false. An
                        // empty targetSn never counts as found.
                        if (TextUtils.equals(sn, targetSn) && !TextUtils.isEmpty(targetSn)) {
                            notFound = false;
                        }
                    }
                    activity.adapter.setNewData(list);
                    // Clear the bound sensor when it is no longer listed.
                    if (notFound && device != null) {
                        ObjectNode params = JsonUtil.newObjectNode().put("sensor_sn", "");
                        Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, params);
                        activity.bindUntilDestroy().apply(request).subscribe(
                                new DeviceValueCallback(2), new MelnoNorSensorConsumer(activity, 2));
                    }
                }
                return;
            }
            default: {
                StrainerRecordFragment fragment = (StrainerRecordFragment) this.target;
                ArrayList list = (ArrayList) this.extra;
                ArrayAdapter adapter = (ArrayAdapter) this.payload;
                JsonNode node = (JsonNode) o;
                int i = StrainerRecordFragment.DEFAULT_INDEX;
                JsonNode info = node.path("info");
                for (int index = 0; index < info.size(); index++) {
                    // Each entry is read as seconds. Multiplying by 1000L gives the milliseconds
                    // Date expects, and the arithmetic stays in long.
                    long asLong = info.path(index).asLong();
                    // Each line is the time as yyyy-MM-dd HH:mm in the default locale, followed by
                    // the string resource text.
                    list.add(String.format("%s %s",
                            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(asLong * 1000L)),
                            fragment.getString(R.string.text_resets_duration_of_filter_usage)));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
