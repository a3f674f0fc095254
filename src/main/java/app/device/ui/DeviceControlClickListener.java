package app.device.ui;

/** The name its fragment uses; every kind is ResultClickListener's. */
public final class DeviceControlClickListener extends ResultClickListener {
    public DeviceControlClickListener(DeviceControlFragment fragment, int type) {
        super(fragment, type);
    }
}
