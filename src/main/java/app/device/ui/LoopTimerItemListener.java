/*
 * Handles taps and long presses on rows of the loop-timer list. A tap opens the detail screen for
 * that row, passing its position and the row's JSON text and asking for a result. A long press
 * opens a bottom sheet whose action button works on that row and whose cancel button dismisses it.
 */
package app.device.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;

import app.binding.PopupMenuBinding;
import app.device2.DialogDismissClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;

public final class LoopTimerItemListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    public final ActivityDeviceLoopTimer activity;

    public LoopTimerItemListener(ActivityDeviceLoopTimer activityDeviceLoopTimer) {
        this.activity = activityDeviceLoopTimer;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int temp_mkdirs = ActivityDeviceLoopTimer.DEFAULT_VALUE;

        ActivityDeviceLoopTimer activity = this.activity;

        Intent intent = new Intent();
        intent.setClass(activity, ActivityDeviceLoopTimerDetail.class);
        intent.putExtra("index", position);
        // The row travels as its JSON text. position indexes the adapter's current data list, so
        // it must be in range when the tap arrives.
        intent.putExtra("data", ((JsonNode) activity.adapter.getData().get(position)).toString());
        // Request code 177 tags the result that the detail screen sends back.
        activity.startActivityForResult(intent, 177);
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int temp_handleSave = ActivityDeviceLoopTimer.DEFAULT_VALUE;

        ActivityDeviceLoopTimer activity = this.activity;

        PopupMenuBinding binding = PopupMenuBinding.inflateChannelList(LayoutInflater.from(activity));
        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
        // The sheet shows the inflated menu as its content before its buttons are wired.
        dialog.setContentView(binding.getRoot());
        dialog.show();

        // The action button is given the position so it acts on the pressed row.
        binding.actionButton.setOnClickListener(new ViewActionListener(activity, position, dialog, 6));
        binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 7));
        // Returning true reports the long press as consumed.
        return true;
    }
}
