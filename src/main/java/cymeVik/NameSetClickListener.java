/*
 * Handles the back and save buttons of the switch-naming screen. Saving reads one text field per
 * switch line, from editName1 up to the field matching the device's maxSwitchIndex, and writes
 * each into a JSON object as sw1_name, sw2_name and so on. The first empty field stops the save:
 * it takes focus, shows an error and the screen stays open. Only when every field in range is
 * filled is the object returned as the activity result under "param" and the screen closed.
 */
package cymeVik;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400NameSet;
import com.fenmedex.neutral.R;

import app.json.DeviceUtils;
import app.util.JsonUtil;

public final class NameSetClickListener implements View.OnClickListener {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP04C0400NameSet owner;

    public NameSetClickListener(ActivityDeviceSmartSwitchKP04C0400NameSet owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 is the back button; every other mode is the save button.
        switch (mode) {
            case 0 -> {
                owner.onBackPressed();
            }
            default -> {
                ObjectNode node = JsonUtil.newObjectNode();
                // One name per switch line, up to the device's highest switch index
                if (owner.device.maxSwitchIndex >= 0) {
                    String name = DeviceUtils.getTrimmedText((EditText) owner.binding.editName1);
                    // Fields are checked in order, so with fields 1 and 3 both empty only field 1
                    // gets the error; names already put into the node are dropped on return.
                    if (TextUtils.isEmpty(name)) {
                        ((EditText) owner.binding.editName1).requestFocus();
                        ((EditText) owner.binding.editName1).setError(owner.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    node.put("sw1_name", name);
                }
                // Each later block repeats the same read, check and put for the next field.
                if (owner.device.maxSwitchIndex >= 1) {
                    String name = DeviceUtils.getTrimmedText((EditText) owner.binding.editName2);
                    if (TextUtils.isEmpty(name)) {
                        ((EditText) owner.binding.editName2).requestFocus();
                        ((EditText) owner.binding.editName2).setError(owner.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    node.put("sw2_name", name);
                }
                if (owner.device.maxSwitchIndex >= 2) {
                    String name = DeviceUtils.getTrimmedText((EditText) owner.binding.editName3);
                    if (TextUtils.isEmpty(name)) {
                        ((EditText) owner.binding.editName3).requestFocus();
                        ((EditText) owner.binding.editName3).setError(owner.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    node.put("sw3_name", name);
                }
                if (owner.device.maxSwitchIndex >= 3) {
                    String name = DeviceUtils.getTrimmedText((EditText) owner.binding.editName4);
                    if (TextUtils.isEmpty(name)) {
                        ((EditText) owner.binding.editName4).requestFocus();
                        ((EditText) owner.binding.editName4).setError(owner.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    node.put("sw4_name", name);
                }
                if (owner.device.maxSwitchIndex >= 4) {
                    String name = DeviceUtils.getTrimmedText((EditText) owner.binding.editName5);
                    if (TextUtils.isEmpty(name)) {
                        ((EditText) owner.binding.editName5).requestFocus();
                        ((EditText) owner.binding.editName5).setError(owner.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    node.put("sw5_name", name);
                }
                if (owner.device.maxSwitchIndex >= 5) {
                    String name = DeviceUtils.getTrimmedText((EditText) owner.binding.editName6);
                    if (TextUtils.isEmpty(name)) {
                        ((EditText) owner.binding.editName6).requestFocus();
                        ((EditText) owner.binding.editName6).setError(owner.getString(R.string.msg_error_cannot_be_empty));
                        return;
                    }
                    node.put("sw6_name", name);
                }
                // Reached only after every field in range passed the empty check; the caller reads
                // the names from the "param" extra.
                Intent intent = new Intent();
                intent.putExtra("param", node);
                owner.setResult(Activity.RESULT_OK, intent);
                owner.finish();
            }
        }
    }
}
