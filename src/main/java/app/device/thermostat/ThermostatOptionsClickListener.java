/*
 * Handles the thermostat's main option buttons. Two indices toggle a boolean setting by sending
 * the opposite of the activity's current value. The others open bottom sheets whose buttons are
 * wired to ThermostatMenuClickListener, so a choice there sends the setting and closes the sheet.
 * The mode sheet also hosts a banner of quick-mode pages built by FastModePagerAdapter, ordered by
 * the current month.
 */
package app.device.thermostat;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

public final class ThermostatOptionsClickListener implements View.OnClickListener {
    public final KP01C1501Activity activity;
    public final int caseIndex;

    public ThermostatOptionsClickListener(KP01C1501Activity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.caseIndex) {
            case 0:
                // k_close ends up equal to the current power value: when powerOn holds true,
                // setPower is false and k_close is sent as true. A null powerOn value fails
                // unboxing.
                boolean setPower = !(Boolean) this.activity.powerOn.getValue();
                ObjectNode kCloseNode = JsonUtil.newObjectNode();
                kCloseNode.put("k_close", !setPower);
                this.activity.sendCommand(kCloseNode);
                return;
            case 1:
                boolean isKeyLock = (Boolean) this.activity.keyLock.getValue();
                ObjectNode kKeyLockNode = JsonUtil.newObjectNode();
                // Sends the inverse of the current key-lock state; like the power toggle, this
                // relies on keyLock holding a non-null value.
                kKeyLockNode.put("is_key_lock", !isKeyLock);
                this.activity.sendCommand(kKeyLockNode);
                return;
            case 2:
                AcModeSetBinding binding2 = AcModeSetBinding.inflateKp01Mode(LayoutInflater.from(this.activity));
                TransparentBottomSheetDialog dialog2 = new TransparentBottomSheetDialog(this.activity);
                dialog2.setContentView(binding2.rootView);
                dialog2.makeSheetTransparent();
                dialog2.show();
                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. January yields 1, which
                // passes month <= 2 and puts the winter page first.
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                ArrayList<Integer> modeModelList = new ArrayList<>();
                if (month >= 11 || month <= 2) {
                    modeModelList.add(R.layout.view_thermostat_kp01c1501_fast_mode_winter);
                    modeModelList.add(R.layout.view_thermostat_fast_mode_summer);
                } else {
                    modeModelList.add(R.layout.view_thermostat_fast_mode_summer);
                    modeModelList.add(R.layout.view_thermostat_kp01c1501_fast_mode_winter);
                }
                Banner banner = binding2.banner;
                banner.setIndicator(new CircleIndicator(banner.getContext()));
                // Auto-looping is turned off, so pages stay put until the user swipes.
                banner.isAutoLoop(false);
                // FastModePagerAdapter receives dialog2, so its preset buttons close this same
                // sheet.
                banner.setAdapter(new BinderBannerAdapter(modeModelList, new FastModePagerAdapter(this.activity, dialog2)));
                banner.start();
                // The five mode buttons map to work_mode 0 to 4 through indices 11 to 15.
                binding2.autoKp5Button.setOnClickListener(new ThermostatMenuClickListener(this.activity, dialog2, 11));
                binding2.autoHotButton.setOnClickListener(new ThermostatMenuClickListener(this.activity, dialog2, 12));
                binding2.autoAirButton.setOnClickListener(new ThermostatMenuClickListener(this.activity, dialog2, 13));
                binding2.refrigerateButton.setOnClickListener(new ThermostatMenuClickListener(this.activity, dialog2, 14));
                binding2.dehumidifyButton.setOnClickListener(new ThermostatMenuClickListener(this.activity, dialog2, 15));
                return;
            default:
                // Any index other than 0, 1 or 2 opens the fan sheet, whose four buttons send
                // fan_mode 0 to 3 through indices 7 to 10.
                FanSetDialogBinding binding3 = FanSetDialogBinding.inflate(LayoutInflater.from(this.activity));
                TransparentBottomSheetDialog dialog3 = new TransparentBottomSheetDialog(this.activity);
                dialog3.setContentView(binding3.rootView);
                dialog3.makeSheetTransparent();
                dialog3.show();
                binding3.autoButton.setOnClickListener(new ThermostatMenuClickListener(this.activity, dialog3, 7));
                binding3.oneButton.setOnClickListener(new ThermostatMenuClickListener(this.activity, dialog3, 8));
                binding3.twoButton.setOnClickListener(new ThermostatMenuClickListener(this.activity, dialog3, 9));
                binding3.threeButton.setOnClickListener(new ThermostatMenuClickListener(this.activity, dialog3, 10));
        }
    }
}
