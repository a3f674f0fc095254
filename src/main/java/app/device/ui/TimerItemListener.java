/*
 * Handles taps and long presses on timer list rows. A tap opens that row's timer detail, and a
 * long press shows a bottom-sheet menu for the row.
 */
package app.device.ui;

import android.view.LayoutInflater;
import android.view.View;

import app.binding.PopupMenuBinding;
import app.device2.DialogDismissClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.ActivityDeviceTimerV1;

public final class TimerItemListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    public final ActivityDeviceTimerV1 activity;

    public TimerItemListener(ActivityDeviceTimerV1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity.openTimerDetail(position);
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        // The sheet is shown before its buttons get listeners. The first action receives the row
        // position and the dialog, and cancel dismisses the dialog.
        var popupMenuBinding = PopupMenuBinding.inflateChannelList(LayoutInflater.from(activity));
        var dialog = new TransparentBottomSheetDialog(activity);

        dialog.setContentView(popupMenuBinding.getRoot());
        dialog.show();

        popupMenuBinding.firstActionButton.setOnClickListener(new ViewActionListener(this.activity, position, dialog, 8));
        popupMenuBinding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 18));
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }
}
