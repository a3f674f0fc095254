/*
 * Handles three actions of the fragment it holds, selected by mode. Mode 0 calls openConfigDevice,
 * mode 1 calls the fragment's interaction listener when one is set, and any other mode inflates a
 * bottom sheet with add, manage and cancel buttons. The sheet is shown before its buttons are
 * wired, since the add and manage handlers and the cancel handler each receive that dialog.
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.listener.DialogDismissListener;

public final class RoomMoreClickListener implements View.OnClickListener {
    public final int mode;
    public final DataStatisticsFragment fragment;

    public RoomMoreClickListener(DataStatisticsFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        DataStatisticsFragment fragment = this.fragment;
        switch (i) {
            case 0: {
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                fragment.openConfigDevice();
                return;
            }
            case 1:
                // The listener field may be null; then the click does nothing.
                DataStatisticsFragment.OnFragmentInteractionListener onFragmentInteractionListener = fragment.listener;
                if (onFragmentInteractionListener != null) {
                    onFragmentInteractionListener.onInteraction();
                    return;
                }
                return;
            default: {
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                View inflate = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.view_popupwindow_room_more, null, false);
                // missingId follows each lookup, so the exception below can name the first view
                // the layout lacks.
                int missingId = R.id.button_cancel;
                MaterialButton buttonCancel = (MaterialButton) ViewFinder.findChildViewById(inflate, missingId);
                if (buttonCancel != null) {
                    missingId = R.id.button_room_add;
                    MaterialButton buttonRoomAdd = (MaterialButton) ViewFinder.findChildViewById(inflate, missingId);
                    if (buttonRoomAdd != null) {
                        missingId = R.id.button_room_manage;
                        MaterialButton buttonRoomManage = (MaterialButton) ViewFinder.findChildViewById(inflate, missingId);
                        if (buttonRoomManage != null) {
                            // The layout's root is cast to LinearLayout, so it must be one.
                            LinearLayout root = (LinearLayout) inflate;
                            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(fragment.requireContext());
                            dialog.setContentView((View) root);
                            dialog.show();
                            buttonRoomAdd.setOnClickListener(new AddMenuClickListener(fragment, dialog, 4));
                            buttonRoomManage.setOnClickListener(new AddMenuClickListener(fragment, dialog, 5));
                            buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 4));
                            return;
                        }
                    }
                }
                // Reached only if a lookup returned null. For example, a layout without
                // button_room_add fails here naming that id, before any dialog exists.
                String resourceName = inflate.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
