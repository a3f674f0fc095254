/*
 * Registers one object into static lookup tables, with the table chosen by kind. Kind 0 stores
 * device JSON by key, 1 stores metrics, 2 stores device types, and any other kind stores users.
 * Metrics, device types and users are indexed twice, by an identifier and by concrete class, so a
 * class lookup returns the last instance registered for that class.
 */
package app.infrared.ui;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.function.Consumer;

import app.device.store.DeviceRegistry;
import app.device.type.DeviceType;
import app.device.type.DeviceTypeRegistry;
import com.fenmedex.app.user.UserBase;
import com.fenmedex.app.user.UserRegistry;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;

import java.util.Locale;
import java.util.Map;

/*
 * 按 kind 将对象登记到对应的注册表
 * */
public final class ConsumerDispatcher implements Consumer {
    public final int kind;

    public ConsumerDispatcher(int k) {
        kind = k;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object in) {
        switch (kind) {
            case 0: {
                Map.Entry<String, JsonNode> entry = (Map.Entry<String, JsonNode>) in;
                DeviceRegistry.devices.put(entry.getKey(), entry.getValue());
                return;
            }
            case 1: {
                SensorMetric metric = ((SensorMetric) in);
                // The key joins name and type with "&", so a name of "temp" with type 2 gives
                // "temp&2". %d follows the default locale, so lookups must build keys the same
                // way.
                MetricRegistry.cacheByKey.put(String.format(Locale.getDefault(), "%s&%d", metric.getName(), metric.getType()), metric);
                MetricRegistry.instancesByClass.put(metric.getClass(), metric);
                return;
            }
            case 2: {
                DeviceType deviceType = ((DeviceType) in);
                DeviceTypeRegistry.typesById.put(deviceType.getType(), deviceType);
                DeviceTypeRegistry.typesByClass.put(deviceType.getClass(), deviceType);
                return;
            }
            default: {
                // The user is registered before init runs, so init can already find it in both
                // maps.
                UserBase user = ((UserBase) in);
                UserRegistry.typeMap.put(user.getUserType(), user);
                UserRegistry.classMap.put(user.getClass(), user);
                user.init();
                return;
            }
        }
    }

    @Override
    public final Consumer andThen(Consumer other) {
        // Every branch delegates to the interface default, which runs this consumer and then
        // other.
        switch (kind) {
            case 0:
                return Consumer.super.andThen(other);
            case 1:
                return Consumer.super.andThen(other);
            case 2:
                return Consumer.super.andThen(other);
            default:
                return Consumer.super.andThen(other);
        }
    }
}
