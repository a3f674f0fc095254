/*
 * Maps reactive stream values for thermostat screens through one class that implements several
 * RxJava function interfaces. The kind given at construction picks a branch inside whichever apply
 * or test the operator calls. A kind therefore only makes sense with the matching arity and
 * argument order. Most branches combine power, mode and key-lock values into booleans that gate
 * controls, and mode 15 forces all of these to false. The rest format values as text or turn a
 * JSON history into chart items.
 */
package app.device.listeners;

import android.util.Pair;


import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function5;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import sensor.metric.MetricRegistry;
import app.ui.CommonUtils;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;

public final class ThermostatMapper implements Function4, BiFunction, Function, Predicate, Function5, Function3 {
    public final int kind;

    public ThermostatMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean apply(Object first, Object second, Object third, Object fourth) {
        return switch (kind) {
            case 5 -> {
                Boolean powerOn = (Boolean) first;
                Integer temp = (Integer) second;
                Integer mode = (Integer) third;
                Boolean keyLock = (Boolean) fourth;
                // For example, power on, temp 3, mode 0 and unlocked gives true, while temp 2
                // gives false. This matches the floor of 2 that HwTempHandler's step-down clamps
                // to.
                yield powerOn && mode != 15 && !keyLock && temp > 2;
            }
            case 6 -> {
                Boolean powerOn = (Boolean) first;
                Integer mode = (Integer) second;
                Integer temp = (Integer) third;
                Boolean humOpen = (Boolean) fourth;
                // Kind 6 is true only when power is off, mode is 1, temp is positive and humOpen
                // is set.
                yield !powerOn && mode == 1 && temp > 0 && humOpen;
            }
            case 16 -> {
                Boolean powerOn = (Boolean) first;
                Integer temp = (Integer) second;
                Integer mode = (Integer) third;
                Boolean keyLock = (Boolean) fourth;
                yield powerOn && mode != 15 && !keyLock && temp > 2;
            }
            default -> {
                Boolean powerOn = (Boolean) first;
                Integer mode = (Integer) second;
                Integer limit = (Integer) third;
                Integer temp = (Integer) fourth;
                // The default is true only in mode 0 while temp is strictly below the limit. At
                // the limit it gives false.
                yield powerOn && mode == 0 && temp < limit;
            }
        };
    }

    @Override
    public Object apply(Object input) {
        return switch (kind) {
            case 0 -> String.valueOf((Integer) input);
            case 12 -> buildChartItems((JsonNode) input);
            case 19 -> {
                Optional optional = (Optional) input;
                // An empty Optional maps to an empty string.
                yield (String) optional.map(String::valueOf).orElse("");
            }
            case 20 -> {
                Integer value = (Integer) input;
                // Only the low byte is compared. For example, 126 and 382 (0x17E) both give "F",
                // and any other value prints its full decimal.
                yield (value & 0xff) == 126 ? "F" : (value & 0xff) == 127 ? "N" : String.valueOf(value);
            }
            case 21 -> ActivityDeviceThermostatKD5P7010.ModeOption.fromValue((Integer) input).label;
            case 22 -> ActivityDeviceThermostatKD5P7010.ModeOption.fromValue((Integer) input).icon;
            case 23 -> (Integer) input == 0;
            case 25 -> (Integer) input == 1;
            // false maps to 10 and true maps to 0.
            case 26 -> !(Boolean) input ? 10 : 0;
            // Kinds 27, 28 and every other unlisted kind give the same text: the integer plus a
            // Celsius sign, formatted with the default locale.
            case 27 -> String.format(Locale.getDefault(), "%d \u2103", (Integer) input);
            case 28 -> String.format(Locale.getDefault(), "%d \u2103", (Integer) input);
            default -> String.format(Locale.getDefault(), "%d \u2103", (Integer) input);
        };
    }

    @Override
    public Object apply(Object first, Object second, Object third, Object fourth, Object fifth) {
        Boolean powerOn = (Boolean) first;
        Integer hw_temp_set = (Integer) second;
        Integer mode = (Integer) third;
        Boolean is_key_lock = (Boolean) fourth;
        Integer temp = (Integer) fifth;
        return switch (kind) {
            // Both branches agree. The result is true only when the second argument is below the
            // fifth, the device is on, it is unlocked and the mode is not 15.
            case 10 -> (powerOn && mode != 15 && !is_key_lock && hw_temp_set < temp);
            default -> (powerOn && mode != 15 && !is_key_lock && hw_temp_set < temp);
        };
    }

