/*
 * Turns Long ticks into the energy text shown on a banner, as an RxJava filter and mapper pair.
 * test lets a tick through only while the banner's envInfo holds a pair. apply reads the pair: the
 * first value is a device serial and the second is a metric key. It looks up that device's JSON in
 * DeviceRegistry and resolves the metric in two MetricRegistry steps. It then formats the metric's
 * value with the view's context.
 */
package app.dialog;

import android.util.Pair;

import app.device.store.DeviceRegistry;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.widget.BannerView2;

import java.util.Optional;

import sensor.metric.MetricRegistry;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;


public final class BannerEnergyTextMapper
        implements Predicate, Function {

    public final BannerView2 view;

    public BannerEnergyTextMapper(BannerView2 view) {
        this.view = view;
    }

    @Override
    public Object apply(Object t) {
        // The tick value is cast but not used; only the current envInfo pair shapes the result.
        Long v = (Long) t;

        BannerView2 owner = view;

        Optional<Pair<String, String>> optPair = owner.envInfo.getValue();
        String str = "";

        // When envInfo is empty, both parts of the fallback pair are empty strings.
        Pair<String, String> pair = optPair.orElse(Pair.create("", ""));
        String sn = pair.first;
        JsonNode devInfoRaw = (JsonNode) DeviceRegistry.devices.get(sn);

        if(devInfoRaw != null) {
            DeviceRegistry.DeviceLookup.findDevice(sn);
            String key = pair.second;
            int stage1 = 0;
            var metric = MetricRegistry.findMetric(stage1, key);

            int stage2 = 0;
            // The second lookup uses the name from the first result, so the metric found by key is
            // mapped once more before its JSON key is read.
            var finalMetric = MetricRegistry.findMetric(stage2, metric.getName());

            String metricKey = finalMetric.getKey();

            // path returns a missing node when the key is absent, and asDouble then yields the 0.0
            // default instead of throwing.
            double metricValue = devInfoRaw.path(metricKey).asDouble(0.0);
            str = finalMetric.formatValue(owner.getContext(), metricValue);
        }

        // The result stays "" whenever the serial has no entry in DeviceRegistry.devices.
        return str;
    }

    @Override
    public boolean test(Object t) {
        Long ignoredLong = (Long) t;

        BannerView2 owner = view;

        Optional<Pair<String, String>> maybePair = owner.envInfo.getValue();
        boolean present = maybePair.isPresent();

        return present;
    }
}
