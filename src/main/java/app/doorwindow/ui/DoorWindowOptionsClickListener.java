/*
 * Opens the door-and-window pickers and toggles the window screen, by kind. Kind 0 and kind 1 each
 * inflate the same layout, keep one option group visible and show it in a new bottom sheet. They
 * pre-select the option that matches the activity's current status JSON. Each option gets a
 * DoorWindowMenuClickListener whose kind sends that option's value and closes the sheet. Any other
 * kind flips FWM_status from the button's selected state.
 */
package app.doorwindow.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.binding.ScreenLayoutBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.device.ViewUtils;
import app.device.infrared.DismissDialogClick;
import app.util.JsonUtil;

import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;

public final class DoorWindowOptionsClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceDoorAndWindowScreenK11C2 activity;

    public DoorWindowOptionsClickListener(ActivityDeviceDoorAndWindowScreenK11C2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ActivityDeviceDoorAndWindowScreenK11C2 activity = this.activity;

        switch (kind) {
            case 0:
                int defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                ScreenLayoutBinding doorPopBinding = ScreenLayoutBinding.inflateDoorAndWindow(LayoutInflater.from(activity));
                // Showing fourthView and hiding ninthView leaves only the mode group; kind 1 swaps
                // the two to show the men_status group.
                doorPopBinding.fourthView.setVisibility(View.VISIBLE);
                doorPopBinding.ninthView.setVisibility(View.GONE);

                // A new sheet is built on every tap, so nothing from an earlier sheet is reused.
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                // every layout variant of the binding has the same root view
                RelativeLayout doorPopRoot;
                switch (doorPopBinding.variant) {
                    case 3:
                        doorPopRoot = (RelativeLayout) doorPopBinding.rootLayout;
                        break;
                    default:
                        doorPopRoot = (RelativeLayout) doorPopBinding.rootLayout;
                        break;
                }
                dialog.setContentView(doorPopRoot);
                dialog.show();

                // asInt(0) yields 0 when mode is absent or not numeric, so the first mode option
                // is then shown as selected.
                int mode = activity.status.path("mode").asInt(0);
                // Only one view is selected for a mode from 0 to 4; any other value leaves all
                // five unselected.
                doorPopBinding.fifthView.setSelected(mode == 0);
                doorPopBinding.thirdView.setSelected(mode == 1);
                doorPopBinding.firstView.setSelected(mode == 2);
                doorPopBinding.seventhView.setSelected(mode == 3);
                doorPopBinding.sixthView.setSelected(mode == 4);

                // Kinds 3–7 send modes 0–4 in the same order as the selection checks above, so
                // fifthView sends 0 and sixthView sends 4.
                doorPopBinding.fifthView.setOnClickListener(new DoorWindowMenuClickListener(activity, dialog, 3));
                doorPopBinding.thirdView.setOnClickListener(new DoorWindowMenuClickListener(activity, dialog, 4));
                doorPopBinding.firstView.setOnClickListener(new DoorWindowMenuClickListener(activity, dialog, 5));
                doorPopBinding.seventhView.setOnClickListener(new DoorWindowMenuClickListener(activity, dialog, 6));
                doorPopBinding.sixthView.setOnClickListener(new DoorWindowMenuClickListener(activity, dialog, 7));
                // A tap on the sheet's root goes to DismissDialogClick with this dialog.
                doorPopBinding.root.setOnClickListener(new DismissDialogClick(dialog, 20));
                break;
            case 1:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                ScreenLayoutBinding pmPopBinding = ScreenLayoutBinding.inflateDoorAndWindow(LayoutInflater.from(activity));
                pmPopBinding.ninthView.setVisibility(View.VISIBLE);
                pmPopBinding.fourthView.setVisibility(View.GONE);

                dialog = new TransparentBottomSheetDialog(activity);
                RelativeLayout pmPopRoot;
                switch (pmPopBinding.variant) {
                    case 3:
                        pmPopRoot = (RelativeLayout) pmPopBinding.rootLayout;
                        break;
                    default:
                        pmPopRoot = (RelativeLayout) pmPopBinding.rootLayout;
                        break;
                }
                dialog.setContentView(pmPopRoot);
                dialog.show();

                // Reads men_status the same way, defaulting to 0 when absent.
                mode = activity.status.path("men_status").asInt(0);
                // Status 3 selects the toolbar option; status 2 or any other value leaves none
                // selected.
                pmPopBinding.titleView.setSelected(mode == 0);
                pmPopBinding.tenthView.setSelected(mode == 1);
                pmPopBinding.toolbar.setSelected(mode == 3);

                // Kinds 8, 9 and 10 send men_status 0, 1 and 3; kind 10 reaches the menu
                // listener's default branch.
                pmPopBinding.titleView.setOnClickListener(new DoorWindowMenuClickListener(activity, dialog, 8));
                pmPopBinding.tenthView.setOnClickListener(new DoorWindowMenuClickListener(activity, dialog, 9));
                pmPopBinding.toolbar.setOnClickListener(new DoorWindowMenuClickListener(activity, dialog, 10));
                pmPopBinding.root.setOnClickListener(new DismissDialogClick(dialog, 21));
                break;
            default:
                // Clicks on the button are disabled before the command is sent.
                ViewUtils.disableClick(activity.binding.buttonWindowScreen);

                // The button's selected state is the current FWM_status, so the command sends its
                // inverse: selected sends false, unselected sends true.
                boolean status = activity.binding.buttonWindowScreen.isSelected();
                activity.sendCommand(JsonUtil.newObjectNode().put("FWM_status", !status));
        }
    }
}
