package app.device.base;

import com.fenmedex.app.adapter.Device;

import app.device.option.OptionProvider;

/**
 * Common base for device option providers; it holds the device the options are built for, which
 * may be null. Each subclass implements DeviceOptionProvider or OptionProvider (their getModes differ).
 */
public abstract class BaseDeviceOptions {

    /**
     * May be null; subclasses that read device status check it first.
     */
    public final Device device;

    public BaseDeviceOptions(Device device) {
        this.device = device;
    }
}
