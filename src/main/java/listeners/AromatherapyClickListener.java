/*
 * Handles clicks on the aromatherapy device screen, with the constructor's mode choosing the
 * action: toggling power, opening a density picker dialog, toggling diffusion, or opening the
 * timer screen. Power and diffusion each send a one-field JSON command through the activity's
 * sendCommand. They read the current state from the buttons' selected flags and from the
 * activity's status node.
 */
package listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import account.ui.DialogActionClickListener;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.neutral.R;
import app.device2.DialogDismissClickListener;
import databinding.DensityPickerBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.scene.listener.SwitchFormatter;
import app.util.JsonUtil;
import app.util.ViewUtils;

public final class AromatherapyClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceAromatherapyK1C4 activity;

    public AromatherapyClickListener(ActivityDeviceAromatherapyK1C4 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // A liquid_measure of 1 or less, or a missing field read as 0, shows the
                // low-liquid dialog, but the power command is still sent afterwards.
                if (activity.status.path("liquid_measure").asInt(0) <= 1) {
                    activity.showLiquidLackDialog();
                }
                // The double negation means k_close carries the power button's current selected
                // state, so a selected button sends true.
                boolean currentState = !activity.binding.buttonPower.isSelected();
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !currentState));
                return;
            case 1:
                DensityPickerBinding densityPickerBinding = DensityPickerBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(densityPickerBinding.getRoot());
                dialog.show();

                densityPickerBinding.textTitle.setText(activity.getString(R.string.text_density));
                int nowPower = activity.status.path("power").asInt(0);
                // The device power is clamped into the picker's 1–3 range, so a missing value (0)
                // shows 1 and a value of 5 shows 3.
                nowPower = nowPower < 1 ? 1 : nowPower;
                nowPower = nowPower > 3 ? 3 : nowPower;
                densityPickerBinding.numberPicker.setMinValue(1);
                densityPickerBinding.numberPicker.setMaxValue(3);
                densityPickerBinding.numberPicker.setValue(nowPower);
                densityPickerBinding.numberPicker.setFormatter(new SwitchFormatter(activity, 6));
                // Blocking descendant focus keeps the picker's inner text field from taking focus.
                densityPickerBinding.numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(densityPickerBinding.numberPicker);
                densityPickerBinding.numberPicker.setOnValueChangedListener(new PickerValueListener(activity, 0));
                ((ImageView) densityPickerBinding.imageCancel).setOnClickListener(new DialogDismissClickListener(dialog, 27));
                ((ImageView) densityPickerBinding.imageConfirm).setOnClickListener(new DialogActionClickListener(
                        activity, densityPickerBinding, dialog, 28));
                return;
            case 2:
                boolean currentMistState = ((Button) activity.binding.buttonDiffusion).isSelected();
                // The command sends the inverse of the diffusion button's selected state, which
                // toggles it.
                activity.sendCommand(JsonUtil.newObjectNode().put("difussion", !currentMistState));
                return;
            default:
                // Any mode other than 0, 1 or 2 opens the timer screen with the full status JSON,
                // and the result comes back under request code 161.
                Intent intent = new Intent(activity, ActivityDeviceAromatherapyK1C4SetTimer.class);
                intent.putExtra("data", activity.status.toString());
                activity.startActivityForResult(intent, 161);
                return;
        }
    }
}
