/*
 * A HashMap pre-filled with a device's "sn", "name" and "type" entries.
 */
package app.api;

import java.util.HashMap;

public final class DeviceParamMap extends HashMap<String, Object> {

    public DeviceParamMap(String sn, String name, int type) {
        put("sn", sn);
        put("name", name);
        put("type", type);
    }
}
