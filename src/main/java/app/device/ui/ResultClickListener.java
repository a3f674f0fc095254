/*
 * Click handler for a DeviceControlFragment: type 0 asks the fragment to schedule a refresh, and
 * any other type returns the fragment's message to the calling activity and closes it.
 */
package app.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class ResultClickListener implements View.OnClickListener {
    public final DeviceControlFragment host;
    public final int type;

    public ResultClickListener(DeviceControlFragment deviceControlFragment, int type) {
        this.type = type;
        this.host = deviceControlFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        DeviceControlFragment deviceControlFragment = this.host;
        switch (type) {
            case 0:
                int refreshInitial = DeviceControlFragment.INITIAL_VALUE;
                deviceControlFragment.scheduleRefresh();
                return;
            default:
                int resultInitial = DeviceControlFragment.INITIAL_VALUE;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity when the tap arrives.
                deviceControlFragment.getClass();
                Intent intent = new Intent();
                intent.putExtra("version", deviceControlFragment.message);
                // RESULT_OK is set before finish() so the caller receives the message
                // under "version".
                deviceControlFragment.requireActivity().setResult(Activity.RESULT_OK, intent);
                deviceControlFragment.requireActivity().finish();
                return;
        }
    }
}
