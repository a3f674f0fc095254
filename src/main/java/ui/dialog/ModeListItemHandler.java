/*
 * Gathers the callbacks of the high-order mode list screen in one object. Tapping a row opens the
 * detail editor for that position. The editor's result either appends a new entry or replaces the
 * row at the returned index, and then the whole config is saved. A long press opens a bottom-sheet
 * menu whose first button is given the row position. The Rx parts map a mode number to its text
 * through describeMode and, as an Action, dismiss the loading indicator.
 */
package ui.dialog;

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
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;

import app.binding.PopupMenuBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;
import app.listeners.DialogDismissListener;
import app.util.JsonUtil;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

public final class ModeListItemHandler implements ActivityResultCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, Function, Action {
    public final ActivityDeviceThermostatHighOrderMode activity;

    public ModeListItemHandler(ActivityDeviceThermostatHighOrderMode activity) {
        this.activity = activity;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        int intValue = ((Integer) obj).intValue();
        int i = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
        return this.activity.describeMode(intValue);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int i = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
        ActivityDeviceThermostatHighOrderMode activity = this.activity;
        activity.getClass();
        // A cancelled result leaves the list and the stored config
        // untouched.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // The index defaults to -1 when absent, and -1 is treated as a new entry to
                // append.
                int intExtra = intent.getIntExtra("index", -1);
                String stringExtra = intent.getStringExtra("data");
                try {
                    // An empty or missing data string changes nothing, and a parse failure is only
                    // logged. In both cases saveConfig is skipped, because it runs only after the
                    // list has been updated.
                    if (!TextUtils.isEmpty(stringExtra)) {
                        JsonNode parse = JsonUtil.parse(stringExtra);
                        if (intExtra == -1) {
                            activity.adapter.addData(parse);
                        } else {
                            // setData replaces an existing row, so a non-negative index must lie
                            // within the list.
                            activity.adapter.setData(intExtra, parse);
                        }
                        activity.saveConfig();
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int i2 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
        // The tapped row's adapter position is passed as-is, while -1 is kept for new entries.
        this.activity.openDetail(position);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int i2 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
        ActivityDeviceThermostatHighOrderMode activity = this.activity;
        activity.getClass();
        PopupMenuBinding inflateChannelList = PopupMenuBinding.inflateChannelList(LayoutInflater.from(activity));
        TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
        transparentBottomSheetDialog.setContentView(inflateChannelList.getRoot());
        transparentBottomSheetDialog.show();
        // A new menu and dialog are built on each long press, and returning true marks the long
        // press as consumed.
        inflateChannelList.firstActionButton.setOnClickListener(new ViewActionListener(activity, transparentBottomSheetDialog, position, 16));
        inflateChannelList.cancelButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 26));
        return true;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        // Hides the loading indicator that ModeDataConsumer action 1 shows.
        this.activity.dismissLoading();
    }
}
