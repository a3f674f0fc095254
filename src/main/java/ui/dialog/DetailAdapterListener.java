/*
 * Bundles the callbacks that the high-order mode detail screen registers, with the action field
 * choosing the branch that runs. The Rx consumer writes ready-made strings into the activity's
 * text views or title. The Rx function turns integers into minute or validity labels, and the
 * predicate gates on the activity's actionIndex. Child clicks on a rule row launch the condition
 * editor or the action editor. Their activity results update the adapter's JSON rows and raise the
 * activity's modified flag. A long press on a row opens a bottom-sheet menu whose first button is
 * handed the row position.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.neutral.R;

import app.binding.PopupMenuBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;
import app.json.DeviceUtils;
import app.util.JsonUtil;

import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * One instance serves one role. The action value decides the branch in accept, apply and
 * onActivityResult, while the click, long-click and test callbacks do not read it.
 */
public final class DetailAdapterListener implements ActivityResultCallback, BaseQuickAdapter.OnItemChildLongClickListener, Function, BaseQuickAdapter.OnItemChildClickListener, Predicate, Consumer {
    public final int action;
    public final ActivityDeviceThermostatHighOrderModeDetail activity;

    public DetailAdapterListener(ActivityDeviceThermostatHighOrderModeDetail activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        int i = this.action;
        ActivityDeviceThermostatHighOrderModeDetail activity = this.activity;
        // Action 0 fills the time range text, 1 the weekday text, 2 the keep-time text and 3 the
        // screen title, and any other value goes to the valid-condition text. The incoming item
        // must be a String, or the cast throws ClassCastException.
        switch (i) {
            case 0:
                activity.binding.timeRangeText.setText((String) obj);
                return;
            case 1:
                activity.binding.weekText.setText((String) obj);
                return;
            case 2:
                activity.binding.keepTimeText.setText((String) obj);
                return;
            case 3:
                activity.setTitle((String) obj);
                return;
            default:
                activity.binding.validConditionText.setText((String) obj);
                return;
        }
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public Object apply(Object obj) {
        int i = this.action;
        ActivityDeviceThermostatHighOrderModeDetail activity = this.activity;
        // Action 3 formats a minute count, and any other action maps the integer to one of two
        // validity labels.
        switch (i) {
            case 3:
                Integer num = (Integer) obj;
                int i2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                // The plural quantity is raised to 1 for values below 2 while the printed number
                // stays the real one. For example, 0 selects the quantity-1 form but prints 0, and
                // 5 selects quantity 5 and prints 5.
                return activity.getResources().getQuantityString(R.plurals.text_minute2, num.intValue() < 2 ? 1 : num.intValue(), num);
            default:
                Integer num2 = (Integer) obj;
                int i3 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                activity.getClass();
                // Only 0 counts as always-work, and 1 or any other value gives the
                // power-on-is-valid label.
                return activity.getString(num2.intValue() == 0 ? R.string.text_always_work : R.string.text_power_on_is_valid);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        int i2 = this.action;
        ActivityDeviceThermostatHighOrderModeDetail activity = this.activity;
        // Action 0 expects op and sw integer extras, and any other action expects a JSON string
        // under data. Both act only on RESULT_OK with a non-null Intent.
        switch (i2) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                int i3 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                activity.getClass();
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        int intExtra = intent.getIntExtra("index", -1);
                        int intExtra2 = intent.getIntExtra("op", -1);
                        int intExtra3 = intent.getIntExtra("sw", -1);
                        // An index of -1 means there is no existing row. A fresh node holding only
                        // op and sw is then passed, with index -1, to launchActionEditor instead
                        // of being added to the list here.
                        if (intExtra == -1) {
                            ObjectNode newObjectNode = JsonUtil.newObjectNode();
                            newObjectNode.put("op", intExtra2);
                            newObjectNode.put("sw", intExtra3);
                            activity.launchActionEditor(intExtra, newObjectNode);
                        } else {
                            // The row is cast to ObjectNode and changed in place, so
                            // notifyItemChanged is needed for the list to redraw it. An index
                            // outside the list throws.
                            ObjectNode objectNode = (ObjectNode) activity.adapter.getData().get(intExtra);
                            objectNode.put("op", intExtra2);
                            objectNode.put("sw", intExtra3);
                            activity.adapter.notifyItemChanged(intExtra);
                        }
                        // modified is raised on both paths, including the -1 path where the list
                        // itself has not changed yet.
                        activity.modified = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i4 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                activity.getClass();
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    Intent intent2 = activityResult2.getData();
                    if (intent2 != null) {
                        int intExtra4 = intent2.getIntExtra("index", -1);
                        String stringExtra = intent2.getStringExtra("data");
                        // An empty or missing data string skips the update, and a parse failure is
                        // only logged. In both cases modified is still set below.
                        if (!TextUtils.isEmpty(stringExtra)) {
                            try {
                                ObjectNode objectNode2 = (ObjectNode) JsonUtil.parse(stringExtra);
                                activity.adapter.setData(intExtra4, objectNode2);
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            }
                        }
                        activity.modified = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int i2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
        ActivityDeviceThermostatHighOrderModeDetail activity = this.activity;
        activity.getClass();
        int id = view.getId();
        // The if area opens the condition screen with the row index plus the row's op and sw, with
        // -1 given as the default for each. These are the same extra keys that the action-0 result
        // branch reads back.
        if (id == R.id.layout_if) {
            Intent intent = new Intent(activity, ActivityDeviceHighOrderModeSetCondition.class);
            intent.putExtra("index", position);
            JsonNode node = activity.adapter.getData().get(position);
            DeviceUtils.putIntExtraDefault(node, "op", -1, intent, "op");
            DeviceUtils.putIntExtraDefault(node, "sw", -1, intent, "sw");
            activity.resultLauncher.launch(intent);
        } else if (id == R.id.layout_action) {
            // The action area passes the row's own node, unchanged, to launchActionEditor.
            activity.launchActionEditor(position, activity.adapter.getData().get(position));
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildLongClickListener
    public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int i2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
        ActivityDeviceThermostatHighOrderModeDetail activity = this.activity;
        activity.getClass();
        // Each long press builds a new menu and dialog. Returning true marks the long press as
        // consumed.
        PopupMenuBinding inflateChannelList = PopupMenuBinding.inflateChannelList(LayoutInflater.from(activity));
        TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
        transparentBottomSheetDialog.setContentView(inflateChannelList.getRoot());
        transparentBottomSheetDialog.show();
        inflateChannelList.firstActionButton.setOnClickListener(new ViewActionListener(activity, transparentBottomSheetDialog, position, 17));
        inflateChannelList.cancelButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 0));
        return true;
    }

    @Override // io.reactivex.rxjava3.functions.Predicate
    public boolean test(Object obj) {
        Pair pair = (Pair) obj;
        // Only activity.actionIndex decides the outcome: -1 or lower drops the item, and 0 or more
        // lets it through.
        return this.activity.actionIndex > -1;
    }
}
