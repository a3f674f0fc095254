/*
 * Maps each button of the thermostat argument screen, chosen by `kind`, to one action on the
 * activity. Kind 2 returns the edited config to the caller, and kind 3 hands off to the activity's
 * back handling. Every other kind opens the value picker for one setting. The item numbers passed
 * (0 to 10) are the ones `ThermostatPickerClickListener` kind 0 handles.
 */
package app.device.electricityprice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;

public final class ThermostatArgumentClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceThermostatKD5P601Argument argument;

    public ThermostatArgumentClickListener(ActivityDeviceThermostatKD5P601Argument argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                argument.showValuePicker(6);
                break;
            case 1:
                argument.showValuePicker(10);
                break;
            case 2:
                // 返回修改后的参数
                Intent intent = new Intent();
                // The config node is sent as JSON text under the "args" extra together with
                // RESULT_OK, so the caller must parse it back.
                intent.putExtra("args", argument.config.toString());
                argument.setResult(Activity.RESULT_OK, intent);
                argument.finish();
                break;
            case 3:
                // Leaves through the activity's back handling instead of setting a result here.
                argument.onBackPressed();
                break;
            case 4:
                argument.showValuePicker(7);
                break;
            case 5:
                argument.showValuePicker(0);
                break;
            case 6:
                argument.showValuePicker(1);
                break;
            case 7:
                argument.showValuePicker(2);
                break;
            case 8:
                argument.showValuePicker(3);
                break;
            case 9:
                argument.showValuePicker(4);
                break;
            case 10:
                argument.showValuePicker(5);
                break;
            case 11:
                argument.showValuePicker(8);
                break;
            default:
                // Every kind above 11 opens picker item 9.
                argument.showValuePicker(9);
                break;
        }
    }
}
