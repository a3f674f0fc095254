/*
 * Handles taps on the main controls of the KP1C11 thermostat screen, with the branch chosen by the
 * action code fixed at construction. Code 0 toggles power and 1 toggles the key lock, each by
 * sending the inverse of a button's selected state. Code 2 opens a work-mode bottom sheet and any
 * other code opens a fan-speed sheet. The sheets hand their buttons to
 * ThermostatPopupItemClickListener, and the mode sheet's banner pages to
 * ThermostatFastModeAdapter, so every command ends in the activity's sendCommand or sendIntValue.
 */
package cybeNex;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;

public final class ThermostatClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceThermostatKP1C11 activity;

    public ThermostatClickListener(ActivityDeviceThermostatKP1C11 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final ActivityDeviceThermostatKP1C11 activity = this.activity;
        switch (action) {
            case 0: {
                /* 开关机 */
                boolean on = !activity.binding.buttonPower.isSelected();
                // k_close equals the power button's current selected state: a selected button
                // gives on = false and sends k_close = true, and an unselected one sends false.
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !on));
                break;
            }
            // The lock request is the inverse of the lock button's selected state, read from the
            // view rather than from status.
            case 1: {
                /* 关于锁 */
                activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", !activity.binding.buttonKeyLock.isSelected()));
                break;
            }
            case 2: {
                /* 模式 */
                AcModeSetBinding binding = AcModeSetBinding.inflateKp01Mode(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.rootView);
                dialog.setupWindow();
                dialog.show();
                ArrayList<Integer> list = new ArrayList<>();
                // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for
                // December.
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                // The banner items are these two layout ids, and their order decides which page
                // shows first. In October, month is 10 and summer leads; in November (11) or
                // February (2) the else branch puts winter first.
                Integer summer = R.layout.view_thermostat_set_fast_mode_summer;
                Integer winter = R.layout.view_thermostat_set_fast_mode_winter;
                // 3-10月夏季页面在前
                if (month < 11 && month > 2) {
                    list.add(summer);
                    list.add(winter);
                } else {
                    list.add(winter);
                    list.add(summer);
                }
                Banner banner = binding.banner;
                banner.setIndicator(new CircleIndicator(banner.getContext()));
                // With auto-loop off, the pages do not turn on their own, and the circle indicator
                // shows the current one.
                banner.isAutoLoop(false);
                // Each page is built from its layout id by ThermostatFastModeAdapter, which gets
                // this dialog so a scene choice can close it.
                banner.setAdapter(new BinderBannerAdapter(list, new ThermostatFastModeAdapter(activity, dialog)));
                banner.start();
                // Actions 6 to 10 send work_mode 0, 1, 2, 3 and 4 in that order.
                binding.buttonModeAuto.setOnClickListener(new ThermostatPopupItemClickListener(activity, dialog, 6));
                binding.buttonModeHeat.setOnClickListener(new ThermostatPopupItemClickListener(activity, dialog, 7));
                binding.buttonModeAeration.setOnClickListener(new ThermostatPopupItemClickListener(activity, dialog, 8));
                binding.buttonModeCool.setOnClickListener(new ThermostatPopupItemClickListener(activity, dialog, 9));
                binding.buttonModeDehumidify.setOnClickListener(new ThermostatPopupItemClickListener(activity, dialog, 10));
                break;
            }
            // Reached for action 3 and for any other code not matched above.
            default: {
                /* 风机 */
                FanSetDialogBinding binding = FanSetDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.rootView);
                dialog.setupWindow();
                dialog.show();
                int workMode = activity.status.path("work_mode").asInt(0);
                int aeration = ActivityDeviceThermostatKP1C11.WorkMode.AC_AERATION.code;
                View autoButton = binding.buttonFanAuto;
                // A missing work_mode reads as 0. In the aeration mode the auto button is
                // disabled, and a disabled view delivers no clicks, so the listener attached next
                // has no effect in that sheet.
                if (workMode == aeration) {
                    autoButton.setEnabled(false);
                }
                // Actions 11 to 14 send fan_mode 0 to 3.
                autoButton.setOnClickListener(new ThermostatPopupItemClickListener(activity, dialog, 11));
                binding.buttonFanLow.setOnClickListener(new ThermostatPopupItemClickListener(activity, dialog, 12));
                binding.buttonFanMedium.setOnClickListener(new ThermostatPopupItemClickListener(activity, dialog, 13));
                binding.buttonFanHigh.setOnClickListener(new ThermostatPopupItemClickListener(activity, dialog, 14));
                break;
            }
        }
    }
}
