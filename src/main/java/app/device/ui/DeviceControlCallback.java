package app.device.ui;

/** The name its fragment uses; every kind is FirmwareUpgradeCallback's. */
public final class DeviceControlCallback extends FirmwareUpgradeCallback {
    public DeviceControlCallback(DeviceControlFragment fragment, int kind) {
        super(fragment, kind);
    }
}
