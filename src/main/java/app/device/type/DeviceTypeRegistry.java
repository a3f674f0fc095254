/*
 * When the class first loads, it fills two tables with every DeviceType that ServiceLoader finds,
 * one keyed by type id and one by implementation class. forType then resolves an id through these
 * tables.
 */
package app.device.type;

import java.util.HashMap;
import java.util.ServiceLoader;

public final class DeviceTypeRegistry {

    public static final HashMap<Integer, DeviceType> typesById = new HashMap<>();
    public static final HashMap<Class<?>, DeviceType> typesByClass = new HashMap<>();
    // IntelAutoDetailActivity's name for the by-class table.
    public static final HashMap<Class<?>, DeviceType> instances = typesByClass;

    static {
        ServiceLoader.load(DeviceType.class).forEach(v -> {
            // If two types report the same id, the one loaded later replaces the earlier one.
            typesById.put(v.getType(), v);
            typesByClass.put(v.getClass(), v);
        });
    }

    public static DeviceType forType(int typeId) {
        // Unknown ids fall back to the UnknownDeviceType instance; if that class was not loaded,
        // the result is null.
        return typesById.getOrDefault(typeId, typesByClass.get(UnknownDeviceType.class));
    }

    public static DeviceType of(int typeId) {
        return forType(typeId);
    }

}
