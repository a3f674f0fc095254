/*
 * Handles taps on the thermostat screen's controls, and the action code fixed at construction
 * chooses what a tap does. Power and key lock taps each send one boolean parameter, built from the
 * current selected state of the matching button. Fast mode and fan mode taps open a transparent
 * bottom sheet instead. That sheet is handed to MenuClickListener and, for fast mode, to
 * FastModeBannerAdapter, so those listeners can send a parameter and then dismiss the same sheet.
 * The activity is shared by all these listeners and carries every parameter out through
 * sendParams.
 */
package thermostat3;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;

public final class ControlClickListener implements View.OnClickListener {
    // 0 power, 1 key lock, 2 fast mode dialog, anything else fan mode dialog
    public final int action;
    /**
     * Supplies the buttons' selected state through its binding and the sendParams call for each
     * change. It is also the context for inflating layouts and creating the sheets.
     */
    public final ActivityDeviceThermostatKP1C3 activity;

    public ControlClickListener(ActivityDeviceThermostatKP1C3 activityDeviceThermostatKP1C3, int i) {
        this.action = i;
        this.activity = activityDeviceThermostatKP1C3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ActivityDeviceThermostatKP1C3 activityDeviceThermostatKP1C3 = this.activity;
        switch (i) {
            case 0:
                // Sends the power button's current selected state as k_close, so a selected button
                // sends true and an unselected one sends false. The button itself is not changed
                // here.
                activityDeviceThermostatKP1C3.sendParams(JsonUtil.newObjectNode().put("k_close", !(!activityDeviceThermostatKP1C3.binding.buttonPower.isSelected())));
                return;
            case 1:
                // Key lock is sent inverted: a selected button sends is_key_lock false, so each
                // tap asks for the opposite of what the button shows.
                activityDeviceThermostatKP1C3.sendParams(JsonUtil.newObjectNode().put("is_key_lock", !activityDeviceThermostatKP1C3.binding.buttonKeyLock.isSelected()));
                return;
            case 2:
                int i2 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.getClass();
                AcModeSetBinding inflateKp01Mode = AcModeSetBinding.inflateKp01Mode(LayoutInflater.from(activityDeviceThermostatKP1C3));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activityDeviceThermostatKP1C3);
                transparentBottomSheetDialog.setContentView(inflateKp01Mode.root);
                transparentBottomSheetDialog.makeSheetTransparent();
                // The sheet is shown before its banner is filled, so the banner and buttons below
                // are wired on a sheet that is already visible.
                transparentBottomSheetDialog.show();
                // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for
                // December. For example, December gives 12, which passes the month >= 11 test and
                // puts the winter page first.
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                ArrayList arrayList = new ArrayList();
                // winter page first from November to February, summer page first otherwise
                if (month >= 11 || month <= 2) {
                    arrayList.add(Integer.valueOf(R.layout.view_thermostat_set_fast_mode_winter));
                    arrayList.add(Integer.valueOf(R.layout.view_thermostat_set_fast_mode_summer));
                } else {
                    arrayList.add(Integer.valueOf(R.layout.view_thermostat_set_fast_mode_summer));
                    arrayList.add(Integer.valueOf(R.layout.view_thermostat_set_fast_mode_winter));
                }
                Banner banner = inflateKp01Mode.banner;
                banner.setIndicator(new CircleIndicator(banner.getContext()));
                // With auto looping off, the user swipes between the two pages by hand. Each
                // page's data is its layout id, and FastModeBannerAdapter and its listeners
                // compare that id against the winter layout to pick preset values.
                banner.isAutoLoop(false);
                banner.setAdapter(new BinderBannerAdapter(arrayList, new FastModeBannerAdapter(activityDeviceThermostatKP1C3, transparentBottomSheetDialog)));
                banner.start();
                // Actions 6 to 10 send work_mode 0 to 4 in this button order and then dismiss this
                // sheet.
                inflateKp01Mode.autoKp5Button.setOnClickListener(new MenuClickListener(activityDeviceThermostatKP1C3, transparentBottomSheetDialog, 6));
                inflateKp01Mode.autoHotButton.setOnClickListener(new MenuClickListener(activityDeviceThermostatKP1C3, transparentBottomSheetDialog, 7));
                inflateKp01Mode.autoAirButton.setOnClickListener(new MenuClickListener(activityDeviceThermostatKP1C3, transparentBottomSheetDialog, 8));
                inflateKp01Mode.refrigerateButton.setOnClickListener(new MenuClickListener(activityDeviceThermostatKP1C3, transparentBottomSheetDialog, 9));
                inflateKp01Mode.dehumidifyButton.setOnClickListener(new MenuClickListener(activityDeviceThermostatKP1C3, transparentBottomSheetDialog, 10));
                return;
            default:
                int i4 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.getClass();
                FanSetDialogBinding inflate = FanSetDialogBinding.inflate(LayoutInflater.from(activityDeviceThermostatKP1C3));
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activityDeviceThermostatKP1C3);
                transparentBottomSheetDialog2.setContentView(inflate.root);
                transparentBottomSheetDialog2.makeSheetTransparent();
                transparentBottomSheetDialog2.show();
                // Actions 11 to 14 send fan_mode 0 to 3 in this button order; code 14 reaches
                // MenuClickListener's default branch.
                inflate.autoButton.setOnClickListener(new MenuClickListener(activityDeviceThermostatKP1C3, transparentBottomSheetDialog2, 11));
                inflate.oneButton.setOnClickListener(new MenuClickListener(activityDeviceThermostatKP1C3, transparentBottomSheetDialog2, 12));
                inflate.twoButton.setOnClickListener(new MenuClickListener(activityDeviceThermostatKP1C3, transparentBottomSheetDialog2, 13));
                inflate.threeButton.setOnClickListener(new MenuClickListener(activityDeviceThermostatKP1C3, transparentBottomSheetDialog2, 14));
                return;
        }
    }
}
