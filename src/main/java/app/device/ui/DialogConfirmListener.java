package app.device.ui;

/** The name its caller uses; every kind is OptionPickListener's. */
public final class DialogConfirmListener extends OptionPickListener {
    public DialogConfirmListener(com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction activity, app.dialog.TransparentBottomSheetDialog dialog, app.binding.NumberPickerDialogBinding binding, java.util.List list, int type) {
        super(activity, dialog, binding, list, type);
    }
}
