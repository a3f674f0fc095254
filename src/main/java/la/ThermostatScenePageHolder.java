/*
 * Binds one page of the scene banner. The page's layout is inflated, its four scene buttons get
 * ThermostatSceneClickListener instances numbered 0 to 3, and the page is added to the container
 * passed in. The activity and dialog are kept so that those listeners can send the scene command
 * and close the sheet.
 */
package la;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.device2.ViewGroupProvider;
import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;
import com.fenmedex.neutral.R;

public final class ThermostatScenePageHolder extends ViewGroupProvider {

    public final ActivityDeviceThermostatKP1C12 activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatScenePageHolder(ActivityDeviceThermostatKP1C12 activity, TransparentBottomSheetDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void bind(Context context, Object data, ViewGroup itemView) {
        ViewGroup viewGroup = itemView;
        // data is the layout resource id of the page
        View inflate = View.inflate(context, (Integer) data, null);
        // The page layout must contain all four ids; a missing one gives null here, and the
        // setOnClickListener call below then throws.
        View findViewById = inflate.findViewById(R.id.buttonSleep);
        View findViewById2 = inflate.findViewById(R.id.buttonLeaveHome);
        View findViewById3 = inflate.findViewById(R.id.buttonComfortable);
        View findViewById4 = inflate.findViewById(R.id.buttonEnergySave);

        findViewById.setOnClickListener(new ThermostatSceneClickListener(this, dialog, 0));
        findViewById2.setOnClickListener(new ThermostatSceneClickListener(this, dialog, 1));
        findViewById3.setOnClickListener(new ThermostatSceneClickListener(this, dialog, 2));
        findViewById4.setOnClickListener(new ThermostatSceneClickListener(this, dialog, 3));

        viewGroup.addView(inflate);
    }

}
