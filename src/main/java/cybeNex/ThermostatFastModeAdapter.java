/*
 * Builds one page of the fast-mode banner. The item is a layout id, which is inflated; the page's
 * four scene buttons get ThermostatSeasonModeClickListener with scene indexes 0 to 3, and the page
 * is added to the container. The layout id travels with each listener, so the season can later be
 * told from the page the tap came from.
 */
package cybeNex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import com.fenmedex.neutral.R;

import app.device2.ViewGroupProvider;
import app.dialog.TransparentBottomSheetDialog;

public final class ThermostatFastModeAdapter extends ViewGroupProvider {

    public final ActivityDeviceThermostatKP1C11 activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatFastModeAdapter(ActivityDeviceThermostatKP1C11 activity, TransparentBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void bind(Context context, Object item, ViewGroup view) {
        ViewGroup container = view;

        // Items are the boxed layout ids from the banner list, so this cast unboxes them. Both
        // layouts must define all four button ids, or the setOnClickListener calls below fail on
        // null.
        int mode = (int) item;
        View itemView = View.inflate(context, mode, null);
        Button sleep = (Button) itemView.findViewById(R.id.buttonSleep);
        Button leaveHome = (Button) itemView.findViewById(R.id.buttonLeaveHome);
        Button comfortable = (Button) itemView.findViewById(R.id.buttonComfortable);
        Button energySave = (Button) itemView.findViewById(R.id.buttonEnergySave);
        sleep.setOnClickListener(new ThermostatSeasonModeClickListener(this, mode, dialog, 0));
        leaveHome.setOnClickListener(new ThermostatSeasonModeClickListener(this, mode, dialog, 1));
        comfortable.setOnClickListener(new ThermostatSeasonModeClickListener(this, mode, dialog, 2));
        energySave.setOnClickListener(new ThermostatSeasonModeClickListener(this, mode, dialog, 3));
        container.addView(itemView);
    }
}
