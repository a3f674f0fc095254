/*
 * Handles the options of a bottom-sheet menu on the smart switch screen and closes that sheet
 * after acting. Kind 0 hands off to the activity's onFirstMenuOptionClick. Kind 1 opens the
 * name-setting screen with the current line names. Any other kind opens the power-memory screen
 * with each line's recover setting and name. The last two screens are started through the
 * activity's two result launchers, and the lines included depend on device.maxLineIndex, from
 * index 0 up to 5.
 */
package cymeVik;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.json.DeviceUtils;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400NameSet;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;

import app.dialog.TransparentBottomSheetDialog;

public final class SmartSwitchDialogClickListener implements View.OnClickListener {
    /**
     * Picks the menu action; every value other than 0 and 1 takes the default branch.
     */
    private final int kind;

    private final ActivityDeviceSmartSwitchKP04C0400 activity;

    /**
     * The sheet this listener belongs to; every branch dismisses it after its action.
     */
    private final TransparentBottomSheetDialog dialog;

    public SmartSwitchDialogClickListener(ActivityDeviceSmartSwitchKP04C0400 activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        final AppCompatDialog dialog = this.dialog;
        final ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
        switch (kind) {
            case 0: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.onFirstMenuOptionClick();
                // Dismissed only after the activity call returns, so the sheet stays open while
                // onFirstMenuOptionClick runs.
                dialog.dismiss();
                break;
            }
            case 1: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                final Intent intent = new Intent(activity, ActivityDeviceSmartSwitchKP04C0400NameSet.class);
                intent.putExtra("device", activity.device);
                // Each extra nameN is added only when maxLineIndex reaches N-1, and an empty or
                // null name is replaced by its line number. With maxLineIndex 2, the intent
                // carries name1 to name3 only. A negative maxLineIndex still launches the screen,
                // with only the device extra.
                if (activity.device.maxLineIndex >= 0) {
                    String name1 = activity.switch1State.getValue().second;
                    intent.putExtra("name1", TextUtils.isEmpty(name1) ? "1" : name1);
                }

                if (activity.device.maxLineIndex >= 1) {
                    String name2 = activity.switch2State.getValue().second;
                    intent.putExtra("name2", TextUtils.isEmpty(name2) ? "2" : name2);
                }

                if (activity.device.maxLineIndex >= 2) {
                    String name3 = activity.switch3State.getValue().second;
                    intent.putExtra("name3", TextUtils.isEmpty(name3) ? "3" : name3);
                }

                if (activity.device.maxLineIndex >= 3) {
                    String name4 = activity.switch4State.getValue().second;
                    intent.putExtra("name4", TextUtils.isEmpty(name4) ? "4" : name4);
                }

                if (activity.device.maxLineIndex >= 4) {
                    String name5 = activity.switch5State.getValue().second;
                    intent.putExtra("name5", TextUtils.isEmpty(name5) ? "5" : name5);
                }

                if (activity.device.maxLineIndex >= 5) {
                    String name6 = activity.switch6State.getValue().second;
                    intent.putExtra("name6", TextUtils.isEmpty(name6) ? "6" : name6);
                }

                // Launching through firstResultLauncher rather than startActivity lets that screen
                // return a result to the launcher's registered callback.
                activity.firstResultLauncher.launch(intent);
                dialog.dismiss();
                break;
            }
            default: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                final Intent intent = new Intent(activity, ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.class);
                // Unlike kind 1, names are passed as stored, without the digit fallback, so an
                // extra may be empty or null. Each recover entry uses the same "swN_recover"
                // string as the status key and the extra name, with 0 passed as the default.
                if (activity.device.maxLineIndex >= 0) {
                    DeviceUtils.putIntExtraDefault(activity.status, "sw1_recover", 0, intent, "sw1_recover");
                    intent.putExtra("sw1_name", activity.switch1State.getValue().second);
                }

                if (activity.device.maxLineIndex >= 1) {
                    DeviceUtils.putIntExtraDefault(activity.status, "sw2_recover", 0, intent, "sw2_recover");
                    intent.putExtra("sw2_name", activity.switch2State.getValue().second);
                }

                if (activity.device.maxLineIndex >= 2) {
                    DeviceUtils.putIntExtraDefault(activity.status, "sw3_recover", 0, intent, "sw3_recover");
                    intent.putExtra("sw3_name", activity.switch3State.getValue().second);
                }

                if (activity.device.maxLineIndex >= 3) {
                    DeviceUtils.putIntExtraDefault(activity.status, "sw4_recover", 0, intent, "sw4_recover");
                    intent.putExtra("sw4_name", activity.switch4State.getValue().second);
                }

                if (activity.device.maxLineIndex >= 4) {
                    DeviceUtils.putIntExtraDefault(activity.status, "sw5_recover", 0, intent, "sw5_recover");
                    intent.putExtra("sw5_name", activity.switch5State.getValue().second);
                }

                if (activity.device.maxLineIndex >= 5) {
                    DeviceUtils.putIntExtraDefault(activity.status, "sw6_recover", 0, intent, "sw6_recover");
                    intent.putExtra("sw6_name", activity.switch6State.getValue().second);
                }

                // Uses the second launcher, so this screen's result goes to secondResultLauncher's
                // callback rather than the first launcher's.
                activity.secondResultLauncher.launch(intent);
                dialog.dismiss();
                break;
            }
        }
    }
}
