/*
 * Handles the entries of a bottom-sheet menu on the socket screen, with the action code given at
 * construction choosing the branch. Every branch dismisses the menu dialog passed in, either
 * before or after opening another screen, picker or confirmation. Codes 0 to 6 cover device info,
 * timer setup, power-off memory, safety monitoring, statistics, alarm messages and data clearing.
 * Any other code, such as the 7 used by SocketClickListener's delay picker, sends the activity's
 * shutdownDelay to the device. Status values are read from the activity's status JSON with 0 as
 * the fallback.
 */
package app.device.mapping;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listeners.DialogDismissListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;
import com.fenmedex.neutral.R;

public final class SocketDialogClickListener2 implements View.OnClickListener {
    @SuppressWarnings("FieldCanBeLocal")
    public final int action;
    public final ActivityDeviceSocketKP03C0600 activity;
    public final TransparentBottomSheetDialog dialog;

    public SocketDialogClickListener2(ActivityDeviceSocketKP03C0600 activity, TransparentBottomSheetDialog dialog, int action){
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // 设备信息
                this.activity.openDeviceInfo();
                this.dialog.dismiss();
                break;

            case 1:
                // 定时配置
                Intent config = new Intent();
                config.setClass(this.activity, ActivityDeviceSocketTimerConfig.class);
                config.putExtra("device", this.activity.device);
                this.activity.startActivity(config);

                this.dialog.dismiss();
                break;

            case 2:
                // 点击 断电记忆

                NumberPickerDialogBinding binding1 = NumberPickerDialogBinding.inflate(LayoutInflater.from(this.activity));
                TransparentBottomSheetDialog d1 = new TransparentBottomSheetDialog(this.activity);
                d1.setContentView(binding1.root);
                d1.show();

                // Falls back to 0 when "recover" is missing or not numeric, which stays inside the
                // 0 to 2 range set on the picker below.
                int defaultValue1 = this.activity.status.path("recover").asInt(0);

                binding1.titleText.setText(R.string.text_power_off_memory);
                binding1.actionText.setText(this.activity.getPowerOptionText(defaultValue1));

                binding1.numberPicker.setMinValue(0);//最小值
                binding1.numberPicker.setMaxValue(2);//最大值
                binding1.numberPicker.setValue(defaultValue1);//默认值
                binding1.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(binding1.numberPicker);

                // Code 0 makes both the formatter and the change listener use getPowerOptionText,
                // so the wheel and the label text show the same option names.
                binding1.numberPicker.setFormatter(new SocketPickerFormatter(this.activity, 0));
                binding1.numberPicker.setOnValueChangedListener(new SocketPickerValueListener(this.activity, binding1, 0));

                DialogDismissListener cancelClickListener1 = new DialogDismissListener(d1, 20);
                binding1.closeButton.setOnClickListener(cancelClickListener1);

                DialogClickListener okClickListener1 = new DialogClickListener(this.activity, d1, binding1, 1);
                binding1.okButton.setOnClickListener(okClickListener1);

                this.dialog.dismiss();
                break;

            case 3:
                // 点击 安全监控
                int[] oldData = new int[5];
                oldData[0] = this.activity.status.path("min_V").asInt(0);
                oldData[1] = this.activity.status.path("max_V").asInt(0);
                oldData[2] = this.activity.status.path("max_P").asInt(0);
                oldData[3] = this.activity.status.path("max_temp").asInt(0);
                oldData[4] = this.activity.status.path("warn_act").asInt(0);

                Intent trigger = new Intent(this.activity, ActivityDeviceSocketKP03C0600SafetyMonitor.class);
                trigger.putExtra("data", oldData);
                // DeviceUtils is given the status, the "is_kp03c0110" key with false as its
                // default, the intent, and the extra name "isHideOverHeatProtect".
                DeviceUtils.putBooleanExtra(this.activity.status, "is_kp03c0110", false, trigger, "isHideOverHeatProtect");

                // Started for a result with request code 177, so the outcome comes back through
                // the activity's onActivityResult and not through this listener.
                this.activity.startActivityForResult(trigger, 177);
                this.dialog.dismiss();
                break;

            case 4:
                // 点击 统计分析
                Intent intent4 = new Intent(this.activity, ActivityDeviceEnergyDataStatistics.class);
                intent4.putExtra("device", this.activity.device);
                this.activity.startActivity(intent4);

                this.dialog.dismiss();
                break;

            case 5:
                // 消息通知
                Intent intentAlarmMsg = new Intent();
                intentAlarmMsg.setClass(this.activity, ActivityDeviceAlarmMsg.class);
                // Only the device serial number is passed here, where the statistics and timer
                // screens get the whole device; request code 161 identifies the result.
                intentAlarmMsg.putExtra("sn", this.activity.device.sn);
                this.activity.startActivityForResult(intentAlarmMsg, 161);
                this.dialog.dismiss();
                break;

            case 6:
                // The menu is dismissed first, then a confirmation that cannot be cancelled by
                // back press or outside touch is shown; cancel only closes it, and OK hands off to
                // account.ui.DialogClickListener with code 19.
                this.dialog.dismiss();
                // 数据清除
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.activity);
                builder.setTitle(R.string.common_title_notice);
                builder.setMessage(R.string.text_clear_statistics_data_message2);
                builder.setCancelable(false);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new account.ui.DialogClickListener(this.activity, 19));
                builder.show();
                break;

            default:
                // Reached with code 7 from the delay picker's OK button; shutdownDelay holds
                // whatever SocketPickerValueListener last stored, or 0 if the wheel was never
                // moved.
                this.activity.sendControl(JsonUtil.newObjectNode().put("relay_delay_shutdown", this.activity.shutdownDelay));
                this.dialog.dismiss();
                break;

        }
    }
}
