/*
 * Checked-change listener for one timer row: it stores the switch state in bit 29 of the entry at
 * position, keeps the other bits of mask, and refreshes the activity's timer list.
 */
package app.door.listener;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;

public final class WeekdayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter adapter;
    public final int mask;
    public final int position;

    public WeekdayCheckedListener(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter adapter, int mask, int position) {
        this.adapter = adapter;
        this.mask = mask;
        this.position = position;
    }

    /**
     * For example, mask 0x40EF1DE2 with position 2 becomes 0x60EF1DE2 when checked and stays
     * 0x40EF1DE2 when unchecked; position is cut to its low 4 bits.
     */
    @Override
    public final void onCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked) {
        // Bit 29 holds the checked state, bits 0-3 the entry's position
        this.adapter.timers.set(this.position, Integer.valueOf(((mask & 0xdfffffff | (isChecked ? 1 : 0) << 29) & ~0xf) | (this.position & 0xf)));
        this.adapter.activity.timerAdapter.notifyDataSetChanged();
    }
}
