/*
 * Opens a bottom-sheet number picker when a device action row is tapped, so the user can choose
 * one entry of that action's "value" array. It also serves as an RxJava Action that hides the
 * activity's loading indicator. The tapped row is deep-copied, so the dialog works on its own node
 * rather than the adapter's. The picker's indices map onto the value array. SwitchFormatter and
 * TimePickerValueListener receive that same array. ActionConfirmClickListener receives the copy,
 * the value and value_key nodes, name_key, the row position and the dialog, and handles the OK
 * button.
 */
package app.scene.listener;

import app.binding.NumberPickerDialogBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;

import app.dialog.TransparentBottomSheetDialog;
import account.ui.DismissClickListener;
import io.reactivex.rxjava3.functions.Action;
import app.util.ViewUtils;

public final class DeviceActionItemClickListener implements BaseQuickAdapter.OnItemClickListener, Action {
    public final SmartSelectDeviceActionActivity activity;

    public DeviceActionItemClickListener(SmartSelectDeviceActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SmartSelectDeviceActionActivity activity = this.activity;
        // deepCopy keeps any later edits to the action node away from the row held by the adapter.
        ObjectNode actionNode = (ObjectNode) ((JsonNode) activity.adapter.getData().get(position)).deepCopy();
        NumberPickerDialogBinding inflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
        TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
        transparentBottomSheetDialog.setContentView(inflate.getRoot());
        transparentBottomSheetDialog.show();
        JsonNode path = actionNode.path("value");
        JsonNode jsonNode = actionNode.path("value_key");
        String asText = actionNode.path("name_key").asText("");
        String asText2 = actionNode.path("name").asText("");
        inflate.titleText.setText(asText2);
        NumberPicker numberPicker = inflate.numberPicker;
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking
        // focus.
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(numberPicker);
        numberPicker.setMinValue(0);
        // Indices run from 0 to size - 1 of the value array; for example, three values give 0 to
        // 2.
        numberPicker.setMaxValue(path.size() - 1);
        numberPicker.setValue(0);
        // Index 0 and its text are shown first unless default_value matches an entry below.
        String asText3 = path.path(0).asText("");
        TextView textView = inflate.actionText;
        textView.setText(asText3);
        // default_value is compared as text with each entry. The first match selects that index
        // and shows its text; for example, "50" in ["0","25","50"] selects index 2. With no match
        // the picker stays at index 0.
        if (actionNode.has("default_value")) {
            String asText4 = actionNode.path("default_value").asText("");
            for (int i = 0; i < path.size(); i++) {
                if (asText4.equals(path.path(i).asText(""))) {
                    numberPicker.setValue(i);
                    textView.setText(path.path(i).asText(""));
                    break;
                }
            }
        }
        numberPicker.setFormatter(new SwitchFormatter(path, 1));
        numberPicker.setOnValueChangedListener(new TimePickerValueListener(0, inflate, path));
        // The close button only dismisses the sheet; nothing is written back.
        DismissClickListener dismissClickListener = new DismissClickListener(transparentBottomSheetDialog, 21);
        inflate.closeButton.setOnClickListener(dismissClickListener);
        ActionConfirmClickListener confirmClickListener = new ActionConfirmClickListener(activity, inflate, asText, jsonNode, actionNode, path, position, transparentBottomSheetDialog);
        inflate.okButton.setOnClickListener(confirmClickListener);
    }

    @Override
    public final void run() {
        // Used as an RxJava completion callback to hide the activity's loading indicator.
        activity.dismissLoading();
    }
}
