package app.boiler.linkage;

/** The name its caller uses; every kind is BoilerTimerClickListener's. */
public final class PowerDialogConfirmListener extends BoilerTimerClickListener {
    public PowerDialogConfirmListener(com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17 activity, int kind) {
        super(activity, kind);
    }
}
