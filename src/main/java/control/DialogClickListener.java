/*
 * Carries out the choices made in the KD7P2 settings bottom sheet and in the mode picker, with
 * each listener fixed to one action at construction. Each branch that returns normally dismisses
 * the sheet it was given, either before or after opening the next step. Action 0 builds a
 * delayed-shutdown picker in a new bottom sheet whose save button is handled by
 * ActionClickListener. Action 1 shows a child-lock dialog driven by RadioCheckedListener, action 2
 * starts the smart-config screen and action 3 the remote-learning screen. Actions 4 to 8 pass 0 to
 * 4 to setFanSpeed, and ModeClickListener wires them to the Auto, Cool, Dry, Wind and Heat buttons
 * of its mode dialog.
 */
package control;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import app.json.DeviceUtils;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.neutral.R;

import app.boiler.linkage.ActionClickListener;

import layouts.ActivityDeviceSensorKP7C3Binding;

import app.infrared.listeners.DialogDismissClickListener;

import views.ViewFinder;

import app.util.ViewUtils;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceInfraredACKD7P2 activity;
    public final TransparentBottomSheetDialog dialog;

    public DialogClickListener(ActivityDeviceInfraredACKD7P2 activity,
                                TransparentBottomSheetDialog dialog,
                                int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final TransparentBottomSheetDialog d = dialog;
        ActivityDeviceInfraredACKD7P2 a = activity;

        switch (action) {
            // 延时关机设置
            case 0: {
                d.dismiss();

                final var popupView = LayoutInflater.from(a).inflate(R.layout.activity_device_air_conditioner_socket_popupwindow_view_delay_shutdown_set, null, false);
                // missingId is moved forward before each lookup, so when a lookup returns null it
                // already names that view for the exception below.
                int missingId = R.id.buttonCancel;
                View buttonCancel = (Button) ViewFinder.findChildViewById(popupView, R.id.buttonCancel);
                if (buttonCancel != null) {
                    missingId = R.id.buttonSave;
                    View buttonSave = (Button) ViewFinder.findChildViewById(popupView, R.id.buttonSave);
                    if (buttonSave != null) {
                        missingId = R.id.numberPicker;
                        NumberPicker picker = (NumberPicker) ViewFinder.findChildViewById(popupView, R.id.numberPicker);
                        if (picker != null) {
                            // The binding is built by hand from the three views just found rather
                            // than inflated.
                            final var binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) popupView, buttonCancel, buttonSave, picker, 5);
                            // The picker offers values 0 to 60 and starts at 0.
                            picker.setValue(0);
                            picker.setMaxValue(60);
                            ViewUtils.removeFilters(picker);
                            ViewUtils.setDividerColor(picker, Color.WHITE);
                            var dialog1 = new TransparentBottomSheetDialog(a);
                            dialog1.setContentView(binding.getRoot());
                            dialog1.show();

                            // 取消按钮
                            buttonCancel.setOnClickListener(new DialogDismissClickListener(dialog1, 19));
                            // 保存按钮
                            buttonSave.setOnClickListener(new ActionClickListener(a, binding, dialog1, 15));
                            // This break leaves the switch, so the throw below runs only when one
                            // of the three views was not found.
                            break;
                        }
                    }
                }
                String resourceName = popupView.getResources().getResourceName(missingId);
                // Example: if buttonSave is absent, missingId holds R.id.buttonSave and the
                // message ends with that view's resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // 儿童锁
            case 1: {
                var child = ActivityDeviceSensorKP7C3Binding.inflate(LayoutInflater.from(a));
                // A status without "child_lock" counts as off. The radio is checked before the
                // listener is attached below, so this preselection never reaches
                // RadioCheckedListener.
                if (a.status.path("child_lock").asBoolean(false)) {
                    child.radioOn.setChecked(true);
                } else {
                    child.radioOff.setChecked(true);
                }
                final var builder = new AlertDialog.Builder(a);
                // 设置对话框内容
                builder.setView(child.getRoot());
                // Cancel has no listener, so it only closes the dialog without changing the lock.
                builder.setNegativeButton(R.string.text_cancel, null);
                // 创建对话框
                var ad = builder.create();
                child.radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(a, ad, 0));
                // 显示对话框
                ad.show();
                // The settings sheet is closed only after the child-lock dialog is shown.
                d.dismiss();
                break;
            }
            // 智能化
            case 2: {
                Intent intent = new Intent();
                intent.setClass(a, ActivityDeviceInfraredACSmartConfig.class);
                intent.putExtra("device", a.device);
                int mode = a.status.path("mode").asInt(0);
                // Bits 4 to 6 of mode hold the work mode: mode 0x25 gives (0x25 >> 4) & 7 = 2, and
                // a status without "mode" sends 0.
                intent.putExtra("work_mode", mode >> 4 & 7);
                // Called with the status key "is_smart_on", the fallback false and the extra name
                // "smart_on".
                DeviceUtils.putBooleanExtra(a.status, "is_smart_on", false, intent, "smart_on");
                a.startActivity(intent);
                d.dismiss();
                break;
            }
            // 学习界面
            case 3: {
                a.openRemoteLearning();
                d.dismiss();
                break;
            }
            case 4: {
                // For actions 4 to 8 the sheet is dismissed before setFanSpeed runs; the default
                // also catches any value above 8.
                d.dismiss();
                a.setFanSpeed(0);
                break;
            }
            case 5: {
                d.dismiss();
                a.setFanSpeed(1);
                break;
            }
            case 6: {
                d.dismiss();
                a.setFanSpeed(2);
                break;
            }
            case 7: {
                d.dismiss();
                a.setFanSpeed(3);
                break;
            }
            default: {
                d.dismiss();
                a.setFanSpeed(4);
                break;
            }
        }
    }
}
