/*
 * Handles taps on the timer list and also acts as an RxJava Action. A tap opens the detail screen
 * for that row, passing its index, its JSON as text, and the brand and model under request code
 * 161. A long press shows a bottom-sheet menu whose cancel button dismisses it and whose first
 * action goes to ViewActionListener with the row position. As an Action, run hides the loading
 * indicator.
 */
package app.infrared.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;

import app.binding.PopupMenuBinding;
import app.boiler.linkage.DismissDialogListener;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;
import io.reactivex.rxjava3.functions.Action;

public final class TimerItemListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, Action {

    public final ActivityDeviceInfraredACTimer timer;

    public TimerItemListener(ActivityDeviceInfraredACTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JsonNode jsonNode = timer.timerAdapter.getData().get(position);

        Intent intent = new Intent();
        intent.setClass(timer, ActivityDeviceInfraredACTimerDetail.class);
        intent.putExtra("index", position);
        // The row's JsonNode is sent as its text form, so the detail screen gets a string to
        // parse.
        intent.putExtra("data", jsonNode.toString());
        intent.putExtra("brand", timer.brand);
        intent.putExtra("model", timer.model);
        timer.startActivityForResult(intent, 161);
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        PopupMenuBinding popupMenuBinding = PopupMenuBinding.inflateChannelList(LayoutInflater.from(timer));

        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(timer);
        dialog.setContentView(popupMenuBinding.getRoot());
        dialog.show();

        // Both menu buttons get the same dialog instance so either can dismiss it.
        popupMenuBinding.cancelButton.setOnClickListener(new DismissDialogListener(dialog, 22));

        popupMenuBinding.firstActionButton.setOnClickListener(new ViewActionListener(timer, position, dialog, 10));
        // Returning true consumes the long press so the ordinary item click does not also fire.
        return true;
    }

    @Override
    public final void run() {
        // Hides the loading indicator that TimerDataHandler type 0 shows.
        timer.dismissLoading();
    }
}
