/*
 * Abstract ElementAdder base holding five public device identifier strings, each null by default.
 */
package app.config;

public abstract class AbstractDeviceIdSet implements ElementAdder {
    public String androidId;
    public String imei;
    public String sn;
    public String udid;
    public String upid;
}