    @Override
    public Object apply(Object first, Object second, Object third) {
        Boolean powerOn = (Boolean) first;
        Boolean key_lock = (Boolean) second;
        Integer mode = (Integer) third;
        return switch (kind) {
            case 11 -> (powerOn && !key_lock && mode != 15);
            case 13 -> (powerOn && !key_lock && mode != 15);
            default -> (powerOn && !key_lock && mode != 15);
        };
    }

    @Override
    public boolean test(Object input) {
        return switch (kind) {
            // Kind 9 passes when either element of the Pair is positive. Any kind other than 7 or
            // 9 expects an Optional and tests whether it is present.
            case 7 -> (Integer) input > 0;
            case 9 -> {
                Pair pair = (Pair) input;
                yield (Integer) pair.first > 0 || (Integer) pair.second > 0;
            }
            default -> ((Optional) input).isPresent();
        };
    }

    @Override
    public Object apply(Object first, Object second) {
        return switch (kind) {
            case 1 -> {
                Integer mode = (Integer) first;
                Boolean timing_open = (Boolean) second;
                // Mode 2 passes on its own. Modes 0 and 1 pass only with timing_open, so mode 1
                // with timing off gives false.
                yield (mode == 2 || (mode == 0 || mode == 1) && timing_open);
            }
            case 2 -> {
                Integer mode = (Integer) first;
                Boolean timing_open = (Boolean) second;
                // "--" takes priority whenever timing is off. Otherwise the low-byte rule from
                // kind 20 applies.
                yield !timing_open ? "--"
                        : (mode & 0xff) == 126 ? "F"
                        : (mode & 0xff) == 127 ? "N" : String.valueOf(mode);
            }
            case 3 -> {
                Integer mode = (Integer) first;
                Boolean timing_open = (Boolean) second;
                yield timing_open ? 10 : mode;
            }
            case 4 -> {
                Boolean powerOn = (Boolean) first;
                Integer value = (Integer) second;
                yield (powerOn && value != 0);
            }
            case 8 -> {
                Boolean powerOn = (Boolean) first;
                Pair pair = (Pair) second;
                yield (powerOn && ((Integer) pair.first > 0 || (Integer) pair.second > 0));
            }
            default -> {
                Boolean powerOn = (Boolean) first;
                Integer mode = (Integer) second;
                yield (powerOn && mode != 15);
            }
        };
    }

    /**
     * Both x and y must be present, or an empty list is returned. When present, x must be an array
     * and every y entry needs an array under value.
     */
    private List<ChartBaseAdapter.ChartItem> buildChartItems(JsonNode jsontree) {
        List<ChartBaseAdapter.ChartItem> result = new ArrayList<>();
        JsonNode yNode = jsontree.get("y");
        ArrayNode xNode = (ArrayNode) jsontree.get("x");

        if (yNode == null || xNode == null) {
            return result;
        }

        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Points run up to the hour before the current one. At 14:xx the index reaches 13, so 14
        // points are drawn; at hour 0 it stays at 0, so one point is drawn.
        int maxPointIndex = Math.max(0, currentHour - 1);

        for (int i = 0; i < yNode.size(); i++) {
            JsonNode item = yNode.get(i);
            ArrayNode values = (ArrayNode) item.path("value");
            String metricCode = item.path("key").asText();

            ArrayList<Entry> points = new ArrayList<>();
            for (int index = 0; index <= maxPointIndex; index++) { // 跳过最后一点
                // A missing or non-numeric slot is plotted as 0.
                double val = values.path(index).asDouble(0);
                points.add(new Entry(index, (float) val));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            LineDataSet dataSet = new LineDataSet(points, "");
            CommonUtils.applyParsedColor("#5AD8A6", dataSet);
            dataSet.setDrawCircles(false);
            dataSet.setDrawCircleHole(false);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setDrawValues(false);

            dataSets.add(dataSet);

            // The metric is resolved from the entry's key. The same x node is shared by every
            // chart item.
            result.add(new ChartBaseAdapter.ChartItem(MetricRegistry.findMetric(0, metricCode), xNode, dataSets));
        }

        return result;
    }

}
