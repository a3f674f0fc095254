/*
 * Holds stateless factories that build RxJava mapping functions; each call returns a new function
 * bound to its arguments.
 */
package util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Calendar;
import java.util.List;

import app.api.DeviceStatsApi;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Stream mappers the device screens share.
 */
public final class Mappers {

    private Mappers() {
    }

    /**
     * SENSOR_DATA for a device: turns the chart legend (sensor names such as "PM25", "T") into the
     * device's chart data for today. It asks device_stats other_info_get for those keys (the
     * request KP01C1530's chart and MelnoNorK01DataConsumer make) and reshapes the reply
     * {x: [...], y: [{key, value}, ...]} into what the K01C0500 subscriber reads:
     * {show_sensor_data: [key, ...], key: {x: [...], y: value}, ...}. Used with switchMapSingle,
     * so a newer legend drops the request still running for the previous one.
     */
    public static Function<List<String>, Single<JsonNode>> sensorData(String sn) {
        return names -> {
            // The date is read again for each legend, so a legend that arrives after midnight asks
            // for the new day.
            Calendar calendar = Calendar.getInstance();
            return DeviceStatsApi.getDayData(
                    sn,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    null,
                    names.toArray(new String[0])
            ).map(reply -> {
                ObjectNode out = JsonUtil.newObjectNode();
                ArrayNode shown = out.putArray("show_sensor_data");
                // A reply with no y array produces only an empty show_sensor_data list.
                for (JsonNode series : reply.path("y")) {
                    String key = series.path("key").asText("");
                    shown.add(key);
                    // A repeated key replaces the earlier object but is listed twice in
                    // show_sensor_data.
                    ObjectNode item = out.putObject(key);
                    // Every series points at the same x node of the reply, which is set by
                    // reference rather than copied.
                    item.set("x", reply.path("x"));
                    item.set("y", series.path("value"));
                }
                return out;
            });
        };
    }
}
