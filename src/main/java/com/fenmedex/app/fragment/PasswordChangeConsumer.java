/*
 * Consumes the result of a password change for a device shown by DataStatisticsFragment. It stores
 * the new password in the fragment's device adapter and in the Device's remark, registers the
 * Device again under its id, and shows a success toast. Both mode branches do these same steps.
 */
package com.fenmedex.app.fragment;

import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.device.store.DeviceRegistry;
import io.reactivex.rxjava3.functions.Consumer;

public final class PasswordChangeConsumer implements Consumer {


    public final int mode;
    public final DataStatisticsFragment fragment;
    public final Device device;
    public final String password;

    public PasswordChangeConsumer(DataStatisticsFragment dataStatisticsFragment, Device device, String password, int mode){
        this.mode = mode;
        this.fragment = dataStatisticsFragment;
        this.device = device;
        this.password = password;
    }

    @Override
    public final void accept(Object u) {
        switch (mode) {


            case 0:
                final JsonNode response = (JsonNode)u;
                // The adapter is updated first, then the Device object, so the object registered
                // next carries the new remark.
                fragment.deviceAdapter.updatePassword(device.deviceId, password);
                device.remark = password;
                DeviceRegistry.DeviceLookup.registerDevice(device, device.deviceId);
                Toast.makeText(fragment.requireContext(), R.string.text_change_password_success, Toast.LENGTH_SHORT).show();
                return;

            default:
                final JsonNode response1 = (JsonNode)u;
                fragment.deviceAdapter.updatePassword(device.deviceId, password);
                device.remark = password;

                DeviceRegistry.DeviceLookup.registerDevice(device, device.deviceId);

                Toast.makeText(fragment.requireContext(), R.string.text_change_password_success, Toast.LENGTH_SHORT).show();
        }

    }
}
