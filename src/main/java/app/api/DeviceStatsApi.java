/*
 * Builds parameter objects for the "device_stats" ubus object and returns each call's pending
 * Single from JsonRpcClient.INSTANCE. Every request includes the device serial number and the
 * current user id from AuthStore's holder. Optional time fields are left out when absent: a null
 * Integer in the energy and year-based queries, or -1 in getDevTurnInfo. Four public methods are
 * plain aliases that forward to getOtherInfoByYear, and setDevTimezone is the only one that
 * attaches an error handler.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import app.callback.DeviceRequestHandler;
import app.jsonrpc.JsonRpcClient;
import io.reactivex.rxjava3.core.Single;
import app.util.JsonUtil;
import com.fenmedex.app.user.AuthStore;

public final class DeviceStatsApi {

    public static Single<JsonNode> cleanStats(String sn) {
        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("sn", sn)
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("device_stats", "clean_stats", paramJO);
    }

    /**
     * startTime and endTime go out as "start_time" and "end_time" text, and "unit" is always "month"; a
     * null keys array throws NullPointerException.
     */
    public static Single getOtherInfo(String sn, String startTime, String endTime, String[] keys) {
        ObjectNode paramsJO = JsonUtil.newObjectNode();
        ArrayNode newArrayNode = JsonUtil.newArrayNode();
        // Keys keep their array order, and an empty array sends "keys": [].
        for (String key : keys) {
            newArrayNode.add(key);
        }
        paramsJO.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        paramsJO.put("sn", sn);
        paramsJO.put("start_time", startTime);
        paramsJO.put("end_time", endTime);
        paramsJO.set("keys", newArrayNode);
        paramsJO.put("unit", "month");
        return JsonRpcClient.INSTANCE.ubusCall("device_stats", "other_info_get", paramsJO);
    }

    /**
     * Each null part is skipped on its own. For example, month=3 with day and hour null adds only
     * "month":3 next to the year.
     */
    public static Single<JsonNode> getEnergyInfo(String sn, Integer year, Integer month, Integer day, Integer hour) {
        ObjectNode paramsJO = JsonUtil.newObjectNode()
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId())
                .put("sn", sn);
        if(year != null) {
            paramsJO.put("year", year.intValue());
        }
        if(month != null) {
            paramsJO.put("month", month.intValue());
        }
        if(day != null) {
            paramsJO.put("day", day.intValue());
        }
        if(hour != null) {
            paramsJO.put("hour", hour.intValue());
        }
        return JsonRpcClient.INSTANCE.ubusCall("device_stats", "E_info_get", paramsJO);
    }

    /**
     * Calls the same "E_info_get" method as getEnergyInfo, but chooses the period by a numeric
     * start and end plus unit and timezone instead of calendar parts. st and et go out as JSON
     * numbers, unlike getOtherInfo's text times.
     */
    public static Single<JsonNode> getEnergyInfoByRange(String sn, long st, long et, String unit, int timezone) {
        ObjectNode paramsJO = JsonUtil.newObjectNode()
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId())
                .put("sn", sn)
                .put("start_time", st)
                .put("end_time", et)
                .put("unit", unit)
                .put("timezone", timezone);
        return JsonRpcClient.INSTANCE.ubusCall("device_stats", "E_info_get", paramsJO);
    }

    /**
     * year is always written: Jackson's put(String, Integer) stores a JSON null when year is null.
     * month, day and hour are omitted when null.
     */
    public static Single<JsonNode> getOtherInfoByYear(String sn, Integer year, Integer month, Integer day, Integer hour, String[] keys) {
        ObjectNode paramsJO = JsonUtil.newObjectNode()
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId())
                .put("sn", sn)
                .put("year", year);
        if(month != null) {
            paramsJO.put("month", month.intValue());
        }
        if(day != null) {
            paramsJO.put("day", day.intValue());
        }
        if(hour != null) {
            paramsJO.put("hour", hour.intValue());
        }

        // JsonUtil.toArrayNode converts keys here, while getOtherInfo builds its array by hand.
        paramsJO.set("keys", JsonUtil.toArrayNode(keys));
        return JsonRpcClient.INSTANCE.ubusCall("device_stats", "other_info_get", paramsJO);
    }

    /** The statistics fragments' names for getOtherInfoByYear (PM2.5 history, power statistics). */
    public static Single<JsonNode> getHistory(String sn, Integer year, Integer month, Integer day, Integer hour, String[] keys) {
        return getOtherInfoByYear(sn, year, month, day, hour, keys);
    }

    /** The device screens' names for the same request (a day's readings of the given keys). */
    public static Single<JsonNode> getDayData(String sn, Integer year, Integer month, Integer day, Integer hour, String[] keys) {
        return getOtherInfoByYear(sn, year, month, day, hour, keys);
    }

    /**
     * Another alias with the same parameters. A change to getOtherInfoByYear affects all four
     * wrappers at once.
     */
    public static Single<JsonNode> getDayStatistics(String sn, Integer year, Integer month, Integer day, Integer hour, String[] keys) {
        return getOtherInfoByYear(sn, year, month, day, hour, keys);
    }

    public static Single<JsonNode> queryStatistics(String sn, Integer year, Integer month, Integer day, Integer hour, String[] keys) {
        return getOtherInfoByYear(sn, year, month, day, hour, keys);
    }

    /**
     * -1 means omit; year to yearEnd map to "year", "month", "day", "year_start" and "year_end", so 0 is
     * still sent.
     */
    public static Single<JsonNode> getDevTurnInfo(String sn, int year, int month, int day, int yearStart, int yearEnd) {
        ObjectNode paramJO = JsonUtil.newObjectNode();
        paramJO.put("sn", sn);
        paramJO.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        if (year != -1) {
            paramJO.put("year", year);
        }
        if (month != -1) {
            paramJO.put("month", month);
        }
        // Each field is checked on its own. For example, year=-1, month=-1 and day=-1 with
        // yearStart and yearEnd set sends only "year_start" and "year_end".
        if (day != -1) {
            paramJO.put("day", day);
        }
        if (yearStart != -1) {
            paramJO.put("year_start", yearStart);
        }
        if (yearEnd != -1) {
            paramJO.put("year_end", yearEnd);
        }
        return JsonRpcClient.INSTANCE.ubusCall("device_stats", "dev_trun_info_get", paramJO);
    }

    /**
     * str is the serial number; the call passes its errors to a DeviceRequestHandler for it and the
     * value 5, and "timezone_mins" is sent apart from "timezone".
     */
    public static Single<Object> setDevTimezone(int timezone, int timezone_mins, String str) {
        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId())
                .put("timezone", timezone)
                .put("timezone_mins", timezone_mins)
                .put("sn", str);
        Single apiCall = JsonRpcClient.INSTANCE.ubusCall("device_stats", "dev_timezone_set", paramJO);
        // doOnError runs the handler only as a side effect; the subscriber still receives the same
        // error.
        return apiCall.doOnError(new DeviceRequestHandler(str, 5));
    }
}
