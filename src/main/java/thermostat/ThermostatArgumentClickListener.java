/*
 * Routes clicks on the KP1C7 thermostat argument screen. Actions 0 to 4 each open one picker, and
 * any other action returns the edited parameters to the caller. The picker index does not always
 * equal the action number: action 1 opens picker 2 and action 2 opens picker 1, while 0, 3 and 4
 * match.
 */
package thermostat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;

public final class ThermostatArgumentClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatKP1C7Argument argument;
    public final int action;

    public ThermostatArgumentClickListener(ActivityDeviceThermostatKP1C7Argument argument, int action) {
        this.action = action;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                int unused = ActivityDeviceThermostatKP1C7Argument.DEFAULT;
                this.argument.showPicker(0);
                break;
            case 1:
                unused = ActivityDeviceThermostatKP1C7Argument.DEFAULT;
                this.argument.showPicker(2);
                break;
            case 2:
                unused = ActivityDeviceThermostatKP1C7Argument.DEFAULT;
                this.argument.showPicker(1);
                break;
            case 3:
                unused = ActivityDeviceThermostatKP1C7Argument.DEFAULT;
                this.argument.showPicker(3);
                break;
            case 4:
                unused = ActivityDeviceThermostatKP1C7Argument.DEFAULT;
                this.argument.showPicker(4);
                break;
            default:
                unused = ActivityDeviceThermostatKP1C7Argument.DEFAULT;
                Intent intent = new Intent();
                // params goes out as its JSON text under the args extra with RESULT_OK, and finish
                // closes the screen right after. This listener sends nothing to the device itself.
                intent.putExtra("args", this.argument.params.toString());
                this.argument.setResult(Activity.RESULT_OK, intent);
                this.argument.finish();
        }

    }
}
