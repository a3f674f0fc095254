package app.device.ui;

/** The name its callers use; every kind is DeviceValueCallback's. */
public final class ParamValueMapper extends DeviceValueCallback {
    public ParamValueMapper(int kind) {
        super(kind);
    }
}
