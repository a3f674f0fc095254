/*
 * Reacts to the on/off switch of one row in the timer list. It toggles bit 15 of that row's packed
 * timer value, writes the value back into the adapter and marks the adapter as changed.
 */
package app.device.ui;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.app.device.ActivityDeviceTimerV1;

public final class TimerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityDeviceTimerV1.TimerAdapter adapter;
    public final Integer value;
    public final BaseViewHolder holder;

    public TimerCheckedChangeListener(ActivityDeviceTimerV1.TimerAdapter adapter, Integer num, BaseViewHolder baseViewHolder) {
        this.adapter = adapter;
        this.value = num;
        this.holder = baseViewHolder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ActivityDeviceTimerV1.TimerAdapter adapter = this.adapter;

        // Only presses by the user count. A checked change made from code, such as when a recycled
        // row is bound, has isPressed false and leaves the data alone.
        if (compoundButton.isPressed()) {
            // bit 15 holds the timer's enabled flag
            int data = this.value;
            if (isChecked) {
                // Example: a stored 0x01C20001 becomes 0x01C28001 when checked and returns to
                // 0x01C20001 when unchecked.
                data |= 0x8000;
            }
            if (!isChecked) {
                data &= ~0x8000;
            }
            // The value was captured when the row was bound, and the holder's current adapter
            // position picks the row to overwrite.
            adapter.setData(this.holder.getAdapterPosition(), data);
            adapter.changed = true;
        }
    }
}
