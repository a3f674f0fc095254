/*
 * Handles the main controls of the thermostat screen, chosen by the action code. Action 0 sends
 * power through k_close, and the default branch flips key lock; both work from the button's
 * current selected state. Action 1 opens a fan sheet whose buttons get
 * ThermostatOptionClickListener codes 8 to 11. Action 2 opens a work-mode sheet whose buttons get
 * codes 5 to 7. The work-mode sheet also holds a banner of seasonal fast-mode pages served by
 * ThermostatFastModePageAdapter and ordered by the current month.
 */
package app.thermostat.click;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import android.view.LayoutInflater;
import android.view.View;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class ThermostatMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKP1C4 thermostat;

    public ThermostatMenuClickListener(ActivityDeviceThermostatKP1C4 thermostat, int action) {
        this.action = action;
        this.thermostat = thermostat;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // open negates the selected state and k_close negates open, so k_close equals
                // isSelected(): a selected power button sends true and an unselected one sends
                // false.
                boolean open = !thermostat.binding.buttonPower.isSelected();
                thermostat.sendControl(JsonUtil.newObjectNode().put("k_close", !open));
                return;
            case 1:
                int i = ActivityDeviceThermostatKP1C4.TAG;
                FanSetDialogBinding binding = FanSetDialogBinding.inflate(LayoutInflater.from(thermostat));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(thermostat);
                dialog.setContentView(binding.root);
                dialog.makeSheetTransparent();
                dialog.show();
                // The auto, one, two and three buttons get codes 8 to 11, which set fan_mode 0 to
                // 3.
                binding.autoButton.setOnClickListener(new ThermostatOptionClickListener(thermostat, dialog, 8));
                binding.oneButton.setOnClickListener(new ThermostatOptionClickListener(thermostat, dialog, 9));
                binding.twoButton.setOnClickListener(new ThermostatOptionClickListener(thermostat, dialog, 10));
                binding.threeButton.setOnClickListener(new ThermostatOptionClickListener(thermostat, dialog, 11));
                return;
            case 2:
                int i2 = ActivityDeviceThermostatKP1C4.TAG;
                AcModeSetBinding acModeBinding = AcModeSetBinding.inflateKp01Mode(LayoutInflater.from(thermostat));
                // Hiding refrigerate and dehumidify leaves auto-kp5, auto-hot and auto-air, which
                // map through codes 5 to 7 to work_mode 0, 1 and 2.
                acModeBinding.refrigerateButton.setVisibility(View.GONE);
                acModeBinding.dehumidifyButton.setVisibility(View.GONE);

                TransparentBottomSheetDialog dialog2 = new TransparentBottomSheetDialog(thermostat);
                dialog2.setContentView(acModeBinding.root);
                dialog2.makeSheetTransparent();
                dialog2.show();

                // Summer page first from March to October, winter page first otherwise
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                List<Integer> pageLayouts = new ArrayList<>();
                // Calendar.MONTH counts from zero, so month runs from 1 to 12. November gives 11,
                // which fails month < 11, so the winter page comes first.
                if (month < 11 && month > 2) {
                    pageLayouts.add(R.layout.view_thermostat_set_fast_mode_summer);
                    pageLayouts.add(R.layout.view_thermostat_set_fast_mode_winter);
                } else {
                    pageLayouts.add(R.layout.view_thermostat_set_fast_mode_winter);
                    pageLayouts.add(R.layout.view_thermostat_set_fast_mode_summer);
                }

                Banner banner = acModeBinding.banner;
                banner.setIndicator(new CircleIndicator(banner.getContext()));
                banner.isAutoLoop(false);
                // Each layout ID in pageLayouts is an item that the page adapter's bind receives.
                // dialog2 is passed along so that a preset tap closes this sheet.
                banner.setAdapter(new BinderBannerAdapter(pageLayouts, new ThermostatFastModePageAdapter(thermostat, dialog2)));
                banner.start();

                acModeBinding.autoKp5Button.setOnClickListener(new ThermostatOptionClickListener(thermostat, dialog2, 5));
                acModeBinding.autoHotButton.setOnClickListener(new ThermostatOptionClickListener(thermostat, dialog2, 6));
                acModeBinding.autoAirButton.setOnClickListener(new ThermostatOptionClickListener(thermostat, dialog2, 7));
                return;
            default:
                // Sends is_key_lock as the opposite of the key-lock button's selected state.
                boolean open2 = thermostat.binding.buttonKeyLock.isSelected();
                thermostat.sendControl(JsonUtil.newObjectNode().put("is_key_lock", !open2));
                return;
        }
    }
}
