/*
 * Handles five buttons of the KP1C7 thermostat screen by action code: temperature, fan, key lock,
 * mode and power. Each action is first gated on the activity's sysLock and then calls
 * ViewUtils.disableClick on the pressed view. Temperature, fan and mode inflate a layout, look up
 * every required child, show it in a TransparentBottomSheetDialog and attach DialogClickListener,
 * DialogDismissListener or ThermostatPopupClickListener to carry out the user's choice. Key lock
 * and power send one JSON field through sendState straight away.
 */
package thermostat;

import app.binding.PickerBinding;
import app.device.ViewUtils;
import app.device.mapping.DialogClickListener;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.thermostat.param.DialogDismissListener;
import app.util.JsonUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

import views.ViewFinder;

public final class ThermostatClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatKP1C7 activity;
    /**
     * Fixed at construction and selects the branch: 0 temperature, 1 fan, 2 key lock, 3 mode, and
     * any other value power.
     */
    public final int action;

    public ThermostatClickListener(ActivityDeviceThermostatKP1C7 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                // A sysLock of 7 blocks this action with one toast and a sysLock of 3 with
                // another. The same gate repeats for actions 1 to 3, while the power branch checks
                // only 7.
                if (this.activity.sysLock == 7) {
                    ToastHelper.showToast(this.activity, activity.getString(R.string.text_function_locked));
                } else {
                    if (this.activity.sysLock == 3) {
                        ToastHelper.showToast(this.activity, activity.getString(R.string.text_fuction_locked_only_switch));
                    } else {
                        ViewUtils.disableClick(this.activity.binding.tempLayout);
                        View popupView = LayoutInflater.from(this.activity)
                                .inflate(R.layout.view_popupwindow_thermostat_set_temp, null, false);
                        // missingId is moved forward before each lookup. When a lookup returns
                        // null, the throw after the nested ifs names exactly the view that was
                        // absent.
                        int missingId = R.id.horizontal_picker;
                        CustomHorizontalPicker picker = (CustomHorizontalPicker) ViewFinder.findChildViewById(popupView,
                                R.id.horizontal_picker);
                        if (picker != null) {
                            missingId = R.id.layoutTargetTemp;
                            // layoutTargetTemp is only checked for presence. It is not passed into
                            // the binding.
                            if ((LinearLayout) ViewFinder.findChildViewById(popupView, R.id.layoutTargetTemp) != null) {
                                missingId = R.id.textCancel;
                                TextView cancelText = (TextView) ViewFinder.findChildViewById(popupView, R.id.textCancel);
                                if (cancelText != null) {
                                    missingId = R.id.textOk;
                                    TextView okText = (TextView) ViewFinder.findChildViewById(popupView, R.id.textOk);
                                    if (okText != null) {
                                        PickerBinding popupWindowBinding = new PickerBinding((LinearLayout) popupView, picker, cancelText, okText, 1);
                                        // The clamp starts from hw_temp_set, read as 0 when
                                        // missing. Anything below 2 becomes 2, and the result is
                                        // then forced into 5 to 40. For example, 0 becomes 5, 3
                                        // becomes 5, 22 stays 22 and 45 becomes 40.
                                        int currentTemp = this.activity.status.path("hw_temp_set").asInt(0);
                                        int targetTemp = 2;
                                        if (currentTemp >= 2) {
                                            targetTemp = currentTemp;
                                        }
                                        int tempUpperLimit = 40;
                                        if (targetTemp > 40) {
                                            targetTemp = 40;
                                        }
                                        if (targetTemp < 5) {
                                            targetTemp = 5;
                                        }
                                        int tempLowerLimit = 5;
                                        // With cool_heat 0 the lower limit stays 5 and the upper
                                        // comes from bg_cfg[1]. Otherwise the upper stays 40 and
                                        // the lower comes from bg_cfg[3]. A missing entry keeps the default.
                                        if (this.activity.status.path("cool_heat").asInt(0) == 0) {
                                            tempUpperLimit = this.activity.status.path("bg_cfg").path(1).asInt(tempUpperLimit);
                                        } else {
                                            tempLowerLimit = this.activity.status.path("bg_cfg").path(3).asInt(tempLowerLimit);
                                        }

                                        ArrayList<String> temps = new ArrayList<>();
                                        // Adds every whole degree from the lower limit to the
                                        // upper limit inclusive, as strings. With 5 and 40 that
                                        // gives 36 entries, "5" through "40". If the upper limit
                                        // is below the lower one, the loop adds nothing.
                                        for (int i = 0; i <= tempUpperLimit - tempLowerLimit; i++) {
                                            temps.add(String.valueOf(i + tempLowerLimit));
                                        }

                                        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this.activity);
                                        dialog.setContentView(popupWindowBinding.root);
                                        dialog.show();
                                        CustomHorizontalPicker tempPicker = popupWindowBinding.picker;
                                        tempPicker.setData(temps);
                                        // The picker index is the offset from the lower limit. A
                                        // target of 22 with a lower limit of 5 selects index 17,
                                        // which is the entry "22".
                                        tempPicker.setCurrentIndex(targetTemp - tempLowerLimit);
                                        // Cancel uses the shared dismiss listener with code 23. OK
                                        // gets the activity, the whole binding and the dialog
                                        // under code 16, so the picker's selection is read there
                                        // and not in this class.
                                        popupWindowBinding.cancelText.setOnClickListener(new DialogDismissListener(dialog, 23));
                                        popupWindowBinding.okText.setOnClickListener(new DialogClickListener(this.activity, popupWindowBinding, dialog, 16));
                                        // Leaves the switch from inside the nested ifs. It is the
                                        // only way past the throw below once the popup is shown.
                                        break;
                                    }
                                }
                            }
                        }
                        // A required child view is absent from the inflated layout
                        String resourceName = popupView.getResources().getResourceName(missingId);
                        // getResourceName returns the full package:type/name form. That form is
                        // appended to the message, so the crash names the view that is missing
                        // from the layout.
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                break;
            case 1:
                if (this.activity.sysLock == 7) {
                    ToastHelper.showToast(this.activity, activity.getString(R.string.text_function_locked));
                } else {
                    if (this.activity.sysLock == 3) {
                        ToastHelper.showToast(this.activity, activity.getString(R.string.text_fuction_locked_only_switch));
                    } else {
                        ViewUtils.disableClick(this.activity.binding.fanButton);
                        View popupView = LayoutInflater.from(this.activity)
                                .inflate(R.layout.view_popupwindow_thermostat_kp1c7_set_fan, null, false);
                        int missingId = R.id.textFanAuto;
                        // The lookups run in the order Auto, One, Three, Two. The reported missing
                        // view is the first absent one in that order.
                        TextView textFanAuto = (TextView) ViewFinder.findChildViewById(popupView, R.id.textFanAuto);
                        if (textFanAuto != null) {
                            missingId = R.id.textFanOne;
                            TextView textFanOne = (TextView) ViewFinder.findChildViewById(popupView, R.id.textFanOne);
                            if (textFanOne != null) {
                                missingId = R.id.textFanThree;
                                TextView textFanThree = (TextView) ViewFinder.findChildViewById(popupView, R.id.textFanThree);
                                if (textFanThree != null) {
                                    missingId = R.id.textFanTwo;
                                    TextView textFanTwo = (TextView) ViewFinder.findChildViewById(popupView, R.id.textFanTwo);
                                    if (textFanTwo != null) {
                                        LinearLayout root = (LinearLayout) popupView;
                                        // fan_speed 0, 1, 2 and 3 mark One, Two, Three and Auto as
                                        // selected. A missing value reads as 0 and selects One,
                                        // and a value outside 0 to 3 leaves none selected.
                                        int kpFanSpeed = this.activity.status.path("fan_speed").asInt(0);
                                        textFanOne.setSelected(kpFanSpeed == 0);
                                        textFanTwo.setSelected(kpFanSpeed == 1);
                                        textFanThree.setSelected(kpFanSpeed == 2);
                                        textFanAuto.setSelected(kpFanSpeed == 3);
                                        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this.activity);
                                        dialog.setContentView(root);
                                        dialog.show();
                                        // Codes 3 to 6 make ThermostatPopupClickListener send
                                        // fan_speed 0 to 3. This is the same mapping used for the
                                        // selection marks above, so the highlighted option matches
                                        // the value a tap would send.
                                        textFanOne.setOnClickListener(new ThermostatPopupClickListener(this.activity, dialog, 3));
                                        textFanTwo.setOnClickListener(new ThermostatPopupClickListener(this.activity, dialog, 4));
                                        textFanThree.setOnClickListener(new ThermostatPopupClickListener(this.activity, dialog, 5));
                                        textFanAuto.setOnClickListener(new ThermostatPopupClickListener(this.activity, dialog, 6));
                                        break;
                                    }
                                }
                            }
                        }
                        String resourceName = popupView.getResources().getResourceName(missingId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                break;
            case 2:
                if (this.activity.sysLock == 7) {
                    ToastHelper.showToast(this.activity, activity.getString(R.string.text_function_locked));
                } else {
                    if (this.activity.sysLock == 3) {
                        ToastHelper.showToast(this.activity, activity.getString(R.string.text_fuction_locked_only_switch));
                    } else {
                        ViewUtils.disableClick(this.activity.binding.keyLockButton);
                        // Reads is_key_lock as false when it is missing and sends only its
                        // opposite. For example, true is sent back as {"is_key_lock": false}.
                        boolean key = this.activity.status.path("is_key_lock").asBoolean(false);
                        this.activity.sendState(JsonUtil.newObjectNode().put("is_key_lock", !key));
                    }
                }
                break;
            case 3:
                if (this.activity.sysLock == 7) {
                    ToastHelper.showToast(this.activity, activity.getString(R.string.text_function_locked));
                } else {
                    if (this.activity.sysLock == 3) {
                        ToastHelper.showToast(this.activity, activity.getString(R.string.text_fuction_locked_only_switch));
                    } else {
                        ViewUtils.disableClick(this.activity.binding.modeButton);
                        View popupView = LayoutInflater.from(this.activity)
                                .inflate(R.layout.view_popupwindow_thermostat_kp1c7_set_mode, null, false);
                        int missingId = R.id.textConstantMode;
                        TextView textConstantMode = (TextView) ViewFinder.findChildViewById(popupView, R.id.textConstantMode);
                        if (textConstantMode != null) {
                            missingId = R.id.textSmartMode;
                            TextView textSmartMode = (TextView) ViewFinder.findChildViewById(popupView, R.id.textSmartMode);
                            if (textSmartMode != null) {
                                LinearLayout root = (LinearLayout) popupView;
                                // mode 0 marks the constant option and 1 marks the smart option.
                                // Popup codes 1 and 2 send those same two values.
                                int kpMode = this.activity.status.path("mode").asInt(0);
                                textConstantMode.setSelected(kpMode == 0);
                                textSmartMode.setSelected(kpMode == 1);
                                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this.activity);
                                dialog.setContentView(root);
                                dialog.show();
                                // Only two options exist, so any other stored mode leaves both
                                // unselected.
                                textConstantMode.setOnClickListener(new ThermostatPopupClickListener(this.activity, dialog, 1));
                                textSmartMode.setOnClickListener(new ThermostatPopupClickListener(this.activity, dialog, 2));
                                break;
                            }
                        }
                        String resourceName = popupView.getResources().getResourceName(missingId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                break;
            default:
                if (this.activity.sysLock == 7) {
                    ToastHelper.showToast(this.activity, activity.getString(R.string.text_function_locked));
                } else {
                    ViewUtils.disableClick(this.activity.binding.powerButton);
                    // The two negations cancel, so k_close equals the power button's current
                    // selected state. A selected button sends true and an unselected one sends
                    // false. The value is taken from the view, not from status.
                    boolean key = !this.activity.binding.powerButton.isSelected();
                    this.activity.sendState(JsonUtil.newObjectNode().put("k_close", !key));
                }
        }

    }
}
