/*
 * Turns clicks on the socket screen's controls into actions, with the action code given at
 * construction choosing the branch in onClick. Code 0 sends a lock command through the activity.
 * Code 1 opens a minute picker whose formatter, change listener and OK handler
 * (SocketDialogClickListener2 with code 7) share the activity's shutdownDelay field. Code 2 opens
 * the timer setup, and any other code opens energy statistics; both of these screens get the
 * activity's device as the "device" extra.
 */
package app.device.mapping;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DialogDismissListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;

public final class SocketClickListener implements View.OnClickListener{
    @SuppressWarnings("FieldCanBeLocal")
    public final int action;
    public final ActivityDeviceSocketKP03C0600 activity;

    public SocketClickListener(ActivityDeviceSocketKP03C0600 activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // 锁屏显示按键
                boolean isSelected = !((ImageButton) this.activity.binding.lockButton).isSelected();
                this.activity.sendControl(JsonUtil.newObjectNode().put("k_close", !isSelected));
                break;
            case 1:
                // 点击选择关闭延时选项
                NumberPickerDialogBinding binding3 = NumberPickerDialogBinding.inflate(LayoutInflater.from(this.activity));
                TransparentBottomSheetDialog d2 = new TransparentBottomSheetDialog(this.activity);
                d2.setContentView(binding3.root);
                d2.show();
                binding3.actionText.setText("");
                // Resets the shared delay so the OK button sends 0 unless the wheel is moved; the
                // change listener overwrites it on each change.
                this.activity.shutdownDelay = 0;

                // The range is 0 to 60 minutes, and the formatter shows 0 as the cancel-delay
                // text.
                binding3.numberPicker.setMinValue(0);//最小值
                binding3.numberPicker.setMaxValue(60);//最大值
                binding3.numberPicker.setValue(0);//默认值
                binding3.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(binding3.numberPicker);

                binding3.numberPicker.setFormatter(new SocketPickerFormatter(this.activity, 1));
                binding3.numberPicker.setOnValueChangedListener(new SocketPickerValueListener(this.activity, binding3, 1));

                DialogDismissListener cancelClickListener2 = new DialogDismissListener(d2, 21);
                binding3.closeButton.setOnClickListener(cancelClickListener2);

                // Code 7 falls to the default branch of SocketDialogClickListener2, which sends
                // "relay_delay_shutdown" with shutdownDelay and then closes this picker dialog.
                SocketDialogClickListener2 okClickListener2 = new SocketDialogClickListener2(this.activity, d2, 7);
                binding3.okButton.setOnClickListener(okClickListener2);
                break;
            case 2:
                // 定时配置
                Intent config = new Intent();
                config.setClass(this.activity, ActivityDeviceSocketTimerConfig.class);
                config.putExtra("device", this.activity.device);
                this.activity.startActivity(config);
                break;
            // Any code other than 0, 1 or 2 lands here.
            default:
                Intent intent = new Intent(this.activity, ActivityDeviceEnergyDataStatistics.class);
                intent.putExtra("device", this.activity.device);
                this.activity.startActivity(intent);
                break;
        }
    }

}
