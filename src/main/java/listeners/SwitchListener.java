/*
 * Writes a timer row switch's new state into the adapter's JSON item under "enable" and flags the
 * thermostat timer activity as modified.
 */
package listeners;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimer;

/** A thermostat timer row's switch: a tap turns the timer on or off (saved with the list). */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseQuickAdapter adapter;
    public final BaseViewHolder holder;

    public SwitchListener(BaseQuickAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only user taps count: a state set from data while a row is bound has isPressed false and
        // rewrites nothing.
        if (button.isPressed()) {
            // Header views shift positions: with one header, adapter position 3 is data item 2.
            int index = holder.getBindingAdapterPosition() - adapter.getHeaderLayoutCount();
            ((ObjectNode) adapter.getData().get(index)).put("enable", checked);
            ((ActivityDeviceThermostatTimer) button.getContext()).modified = true;
        }
    }
}
