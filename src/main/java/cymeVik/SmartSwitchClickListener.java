package cymeVik;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import app.device.ui.GroupNameFormatter;
import app.binding.DialogLayoutBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DelayFormatter;
import app.listeners.DialogDismissListener;
import app.scene.listener.TimePickerValueListener;
import app.device2.DialogClickHandler;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

public final class SmartSwitchClickListener implements View.OnClickListener {

    private final int kind;

    private final ActivityDeviceSmartSwitchKP04C0400 activity;

    public SmartSwitchClickListener(ActivityDeviceSmartSwitchKP04C0400 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Each click re-reads the activity's current state before building its message or dialog.
     * Kinds that share a line send identical messages: 0, 8 and 9 for sw1; 10 to 12 for sw2; 13 to
     * 15 for sw3; 1 and the default branch for sw4.
     */
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        final ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
        switch (kind) {
            default: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                // Requires switch4State to hold a Pair, because reading .first from a null value
                // throws.
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw4", ! activity.switch4State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 0: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                // Example: if switch1State holds (true, "Hall"), the message is {"sw1": false}.
                // switch1State itself is not changed here.
                msg.put ("sw1", ! activity.switch1State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 1: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw4", ! activity.switch4State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 2: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw5", ! activity.switch5State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 3: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw6", ! activity.switch6State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 4: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                // Sets only sw1 to sw4, whatever maxLineIndex is, and leaves sw5 and sw6 out of
                // the message.
                msg.put ("sw1", true);
                msg.put ("sw2", true);
                msg.put ("sw3", true);
                msg.put ("sw4", true);
                activity.sendParams(msg);
                break;
            }
            case 5: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                // Mirror of kind 4, with every flag false.
                msg.put ("sw1", false);
                msg.put ("sw2", false);
                msg.put ("sw3", false);
                msg.put ("sw4", false);
                activity.sendParams(msg);
                break;
            }
            case 6: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                DialogLayoutBinding dialogBinding = DialogLayoutBinding.inflateDelayShutdown(LayoutInflater.from(activity));
                // The sheet is shown before its pickers are filled in. This same instance is later
                // given to both button listeners.
                final TransparentBottomSheetDialog bottomSheet = new TransparentBottomSheetDialog(activity);
                bottomSheet.setContentView(dialogBinding.root);
                bottomSheet.show();

                // Adds one label per line up to maxLineIndex, at most six, using the line number
                // when the name is empty. Example: maxLineIndex 1 with names "Fan" and "" gives
                // ["Fan", "2"], and the all-lines entry is then appended, so the first picker runs
                // from 0 to 2.
                ArrayList<String> names = new ArrayList<>();
                if (activity.device.maxLineIndex >= 0) {
                    String name1 = activity.switch1State.getValue().second;
                    names.add(TextUtils.isEmpty(name1) ? "1" : name1);
                }
                if (activity.device.maxLineIndex >= 1) {
                    String name2 = activity.switch2State.getValue().second;
                    names.add(TextUtils.isEmpty(name2) ? "2" : name2);
                }
                if (activity.device.maxLineIndex >= 2) {
                    String name3 = activity.switch3State.getValue().second;
                    names.add(TextUtils.isEmpty(name3) ? "3" : name3);
                }
                if (activity.device.maxLineIndex >= 3) {
                    String name4 = activity.switch4State.getValue().second;
                    names.add(TextUtils.isEmpty(name4) ? "4" : name4);
                }
                if (activity.device.maxLineIndex >= 4) {
                    String name5 = activity.switch5State.getValue().second;
                    names.add(TextUtils.isEmpty(name5) ? "5" : name5);
                }
                if (activity.device.maxLineIndex >= 5) {
                    String name6 = activity.switch6State.getValue().second;
                    names.add(TextUtils.isEmpty(name6) ? "6" : name6);
                }
                // The all-lines entry is always last, so index names.size()-1 picks it both in the
                // first picker and in the DialogClickHandler, which receives this same list.
                names.add(activity.getString(R.string.text_all_lines));

                // Reset on each opening, before the pickers are set up. The first picker spans 0
                // to names.size()-1, which is never below 0 because the all-lines entry is always
                // present. The second picker spans 0 to 120. Both start at 0.
                activity.timestamp = 0L;

                ((NumberPicker) dialogBinding.firstView).setMinValue(0);
                ((NumberPicker) dialogBinding.firstView).setMaxValue(Math.max(names.size() - 1, 0));
                ((NumberPicker) dialogBinding.firstView).setValue(0);
                ((NumberPicker) dialogBinding.firstView).setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // Blocking descendant focus keeps NumberPicker's inner text field from taking
                // focus, so values change by scrolling. The second picker is set up the same way.
                ViewUtils.removeFilters((NumberPicker) dialogBinding.firstView);

                ((NumberPicker) dialogBinding.firstView).setFormatter(new GroupNameFormatter(8, names));

                ((NumberPicker) dialogBinding.secondView).setMinValue(0);
                ((NumberPicker) dialogBinding.secondView).setMaxValue(Math.max(120, 0));
                ((NumberPicker) dialogBinding.secondView).setValue(0);
                ((NumberPicker) dialogBinding.secondView).setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters((NumberPicker) dialogBinding.secondView);

                ((NumberPicker) dialogBinding.secondView).setFormatter(new DelayFormatter(activity, 4));
                ((NumberPicker) dialogBinding.secondView).setOnValueChangedListener(new TimePickerValueListener(25, activity, dialogBinding));

                ((Button) dialogBinding.firstButton).setOnClickListener(new DialogDismissListener(bottomSheet, 3));
                ((Button) dialogBinding.secondButton).setOnClickListener(new DialogClickHandler(activity, dialogBinding, names, bottomSheet, 5));
                break;
            }
            case 7: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                // Uses plain startActivity with the device as the only extra, so no result returns
                // to this activity.
                final Intent intent = new Intent(activity, ActivityDeviceSmartSwitchKP04C0400Timer.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                break;
            }
            case 8: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw1", ! activity.switch1State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 9: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw1", ! activity.switch1State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 10: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw2", ! activity.switch2State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 11: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw2", ! activity.switch2State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 12: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw2", ! activity.switch2State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 13: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw3", ! activity.switch3State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 14: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw3", ! activity.switch3State.getValue().first);
                activity.sendParams(msg);
                break;
            }
            case 15: {
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                ObjectNode msg = JsonUtil.newObjectNode();
                msg.put ("sw3", ! activity.switch3State.getValue().first);
                activity.sendParams(msg);
                break;
            }
        }
    }
}
