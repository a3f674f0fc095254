package app.device2;

/** The name its callers use; every kind is InfraredResultConsumer's. */
public final class AddCameraFailHandler extends InfraredResultConsumer {
    public AddCameraFailHandler(com.fenmedex.app.component.DeviceInfraredTypeBaseActivity activity, int action) {
        super(activity, action);
    }
}
