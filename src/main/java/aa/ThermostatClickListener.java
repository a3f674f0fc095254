/*
 * Routes clicks on the thermostat screen by a kind fixed at construction. Kinds 0 and 1 send power
 * and key-lock commands based on the buttons' selected state, kind 2 opens a heat/cool mode sheet,
 * and any other kind opens the fan-speed sheet. Each sheet is inflated by hand, and every required
 * child is looked up, with a missing one raising a NullPointerException that names its resource.
 * Sheet buttons get ModeDialogListener instances bound to that sheet, so a choice both sends a
 * command and closes it; the fan seekbar gets a FanSpeedSeekListener that shares the sheet's
 * binding.
 */
package aa;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.dispatch.DispatchTask;
import app.util.JsonUtil;
import views.ViewFinder;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import com.fenmedex.neutral.R;

public final class ThermostatClickListener implements View.OnClickListener {

    public final int kind;

    public final ActivityDeviceThermostatKP1C8 activity;

    public ThermostatClickListener(ActivityDeviceThermostatKP1C8 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The two negations cancel, so k_close is sent equal to the power button's current
                // selected state; for example, a selected button sends true.
                boolean k_close = !((ImageButton) activity.binding.buttonPower).isSelected();
                activity.sendControl(JsonUtil.newObjectNode().put("k_close", !k_close));
                return;
            case 1:
                boolean is_key_lock = ((ImageButton) activity.binding.buttonLock).isSelected();
                // Unlike power, this sends the inverse: a selected lock button sends false.
                activity.sendControl(JsonUtil.newObjectNode().put("is_key_lock", !is_key_lock));
                return;
            case 2:
                LayoutInflater from = LayoutInflater.from(activity);

                // Inflated with no parent, so the root is only attached when setContentView is
                // called below.
                View inflate = from.inflate(R.layout.view_dialog_thermostat_kp1c8_set_mode, null, false);

                int i = R.id.button_cool;
                Button button_cool = (Button) ViewFinder.findChildView(inflate, i);

                if (button_cool == null) {

                    // getResourceName turns the id into its resource name, so the message shows
                    // which view the layout lacks.
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                }
                int i3 = R.id.button_heat;
                Button button_heat = (Button) ViewFinder.findChildView(inflate, i3);

                if (button_heat == null) {

                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
                }

                // The layout root must be a LinearLayout; any other root type fails this cast.
                LinearLayout linearLayout = (LinearLayout) inflate;
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog.setContentView(linearLayout);
                transparentBottomSheetDialog.makeSheetTransparent();
                transparentBottomSheetDialog.show();

                // Kind 3 sends work_mode 0 and kind 4 sends work_mode 1. Both listeners hold this
                // sheet so they can dismiss it.
                button_heat.setOnClickListener(new ModeDialogListener(activity, transparentBottomSheetDialog,3));

                button_cool.setOnClickListener(new ModeDialogListener(activity, transparentBottomSheetDialog,4));

                return;
            default:
                LayoutInflater inflater = LayoutInflater.from(activity);

                View dialogView = inflater.inflate(R.layout.view_dialog_thermostat_kp1c8_set_fan, null, false);


                int auto = R.id.button_auto;
                MaterialButton button_auto = (MaterialButton) ViewFinder.findChildView(dialogView, auto);

                if (button_auto == null) {

                    throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(auto)));
                }
                int seekbar = R.id.seekbar;
                // Every lookup in this branch throws before any sheet is shown, so a layout
                // missing one of the six ids opens nothing.
                AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) ViewFinder.findChildView(dialogView, seekbar);

                if (appCompatSeekBar == null) {

                    throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(seekbar)));
                }
                int text_progress = R.id.text_progress;
                TextView text_progressView = (TextView) ViewFinder.findChildView(dialogView, text_progress);

                if (text_progressView == null) {

                    throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(text_progress)));
                }
                int view1 = R.id.view1;
                View view1View = ViewFinder.findChildView(dialogView, view1);

                if (view1View == null) {

                    throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(view1)));
                }
                int view2 = R.id.view2;
                View view2View = ViewFinder.findChildView(dialogView, view2);

                if (view2View == null) {

                    throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(view2)));
                }
                int view3 = R.id.view3;
                View view3View = ViewFinder.findChildView(dialogView, view3);

                if (view3View == null) {

                    throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(view3)));
                }
                // One binding object groups the fan sheet's views, so the posted task and
                // FanSpeedSeekListener work on the same views.
                DatePickerDialogBinding datePickerDialogBinding = new DatePickerDialogBinding((LinearLayout) dialogView, button_auto, appCompatSeekBar, text_progressView, view1View, view2View, view3View,20);

                TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(activity);
                bottomSheetDialog.setContentView(datePickerDialogBinding.getRoot());
                bottomSheetDialog.makeSheetTransparent();
                bottomSheetDialog.show();

                // Posting queues the task on the seekbar's message queue, so it runs later on the
                // main thread, after this click handler returns.
                appCompatSeekBar.post(new DispatchTask(7, activity, datePickerDialogBinding));

                appCompatSeekBar.setOnSeekBarChangeListener(new FanSpeedSeekListener(activity, datePickerDialogBinding));

                // The auto button uses kind 2, which sends fan_mode 0x8000 and closes this sheet;
                // touching the seekbar deselects this button.
                button_auto.setOnClickListener(new ModeDialogListener(activity, bottomSheetDialog,2));
        }
    }

}
