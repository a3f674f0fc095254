/*
 * Builds one page of the quick-mode banner. The page's layout resource arrives as the bind
 * parameter and is inflated. Its four preset buttons are wired to FastModeClickListener, and the
 * page is appended to the container. The activity and the sheet dialog are held here so each
 * listener can send through the activity and close that same sheet.
 */
package app.device.thermostat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.neutral.R;

import app.device2.ViewGroupProvider;
import app.dialog.TransparentBottomSheetDialog;

public final class FastModePagerAdapter extends ViewGroupProvider {
    public final KP01C1501Activity activity;
    public final TransparentBottomSheetDialog dialog;

    public FastModePagerAdapter(KP01C1501Activity activity, TransparentBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void bind(Context context, Object prama, ViewGroup view) {
        ViewGroup viewGroup = view;
        int layoutResId = (Integer) prama;
        // The page is inflated with no parent and added at the end, so each bind call adds exactly
        // one child to the container.
        View bView = View.inflate(context, layoutResId, null);

        if (layoutResId == R.layout.view_thermostat_kp01c1501_fast_mode_winter) {
            Button sleepButton = bView.findViewById(R.id.buttonSleep);
            Button leaveHomeButton = bView.findViewById(R.id.buttonLeaveHome);
            Button comfortableButton = bView.findViewById(R.id.buttonComfortable);
            Button energySaveButton = bView.findViewById(R.id.buttonEnergySave);
            sleepButton.setOnClickListener(new FastModeClickListener(this, this.dialog, 0));
            leaveHomeButton.setOnClickListener(new FastModeClickListener(this, this.dialog, 1));
            comfortableButton.setOnClickListener(new FastModeClickListener(this, this.dialog, 2));
            energySaveButton.setOnClickListener(new FastModeClickListener(this, this.dialog, 3));
        } else {
            Button sButton = bView.findViewById(R.id.buttonShortCutStrong);
            Button sButton2 = bView.findViewById(R.id.buttonShortCutChild);
            Button sButton3 = bView.findViewById(R.id.buttonShortCutConform);
            Button sButton4 = bView.findViewById(R.id.buttonShortCutSleep);
            sButton.setOnClickListener(new FastModeClickListener(this, this.dialog, 4));
            sButton2.setOnClickListener(new FastModeClickListener(this, this.dialog, 5));
            sButton3.setOnClickListener(new FastModeClickListener(this, this.dialog, 6));
            sButton4.setOnClickListener(new FastModeClickListener(this, this.dialog, 7));
        }
        viewGroup.addView(bView);
    }
}
