/*
 * Handles taps on the thermostat screen's main buttons, with kind choosing the action. Kind 0
 * toggles power and kind 1 toggles the key lock, each by sending one JSON command through the
 * activity. Kind 2 opens a mode bottom sheet, and any other kind opens a fan-speed sheet. Each
 * sheet hands every choice to a ThermostatMenuClickListener built with the same activity and the
 * open dialog.
 */
package app.thermostat.param;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.ShortcutAdapter;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class KP01C1510ClickListener implements View.OnClickListener {
    public final KP01C1510Activity activity;
    /**
     * Picks the branch of onClick; every value above 2 reaches the fan sheet.
     */
    public final int kind;

    public KP01C1510ClickListener(KP01C1510Activity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        switch (kind){
            case 0:
                Boolean target = null;
                KP01C1510Activity activity = this.activity;
                // The cast unboxes powerOn, so it must hold a value. k_close ends up equal to the
                // current power state: a screen showing on (true) sends k_close true, and one
                // showing off sends false. Each direct change also sets the shortcut field to
                // Manual.
                target = !((Boolean) activity.powerOn.getValue());
                ObjectNode ob = JsonUtil.newObjectNode();
                ob.put("k_close", !target);
                ob.put("shortcut", KP01C1510Activity.ShortcutMode.Manual.value);
                activity.sendCommand(ob);
                break;
            case 1:
                KP01C1510Activity activity1 = this.activity;
                // timerConf's current value is read as the lock state, and its negation is sent as
                // is_key_lock, so a true value sends false.
                boolean ks = (Boolean) activity1.timerConf.getValue()
                ;
                ObjectNode obj = JsonUtil.newObjectNode();
                obj.put("is_key_lock", !ks);
                obj.put("shortcut",KP01C1510Activity.ShortcutMode.Manual.value);
                activity1.sendCommand(obj);
                break;
            case 2:
                KP01C1510Activity activity2 = this.activity;

                final AcModeSetBinding binding = AcModeSetBinding.inflateKp01Mode(LayoutInflater.from(activity2));
                // The shared mode layout is trimmed here: two buttons are hidden, autoKp5Button
                // gets the heating text and autoHotButton gets the refrigeration text.
                binding.refrigerateButton.setVisibility(View.GONE);
                binding.dehumidifyButton.setVisibility(View.GONE);
                binding.autoKp5Button.setText(R.string.text_hot);
                binding.autoHotButton.setText(R.string.text_refrigeration);

                TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(activity2);
                bottomSheetDialog.setContentView(binding.rootView);
                bottomSheetDialog.makeSheetTransparent();
                bottomSheetDialog.show();
                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. For example, February
                // gives 2 and November gives 11, and both fail the test below, so winter comes
                // first.
                int monthOfYear = Calendar.getInstance().get(Calendar.MONTH) + 1;

                // Show the summer page first from March to October
                ArrayList<Object> bannerList = new ArrayList<>();
                if (monthOfYear < 11 && monthOfYear > 2) {
                    bannerList.add(R.layout.view_thermostat_fast_mode_summer);
                    bannerList.add(R.layout.view_thermostat_fast_mode_winter);
                } else {
                    bannerList.add(R.layout.view_thermostat_fast_mode_winter);
                    bannerList.add(R.layout.view_thermostat_fast_mode_summer);
                }

                binding.banner.setIndicator(new CircleIndicator(binding.banner.getContext()));
                // With auto-loop off, pages change only by swiping. The ShortcutAdapter is given
                // the sheet's dialog along with the activity.
                binding.banner.isAutoLoop(false);
                binding.banner.setAdapter(new BinderBannerAdapter(bannerList, new ShortcutAdapter(activity2, bottomSheetDialog)));
                binding.banner.start();
                // The three visible mode buttons map to menu kinds 12, 13 and 14, all sharing this
                // sheet's dialog.
                binding.autoKp5Button.setOnClickListener(new ThermostatMenuClickListener(activity2, bottomSheetDialog,  12));
                binding.autoHotButton.setOnClickListener(new ThermostatMenuClickListener(activity2, bottomSheetDialog, 13));
                binding.autoAirButton.setOnClickListener(new ThermostatMenuClickListener(activity2, bottomSheetDialog, 14));
                break;
            default:
                KP01C1510Activity activity3 = this.activity;

                final FanSetDialogBinding fanSetDialogBinding = FanSetDialogBinding.inflate(LayoutInflater.from(activity3));

                TransparentBottomSheetDialog fanBottomSheetDialog = new TransparentBottomSheetDialog(activity3);
                fanBottomSheetDialog.setContentView(fanSetDialogBinding.rootView);
                fanBottomSheetDialog.makeSheetTransparent();
                fanBottomSheetDialog.show();

                // Auto and the three speed levels map to menu kinds 8 to 11, each given the fan
                // sheet's dialog.
                fanSetDialogBinding.autoButton.setOnClickListener(new ThermostatMenuClickListener(activity3, fanBottomSheetDialog,  8));
                fanSetDialogBinding.oneButton.setOnClickListener(new ThermostatMenuClickListener(activity3, fanBottomSheetDialog, 9));
                fanSetDialogBinding.twoButton.setOnClickListener(new ThermostatMenuClickListener(activity3, fanBottomSheetDialog, 10));
                fanSetDialogBinding.threeButton.setOnClickListener(new ThermostatMenuClickListener(activity3, fanBottomSheetDialog, 11));

                break;
        }
    }
}
