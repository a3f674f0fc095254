/*
 * Handles taps on the air cleaner screen, with the action code given at construction deciding what
 * a tap does. Action 0 builds a bottom sheet for choosing the work mode and marks the button that
 * matches the current "mode" in the activity's status. It then gives each mode button an
 * AirCleanerOptionClickListener, which sends the choice and closes the sheet. Actions 1 and 2, and
 * any other value, pass their button to ViewUtils.disableClick and then send a command based on
 * whether that button is selected. The buttons' selected state must therefore match the device
 * before a tap.
 */
package app.cleaner.click;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.device.ViewUtils;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceAirCleanerK1C3;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;
import views.ViewFinder;

/**
 * One instance serves one control, and the action code picks the branch in onClick, so several
 * buttons of one activity share this class.
 */
public final class AirCleanerClickListener implements View.OnClickListener {
    /**
     * 0 opens the work-mode sheet, 1 switches Jh mode and 2 flips GZ_on; any other value flips
     * JG_on.
     */
    public final int action;
    public final ActivityDeviceAirCleanerK1C3 cleaner;

    public AirCleanerClickListener(ActivityDeviceAirCleanerK1C3 cleaner, int action) {
        this.action = action;
        this.cleaner = cleaner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Read before the sheet is built; a missing or non-numeric "mode" gives 0, so
                // buttonAuto is then shown selected.
                int workMode = cleaner.status.path("mode").asInt(0);

                // Inflated with a null parent and attachToRoot false, so the view stays detached
                // until setContentView below places it in the dialog.
                View dialogRoot = LayoutInflater
                        .from(cleaner)
                        .inflate(R.layout.activity_device_air_cleaner_k1c3_bottom_dialog, null, false);

                // Look up the dialog's views in order; stop at the first one that is missing
                int missingId = R.id.buttonAuto;
                findViews:
                {
                    missingId = R.id.buttonAuto;
                    Button buttonAuto = (Button) ViewFinder.findChildView(dialogRoot, missingId);
                    if (buttonAuto == null) {
                        break findViews;
                    }
                    missingId = R.id.buttonAutoTimer;
                    Button buttonAutoTimer = (Button) ViewFinder.findChildView(dialogRoot, missingId);
                    if (buttonAutoTimer == null) {
                        break findViews;
                    }
                    missingId = R.id.buttonManual;
                    Button buttonManual = (Button) ViewFinder.findChildView(dialogRoot, missingId);
                    if (buttonManual == null) {
                        break findViews;
                    }
                    missingId = R.id.buttonTimer;
                    Button buttonTimer = (Button) ViewFinder.findChildView(dialogRoot, missingId);
                    if (buttonTimer == null) {
                        break findViews;
                    }
                    missingId = R.id.imageButtonBack;
                    if ((ImageButton) ViewFinder.findChildView(dialogRoot, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.layoutBack;
                    LinearLayout layoutBack = (LinearLayout) ViewFinder.findChildView(dialogRoot, missingId);
                    if (layoutBack == null) {
                        break findViews;
                    }
                    missingId = R.id.radioAuto;
                    if ((RadioButton) ViewFinder.findChildView(dialogRoot, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.radioAutoTimer;
                    if ((RadioButton) ViewFinder.findChildView(dialogRoot, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.radioGroup;
                    if ((RadioGroup) ViewFinder.findChildView(dialogRoot, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.radioGroupWindow;
                    if ((RadioGroup) ViewFinder.findChildView(dialogRoot, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.radioManual;
                    if ((RadioButton) ViewFinder.findChildView(dialogRoot, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.radioTimer;
                    if ((RadioButton) ViewFinder.findChildView(dialogRoot, missingId) == null) {
                        break findViews;
                    }

                    // The cast requires the layout's root to be a RelativeLayout; any other root
                    // type throws ClassCastException here.
                    RelativeLayout root = (RelativeLayout) dialogRoot;
                    TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(cleaner);
                    dialog.setContentView(root);
                    dialog.show();

                    //初始化工作模式
                    buttonAuto.setSelected(workMode == 0);
                    // At most one of the four buttons ends up selected. Mode 2 selects only
                    // buttonManual, and a mode outside 0 to 3 leaves all four unselected.
                    buttonTimer.setSelected(workMode == 1);
                    buttonManual.setSelected(workMode == 2);
                    buttonAutoTimer.setSelected(workMode == 3);

                    // Option codes 4 to 7 send mode 0 to 3, matching the selection mapping above;
                    // for example, buttonTimer gets code 5, which sends mode 1.
                    buttonAuto.setOnClickListener(new AirCleanerOptionClickListener(cleaner, dialog, 4));
                    buttonTimer.setOnClickListener(new AirCleanerOptionClickListener(cleaner, dialog, 5));
                    buttonManual.setOnClickListener(new AirCleanerOptionClickListener(cleaner, dialog, 6));
                    buttonAutoTimer.setOnClickListener(new AirCleanerOptionClickListener(cleaner, dialog, 7));
                    // Tapping the back area only closes the sheet; no command is sent.
                    layoutBack.setOnClickListener((view1) -> dialog.dismiss());
                    return;
                }
                // Reached only through a break; getResourceName turns the missing ID into its
                // resource name for the message.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(dialogRoot.getResources().getResourceName(missingId)));
            case 1:
                // A tap on a selected button sends Jh mode 0, and a tap on an unselected one sends
                // 5.
                ViewUtils.disableClick(cleaner.binding.buttonJh);
                if (cleaner.binding.buttonJh.isSelected()) {
                    cleaner.setJhMode(0);
                } else {
                    cleaner.setJhMode(5);
                }
                return;
            case 2:
                ViewUtils.disableClick(cleaner.binding.buttonGz);
                // The command carries the inverse of the selected state: a selected button sends
                // GZ_on false, an unselected one sends true. The button's selection is not changed
                // here.
                boolean open = cleaner.binding.buttonGz.isSelected();
                cleaner.sendControl(JsonUtil.newObjectNode().put("GZ_on", !open));
                return;
            default:
                // Any action other than 0, 1 or 2 ends up here and flips JG_on in the same way.
                ViewUtils.disableClick(cleaner.binding.buttonJg);
                boolean open2 = cleaner.binding.buttonJg.isSelected();
                cleaner.sendControl(JsonUtil.newObjectNode().put("JG_on", !open2));
                return;
        }
    }
}
