/*
 * Inflates one fast-mode panel from a layout id and wires its four shortcut buttons to
 * FastModeClickListener instances, which send a preset and close the shared bottom-sheet dialog.
 * The layout id is also passed on as the listener's mode, so one binder can serve any panel
 * layout.
 */
package app.thermostat.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialog.TransparentBottomSheetDialog;
import app.device2.ViewGroupProvider;

import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.neutral.R;

public final class FastModeBinder extends ViewGroupProvider {
    /**
     * The activity and dialog are handed unchanged to every listener this binder creates.
     */
    public final ActivityDeviceThermostatKP1C1900 activity;
    public final TransparentBottomSheetDialog dialog;

    public FastModeBinder(ActivityDeviceThermostatKP1C1900 activity, TransparentBottomSheetDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void bind(Context context, Object variableHint, ViewGroup someView) {
        ViewGroup containerView = someView;
        // variableHint must be an Integer layout resource id; any other type throws
        // ClassCastException here.
        Integer layoutResId = (Integer) variableHint;
        View modeView = View.inflate(context, layoutResId, null);
        View strongButton = (Button) modeView.findViewById(R.id.buttonShortCutStrong);
        View childButton = (Button) modeView.findViewById(R.id.buttonShortCutChild);
        View comfortButton = (Button) modeView.findViewById(R.id.buttonShortCutConform);
        View sleepButton = (Button) modeView.findViewById(R.id.buttonShortCutSleep);
        // Buttons get actions 0 to 3: strong, child, comfort (buttonShortCutConform), then sleep.
        // The layout id goes in as mode so the listener can tell the winter layout from any other.
        strongButton.setOnClickListener(new FastModeClickListener(this, layoutResId, dialog, 0));
        childButton.setOnClickListener(new FastModeClickListener(this, layoutResId, dialog, 1));
        comfortButton.setOnClickListener(new FastModeClickListener(this, layoutResId, dialog, 2));
        sleepButton.setOnClickListener(new FastModeClickListener(this, layoutResId, dialog, 3));
        // The panel is built and fully wired before it is added to the container.
        containerView.addView(modeView);
    }
}
