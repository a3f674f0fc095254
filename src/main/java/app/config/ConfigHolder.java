/*
 * Maps a config type name to a stored settings object. "oper" and "maint" return their fields,
 * "diffprivacy" and "preins" return null without logging, and any other name logs an error and
 * returns null.
 */
package app.config;

public final class ConfigHolder {
    public ConfigSettings maintConfig;
    public ConfigSettings operConfig;

    public final ConfigSettings getConfig(String type) {
        String key = "oper";
        // type must be non-null, since calling equals on null throws NullPointerException.
        boolean matches = type.equals(key);
        if (matches) {
            return operConfig;
        }
        key = "maint";
        matches = type.equals(key);
        if (matches) {
            return maintConfig;
        }
        key = "diffprivacy";
        matches = type.equals(key);
        if (matches)
            return null;
        key = "preins";
        matches = type.equals(key);
        if (matches)
            return null;
        String tag = "hmsSdk";
        String prefix = "HiAnalyticsInstData.getConfig(type): wrong type: ";
        String message = prefix.concat(type);
        Logger.error(tag, message);
        return null;
    }
}
