/*
 * Handles taps on the KP1C12 thermostat's main controls, choosing behaviour from the integer code
 * given at construction. Codes 0 and 1 send a single boolean command straight away. Code 2 and
 * every other code each build and show a new transparent bottom sheet, then give its buttons
 * ThermostatActionClickListener instances that carry the sheet and an action code. Each sheet's
 * layout choices come from the activity's status as it is when the sheet opens.
 */
package la;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.ArrayList;

public final class ThermostatMenuClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceThermostatKP1C12 activity;

    public ThermostatMenuClickListener(ActivityDeviceThermostatKP1C12 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        ActivityDeviceThermostatKP1C12 activity = this.activity;
        switch (action) {
            case 0:
                boolean isSelected = !activity.binding.buttonClose.isSelected();
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !isSelected));
                return;
            case 1:
                // Sends the opposite of the key-lock button's selected state, so each tap asks the
                // device to flip the lock.
                activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", !activity.binding.buttonKeyLock.isSelected()));
                return;
            case 2:
                // Mode sheet: a one-page banner of scene buttons plus three work-mode buttons, all
                // closing this same dialog.
                AcModeSetBinding inflate = AcModeSetBinding.inflateKp01Mode(LayoutInflater.from(activity));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog.setContentView(inflate.root);
                transparentBottomSheetDialog.makeSheetTransparent();
                transparentBottomSheetDialog.show();
                // A missing season reads as 0, so only season 1 picks the winter page; 0, 2 or any
                // other value shows the summer page.
                int season = activity.status.path("season").asInt(0);
                ArrayList arrayList = new ArrayList();
                if (season == 1) {
                    arrayList.add(Integer.valueOf(R.layout.view_thermostat_set_fast_mode_winter));
                } else {
                    arrayList.add(Integer.valueOf(R.layout.view_thermostat_set_fast_mode_summer));
                }
                Banner banner2 = inflate.banner;
                banner2.setIndicator(new CircleIndicator(banner2.getContext()));
                banner2.isAutoLoop(false);
                // Each page is bound by ThermostatScenePageHolder, which receives the dialog so
                // that scene taps can close it.
                banner2.setAdapter(new BinderBannerAdapter(arrayList, new ThermostatScenePageHolder(activity, transparentBottomSheetDialog)));
                banner2.start();
                // Action codes 4, 5 and 6 set work_mode 0, 1 and 2 respectively in
                // ThermostatActionClickListener.
                inflate.autoKp5Button.setOnClickListener(new ThermostatActionClickListener(activity, transparentBottomSheetDialog, 4));
                inflate.autoHotButton.setOnClickListener(new ThermostatActionClickListener(activity, transparentBottomSheetDialog, 5));
                inflate.autoAirButton.setOnClickListener(new ThermostatActionClickListener(activity, transparentBottomSheetDialog, 6));
                return;
            default:
                // Fan sheet, reached for code 3 and any other unlisted code.
                FanSetDialogBinding inflate2 = FanSetDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog2.setContentView(inflate2.root);
                transparentBottomSheetDialog2.makeSheetTransparent();
                transparentBottomSheetDialog2.show();
                // The automatic fan speed is not available in aeration mode
                if (activity.status.path("work_mode").asInt(0) == ActivityDeviceThermostatKP1C12.WorkModeKP1C12.AC_AERATION.code) {
                    inflate2.autoButton.setEnabled(false);
                }
                // Codes 7 to 10 map to fan_mode 0 to 3; the auto button gets its listener even
                // when it was disabled above.
                inflate2.autoButton.setOnClickListener(new ThermostatActionClickListener(activity, transparentBottomSheetDialog2, 7));
                inflate2.oneButton.setOnClickListener(new ThermostatActionClickListener(activity, transparentBottomSheetDialog2, 8));
                inflate2.twoButton.setOnClickListener(new ThermostatActionClickListener(activity, transparentBottomSheetDialog2, 9));
                inflate2.threeButton.setOnClickListener(new ThermostatActionClickListener(activity, transparentBottomSheetDialog2, 10));
                return;
        }
    }

}
