/*
 * Handles the action chosen in a sub-device bottom sheet for the sub-device at a given adapter
 * index. Both branches first dismiss the sheet. Type 0 opens an AlertDialog to rename the
 * sub-device, and any other type sends a sub-device command for that index through the fragment.
 */
package com.fenmedex.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import app.device2.DialogCancelClickListener;
import app.device2.DialogClickHandler;
import databinding.ActivityTimeListBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.infrared.ui.RemoteConfig;
import app.util.JsonUtil;

public final class SubdeviceClickListener implements View.OnClickListener {
    public final int type;

    /**
     * Position in the fragment's adapter data. It is also sent as "subdev_index", so it must be a
     * valid position there.
     */
    public final int index;

    public final TransparentBottomSheetDialog dialog;

    public final SubDeviceFragment fragment;

    public SubdeviceClickListener(SubDeviceFragment controlFragment, TransparentBottomSheetDialog
            bottomSheetDialog, int index, int type) {
        this.type = type;
        this.fragment = controlFragment;
        this.dialog = bottomSheetDialog;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        int index = this.index;
        androidx.appcompat.app.AppCompatDialog currentDialog = this.dialog;
        SubDeviceFragment controlFragment = this.fragment;
        switch (type) {
            case 0:
                int defaultIndex = SubDeviceFragment.DEFAULT_INDEX;
                controlFragment.getClass();
                currentDialog.dismiss();
                // Takes the RemoteConfig held in the adapter item's t field. An index outside the
                // data throws from get.
                RemoteConfig remoteConfig = controlFragment.adapter.getData().get(index).t;
                ActivityTimeListBinding nameBinding = ActivityTimeListBinding.inflate(LayoutInflater.from(controlFragment.requireContext()));
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(controlFragment.requireContext());
                LinearLayout linearLayout = (LinearLayout) nameBinding.getRoot();
                builder.setView(linearLayout);
                TextView textView = nameBinding.editRemark;
                // The edit field starts with the current remark. ByteLengthLimitWatcher2 is
                // attached after the text is set, so it only reacts to later edits.
                textView.setText(remoteConfig.remark);
                textView.addTextChangedListener(new ByteLengthLimitWatcher2(nameBinding));
                // builder.show creates and shows the dialog in one step, and the returned dialog
                // is what the cancel and confirm handlers receive.
                androidx.appcompat.app.AlertDialog alertDialog = builder.show();


                TextView cancelView = nameBinding.textCancel;
                cancelView.setOnClickListener(new DialogCancelClickListener(alertDialog, 10));


                TextView confirmView = nameBinding.textConfirm;
                // Confirm passes the binding, the config and the dialog to DialogClickHandler,
                // which reads the edited text from the binding.
                confirmView.setOnClickListener(new DialogClickHandler(controlFragment, nameBinding, remoteConfig, alertDialog, 11));
                return;
            default:
                int defaultIndexValue = SubDeviceFragment.DEFAULT_INDEX;
                controlFragment.getClass();
                currentDialog.dismiss();
                // Example: for index 2 the command is {"p_w": device.remark, "subdev_index": 2},
                // using the remark of the fragment's main device.
                ObjectNode command = JsonUtil.newObjectNode();
                command.put("p_w", controlFragment.device.remark);
                command.put("subdev_index", index);
                controlFragment.sendSubDevCommand(command);
                return;
        }
    }
}
