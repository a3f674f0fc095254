package app.device.ui;

/** The name its callers use; every kind is DeviceValueCallback's. */
public final class AccountManagementClickListener extends DeviceValueCallback {
    public AccountManagementClickListener(int kind) {
        super(kind);
    }
}
