/*
 * Dispatches clicks on the KP1C1800 screen by an id fixed at construction. Ids 0 and 1 build a
 * JSON command tagged with the Manual fast-mode code and pass it to the activity's sendCommand, id
 * 2 opens a bottom sheet of five fast-mode items, and any other id opens the timer.
 */
package app.json;

import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;

import app.binding.FastModeBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

public final class KP1C1800ClickListener implements View.OnClickListener {

    public final int id;
    public final KP1C1800Activity activity;

    public KP1C1800ClickListener(KP1C1800Activity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KP1C1800Activity activity = this.activity;
        switch (id) {
            case 0:
                // powerState must hold a non-null Boolean, as it is unboxed before the command is
                // built.
                Boolean k_close = (Boolean) activity.powerState.getValue();
                boolean k_open = !k_close;

                ObjectNode powerCommand = JsonUtil.newObjectNode();
                powerCommand.put("k_close", !k_open);

                powerCommand.put("shortcut", KP1C1800Activity.FastMode.Manual.code);
                activity.sendCommand(powerCommand);
                break;

            case 1:
                Boolean antiFreezeState = (Boolean) activity.antiFreezeState.getValue();
                ObjectNode lockCommand = JsonUtil.newObjectNode();
                // child_lock is sent as the inverse of antiFreezeState's current value, for
                // example true when that subject holds false; a null value fails the unboxing.
                lockCommand.put("child_lock", !antiFreezeState);
                lockCommand.put("shortcut", KP1C1800Activity.FastMode.Manual.code);
                activity.sendCommand(lockCommand);
                break;

            case 2:
                // The sheet is inflated, attached, made transparent and shown before the item
                // listeners are set; each item's listener gets the same dialog plus its own code
                // from 10 to 14.
                FastModeBinding fastModeBinding = FastModeBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(fastModeBinding.root);
                dialog.makeSheetTransparent();
                dialog.show();

                fastModeBinding.itemFirst.setOnClickListener(new KP1C1800MenuListener(activity, dialog, 10));
                fastModeBinding.itemSecond.setOnClickListener(new KP1C1800MenuListener(activity, dialog, 11));
                fastModeBinding.itemThird.setOnClickListener(new KP1C1800MenuListener(activity, dialog, 12));
                fastModeBinding.itemFourth.setOnClickListener(new KP1C1800MenuListener(activity, dialog, 13));
                fastModeBinding.itemFifth.setOnClickListener(new KP1C1800MenuListener(activity, dialog, 14));
                break;

            default:
                // Every id other than 0, 1 and 2 lands here.
                activity.openTimer();
                break;

        }
    }
}
