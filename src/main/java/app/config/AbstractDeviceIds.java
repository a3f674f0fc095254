/*
 * Abstract ElementAdder base with six public device identifier string fields, each left null by
 * default.
 */
package app.config;

public abstract class AbstractDeviceIds implements ElementAdder {
    public String imei;
    public String sn;
    public String udid;
    public String upid;
    public String uuid;
    public String androidId;
}
