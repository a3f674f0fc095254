package app.device.ui;

/** The name its fragment uses; every kind is DeviceValueCallback's. */
public final class SharedFunctions extends DeviceValueCallback {
    public SharedFunctions(int kind) {
        super(kind);
    }
}
