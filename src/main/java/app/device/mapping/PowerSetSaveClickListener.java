/*
 * Handles the back and save buttons of the socket power setting screen. Action 0 goes back. Any
 * other action validates the trimmed name and power, and on success returns them, with the energy
 * switch state, to the caller as RESULT_OK extras and finishes.
 */
package app.device.mapping;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100PowerSet;
import com.fenmedex.neutral.R;

import app.json.DeviceUtils;

public final class PowerSetSaveClickListener implements View.OnClickListener {

    public final ActivityDeviceSocketKP03C0100PowerSet activity;
    public final int action;

    public PowerSetSaveClickListener(ActivityDeviceSocketKP03C0100PowerSet activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0: {
                final ActivityDeviceSocketKP03C0100PowerSet activity = this.activity;
                activity.onBackPressed();
                break;
            }
            default: {
                final ActivityDeviceSocketKP03C0100PowerSet activity = this.activity;
                String newName = DeviceUtils.getTrimmedText(activity.binding.editDeviceName);
                String power = DeviceUtils.getTrimmedText(activity.binding.editPower);

                if (TextUtils.isEmpty(newName)) {
                    activity.binding.editDeviceName.setError(activity.getString(R.string.msg_error_cannot_be_empty));
                    activity.binding.editDeviceName.requestFocus();
                } else if (parsePower(power) < 1) {
                    activity.binding.editPower.setError(activity.getString(R.string.text_must_be_greater_than_0));
                    activity.binding.editPower.requestFocus();
                } else {
                    Intent intent = new Intent();
                    // 保存输入的值
                    intent.putExtra("power", Integer.parseInt(power));
                    intent.putExtra("dev_name", newName);
                    intent.putExtra("E_is_show", ((SwitchCompat) activity.binding.switchShowEnergy).isChecked());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }

    // 空或非数字的输入视为 0
    private static int parsePower(String text) {
        // Numbers beyond int range also throw and become 0; a negative number is returned as is
        // and then fails the check in onClick.
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
