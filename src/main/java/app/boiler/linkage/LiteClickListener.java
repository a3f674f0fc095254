/*
 * Dispatches the clicks of the compact device screen, and the kind picks the action. Kinds 0 and 1
 * go back. Kinds 2 to 4 ask for confirmation, and the dialog's ok button hands over to
 * LiteDialogClickListener with kind 1, 0 or 2. Kinds 5 to 7 return another screen's Intent to the
 * caller instead of starting it. Kind 8 and any higher kind send an is_active command to the
 * device.
 */
package app.boiler.linkage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics;
import com.fenmedex.app.device.boilerCompanion.KP1C17LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

public final class LiteClickListener implements View.OnClickListener {

    // Selects which of the shared click actions this instance performs.
    private final int kind;

    private final KP1C17LiteActivity activity;

    public LiteClickListener(KP1C17LiteActivity liteActivity, int i) {
        this.kind = i;
        this.activity = liteActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.onBackPressed();
                return;
            case 2:
                // Cancel has a null listener, so it only closes the dialog; the power action runs
                // only after ok.
                AlertDialog.Builder aVar = new AlertDialog.Builder(this.activity);
                aVar.setTitle(R.string.text_power_control);
                aVar.setMessage(this.activity.getString(R.string.text_power_control_prompt_switch));
                aVar.setNegativeButton(R.string.button_cancel, null);
                // Dialog kind 1 sends the k_close power command.
                aVar.setPositiveButton(R.string.button_ok, new LiteDialogClickListener(this.activity, 1));
                aVar.show();
                return;
            case 3:
                AlertDialog.Builder aVar2 = new AlertDialog.Builder(this.activity);
                aVar2.setTitle(R.string.text_power_control);
                aVar2.setMessage(this.activity.getString(R.string.text_power_control_prompt_delay));
                aVar2.setNegativeButton(R.string.button_cancel, null);
                // Dialog kind 0 opens the delay picker.
                aVar2.setPositiveButton(R.string.button_ok, new LiteDialogClickListener(this.activity, 0));
                aVar2.show();
                return;
            case 4:
                AlertDialog.Builder aVar3 = new AlertDialog.Builder(this.activity);
                aVar3.setTitle(R.string.text_power_control);
                aVar3.setMessage(this.activity.getString(R.string.text_power_control_prompt_time));
                aVar3.setNegativeButton(R.string.button_cancel, null);
                // Dialog kind 2 starts the timer screen.
                aVar3.setPositiveButton(R.string.button_ok, new LiteDialogClickListener(this.activity, 2));
                aVar3.show();
                return;
            case 5:
                // The target Intent is wrapped in the result under INTENT_KEY_FAST_CONTROL_INTENT,
                // so the calling screen decides whether to start it after this one closes.
                Intent intent = new Intent(this.activity, KP01C1510Activity.class);
                intent.putExtra("device", this.activity.device);
                Intent intent2 = new Intent();
                intent2.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
                // setResult comes before onBackPressed so the result is already in place when the
                // screen closes.
                this.activity.setResult(Activity.RESULT_OK, intent2);
                this.activity.onBackPressed();
                return;
            case 6:
                Intent intent3 = new Intent();
                intent3.setClass(this.activity, ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics.class);
                intent3.putExtra("device", this.activity.device);
                // The statistics screen shows only the heat timer when the device type is 1; every
                // other type passes false.
                intent3.putExtra("is_show_only_heat_timer", this.activity.device.type == 1);
                Intent intent4 = new Intent();
                intent4.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent3);
                this.activity.setResult(Activity.RESULT_OK, intent4);
                this.activity.onBackPressed();
                return;
            case 7:
                Intent intent5 = new Intent();
                intent5.setClass(this.activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent5.putExtra("device", this.activity.device);
                // This path always sets support_temp to true.
                intent5.putExtra("support_temp", true);
                Intent intent6 = new Intent();
                intent6.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent5);
                this.activity.setResult(Activity.RESULT_OK, intent6);
                this.activity.onBackPressed();
                return;
            case 8:
                // Kind 8 and the default kind differ only in the is_active value, false or true;
                // each sends a one-field JSON object through sendCommand.
                this.activity.sendCommand(JsonUtil.newObjectNode().put("is_active", false));
                return;
            default:
                this.activity.sendCommand(JsonUtil.newObjectNode().put("is_active", true));
                return;
        }
    }
}
