/*
 * Builds each page of the fast mode banner from a layout id and wires that page's four preset
 * buttons to FastModeClickListener. Each listener keeps this adapter, the page's layout id and the
 * shared bottom sheet. On a tap it picks winter or summer values by layout, sends them through the
 * activity kept here, and closes the sheet.
 */
package thermostat3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import com.fenmedex.neutral.R;

import app.device2.ViewGroupProvider;

public final class FastModeBannerAdapter extends ViewGroupProvider {
    public final ActivityDeviceThermostatKP1C3 activity;
    public final TransparentBottomSheetDialog dialog;

    public FastModeBannerAdapter(ActivityDeviceThermostatKP1C3 activityDeviceThermostatKP1C3, TransparentBottomSheetDialog transparentBottomSheetDialog) {
        this.activity = activityDeviceThermostatKP1C3;
        this.dialog = transparentBottomSheetDialog;
    }

    // inflates the banner page whose layout id is passed in and wires its four mode buttons
    @Override // app.device2.ViewGroupProvider
    public void bind(Context context, Object obj, ViewGroup view) {
        ViewGroup viewGroup = view;
        // Banner items are Integer layout ids, as built in ControlClickListener; any other item
        // type fails this cast.
        int intValue = ((Integer) obj).intValue();
        // The page is inflated with no parent and added to the given group only at the end.
        View inflate = View.inflate(context, intValue, null);
        Button button = (Button) inflate.findViewById(R.id.buttonSleep);
        Button button2 = (Button) inflate.findViewById(R.id.buttonLeaveHome);
        Button button3 = (Button) inflate.findViewById(R.id.buttonComfortable);
        Button button4 = (Button) inflate.findViewById(R.id.buttonEnergySave);
        // Action codes 0 to 3 map to sleep, leave home, comfortable and energy save, and all four
        // buttons receive the same layout id.
        button.setOnClickListener(new FastModeClickListener(this, intValue, this.dialog, 0));
        button2.setOnClickListener(new FastModeClickListener(this, intValue, this.dialog, 1));
        button3.setOnClickListener(new FastModeClickListener(this, intValue, this.dialog, 2));
        button4.setOnClickListener(new FastModeClickListener(this, intValue, this.dialog, 3));
        viewGroup.addView(inflate);
    }
}
