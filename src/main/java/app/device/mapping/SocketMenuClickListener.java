/*
 * Handles entries of the socket screen's bottom-sheet menu, and each instance is bound to one
 * action code and to the dialog it closes. Codes 0 to 3 open device info, alarm settings, alarm
 * messages or energy statistics, and code 4 opens a choice for the recover setting. Code 5 opens a
 * delay-shutdown picker whose OK button is another instance of this class with code 6, which falls
 * to the default branch. That branch sends relay_delay_shutdown using socket.lastRefreshTime, the
 * field the picker flow resets before use.
 */
package app.device.mapping;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import app.dialog.TransparentBottomSheetDialog;
import control.RadioCheckedListener;
import app.listeners.DelayFormatter;
import app.listeners.DialogDismissListener;
import app.scene.listener.TimePickerValueListener;
import databinding.ActivityTimeListBinding;
import app.util.JsonUtil;
import app.util.ViewUtils;
import com.fenmedex.neutral.R;

public final class SocketMenuClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceSocket socket;
    /**
     * The dialog dismissed after the action: the menu sheet for codes 0 to 5, and the picker sheet
     * created in code 5 for the default branch.
     */
    public final TransparentBottomSheetDialog dialog;

    public SocketMenuClickListener(ActivityDeviceSocket socket, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.socket = socket;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                socket.openDeviceInfo();

                dialog.dismiss();

                break;
            case 1:

                Intent intent1 = new Intent();
                intent1.setClass(socket, ActivityDeviceAlarmSetting.class);
                // Five values in a fixed order, passed to ActivityDeviceAlarmSetting as the data
                // extra: max_I, min_V, max_P, max_temp_i and std_type.
                int[] param = new int[5];

                param[0] = socket.status.path("max_I").asInt(0);
                param[1] = socket.status.path("min_V").asInt(0);
                param[2] = socket.status.path("max_P").asInt(0);
                // Only this slot tells absence apart: a missing max_temp_i gives -1, while a
                // present but non-numeric one gives 0, as every other slot does.
                param[3] = socket.status.has("max_temp_i") ? socket.status.path("max_temp_i").asInt(0) : -1;
                param[4] = socket.status.path("std_type").asInt(0);

                intent1.putExtra("data", param);
                // Started for result with request code 7, while the alarm message screen below
                // uses 8.
                socket.startActivityForResult(intent1, 7);

                dialog.dismiss();
                break;
            case 2:
                Intent intent2 = new Intent();
                intent2.setClass(socket, ActivityDeviceAlarmMsg.class);
                intent2.putExtra("sn", socket.device.sn);
                socket.startActivityForResult(intent2, 8);

                dialog.dismiss();
                break;
            case 3:
                Intent intent3 = new Intent(socket, ActivityDeviceEnergyDataStatistics.class);
                intent3.putExtra("device", socket.device);
                socket.startActivity(intent3);
                dialog.dismiss();
                break;
            case 4:

                dialog.dismiss();

                final ActivityTimeListBinding binding = ActivityTimeListBinding.inflateRadioGroup(LayoutInflater.from(socket));
                // recover defaults to -1 when absent, so no option starts checked, and values 0 to
                // 2 check the matching option.
                int type = socket.status.path("recover").asInt(-1);
                binding.option0.setChecked(type == 0);
                binding.option1.setChecked(type == 1);
                binding.option2.setChecked(type == 2);

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(socket);
                LinearLayout root = (LinearLayout) binding.getRoot();
                builder.setView(root);
                builder.setNegativeButton(R.string.text_cancel, null);
                // The dialog is created rather than shown directly, so RadioCheckedListener can be
                // handed it before it appears.
                androidx.appcompat.app.AlertDialog dialog1 = builder.create();

                binding.optionGroup.setOnCheckedChangeListener(new RadioCheckedListener(socket, dialog1, 1));
                dialog1.show();
                break;

            case 5:

                dialog.dismiss();

                NumberPickerDialogBinding bindingNum = NumberPickerDialogBinding.inflate(LayoutInflater.from(socket));

                TransparentBottomSheetDialog pickerDialog = new TransparentBottomSheetDialog(socket);
                pickerDialog.setContentView(bindingNum.root);
                pickerDialog.show();

                NumberPicker picker = bindingNum.numberPicker;
                // The minimum stays at the NumberPicker default of 0, which gives 61 positions
                // from 0 to 60, each labeled by DelayFormatter code 7.
                picker.setMaxValue(60);
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);

                picker.setFormatter(new DelayFormatter(socket, 7));

                // lastRefreshTime is the value the OK branch sends, so resetting it along with the
                // wheel at 0 keeps a value left from an earlier opening from being sent.
                socket.lastRefreshTime = 0;

                bindingNum.actionText.setText("");
                picker.setValue(0);

                // TimePickerValueListener code 29 receives each wheel change together with the
                // binding.
                picker.setOnValueChangedListener(new TimePickerValueListener(socket, bindingNum, 29));

                bindingNum.closeButton.setOnClickListener(new DialogDismissListener(pickerDialog, 13));
                // OK reuses this class with code 6, which reaches the default branch with the
                // picker sheet as the dialog to dismiss.
                bindingNum.okButton.setOnClickListener(new SocketMenuClickListener(socket, pickerDialog, 6));
                break;

            default:
                // Sends whatever lastRefreshTime holds at the moment OK is pressed, for example 0
                // if nothing has written it since the reset, then closes the picker sheet.
                socket.sendControl(JsonUtil.newObjectNode().put("relay_delay_shutdown", socket.lastRefreshTime));
                dialog.dismiss();
                break;
        }
    }
}
