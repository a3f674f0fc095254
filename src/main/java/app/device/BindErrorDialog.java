/*
 * Shows a non-cancelable dialog with a device's id, at most one at a time under the "bind_error"
 * tag. show() puts the device into the fragment's arguments, and onCreateDialog() reads it back,
 * inflates the layout and wires its two text buttons to FinishOnClickListener. Either button
 * finishes the host activity; action 1 first puts opt=bind on the activity's intent.
 */
package app.device;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.orhanobut.logger.Logger;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

public class BindErrorDialog
        extends DialogFragment {

    public static final int DEFAULT_MODE = 0;

    public static void show(FragmentManager fragmentManager, Device device) {
        // The tag check stops a second show() call from stacking another dialog while one is still
        // in the fragment manager; a repeat call is only logged.
        if (fragmentManager.findFragmentByTag("bind_error") == null) {
            BindErrorDialog fragment = new BindErrorDialog();
            Bundle bundle = new Bundle();
            // onCreateDialog reads the device back under the same "device" key.
            bundle.putParcelable("device", device);
            fragment.setArguments(bundle);
            fragment.setCancelable(false);
            // Before show() the fragment has not built its dialog, so getDialog() returns null
            // here, and the fragment-level setCancelable(false) above is what keeps back presses
            // and outside taps from closing it.
            Dialog dialog = fragment.getDialog();
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            fragment.show(fragmentManager, "bind_error");
        } else {
            Logger.d("bind_error对话框已存在");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {

        // Arguments are only set by show(), so a fragment created any other way fails here with a
        // NullPointerException.
        final Device device = getArguments().getParcelable("device");

        final View dialogView = View.inflate(getContext(), R.layout.add_device_dialog, null);
        TextView deviceSn = (TextView) dialogView.findViewById(R.id.deviceSn);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);

        deviceSn.setText(device.deviceId);

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        builder.setView(dialogView);

        // Action 0 only finishes the activity; action 1 on the confirm button also tags the intent
        // for binding first.
        cancel.setOnClickListener(new FinishOnClickListener(this, 0));

        confirm.setOnClickListener(new FinishOnClickListener(this, 1));

        return builder.create();
    }
}
