/*
 * Handles the thermostat screen's top-level buttons, one instance per button selected by the
 * action code. Actions 0 and 1 each send a single boolean command built from the activity's
 * current values. Action 2 builds the mode sheet by hand from its layout, with a banner of two
 * fast-mode pages, and wires its heat, cool and aeration buttons to ThermostatDialogClickListener
 * actions 9–11. Any other action opens the fan sheet and wires its four buttons to actions 4–7.
 * The activity's fields must hold non-null values, since each is unboxed directly.
 */
package thermostat6;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.DatePickerDialogBinding;
import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;

import views.ViewFinder;

public final class ThermostatMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKP01C5610 activity;

    public ThermostatMenuClickListener(ActivityDeviceThermostatKP01C5610 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ActivityDeviceThermostatKP01C5610 activity = this.activity;
        switch (action) {
            case 0: {
                // k_close ends up equal to the current isPower value: with isPower true, toggled
                // is false and k_close is sent as true.
                boolean toggled = !(Boolean) activity.isPower.getValue();
                ObjectNode node = JsonUtil.newObjectNode();
                node.put("k_close", !toggled);
                activity.sendCommand(node);
                return;
            }
            case 1: {
                // The command sends the inverse of timerConf's current value as is_key_lock; a
                // null value would throw on unboxing.
                boolean booleanValue = (Boolean) activity.timerConf.getValue();
                ObjectNode node = JsonUtil.newObjectNode();
                node.put("is_key_lock", !booleanValue);
                activity.sendCommand(node);
                return;
            }
            case 2: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                // The layout is inflated with no parent, so the sheet itself sizes the root view.
                View modeView = LayoutInflater.from(activity).inflate(R.layout.view_kp01c5610_mode_set, null, false);
                int id = R.id.banner;
                // Each lookup first records the ID it needs. If any view is absent, the chain
                // drops out and the exception below names the first missing ID. For example, a
                // missing cool button leaves id at R.id.button_ac_cool.
                Banner banner = (Banner) ViewFinder.findChildViewById(modeView, R.id.banner);
                if (banner != null) {
                    id = R.id.button_ac_aeration;
                    Button aerationButton = (Button) ViewFinder.findChildViewById(modeView, R.id.button_ac_aeration);
                    if (aerationButton != null) {
                        id = R.id.button_ac_cool;
                        Button coolButton = (Button) ViewFinder.findChildViewById(modeView, R.id.button_ac_cool);
                        if (coolButton != null) {
                            id = R.id.button_ac_heat;
                            Button heatButton = (Button) ViewFinder.findChildViewById(modeView, R.id.button_ac_heat);
                            if (heatButton != null) {
                                id = R.id.layout_fast_mode;
                                LinearLayout fastModeLayout = (LinearLayout) ViewFinder.findChildViewById(modeView, R.id.layout_fast_mode);
                                if (fastModeLayout != null) {
                                    id = R.id.text_tips;
                                    TextView tipsView = (TextView) ViewFinder.findChildViewById(modeView, R.id.text_tips);
                                    if (tipsView != null) {
                                        View heatView = heatButton;
                                        View coolView = coolButton;
                                        View aerationView = aerationButton;
                                        DatePickerDialogBinding binding = new DatePickerDialogBinding((LinearLayout) modeView, banner, aerationButton, coolButton,
                                                heatButton, fastModeLayout, tipsView, 25);
                                        TransparentBottomSheetDialog sheet = new TransparentBottomSheetDialog(activity);
                                        sheet.setContentView(binding.getRoot());
                                        sheet.makeSheetTransparent();
                                        sheet.show();
                                        // Calendar.MONTH counts from 0, so adding 1 gives 1–12.
                                        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                                        ArrayList list = new ArrayList<>();
                                        // March to October (3–10) shows the summer page first, and
                                        // the rest of the year shows winter first. For example,
                                        // July gives month 7, so summer leads; December gives 12,
                                        // so winter leads.
                                        if (month < 11 && month > 2) {
                                            list.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_summer));
                                            list.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_winter));
                                        } else {
                                            list.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_winter));
                                            list.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_summer));
                                        }
                                        banner.setIndicator(new CircleIndicator(banner.getContext()));
                                        // Looping is off, so the banner only changes page when the
                                        // user swipes between the two pages.
                                        banner.isAutoLoop(false);
                                        // Each page's view is built by ShortcutViewBinder, which
                                        // receives the sheet as well as the activity.
                                        banner.setAdapter(new BinderBannerAdapter(list, new ShortcutViewBinder(activity, sheet)));
                                        banner.start();
                                        // The heat, cool and aeration buttons map to actions 9, 10
                                        // and 11, which send mode 0, 1 and 2.
                                        heatView.setOnClickListener(new ThermostatDialogClickListener(activity, sheet, 9));
                                        coolView.setOnClickListener(new ThermostatDialogClickListener(activity, sheet, 10));
                                        aerationView.setOnClickListener(new ThermostatDialogClickListener(activity, sheet, 11));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = modeView.getResources().getResourceName(id);
                // This line is reached only when a required child view was not found in the
                // inflated layout.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                // Unlike the mode sheet, this one uses the generated binding's inflate, so its
                // view checks happen inside that binding.
                FanSetDialogBinding binding = FanSetDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog sheet = new TransparentBottomSheetDialog(activity);
                sheet.setContentView(binding.root);
                sheet.makeSheetTransparent();
                sheet.show();
                // Actions 4 to 7 send fan_speed 0 to 3 and close this sheet.
                ThermostatDialogClickListener autoListener = new ThermostatDialogClickListener(activity, sheet, 4);
                binding.autoButton.setOnClickListener(autoListener);
                ThermostatDialogClickListener oneListener = new ThermostatDialogClickListener(activity, sheet, 5);
                binding.oneButton.setOnClickListener(oneListener);
                ThermostatDialogClickListener twoListener = new ThermostatDialogClickListener(activity, sheet, 6);
                binding.twoButton.setOnClickListener(twoListener);
                ThermostatDialogClickListener threeListener = new ThermostatDialogClickListener(activity, sheet, 7);
                binding.threeButton.setOnClickListener(threeListener);
            }
        }
    }
}
