/*
 * Handles taps on the K01C0500 control buttons, with the kind number choosing the action. Toggle
 * and step buttons read the current value from the activity's status JSON and send the changed
 * value through sendCommand. Two kinds build a bottom sheet instead. One holds a sleep/auto mode
 * choice, and the other holds an hour picker for delayed shutdown. Those sheets hand their final
 * taps to MelnoNorK01ClickListener, which sends the command and dismisses the sheet.
 */
package app.melnonor.handler;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import app.boiler.linkage.DismissDialogListener;
import app.dialog.TransparentBottomSheetDialog;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import java.util.Locale;

import views.ViewFinder;

public final class MelnoNorK01ControlClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemK01C0500 activity;

    public MelnoNorK01ControlClickListener(ActivityDeviceMelnoNorSystemK01C0500 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // A missing aux_heat field reads as false, so the first tap sends true.
                boolean isAuxiliaryHeating = this.activity.status.path("aux_heat").asBoolean(false);
                activity.sendCommand(JsonUtil.newObjectNode().put("aux_heat", !isAuxiliaryHeating));
                break;
            }
            case 1: {
                // The view is inflated with no parent, so the dialog's setContentView below
                // becomes its parent.
                View modeSelectView = LayoutInflater.from(activity).inflate(R.layout.view_fresh_air_kp01c0500_set_mode, null, false);

                int viewId = R.id.button_auto;
                Button buttonAuto = (Button) ViewFinder.findChildViewById(modeSelectView, viewId);

                // Both buttons must exist in the layout. If one is absent, the code throws with
                // the resource name instead of failing later on a null listener.
                if (buttonAuto == null) {
                    String nameId = modeSelectView.getResources().getResourceName(R.id.button_auto);
                    throw new NullPointerException("Missing required view with ID: ".concat(nameId));
                }

                viewId = R.id.button_sleep;
                Button buttonSleep = (Button) ViewFinder.findChildViewById(modeSelectView, viewId);

                if (buttonSleep == null) {
                    String nameId = modeSelectView.getResources().getResourceName(R.id.button_sleep);
                    throw new NullPointerException("Missing required view with ID: ".concat(nameId));
                }

                // The cast assumes the layout's root view is a LinearLayout.
                LinearLayout rootView = (LinearLayout) modeSelectView;

                TransparentBottomSheetDialog modeSetDialog = new TransparentBottomSheetDialog(activity);
                modeSetDialog.setContentView(rootView);
                modeSetDialog.makeSheetTransparent();
                modeSetDialog.show();

                // Sleep maps to MelnoNorK01ClickListener kind 5, which sends mode 1. Auto maps to
                // kind 6, which sends mode 2.
                buttonSleep.setOnClickListener(new MelnoNorK01ClickListener(activity, modeSetDialog, 5));
                buttonAuto.setOnClickListener(new MelnoNorK01ClickListener(activity, modeSetDialog, 6));
                break;
            }
            case 2: {
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));

                TransparentBottomSheetDialog shutdownDialog = new TransparentBottomSheetDialog(activity);
                shutdownDialog.setContentView(binding.root);
                shutdownDialog.show();

                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                // Resetting delayShutdown to 0 matches the picker's starting value of 0. If OK is
                // pressed without scrolling, it sends 0, not a value left from an earlier use of
                // the sheet.
                activity.delayShutdown = 0;

                binding.unitView.setVisibility(View.VISIBLE);

                NumberPicker hourHandle = binding.picker;
                // With min 0 and max 8, the picker offers nine whole-hour choices.
                hourHandle.setMinValue(0);

                int maxHour = 8;
                hourHandle.setMaxValue(maxHour);

                hourHandle.setValue(0);
                // Blocking descendant focus stops the NumberPicker's inner text field from taking
                // focus, so values can only be chosen by scrolling.
                hourHandle.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                // ViewUtils.removeFilters is applied after the range is set and before the
                // formatter is attached.
                ViewUtils.removeFilters(hourHandle);

                hourHandle.setFormatter(new SwitchFormatter(activity, 12));
                hourHandle.setOnValueChangedListener(new TimePickerValueListener(activity, binding, 8));

                View closeButton = binding.cancelButton;
                closeButton.setOnClickListener(new DismissDialogListener(shutdownDialog, 9));

                View okButton = binding.okButton;
                // OK goes to MelnoNorK01ClickListener kind 7, which sends delayShutdown and
                // dismisses the sheet.
                okButton.setOnClickListener(new MelnoNorK01ClickListener(activity, shutdownDialog, 7));
                break;
            }
            case 3: {
                // Sends the current speed minus one. A status fan_speed of 3 sends 2, and a
                // missing field reads as 0 and sends -1.
                int fanSpeed = this.activity.status.path("fan_speed").asInt(0);
                activity.sendCommand(JsonUtil.newObjectNode().put("fan_speed", fanSpeed - 1));
                break;
            }
            case 4: {
                // A missing k_close field reads as true, so the first tap sends false.
                boolean closeUI_flag = this.activity.status.path("k_close").asBoolean(true);
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !closeUI_flag));
                break;
            }
            // Kind 5 and any other unlisted kind send fan_speed plus one. For example, 2 becomes
            // 3.
            default: {
                int fanSpeed = this.activity.status.path("fan_speed").asInt(0);
                activity.sendCommand(JsonUtil.newObjectNode().put("fan_speed", fanSpeed + 1));
            }
        }
    }
}
