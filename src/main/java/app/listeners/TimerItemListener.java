/*
 * Serves the KP99C0200 timer list in three roles at once: item click, item long press and RxJava
 * Action. A tap opens the detail screen for the tapped position. A long press opens a bottom-sheet
 * menu whose first action is bound to that position. run hides the loading view that
 * TimerResultConsumer index 0 shows.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.binding.PopupMenuBinding;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200Timer;
import app.dialog.TransparentBottomSheetDialog;
import app.device.infrared.DismissDialogClick;
import app.house.listener.ViewActionListener;

import io.reactivex.rxjava3.functions.Action;

public final class TimerItemListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, Action {
    public final ActivityDeviceSmartMotorKP99C0200Timer timer;

    public TimerItemListener(ActivityDeviceSmartMotorKP99C0200Timer timer) {
        this.timer = timer;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final int DEFAULT_FLAG = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
        // Passes the tapped row's position, whereas adding a new timer from TimerClickListener
        // passes -1.
        this.timer.openDetail(i);
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final int DEFAULT_FLAG = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
        ActivityDeviceSmartMotorKP99C0200Timer timer = this.timer;
        timer.getClass();
        PopupMenuBinding inflateChannelList = PopupMenuBinding.inflateChannelList(LayoutInflater.from(timer));
        TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(timer);
        DismissDialogClick dismissClick = new DismissDialogClick(bottomSheetDialog, 27);
        bottomSheetDialog.setContentView(inflateChannelList.getRoot());
        bottomSheetDialog.show();
        inflateChannelList.cancelButton.setOnClickListener(dismissClick);
        // The row position is captured here, so the menu's first action works on the row that was
        // long-pressed.
        ViewActionListener actionListener = new ViewActionListener(timer, i, bottomSheetDialog, 14);
        inflateChannelList.firstActionButton.setOnClickListener(actionListener);
        // Returning true reports the long press as consumed.
        return true;
    }

    @Override
    public void run() {
        // Goes through the Action interface, so an RxJava stream can call it to hide the loading
        // view.
        timer.dismissLoading();
    }
}
