/*
 * Handles the buttons on the automation edit screen of IntelAutoDetailActivity, with `kind`
 * choosing what one listener does. The save branch checks the form, builds the request from the
 * adapters and the activity's time-window, weekday and relation values, and then creates or
 * updates the automation through JsonRpcClient. The other branches go back, add a condition or
 * task, or open the picker for the relation, the time range or the weekdays. The picker results
 * are saved by other listeners into those same activity values, and the save branch reads them
 * from there.
 */
package app.scene.listener;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.binding.DatePickerDialogBinding;
import account.ui.DialogActionClickListener;
import account.ui.DismissClickListener;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.jsonrpc.JsonRpcClient;
import app.json.DeviceUtils;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;

public final class IntelAutoClickListener implements View.OnClickListener {

    /**
     * Each value picks one onClick branch. Kinds 2 and 4 both add a condition and kinds 3 and 5
     * both add a task, so two views can share each behaviour.
     */
    public final int kind;
    public final IntelAutoDetailActivity activity;

    public IntelAutoClickListener(IntelAutoDetailActivity intelAutoDetailActivity, int kind) {
        this.kind = kind;
        this.activity = intelAutoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = IntelAutoDetailActivity.DEFAULT_MODE;
                this.activity.onBackPressed();
                return;
            case 1:
                IntelAutoDetailActivity activity = this.activity;
                // The checks run in a fixed order: tasks, then conditions, then name. The user
                // sees only the first problem found, and nothing is sent until all three pass.
                if (activity.actionAdapter.getData().size() < 1) {
                    ToastHelper.show(activity, activity.getString(R.string.smart_text_task_not_configured));
                    return;
                }
                if (activity.conditionAdapter.getData().size() < 1) {
                    ToastHelper.show(activity, activity.getString(R.string.scene_msg_condition_unconfigured));
                    return;
                }
                String trimmedText = DeviceUtils.getTrimmedText((EditText) activity.binding.nameEdit);
                if (TextUtils.isEmpty(trimmedText)) {
                    ((EditText) activity.binding.nameEdit).requestFocus();
                    ((EditText) activity.binding.nameEdit).setError(activity.getString(R.string.msg_error_cannot_be_empty));
                    return;
                }
                List<JsonNode> data = activity.conditionAdapter.getData();
                ArrayNode newArrayNode = JsonUtil.newArrayNode();
                for (JsonNode jsonNode : data) {
                    // The nodes are deep-copied before "showstr" is removed. The adapters keep
                    // their display text while the request leaves it out.
                    ObjectNode objectNode = (ObjectNode) jsonNode.deepCopy();
                    if (objectNode.has("showstr")) {
                        objectNode.remove("showstr");
                    }
                    newArrayNode.add(objectNode);
                }
                List<JsonNode> data2 = activity.actionAdapter.getData();
                ArrayNode newArrayNode2 = JsonUtil.newArrayNode();
                for (JsonNode jsonNode2 : data2) {
                    ObjectNode objectNode2 = (ObjectNode) jsonNode2.deepCopy();
                    if (objectNode2.has("showstr")) {
                        objectNode2.remove("showstr");
                    }
                    newArrayNode2.add(objectNode2);
                }
                // The offset of the default zone at this moment, in minutes, split into hours and
                // leftover minutes. UTC+5:30 gives 19800000 ms, then 330 minutes, then 5 and 30.
                // UTC−3:30 gives −210, then −3 and −30, because Java division truncates toward
                // zero.
                int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000;
                int i3 = offset / 60;
                int i4 = offset % 60;
                Pair pair = (Pair) activity.timePeriodData.getValue();
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                newObjectNode.set("w_day", (JsonNode) activity.weekData.getValue());
                // The pair holds minutes since midnight for the start and end of the time window.
                // A start of 510 becomes start_hour 8 and start_mins 30.
                newObjectNode.put("start_hour", ((Integer) pair.first).intValue() / 60);
                newObjectNode.put("start_mins", ((Integer) pair.first).intValue() % 60);
                newObjectNode.put("end_hour", ((Integer) pair.second).intValue() / 60);
                newObjectNode.put("end_mins", ((Integer) pair.second).intValue() % 60);
                newObjectNode.put("timezone", i3);
                newObjectNode.put("timezone_mins", i4);
                ObjectNode newObjectNode2 = JsonUtil.newObjectNode();
                newObjectNode2.put("intel_auto_name", trimmedText);
                newObjectNode2.put("enable", activity.enabled);
                newObjectNode2.set("condition_array", newArrayNode);
                newObjectNode2.set("tasks", newArrayNode2);
                newObjectNode2.put("condition_relation", (Integer) activity.conditionRelationData.getValue());
                newObjectNode2.set("valid_time", newObjectNode);
                int i5 = activity.autoId;
                // An id of -1 means the automation does not exist on the server yet.
                if (i5 == -1) {
                    // Create the entry first, then save its details under the returned id
                    ObjectNode put = JsonUtil.newObjectNode().put("intel_auto_name", trimmedText)
                            .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    Single addRequest = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_add_intel_auto", put);
                    // Kind 2 pulls "intel_auto_id" out of the create reply. IdUpdateFunction then
                    // takes that id together with the full payload for the next call in the chain.
                    ApiResultMapper apiResultMapper = new ApiResultMapper(2);
                    Single mapObservable = addRequest.map(apiResultMapper);
                    IdUpdateFunction saveFunction = new IdUpdateFunction(0, newObjectNode2);
                    Single flatMapObservable = mapObservable.flatMap(saveFunction);
                    // The chain is tied to the activity and ends when it is destroyed.
                    // SceneItemListener kinds 3 and 4 handle success and error for the create
                    // path.
                    AutoDisposeLifecycle.scopeOnDestroy(activity).apply(flatMapObservable).subscribe(new SceneItemListener(activity, 3), new SceneItemListener(activity, 4));
                    return;
                }
                // For an existing automation, one update call carries the id, the user and the
                // whole payload. Kinds 5 and 6 handle its result.
                newObjectNode2.put("intel_auto_id", i5);
                newObjectNode2.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                Single setRequest = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_set_intel_auto_info", newObjectNode2);
                AutoDisposeConverter<Object> scopeOnDestroy2 = AutoDisposeLifecycle.scopeOnDestroy(activity);
                scopeOnDestroy2.apply(setRequest).subscribe(new SceneItemListener(activity, 5), new SceneItemListener(activity, 6));
                return;
            case 2:
                int i6 = IntelAutoDetailActivity.DEFAULT_MODE;
                this.activity.addCondition();
                return;
            case 3:
                int i7 = IntelAutoDetailActivity.DEFAULT_MODE;
                this.activity.addTask();
                return;
            case 4:
                int i8 = IntelAutoDetailActivity.DEFAULT_MODE;
                this.activity.addCondition();
                return;
            case 5:
                int i9 = IntelAutoDetailActivity.DEFAULT_MODE;
                this.activity.addTask();
                return;
            case 6:
                int i10 = IntelAutoDetailActivity.DEFAULT_MODE;
                IntelAutoDetailActivity activity2 = this.activity;
                // The relation popup needs both text views. missingId follows the lookup, so the
                // exception names the first view that was not found.
                View popupView = LayoutInflater.from(activity2).inflate(R.layout.view_auto_select_condition_type, null, false);
                int missingId = R.id.text_cdt_all;
                View allView = (TextView) ViewFinder.findChildViewById(popupView, R.id.text_cdt_all);
                if (allView != null) {
                    missingId = R.id.text_cdt_one;
                    View oneView = (TextView) ViewFinder.findChildViewById(popupView, R.id.text_cdt_one);
                    if (oneView != null) {
                        CardView cardView = (CardView) popupView;
                        // The popup wraps its content on both axes and is focusable, and it drops
                        // down under the relation label.
                        PopupWindow popupWindow = new PopupWindow(cardView, -2, -2, true);
                        popupWindow.setBackgroundDrawable(new ColorDrawable());
                        popupWindow.showAsDropDown((TextView) activity2.binding.relationText);
                        // "One" sets the relation to 1 through RelationPopupClickListener kind 0.
                        // "All" sets it to 0 through kind 1.
                        oneView.setOnClickListener(new RelationPopupClickListener(activity2, popupWindow, 0));
                        allView.setOnClickListener(new RelationPopupClickListener(activity2, popupWindow, 1));
                        return;
                    }
                }
                String resourceName = popupView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 7:
                IntelAutoDetailActivity activity3 = this.activity;
                Pair pair2 = (Pair) activity3.timePeriodData.getValue();
                DatePickerDialogBinding timeBinding = DatePickerDialogBinding.inflateTimeRange(LayoutInflater.from(activity3));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity3);
                DeviceUtils.showDialogContent(timeBinding, transparentBottomSheetDialog);
                // Both pickers use 24-hour mode and start at the stored window. For example, an
                // end of 1080 minutes shows as 18:00. The confirm handler,
                // DialogActionClickListener kind 10, works from this binding.
                timeBinding.startView.setIs24HourView(Boolean.TRUE);
                timeBinding.startView.setOnTimeChangedListener(new TimeRangeChangeListener(timeBinding, 0));
                timeBinding.startView.setCurrentHour(((Integer) pair2.first).intValue() / 60);
                timeBinding.startView.setCurrentMinute(((Integer) pair2.first).intValue() % 60);
                ((TimePicker) timeBinding.mainView).setIs24HourView(Boolean.TRUE);
                ((TimePicker) timeBinding.mainView).setOnTimeChangedListener(new TimeRangeChangeListener(timeBinding, 1));
                ((TimePicker) timeBinding.mainView).setCurrentHour(((Integer) pair2.second).intValue() / 60);
                ((TimePicker) timeBinding.mainView).setCurrentMinute(((Integer) pair2.second).intValue() % 60);
                timeBinding.cancelButton.setOnClickListener(new DismissClickListener(transparentBottomSheetDialog, 15));
                timeBinding.confirmButton.setOnClickListener(new DialogActionClickListener(activity3, timeBinding, transparentBottomSheetDialog, 10));
                return;
            default:
                // weekData is a JSON array of day indexes. Every entry must lie between 0 and 6,
                // or the array write below fails.
                JsonNode jsonNode3 = (JsonNode) this.activity.weekData.getValue();
                boolean[] checkedDays = new boolean[7];
                for (int i13 = 0; i13 < jsonNode3.size(); i13++) {
                    checkedDays[jsonNode3.path(i13).asInt(0)] = true;
                }
                DatePickerDialogBinding weekBinding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(this.activity));
                IntelAutoDetailActivity intelAutoDetailActivity = this.activity;
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(intelAutoDetailActivity);
                transparentBottomSheetDialog2.setContentView(weekBinding.getRoot());
                transparentBottomSheetDialog2.show();
                ArrayList arrayList = new ArrayList();
                // The labels start at Sunday, so index 0 is Sunday. A weekData of [1,5] shows
                // Monday and Friday as checked.
                arrayList.add(intelAutoDetailActivity.getString(R.string.label_sunday_long));
                arrayList.add(intelAutoDetailActivity.getString(R.string.label_monday_long));
                arrayList.add(intelAutoDetailActivity.getString(R.string.label_tuesday_long));
                arrayList.add(intelAutoDetailActivity.getString(R.string.label_wednesday_long));
                arrayList.add(intelAutoDetailActivity.getString(R.string.label_thursday_long));
                arrayList.add(intelAutoDetailActivity.getString(R.string.label_friday_long));
                arrayList.add(intelAutoDetailActivity.getString(R.string.label_saturday_long));
                ((ListView) weekBinding.mainView).setChoiceMode(2);
                ((ListView) weekBinding.mainView).setAdapter(new ArrayAdapter(intelAutoDetailActivity, R.layout.view_list_item_week, R.id.text1, arrayList));
                for (int i14 = 0; i14 < 7; i14++) {
                    ((ListView) weekBinding.mainView).setItemChecked(i14, checkedDays[i14]);
                }
                ((MaterialButton) weekBinding.cancelButton).setOnClickListener(new DismissClickListener(transparentBottomSheetDialog2, 13));
                // Saving goes through DialogActionClickListener kind 9, which gets the binding and
                // so can read the checked rows of this list.
                weekBinding.saveButton.setOnClickListener(new DialogActionClickListener(intelAutoDetailActivity, weekBinding, transparentBottomSheetDialog2, 9));
                return;
        }
    }
}
