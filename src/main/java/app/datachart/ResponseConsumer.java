/*
 * Consumer with two modes, picked by the constructor. The first turns each Device into an
 * EnvironmentalDataFragment row that holds its name and the current metric value. The second
 * parses a house JSON object into a House with sorted groups and its devices. Both append to the
 * caller's list, so the list's order follows the order of accept calls.
 */
package app.datachart;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import app.api.DeviceApi;
import app.callback.IntKeyExtractor;
import app.device.store.DeviceRegistry;
import app.scene.listener.DeviceFilterConsumer;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;

import java.util.Comparator;
import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.Collections;

public final class ResponseConsumer implements Consumer {
    public final int kind;
    public final ArrayList items;
    public final Object target;

    /**
     * Mode 0: target is the fragment whose chartType picks the metric to show.
     */
    public ResponseConsumer(EnvironmentalDataFragment environmentalDataFragment, ArrayList arrayList) {
        this.kind = 0;
        this.target = environmentalDataFragment;
        this.items = arrayList;
    }

    /**
     * Mode 1: target is the HouseState that receives the focused house.
     */
    public ResponseConsumer(ArrayList arrayList, DeviceApi.HouseState houseState) {
        this.kind = 1;
        this.items = arrayList;
        this.target = houseState;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                EnvironmentalDataFragment environmentalDataFragment = (EnvironmentalDataFragment) this.target;
                Device e = (Device) obj;
                EnvironmentalDataFragment.ChartItem chartItem = new EnvironmentalDataFragment.ChartItem();
                String str = e.deviceId;
                chartItem.deviceId = str;
                chartItem.name = e.name;
                JsonNode jsonNode = (JsonNode) DeviceRegistry.devices.get(str);
                // Stays empty when the registry has no live data for the device.
                String str2 = "";
                if (jsonNode != null) {
                    // The metric is looked up for this device's type by the selected metric's
                    // name, so different device types can read different JSON keys for one chart
                    // type.
                    SensorMetric findMetric = MetricRegistry.findMetric(e.type, ((SensorMetric) environmentalDataFragment.chartType.getValue()).getName());
                    double value = jsonNode.path(findMetric.getKey()).asDouble(0.0d);
                    str2 = findMetric.formatValue(environmentalDataFragment.requireContext(), value);
                }
                // history and points are left null, so the adapter shows this row without a chart.
                chartItem.value = str2;
                this.items.add(chartItem);
                return;
            default:
                DeviceApi.HouseState houseState = (DeviceApi.HouseState) this.target;
                JsonNode jsonNode2 = (JsonNode) obj;
                // Missing fields read as false, empty text and 0.
                boolean asBoolean = jsonNode2.path("is_focused").asBoolean(false);
                String asText = jsonNode2.path("house_name").asText("");
                int asInt = jsonNode2.path("house_id").asInt(0);
                ArrayList arrayList = new ArrayList();
                jsonNode2.path("groups").elements().forEachRemaining(new DeviceFilterConsumer(1, arrayList));
                // Groups are ordered by the int key that IntKeyExtractor(5) returns.
                Collections.sort(arrayList, Comparator.comparingInt(new IntKeyExtractor(5)));
                ArrayList<Device> arrayList2 = new ArrayList<>();
                jsonNode2.path("devices").elements().forEachRemaining(new DeviceFilterConsumer(2, arrayList2));
                House house = new House(asInt, asText, asBoolean, arrayList, arrayList2);
                this.items.add(house);
                // When several houses are marked focused, the last one passed in sets both fields.
                if (asBoolean) {
                    houseState.currentHouse = house;
                    DeviceRegistry.HomeHolder.defaultHome = house;
                }
                return;
        }
    }

    @Override // java.util.function.Consumer
    public final Consumer andThen(Consumer consumer) {
        switch (this.kind) {
            case 0:
            default:
                return Consumer.super.andThen(consumer);
        }
    }
}
