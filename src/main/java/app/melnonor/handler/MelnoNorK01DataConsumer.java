/*
 * Handles the Rx callbacks that load the K01C0500 statistics chart, with the kind number choosing
 * the role. Kind 1 takes the chosen data keys and requests statistics for the device at the
 * current date and hour. It subscribes kind 2 for the result and kind 3 for the error, and ties
 * the subscription to the activity's lifetime. Kind 2 turns the response into one row per
 * statistic for the activity's adapter. Kind 0 and every other kind show an error's message as a
 * toast.
 */
package app.melnonor.handler;

import app.api.DeviceStatsApi;
import app.dialog.ToastHelper;
import app.ui.CommonUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;



import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class MelnoNorK01DataConsumer implements Consumer {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemK01C0500 activity;

    public MelnoNorK01DataConsumer(ActivityDeviceMelnoNorSystemK01C0500 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                Throwable throwable = (Throwable) o;
                ToastHelper.show(this.activity, throwable.getLocalizedMessage());
                break;
            }
            case 1: {
                String[] keys = (String[]) o;
                Calendar calendar = Calendar.getInstance();
                // The month argument comes from CommonUtils.calendarFieldPlus with 1, because
                // Calendar months are zero-based.
                Single<JsonNode> request = DeviceStatsApi.queryStatistics(
                        activity.device.sn,
                        calendar.get(Calendar.YEAR),
                        CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        keys
                );
                // bindUntilDestroy ends the subscription when the activity is destroyed, so a late
                // response cannot update a screen that no longer exists.
                request.to(activity.bindUntilDestroy()).subscribe(new MelnoNorK01DataConsumer(activity, 2), new MelnoNorK01DataConsumer(activity, 3));
                break;
            }
            case 2: {
                JsonNode data = (JsonNode) o;
                JsonNode stats = data.path("y");
                JsonNode timePoints = data.path("x");
                // Jackson's path() returns a missing node rather than null. A response with no y
                // array therefore has size 0, and the loop builds an empty list.
                if (stats != null && timePoints != null) {
                    ArrayList<HashMap<String, Object>> resultList = new ArrayList<>();
                    for (int i = 0; i < stats.size(); i++) {
                        // Each row gets its own value series and a DataType resolved from its key.
                        // All rows share the same x time points, so the series line up point by
                        // point.
                        JsonNode statNode = stats.path(i);

                        JsonNode valueArray = statNode.path("value");
                        String originalKey = statNode.path("key").asText();

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("key", ActivityDeviceMelnoNorSystemK01C0500.DataType.fromKey(originalKey));
                        map.put("x", timePoints);
                        map.put("y", valueArray);

                        resultList.add(map);
                    }
                    this.activity.adapter.setNewData(resultList);

                    ActivityDeviceMelnoNorSystemK01C0500.MelnoNorAdapter adapterK01C0500 = this.activity.adapter;
                    // The adapter is given the current status before the refresh. The "payload"
                    // argument asks for a partial rebind of every row instead of a full redraw.
                    adapterK01C0500.lastState = this.activity.status;
                    adapterK01C0500.notifyItemRangeChanged(0, adapterK01C0500.getData().size(), "payload");
                }
                break;
            }
            default: {
                Throwable throwable = (Throwable) o;
                ToastHelper.show(this.activity, throwable.getLocalizedMessage());
                break;
            }
        }
    }
}
