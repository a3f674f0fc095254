/*
 * One object serves the timer screen as item click, item long click, activity-result callback and
 * RxJava completion Action. A tap opens the detail screen for that row. The detail screen's result
 * comes back through onActivityResult, which parses the JSON in the "data" extra and then appends
 * it or replaces the row given by "index". It then sets configModified so the screen knows there
 * are unsaved changes. A long press opens a bottom-sheet confirm dialog, and run hides the loading
 * indicator.
 */
package app.device.option;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;

import app.binding.PopupMenuBinding;
import io.reactivex.rxjava3.functions.Action;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;
import app.util.JsonUtil;
import account.ui.DismissClickListener;

/**
 * 系统定时的监听器
 */
public final class DeviceTimerV2Listener implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, ActivityResultCallback,
        Action {

    public final ActivityDeviceTimerV2 activity;

    public DeviceTimerV2Listener(ActivityDeviceTimerV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
        // -1 为 RESULT_OK
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String json = data.getStringExtra("data");
                // Defaults to -1 when the extra is missing, which appends the timer as a new row.
                int index = data.getIntExtra("index", -1);
                try {
                    // A null or empty payload changes nothing and leaves configModified untouched.
                    if (!TextUtils.isEmpty(json)) {
                        JsonNode node = JsonUtil.readTree(json);
                        if (index == -1) {
                            activity.timerAdapter.addData(node);
                        } else {
                            activity.timerAdapter.setData(index, node);
                        }
                        // Set only after parsing and the adapter update succeed, so a failed parse
                        // never marks the list changed.
                        activity.configModified = true;
                    }
                } catch (JsonProcessingException e) {
                    // A parse failure is only logged, and the list stays as it was.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
        activity.openTimerDetail(position);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
        PopupMenuBinding binding = PopupMenuBinding.inflate(LayoutInflater.from(activity));
        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
        dialog.setContentView(binding.getRoot());
        dialog.show();
        DismissClickListener dismissListener = new DismissClickListener(dialog, 22);
        binding.buttonCancel.setOnClickListener(dismissListener);
        // The row position is captured now, so the confirm button acts on the row that was
        // long-pressed even after the dialog opens.
        ViewActionListener actionListener = new ViewActionListener(activity, position, dialog, 5);
        binding.buttonConfirm.setOnClickListener(actionListener);
        // The long press is reported as consumed.
        return true;
    }

    @Override
    public void run() {
        // Runs as an Action, for use as a completion callback that hides the loading indicator
        // shown by DeviceTimerV2ResultConsumer.
        activity.dismissLoading();
    }

}
