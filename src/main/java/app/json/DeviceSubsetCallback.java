/*
 * Handles one Rx emission for the device search screen, with the mode fixed at construction. In
 * mode 0 the emission is a JSON result: its subset serial is added once to the fragment's device
 * list, the adapter is refreshed, and the screen switches to its associated-device state. Any
 * other mode treats the emission as a Throwable and shows its message as a toast.
 */
package app.json;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceSubsetCallback implements Consumer {
    public final int mode;
    public final SearchDeviceFragment fragment;

    public DeviceSubsetCallback(SearchDeviceFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        SearchDeviceFragment fragment = this.fragment;
        switch (mode) {
            case 0 -> {
                JsonNode result = (JsonNode) o;
                var SubSetSn = result.path("subset_sn").asText();
                // The contains check keeps each serial in the list at most once, and the adapter
                // is refreshed only when the list actually grew.
                if (!fragment.devices.contains(SubSetSn)) {
                    fragment.devices.add(SubSetSn);
                    fragment.adapter.notifyDataSetChanged();
                }
                // This runs even when nothing new was added, so a repeated serial still hides the
                // image and reapplies the associated-device text.
                if (fragment.devices.size() > 0) {
                    ((ImageView) fragment.binding.secondView).setVisibility(View.GONE);
                    ((TextView) fragment.binding.fifthView).setText(R.string.text_associated_device);
                }
            }
            case 1 -> {
                Throwable error = (Throwable) o;
                ToastHelper.show(fragment.getActivity(), error.getLocalizedMessage());
            }

            default -> {
                Throwable error = (Throwable) o;
                ToastHelper.show(fragment.getActivity(), error.getLocalizedMessage());
            }
        }
    }
}
