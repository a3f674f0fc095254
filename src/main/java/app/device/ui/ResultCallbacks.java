package app.device.ui;

/** The name its caller uses; every kind is DeviceValueCallback's. */
public final class ResultCallbacks extends DeviceValueCallback {
    public ResultCallbacks(int kind) {
        super(kind);
    }
}
