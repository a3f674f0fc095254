/*
 * Handles the enable switch in a timer row, shared by four timer screens chosen by kind. Kind 0 is
 * the system timer list, 1 the infrared AC, 2 the smart motor, and any other value the smart
 * switch. Each branch acts only on a change made by the user's press. It sets "enable" on that
 * row's ObjectNode, puts the node back at the same position and marks the owning activity as
 * modified. The holder and adapter are kept from construction, and the row position is read when
 * the change happens.
 */
package app.device.option;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;

import app.util.JsonUtil;

public final class TimerSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Picks which adapter type the stored adapter is cast to. It must match the screen that built
     * this listener, or the cast throws.
     */
    public final int kind;
    public final BaseQuickAdapter adapter;
    public final BaseViewHolder holder;

    public TimerSwitchCheckListener(BaseQuickAdapter adapter, BaseViewHolder viewHolder, int kind

    ) {
        this.kind = kind;
        this.adapter = adapter;
        holder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseViewHolder viewHolder = holder;
        switch (kind) {
            case 0: {
                ActivityDeviceTimerV2.TimerItemAdapter timerAdapter = (ActivityDeviceTimerV2.TimerItemAdapter) adapter;
                // Changes made in code, such as setChecked while a row is bound, do not press the
                // button. They are ignored, so redrawing a row never marks the timers as modified.
                if (buttonView.isPressed()) {
                    // The position is read at change time, so a row that moved since binding still
                    // updates its current entry.
                    int position = viewHolder.getBindingAdapterPosition();
                    // Rows must be ObjectNodes. The node is changed in place and then set back so
                    // the adapter sees the change.
                    ObjectNode timerNode = (ObjectNode) timerAdapter.getData().get(position);

                    timerNode.put("enable", isChecked);
                    timerAdapter.setData(position, timerNode);
                    // The system timer screen tracks edits in configModified, and the other
                    // screens use a field named modified.
                    timerAdapter.activity.configModified = true;

                }
                break;
            }
            case 1: {
                ActivityDeviceInfraredACTimer.TimerAdapter timerAdapter = (ActivityDeviceInfraredACTimer.TimerAdapter) adapter;
                if (buttonView.isPressed()) {
                    int position = viewHolder.getAdapterPosition();
                    ObjectNode timerNode = (ObjectNode) timerAdapter.getData().get(position);
                    // Stores the flag through JsonUtil.toTree instead of put. Both leave a boolean
                    // under "enable".
                    timerNode.set("enable", JsonUtil.toTree(isChecked));
                    timerAdapter.setData(position, timerNode);
                    timerAdapter.activity.modified = true;
                }
                break;
            }
            case 2: {
                ActivityDeviceSmartMotorKP99C0200Timer.TimerAdapter timerAdapter = (ActivityDeviceSmartMotorKP99C0200Timer.TimerAdapter) adapter;

                if (buttonView.isPressed()) {
                    int position = viewHolder.getAdapterPosition();
                    ObjectNode timerNode = (ObjectNode) timerAdapter.getData().get(position);

                    timerNode.put("enable", isChecked);
                    timerAdapter.setData(position, timerNode);
                    timerAdapter.activity.modified = true;
                }
                break;
            }
            // Any kind other than 0 to 2 is treated as the smart switch screen.
            default: {
                ActivityDeviceSmartSwitchKP04C0400Timer.TimerAdapter timerAdapter = (ActivityDeviceSmartSwitchKP04C0400Timer.TimerAdapter) adapter;

                if (buttonView.isPressed()) {
                    int position = viewHolder.getAdapterPosition();
                    ObjectNode timerNode = (ObjectNode) timerAdapter.getData().get(position);

                    timerNode.put("enable", isChecked);
                    timerAdapter.setData(position, timerNode);
                    timerAdapter.activity.modified = true;
                }
            }

        }
    }

}
