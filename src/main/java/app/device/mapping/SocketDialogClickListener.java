/*
 * Handles the entries of the KP03C0100 options sheet, each instance bound to one entry by type.
 * Every branch dismisses the sheet passed in as dialog. The branches open device info, a
 * power-off-memory picker, the timer screen, energy statistics or a clear-statistics confirmation.
 * The default branch sends the activity's current delayShutdown to the device.
 */
package app.device.mapping;

import android.view.ViewGroup;
import app.binding.NumberPickerDialogBinding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import account.ui.DialogClickListener;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DialogDismissListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

/**
 * Click handler for the entries of the KP03C0100 options dialog; {@code type} selects the entry.
 */
public final class SocketDialogClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceSocketKP03C0100 activity;
    /**
     * The sheet holding the clicked entry; every branch dismisses it.
     */
    public final TransparentBottomSheetDialog dialog;

    public SocketDialogClickListener(final ActivityDeviceSocketKP03C0100 activity, final TransparentBottomSheetDialog dialog, int i) {
        this.type = i;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        int i = this.type;
        androidx.appcompat.app.AppCompatDialog dialogHandle = this.dialog;
        ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100 = this.activity;
        // Any type above 4, or a negative type, takes the default branch.
        switch (i) {
            case 0:
                int i3 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.openDeviceInfo();
                // This sheet is dismissed after openDeviceInfo, unlike cases 1 to 4, which dismiss
                // before opening their next screen or dialog.
                dialogHandle.dismiss();
                return;
            case 1:
                int i4 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                dialogHandle.dismiss();
                NumberPickerDialogBinding bindingInflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(activityDeviceSocketKP03C0100));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activityDeviceSocketKP03C0100);
                transparentBottomSheetDialog.setContentView(bindingInflate.root);
                transparentBottomSheetDialog.show();
                // The device's current recover setting, or 0 when status lacks it, seeds both the
                // picker position and the action text, because the change listener only runs once
                // the user scrolls.
                int asInt = activityDeviceSocketKP03C0100.status.path("recover").asInt(0);
                bindingInflate.titleText.setText(R.string.text_power_off_memory);
                bindingInflate.actionText.setText(activityDeviceSocketKP03C0100.getPowerActionText(asInt));
                bindingInflate.numberPicker.setMinValue(0);
                // The range 0 to 2 gives three entries, each labelled by DelayFormatter type 0
                // through getPowerActionText.
                bindingInflate.numberPicker.setMaxValue(2);
                bindingInflate.numberPicker.setValue(asInt);
                bindingInflate.numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(bindingInflate.numberPicker);
                bindingInflate.numberPicker.setFormatter(new DelayFormatter(activityDeviceSocketKP03C0100, 0));
                bindingInflate.numberPicker.setOnValueChangedListener(new SocketPickerChangeListener(activityDeviceSocketKP03C0100, bindingInflate, 0));
                bindingInflate.closeButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 17));
                // The fully qualified name selects this package's DialogClickListener, not the
                // imported account.ui class used for the clear-statistics confirmation below.
                bindingInflate.okButton.setOnClickListener(new app.device.mapping.DialogClickListener(activityDeviceSocketKP03C0100, bindingInflate, transparentBottomSheetDialog, 0));
                return;
            case 2:
                int i5 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                dialogHandle.dismiss();
                Intent intent = new Intent();
                intent.setClass(activityDeviceSocketKP03C0100, ActivityDeviceSocketTimerConfig.class);
                intent.putExtra("device", activityDeviceSocketKP03C0100.device);
                activityDeviceSocketKP03C0100.startActivity(intent);
                return;
            case 3:
                int i6 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                dialogHandle.dismiss();
                activityDeviceSocketKP03C0100.openEnergyStatistics();
                return;
            case 4:
                int i7 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                dialogHandle.dismiss();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activityDeviceSocketKP03C0100);
                builder.setTitle(R.string.common_title_notice);
                builder.setMessage(R.string.text_clear_statistics_data_message);
                // The confirmation cannot be dismissed by back or an outside touch. Cancel closes
                // it with no listener, and only OK runs the account.ui DialogClickListener with
                // type 18.
                builder.setCancelable(false);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DialogClickListener(activityDeviceSocketKP03C0100, 18));
                builder.show();
                return;
            default:
                int i8 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                // delayShutdown is read at click time, so it carries whatever the picker listener
                // stored last, or 0 if the picker was set back to zero.
                activityDeviceSocketKP03C0100.sendControl(JsonUtil.newObjectNode().put("relay_delay_shutdown", activityDeviceSocketKP03C0100.delayShutdown));
                dialogHandle.dismiss();
                return;
        }
    }
}
