/*
 * Serves the automation detail screen in several roles chosen by mode: as an RxJava Consumer it
 * shows texts, closes the screen on success or toasts an error, as a Function it turns a count
 * into a condition-matching label, and as adapter listener it opens the right editor for a tapped
 * row or a delete menu for a long-pressed one. The same mode number means different things per
 * role: for item clicks 0 is the condition list and anything else the action list, while for long
 * clicks 1 and anything else pick ConditionRemoveListener mode 1 or 0.
 */
package app.scene.listener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.binding.PopupMenuBinding;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import account.ui.DismissClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.neutral.R;

public final class SceneItemListener implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, Function, Consumer {

    public final int mode;
    public final IntelAutoDetailActivity activity;

    public SceneItemListener(IntelAutoDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        // Modes 0 to 2 write a string into one of three summary texts; 3 and 5 expect a JsonNode
        // result and only close the screen; 4 and every other mode expect a Throwable and toast
        // its localized message.
        switch (mode) {
            case 0: {
                String event = (String) value;
                ((TextView) activity.binding.firstText).setText(event);
                break;
            }
            case 1: {
                String condition = (String) value;
                ((TextView) activity.binding.secondText).setText(condition);
                break;
            }
            case 2: {
                String tmp = (String) value;
                ((TextView) activity.binding.thirdText).setText(tmp);
                break;
            }

            case 3: {
                JsonNode jsonNode = (JsonNode) value;
                activity.finish();
                break;
            }
            case 4: {
                Throwable throwable = (Throwable) value;
                ToastHelper.show(activity, throwable.getLocalizedMessage());
                break;
            }

            case 5: {
                JsonNode jsonNode1 = (JsonNode) value;
                activity.finish();
                break;
            }
            default:{
                Throwable throwable1 = (Throwable) value;
                ToastHelper.show(activity, throwable1.getLocalizedMessage());
            }
        }
    }


    @Override
    public final Object apply(Object t) {
        Integer condsLeft = (Integer) t;
        // A value of 0 yields the all-conditions-met label and any other value the any-condition
        // label; e.g. 1 gives the any-condition text.
        return activity.getString(condsLeft == 0 ?
                R.string.smart_text_all_conditions_are_met :
                R.string.smart_text_satisfy_any_condition);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (mode) {
            case 0:
                // The tapped row's JSON decides the editor: only type 0 with subtype 2 opens the
                // in-place time and week editor, every other condition goes to device action
                // selection.
                JsonNode conditionItem = this.activity.conditionAdapter.getData().get(position);
                int conditionItemType = conditionItem.path("type").asInt();
                int conditionItemSubType = conditionItem.path("subtype").asInt();
                // type = 0, subtype = 2 仅仅表示该时间
                if ((conditionItemType == 0) && (conditionItemSubType == 2)) {
                    activity.openTimeAndWeekEditor(position);
                } else {
                    String sn = conditionItem.path("sn").asText("");
                    Intent selectConditionIntent = new Intent(activity, SmartSelectDeviceActionActivity.class);
                    selectConditionIntent.putExtra("sn", sn);
                    // 子设备
                    if (conditionItem.has("zonetype")) {
                        selectConditionIntent.putExtra("subDevice", true);
                        selectConditionIntent.putExtra("IEEEAddr", conditionItem.path("IEEE_addr").asText(""));
                    }
                    // 标记当前选择的是触发条件
                    selectConditionIntent.putExtra("isSelectCondition", true);
                    // The whole row is passed as JSON text with its position, and the result
                    // returns to onActivityResult under request code 258, the same code the action
                    // branch uses.
                    selectConditionIntent.putExtra("config", conditionItem.toString());
                    selectConditionIntent.putExtra("position", position);
                    activity.startActivityForResult(selectConditionIntent, 258);
                }
                break;
            default:
                JsonNode actionItem = this.activity.actionAdapter.getData().get(position);
                int actionItemType = actionItem.path("type").asInt();
                int actionItemSubType = actionItem.path("subtype").asInt();
                // Delay rows (type 0, subtype 1, as built by OnClickDispatcher modes 0 and 1)
                // reopen the delay picker for that row instead of leaving the screen.
                if ((actionItemType == 0) && (actionItemSubType == 1)) {
                    this.activity.showDelayPicker(position);
                } else if ((actionItemType == 0) && (actionItemSubType == 3)) {
                    // A missing onetouch_id is sent as -1; 1 << 8 makes the request code 256.
                    final int kOneTouchId = actionItem.path("onetouch_id").asInt(-1);
                    Intent intent = new Intent(activity, IntelAutoSelectOneTouchActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("onetouch_id", kOneTouchId);
                    activity.startActivityForResult(intent, 1 << 8);
                } else {
                    String sn = actionItem.path("sn").asText("");
                    Intent selectActionIntent = new Intent(activity, SmartSelectDeviceActionActivity.class);
                    selectActionIntent.putExtra("sn", sn);
                    if (actionItem.has("zonetype")) {
                        selectActionIntent.putExtra("subDevice", true);
                        selectActionIntent.putExtra("IEEEAddr", actionItem.path("IEEE_addr").asText(""));
                    }
                    // isSelectCondition is false here, where the condition branch sets true; the
                    // other extras match that branch.
                    selectActionIntent.putExtra("isSelectCondition", false);
                    selectActionIntent.putExtra("config", actionItem.toString());
                    selectActionIntent.putExtra("position", position);
                    activity.startActivityForResult(selectActionIntent, 258);
                }
        }
    }


    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        switch (mode) {
            case 1: {
                // 初始化dialog
                PopupMenuBinding cancelBinding = PopupMenuBinding.inflateChannelList(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(cancelBinding.root);
                dialog.show();
                // listener
                View.OnClickListener listener = new ConditionRemoveListener(activity, position, dialog, 1);
                cancelBinding.firstActionButton.setOnClickListener(listener);
                break;
            }
            default: {
                // 初始化dialog
                PopupMenuBinding cancelBinding1 = PopupMenuBinding.inflateChannelList(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog1 = new TransparentBottomSheetDialog(activity);
                dialog1.setContentView(cancelBinding1.root);
                dialog1.show();
                // listener
                // 确定
                View.OnClickListener listener1 = new ConditionRemoveListener(activity, position, dialog1, 0);
                cancelBinding1.firstActionButton.setOnClickListener(listener1);
                // 取消
                DismissClickListener dismissClickListener = new DismissClickListener(dialog1, 12);
                cancelBinding1.cancelButton.setOnClickListener(dismissClickListener);
            }
        }

        // Returns true, so the long click is reported as consumed.
        return true;
    }
}
