/*
 * Toggles bulk selection on the device-sharing screen: type 0 selects every device the adapter
 * holds, and any other type clears the selection. Both branches swap which of the select-all and
 * cancel buttons is visible. Each also pushes the selection set back to the adapter with
 * updateSelection and retitles the popup with the new count, so buttons, list and title stay in
 * step.
 */
package account.ui;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;
import databinding.ActivityTimeListBinding;

public final class ShareAllDevicesClickListener implements View.OnClickListener {
    public final int type;
    public final ShareDeviceFragment activity;
    public final ActivityTimeListBinding binding;
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ShareDeviceFragment fragment = this.activity;
                ActivityTimeListBinding selectBinding = this.binding;
                int defaultValue = ShareDeviceFragment.DEFAULT_VALUE;
                fragment.getClass();
                ((MaterialButton) selectBinding.buttonSelectAll).setVisibility(View.GONE);
                ((MaterialButton) selectBinding.buttonCancelSelectAll).setVisibility(View.VISIBLE);
                for (Device d : fragment.deviceAdapter.getData()) {
                    // Each device is keyed by extraData when that is non-empty, else by deviceId.
                    // The contains check keeps a key from being added twice when select-all is
                    // pressed again or some devices were already picked.
                    String sn = d.deviceId;
                    if (!TextUtils.isEmpty(d.extraData)) {
                        sn = d.extraData;
                    }
                    if (!fragment.selectedDevices.contains(sn)) {
                        fragment.selectedDevices.add(sn);
                    }
                }
                ShareDeviceFragment.ShareDeviceAdapter.updateSelection(fragment.deviceAdapter, fragment.selectedDevices);
                // The selection size both picks the plural form and fills the placeholder: with
                // three devices selected, the resource's form for three is used and shows 3.
                final String msg = fragment.getResources().getQuantityString(R.plurals.text_share_device_popupwindow_title, fragment.selectedDevices.size(), fragment.selectedDevices.size());
                fragment.popupTitle.setText(msg);
                return;
            }
            default: {
                ShareDeviceFragment fragment = this.activity;
                ActivityTimeListBinding selectBinding = this.binding;
                int none = ShareDeviceFragment.DEFAULT_VALUE;
                fragment.getClass();
                ((MaterialButton) selectBinding.buttonCancelSelectAll).setVisibility(View.GONE);
                ((MaterialButton) selectBinding.buttonSelectAll).setVisibility(View.VISIBLE);
                // Clearing leaves the count at zero, so the title below uses the plural form for
                // zero.
                fragment.selectedDevices.clear();
                ShareDeviceFragment.ShareDeviceAdapter.updateSelection(fragment.deviceAdapter, fragment.selectedDevices);
                final String msg = fragment.getResources().getQuantityString(R.plurals.text_share_device_popupwindow_title, fragment.selectedDevices.size(), fragment.selectedDevices.size());
                fragment.popupTitle.setText(msg);
            }
        }
    }
    public ShareAllDevicesClickListener(ShareDeviceFragment activity, ActivityTimeListBinding binding, int tmpType) {
        this.type = tmpType;
        this.activity = activity;
        this.binding = binding;
    }
}
