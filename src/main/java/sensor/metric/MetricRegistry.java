package sensor.metric;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ServiceLoader;

public final class MetricRegistry {
    public static final HashMap cacheByKey = new HashMap();
    public static final HashMap instancesByClass = new HashMap();

    static {
        // 初始化全部已注册 metric 实例化存放
        Iterator<SensorMetric> serviceLoader =
                ServiceLoader.load(SensorMetric.class).iterator();
        // Metrics sharing both name and type map to one cacheByKey entry. The one ServiceLoader
        // yields last wins, while instancesByClass keeps every class.
        serviceLoader.forEachRemaining(metric -> {
            cacheByKey.put(String.format(Locale.getDefault(), "%s&%d", metric.getName(), metric.getType()), metric);
            instancesByClass.put(metric.getClass(), metric);
        });
    }

    public static SensorMetric findMetric(int type, String key) {
        /* 优先级：key&type > key&0 > BlankMetric */

        String internalKey = String.format(Locale.getDefault(), "%s&%d", key, type);

        if (type > 0) {
            // getOrDefault takes an already computed value, so findMetric(0, key) always runs,
            // even on a hit. For example, "T" with type 76 looks up "T&76", then "T&0".
            return (SensorMetric) cacheByKey.getOrDefault(internalKey, findMetric(0, key));
        } else {
            // Type 0 or negative falls back to the registered BlankMetric instance. The result is
            // null if BlankMetric was not loaded.
            return (SensorMetric) cacheByKey.getOrDefault(internalKey, getByClass(BlankMetric.class));
        }
    }

    /**
     * Returns null for any class that ServiceLoader did not register.
     */
    public static <T extends SensorMetric> T getByClass(Class<T> metricClazz) {
        // noinspection unchecked
        return (T) instancesByClass.get(metricClazz);
    }

    public static SensorMetric getByName(int type, String key) {
        return findMetric(type, key);
    }

    public static <T extends SensorMetric> T get(Class<T> metricClazz) {
        return getByClass(metricClazz);
    }

    public static <T extends SensorMetric> T of(Class<T> metricClazz) {
        return getByClass(metricClazz);
    }
}
