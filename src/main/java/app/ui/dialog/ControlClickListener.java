/*
 * Handles taps on the main controls of an infrared air-conditioner screen, with the option given
 * at construction picking one action: temperature down, power, temperature up, swing, the mode
 * sheet or the fan-speed sheet. Simple actions build a small JSON command and pass it to the
 * activity's sendCommand. Sheet actions inflate a bottom sheet, enable its buttons from the
 * feature list of the current mode, and attach MenuClickListener, ModeToggleClickListener or
 * ModeOptionClickListener to carry out the choice. State comes from the activity's status JSON,
 * whose mode word packs several fields into bits, and from its selectedIndex and powerOn values.
 */
package app.ui.dialog;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;
import app.binding.TwoButtonBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import views.ViewFinder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;

public final class ControlClickListener implements View.OnClickListener {

    public final int option;
    /**
     * Screen that supplies state and receives commands; it is passed on to every sheet listener
     * this class creates.
     */
    public final ActivityDeviceInfraredACK5C12 activity;

    public ControlClickListener(final ActivityDeviceInfraredACK5C12 activity, final int option) {
        this.option = option;
        this.activity = activity;
    }

    //buttonDown
    private void buttonDown() {
        final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
        // The new field value is selectedIndex minus one minus 16, clamped at 0. Example:
        // selectedIndex 20 gives 3, and a mode of 0x0127 becomes 3 | 0x0120 = 0x0123, since &
        // binds tighter than |.
        final int tempValue = Math.max(((Integer)activityDeviceInfraredACK5C12.selectedIndex.getValue()).intValue() - 1 - 16, 0);
        // A missing mode reads as 0, so the command then carries only the new low bits.
        final int tempMode = activityDeviceInfraredACK5C12.status.path("mode").asInt(0);
        // replaces the low four bits of the mode word with the new index
        activityDeviceInfraredACK5C12.sendCommand(JsonUtil.newObjectNode().put("mode", tempValue | tempMode & 0xfff0));
    }

    //buttonOpen
    private void buttonOpen() {
        // isSelected is the opposite of the power button's current state, so k_close below equals
        // the button's selection: a selected power button sends k_close true.
        boolean isSelected = !activity.binding.buttonPower.isSelected();
        final ObjectNode node=JsonUtil.newObjectNode();
        // When getShutdownSpecial's first element is true, the command carries its second element
        // under shutdown instead of the k_close toggle.
        if((boolean)(activity.getShutdownSpecial().first)){
            node.put("shutdown",activity.getShutdownSpecial().second);
        }else{
            node.put("k_close", !isSelected);
        }
        activity.sendCommand(node);
    }

    //buttonUp
    private void buttonUp() {
        final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
        // Example: selectedIndex 20 gives 20 + 1 - 16 = 5, and mode 0x0123 becomes 5 | 0x0120 =
        // 0x0125.
        final int tempValue = ((Integer)activityDeviceInfraredACK5C12.selectedIndex.getValue()).intValue() + 1 - 16;
        final int tempMode = activityDeviceInfraredACK5C12.status.path("mode").asInt(0);
        // replaces the low four bits of the mode word with the new index
        activityDeviceInfraredACK5C12.sendCommand(JsonUtil.newObjectNode().put("mode", tempValue | tempMode & 0xfff0));
    }

