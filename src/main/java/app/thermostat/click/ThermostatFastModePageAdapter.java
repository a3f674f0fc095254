/*
 * Builds each page of the fast-mode banner from a layout resource ID and wires the page's four
 * preset buttons to ThermostatFastModeClickListener with action codes 0 to 3. Every page's
 * listeners share the same thermostat activity and dialog. A preset tap on any page therefore
 * sends through that activity and closes that one dialog.
 */
package app.thermostat.click;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import app.device2.ViewGroupProvider;
import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.neutral.R;

public final class ThermostatFastModePageAdapter extends ViewGroupProvider {
    public final ActivityDeviceThermostatKP1C4 thermostat;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatFastModePageAdapter(ActivityDeviceThermostatKP1C4 thermostat, TransparentBottomSheetDialog dialog) {
        this.thermostat = thermostat;
        this.dialog = dialog;
    }

    @Override
    public final void bind(Context context, Object obj, ViewGroup view) {
        ViewGroup cst = view;
        // The bound item must be an Integer layout ID. The same ID is given to each listener as
        // its mode, so the listener can tell winter from summer.
        Integer i = (Integer) obj;
        // Inflated without a parent and added to the page container at the end; every page layout
        // must contain all four button IDs looked up below.
        View view2 = View.inflate(context, i, null);
        Button button1 = view2.findViewById(R.id.buttonSleep);
        Button button2 = view2.findViewById(R.id.buttonLeaveHome);
        Button button3 = view2.findViewById(R.id.buttonComfortable);
        Button button4 = view2.findViewById(R.id.buttonEnergySave);
        button1.setOnClickListener(new ThermostatFastModeClickListener(this, i, dialog, 0));
        button2.setOnClickListener(new ThermostatFastModeClickListener(this, i, dialog, 1));
        button3.setOnClickListener(new ThermostatFastModeClickListener(this, i, dialog, 2));
        button4.setOnClickListener(new ThermostatFastModeClickListener(this, i, dialog, 3));
        cst.addView(view2);
    }
}
