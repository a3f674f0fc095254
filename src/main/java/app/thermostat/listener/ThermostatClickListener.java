/*
 * Handles clicks on the thermostat screen's controls, choosing the behaviour by the action code
 * given at construction. Action 0 sends a power toggle straight to the device through the
 * activity's sendState. The other actions each open a transparent bottom sheet (swing, mode or
 * fan) and wire its buttons to ThermostatMenuClickListener instances that share this activity and
 * that sheet, each with its own code. Every sheet is shown before its buttons get listeners, and
 * the chosen setting is handled later by those menu listeners, not here.
 */
package app.thermostat.listener;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;

import views.ViewFinder;

public final class ThermostatClickListener implements View.OnClickListener {

    // Selects which control this listener handles
    public final int action;
    /**
     * Activity whose power value, sendState method and context are used by the branches; it is
     * also handed to every menu listener this class creates.
     */
    public final ActivityDeviceThermostatKP1C1900 activity;

    public ThermostatClickListener(ActivityDeviceThermostatKP1C1900 activityDeviceThermostatKP1C1900, int action) {
        this.action = action;
        this.activity = activityDeviceThermostatKP1C1900;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ActivityDeviceThermostatKP1C1900 activityDeviceThermostatKP1C1900 = this.activity;
        switch (i) {
            // Sends the current power value as k_close: with power true, z becomes false and
            // k_close goes out as true; with power false, k_close goes out as false. The power
            // subject must already hold a value, or the unboxing throws.
            case 0:
                boolean z = !((Boolean) activityDeviceThermostatKP1C1900.power.getValue()).booleanValue();
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                newObjectNode.put("k_close", !z);
                activityDeviceThermostatKP1C1900.sendState(newObjectNode);
                return;
            case 1:
                int i2 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activityDeviceThermostatKP1C1900.getClass();
                // The swing layout is inflated without a parent, and every required button is
                // looked up before any dialog is built, so a layout lacking one fails at once
                // instead of showing a half-wired sheet.
                View rootView = LayoutInflater.from(activityDeviceThermostatKP1C1900).inflate(R.layout.view_dialog_thermostat_kp1c1900_set_swing, null, false);
                // missingId always holds the id being looked up, so the exception below names the first
                // required view that is missing.
                int missingId = R.id.buttonAuto;
                Button button = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonAuto);
                if (button != null) {
                    missingId = R.id.buttonOne;
                    Button button2 = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonOne);
                    if (button2 != null) {
                        missingId = R.id.buttonThree;
                        Button button3 = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonThree);
                        if (button3 != null) {
                            missingId = R.id.buttonTwo;
                            Button button4 = (Button) ViewFinder.findChildViewById(rootView, R.id.buttonTwo);
                            if (button4 != null) {
                                // The layout's root is used directly as the sheet content, so it
                                // must be a LinearLayout or this cast throws.
                                LinearLayout linearLayout = (LinearLayout) rootView;
                                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activityDeviceThermostatKP1C1900);
                                transparentBottomSheetDialog.setContentView(linearLayout);
                                transparentBottomSheetDialog.makeSheetTransparent();
                                transparentBottomSheetDialog.show();
                                // Codes 12 to 15 go to Auto, One, Two and Three in that order;
                                // buttonTwo (button4) gets 14 and buttonThree (button3) gets 15.
                                button.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog, 12));
                                button2.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog, 13));
                                button4.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog, 14));
                                button3.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog, 15));
                                return;
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            // Action 2 builds the mode sheet: the kp5 auto button is hidden and the autoAir button
            // is relabelled with the fan text before the sheet is shown.
            case 2:
                int i4 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activityDeviceThermostatKP1C1900.getClass();
                final AcModeSetBinding inflateAirConditionerMode = AcModeSetBinding.inflateAirConditionerMode(LayoutInflater.from(activityDeviceThermostatKP1C1900));
                inflateAirConditionerMode.autoKp5Button.setVisibility(View.GONE);
                inflateAirConditionerMode.autoAirButton.setText(activityDeviceThermostatKP1C1900.getString(R.string.text_ac_fan));
                final TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activityDeviceThermostatKP1C1900);
                transparentBottomSheetDialog2.setContentView(inflateAirConditionerMode.root);
                transparentBottomSheetDialog2.makeSheetTransparent();
                transparentBottomSheetDialog2.show();
                // Calendar field 2 is Calendar.MONTH, which counts from 0, so adding 1 gives 1 to
                // 12. November through February put the winter fast-mode layout first, and any
                // other month puts the summer one first; for example, March gives 3, so summer
                // leads.
                int i5 = Calendar.getInstance().get(2) + 1;
                final ArrayList arrayList = new ArrayList();
                Integer valueOf = Integer.valueOf(R.layout.view_thermostat_fast_mode_summer);
                Integer valueOf2 = Integer.valueOf(R.layout.view_thermostat_fast_mode_winter);
                if (i5 >= 11 || i5 <= 2) {
                    arrayList.add(valueOf2);
                    arrayList.add(valueOf);
                } else {
                    arrayList.add(valueOf);
                    arrayList.add(valueOf2);
                }
                if (arrayList.size() == 0) {
                    inflateAirConditionerMode.fastModeLayout.setVisibility(View.GONE);
                }
                // The banner pages through the two fast-mode layouts with a circle indicator and
                // no auto loop; FastModeBinder receives the activity and this sheet.
                Banner banner = inflateAirConditionerMode.banner;
                banner.setIndicator(new CircleIndicator(banner.getContext()));
                banner.isAutoLoop(false);
                banner.setAdapter(new BinderBannerAdapter(arrayList, new FastModeBinder(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog2)));
                banner.start();
                // Mode buttons get codes 8 to 11: refrigerate 8, autoHot 9, autoAir (now labelled
                // fan) 10, dehumidify 11. Each listener also holds this sheet.
                inflateAirConditionerMode.refrigerateButton.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog2, 8));
                inflateAirConditionerMode.autoHotButton.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog2, 9));
                inflateAirConditionerMode.autoAirButton.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog2, 10));
                inflateAirConditionerMode.dehumidifyButton.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog2, 11));
                return;
            // Every action other than 0, 1 and 2 lands here and opens the fan sheet, with its auto
            // and one-to-three buttons given codes 4 to 7.
            default:
                int i6 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activityDeviceThermostatKP1C1900.getClass();
                FanSetDialogBinding inflate = FanSetDialogBinding.inflate(LayoutInflater.from(activityDeviceThermostatKP1C1900));
                TransparentBottomSheetDialog transparentBottomSheetDialog3 = new TransparentBottomSheetDialog(activityDeviceThermostatKP1C1900);
                transparentBottomSheetDialog3.setContentView(inflate.root);
                transparentBottomSheetDialog3.makeSheetTransparent();
                transparentBottomSheetDialog3.show();
                inflate.autoButton.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog3, 4));
                inflate.oneButton.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog3, 5));
                inflate.twoButton.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog3, 6));
                inflate.threeButton.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP1C1900, transparentBottomSheetDialog3, 7));
                return;
        }
    }
}
