/*
 * Handles the confirm button of a number-picker dialog on the device action screen. The picked
 * index selects an entry from values, which is stored under key in the activity's action config,
 * and the matching entry from defaults, which is written into the list item. It then refreshes
 * that one adapter row, enables the save button and closes the dialog.
 */
package app.scene.listener;

import android.view.View;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;

// 动作配置：写入所选值、刷新列表项并关闭对话框
public final class ActionConfirmClickListener implements View.OnClickListener {

    public final SmartSelectDeviceActionActivity activity;
    public final NumberPickerDialogBinding viewModel;
    public final String key;
    public final JsonNode values;
    /**
     * values and defaults are read with the same picker index, so entry i in each must describe
     * the same choice. item is changed in place before it is handed back to the adapter at
     * position.
     */
    public final ObjectNode item;
    public final JsonNode defaults;
    public final int position;
    public final TransparentBottomSheetDialog dialog;

    public ActionConfirmClickListener(SmartSelectDeviceActionActivity activity, NumberPickerDialogBinding viewModel, String key, JsonNode values, ObjectNode item, JsonNode defaults, int position, TransparentBottomSheetDialog dialog) {
        super();

        this.activity = activity;
        this.viewModel = viewModel;
        this.key = key;
        this.values = values;
        this.item = item;
        this.defaults = defaults;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int code = SmartSelectDeviceActionActivity.DEFAULT_CODE;

        SmartSelectDeviceActionActivity act = activity;
        act.getClass();

        // Example: picker value 2 stores values[2] under key and writes defaults[2] as the item's
        // default_value.
        int sel = viewModel.numberPicker.getValue();
        act.actionConfig.set(key, values.path(sel));

        item.set("default_value", defaults.path(sel));
        act.adapter.setData(position, item);
        act.adapter.notifyItemChanged(position);

        act.binding.saveButton.setEnabled(true);
        dialog.dismiss();
    }
}