    //buttonFunction
    private void buttonFunction() {
            final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
            // Three swing paths are tried in order: a single swing value when getSwingOnlySpecial
            // says so, a swing/stopswing pair when getSwingSpecial says so, and otherwise a sheet
            // to choose between up-down and left-right swing.
            if (((boolean)(activityDeviceInfraredACK5C12.getSwingOnlySpecial().first))) {
                final ObjectNode ocn = JsonUtil.newObjectNode();
                final ObjectNode node = ocn.put("swing", activityDeviceInfraredACK5C12.getSwingOnlySpecial().second);
                activityDeviceInfraredACK5C12.sendCommand(node);
            } else {
                if (((boolean)(activityDeviceInfraredACK5C12.getSwingSpecial().first))) {
                    final ObjectNode ocn = JsonUtil.newObjectNode();
                    // When the swing button is selected, the command stops swing using the pair's
                    // second value; otherwise it starts swing with the first value. The key not in
                    // use is sent as 0.
                    if ((activityDeviceInfraredACK5C12.binding.buttonSwing.isSelected())) {
                        Pair pair = ((Pair)(activityDeviceInfraredACK5C12.getSwingSpecial().second));
                        ocn.put("swing", 0);
                        ocn.put("stopswing", (Integer)pair.second);
                    } else {
                        Pair pair = ((Pair)(activityDeviceInfraredACK5C12.getSwingSpecial().second));
                        ocn.put("swing", (Integer)pair.first);
                        ocn.put("stopswing", 0);
                    }
                    activityDeviceInfraredACK5C12.sendCommand(ocn);
                } else {
                    final LayoutInflater layoutInflater = LayoutInflater.from(activityDeviceInfraredACK5C12);
                    final View view = layoutInflater.inflate(R.layout.view_popupwindow_air_conditioner_socket_k5c12_set_swing_wind, null, false);
                    // missingId tracks which child lookup is in progress, so the exception below
                    // names the first button that came back null.
                    int missingId = R.id.buttonLeftRightWind;
                    final Button button = (Button) ViewFinder.findChildViewById(view, R.id.buttonLeftRightWind);
                    if (button != null) {
                        missingId = R.id.buttonUpDownWind;
                        final Button button2 = (Button) ViewFinder.findChildViewById(view, R.id.buttonUpDownWind);
                        if (button2 != null) {
                            final LinearLayout linearLayout = (LinearLayout) view;
                            final TwoButtonBinding twoButtonBinding = new TwoButtonBinding(linearLayout, button, button2, 3);
                            final TransparentBottomSheetDialog tSheetDialog = new TransparentBottomSheetDialog(activityDeviceInfraredACK5C12);
                            tSheetDialog.setContentView(linearLayout);
                            tSheetDialog.makeSheetTransparent();
                            tSheetDialog.show();
                            // Mode word bits read here: bits 4-6 pick the ACMode, bit 7 is up-down
                            // swing and bit 8 is left-right swing. Example: 0x190 gives mode index
                            // 1 with both swing bits set, so both buttons start selected.
                            final int modeStatus = activityDeviceInfraredACK5C12.status.path("mode").asInt(0);
                            final int leftRightSwingBit = modeStatus >> 8 & 1;
                            JsonNode jsonNode = activityDeviceInfraredACK5C12.getModeFeatures(ActivityDeviceInfraredACK5C12.ACMode.fromIndex(modeStatus >> 4 & 7).getKey());
                            boolean modeUpDownSwing = jsonNode.path("up_down_swing").asBoolean(false);
                            boolean modeLeftRightSwing = jsonNode.path("left_right_swing").asBoolean(false);
                            // Each button is enabled only if the current mode's features list that
                            // swing axis; a missing key counts as false.
                            button2.setEnabled(modeUpDownSwing);
                            button.setEnabled(modeLeftRightSwing);
                            button2.setSelected((modeStatus >> 7 & 1) == 1);
                            button.setSelected(leftRightSwingBit == 1);
                            // Listener option 0 serves the up-down button and 1 the left-right
                            // button; both receive the binding and the sheet.
                            button2.setOnClickListener(new ModeToggleClickListener(activityDeviceInfraredACK5C12,twoButtonBinding,tSheetDialog,0));
                            button.setOnClickListener(new ModeToggleClickListener(activityDeviceInfraredACK5C12,twoButtonBinding,tSheetDialog,1));
                            return;
                        }
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                }
            }

    }

    //buttonModeSet
    private void buttonModeSet() {
        final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
        final LayoutInflater layoutInflater = LayoutInflater.from(activityDeviceInfraredACK5C12);
        final AcModeSetBinding activityAirConditionerModeBinding = AcModeSetBinding.inflateAirConditionerMode(layoutInflater);
        final TransparentBottomSheetDialog tSheetDialog = new TransparentBottomSheetDialog(activityDeviceInfraredACK5C12);
        tSheetDialog.setContentView(activityAirConditionerModeBinding.getRoot());
        tSheetDialog.makeSheetTransparent();
        tSheetDialog.show();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. Months 3 to 10 put the summer
        // shortcut first, and the rest put winter first.
        final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // With no mode node, the five mode buttons keep their layout state and neither shortcut
        // page is added.
        JsonNode modeNode = activityDeviceInfraredACK5C12.getModeNode();
        boolean hasCool = false;
        boolean hasHeat = false;
        if (modeNode != null) {
            hasCool = modeNode.has("cool");
            hasHeat = modeNode.has("heat");
            // Each mode button needs power on and its key present in the mode node. powerOn must
            // hold a non-null Boolean, or the unboxing throws.
            activityAirConditionerModeBinding.autoKp5Button.setEnabled((boolean) (activityDeviceInfraredACK5C12.powerOn.getValue()) && modeNode.has("auto"));
            activityAirConditionerModeBinding.refrigerateButton.setEnabled((boolean) (activityDeviceInfraredACK5C12.powerOn.getValue()) && hasCool);
            activityAirConditionerModeBinding.dehumidifyButton.setEnabled((boolean) (activityDeviceInfraredACK5C12.powerOn.getValue()) && modeNode.has("dry"));
            activityAirConditionerModeBinding.autoAirButton.setEnabled((boolean) (activityDeviceInfraredACK5C12.powerOn.getValue()) && modeNode.has("wind"));
            activityAirConditionerModeBinding.autoHotButton.setEnabled((boolean) (activityDeviceInfraredACK5C12.powerOn.getValue()) && hasHeat);
        }
        final ArrayList<Integer> list = new ArrayList<Integer>();
        if (month < 11 && month > 2) {
            if (hasCool) {
                list.add(R.layout.view_thermostat_fast_mode_summer);
            }
            if (hasHeat) {
                list.add(R.layout.view_thermostat_fast_mode_winter);
            }
        } else {
            if (hasHeat) {
                list.add(R.layout.view_thermostat_fast_mode_winter);
            }
            if (hasCool) {
                list.add(R.layout.view_thermostat_fast_mode_summer);
            }
        }
        // Without cool or heat there is nothing to page through, so the shortcut area is hidden;
        // the banner is still set up with the empty list.
        if (list.size() == 0) {
            activityAirConditionerModeBinding.fastModeLayout.setVisibility(View.GONE);
        }
        final Banner banner = activityAirConditionerModeBinding.banner;
        banner.setIndicator(new CircleIndicator(banner.getContext()));
        // Auto looping is off, so pages change only when the user swipes.
        banner.isAutoLoop(false);
        // ShortcutAdapter binds the page layouts in list and also receives the sheet.
        banner.setAdapter(new BinderBannerAdapter(list, new ShortcutAdapter(activityDeviceInfraredACK5C12, tSheetDialog)));
        banner.start();
        // MenuClickListener options 5 to 9 map to setMode 0 to 4, in the order of the buttons
        // enabled by the auto, cool, dry, wind and heat keys.
        activityAirConditionerModeBinding.autoKp5Button.setOnClickListener(new MenuClickListener(activityDeviceInfraredACK5C12, tSheetDialog, 5));
        activityAirConditionerModeBinding.refrigerateButton.setOnClickListener(new MenuClickListener(activityDeviceInfraredACK5C12, tSheetDialog, 6));
        activityAirConditionerModeBinding.dehumidifyButton.setOnClickListener(new MenuClickListener(activityDeviceInfraredACK5C12, tSheetDialog, 7));
        activityAirConditionerModeBinding.autoAirButton.setOnClickListener(new MenuClickListener(activityDeviceInfraredACK5C12, tSheetDialog, 8));
        activityAirConditionerModeBinding.autoHotButton.setOnClickListener(new MenuClickListener(activityDeviceInfraredACK5C12, tSheetDialog, 9));
    }

    //buttonFanSet
    private void buttonFanSet() {
            final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
            final LayoutInflater layoutInflater = LayoutInflater.from(activityDeviceInfraredACK5C12);
            final FanSetDialogBinding fanSetDialogBinding = FanSetDialogBinding.inflate(layoutInflater);
            final TransparentBottomSheetDialog tSheetDialog = new TransparentBottomSheetDialog(activityDeviceInfraredACK5C12);
            tSheetDialog.setContentView(fanSetDialogBinding.getRoot());
            tSheetDialog.makeSheetTransparent();
            tSheetDialog.show();
            final TransparentBottomSheetDialog tbsd = tSheetDialog;
            // ModeOptionClickListener options 0 to 3 belong to the three, two, one and auto
            // buttons, which set fan levels 5, 3, 1 and 0.
            fanSetDialogBinding.threeButton.setOnClickListener(new ModeOptionClickListener(activityDeviceInfraredACK5C12,fanSetDialogBinding,tbsd,0));
            fanSetDialogBinding.twoButton.setOnClickListener(new ModeOptionClickListener(activityDeviceInfraredACK5C12,fanSetDialogBinding,tbsd,1));
            fanSetDialogBinding.oneButton.setOnClickListener(new ModeOptionClickListener(activityDeviceInfraredACK5C12,fanSetDialogBinding,tbsd,2));
            fanSetDialogBinding.autoButton.setOnClickListener(new ModeOptionClickListener(activityDeviceInfraredACK5C12,fanSetDialogBinding,tbsd,3));
            // Fan buttons are enabled from the feature list of the mode in bits 4-6 of the status
            // mode word. A missing speed key leaves that button disabled, and the three, two and
            // one buttons follow the high, medium and low keys.
            JsonNode modeStatus = activityDeviceInfraredACK5C12.status.path("mode");
            JsonNode jsonNode = activityDeviceInfraredACK5C12.getModeFeatures(ActivityDeviceInfraredACK5C12.ACMode.fromIndex(modeStatus.asInt(0) >> 4 & 7).getKey());
            boolean modeFanSpeedAuto = jsonNode.path("fan_speed_auto").asBoolean(false);
            boolean modeFanSpeedLow = jsonNode.path("fan_speed_low").asBoolean(false);
            boolean modeFanSpeedMedium = jsonNode.path("fan_speed_medium").asBoolean(false);
            boolean modeFanSpeedHigh = jsonNode.path("fan_speed_high").asBoolean(false);
            fanSetDialogBinding.autoButton.setEnabled(modeFanSpeedAuto);
            fanSetDialogBinding.oneButton.setEnabled(modeFanSpeedLow);
            fanSetDialogBinding.twoButton.setEnabled(modeFanSpeedMedium);
            fanSetDialogBinding.threeButton.setEnabled(modeFanSpeedHigh);
    }

    @Override
    public void onClick(View v) {
        // Option 0 lowers the temperature, 2 raises it, 1 toggles power, 3 handles swing, 4 opens
        // the mode sheet, and any other value opens the fan sheet.
        switch (option) {
            case 0: {
                buttonDown();
                break;
            }
            case 1: {
                buttonOpen();
                break;
            }
            case 2: {
                buttonUp();
                break;
            }
            case 3: {
                buttonFunction();
                break;
            }
            case 4: {
                buttonModeSet();
                break;
            }
            default: {
                buttonFanSet();
                break;
            }
        }
    }

}
