/*
 * Abstract ElementAdder base whose single public androidId field starts as an empty string.
 */
package app.config;

public abstract class AbstractDeviceInfo implements ElementAdder {
    public String androidId = "";
}
