/*
 * Handles clicks on the infrared air-conditioner control screen; the action number given at
 * construction selects what a click does. The temperature and swing actions build a JSON command
 * from the activity's status mode bits and pass it to sendCommand. The power action sends either a
 * device-specific shutdown value or k_close. The fan and mode actions open bottom sheets, enable
 * their buttons from the device's configuration, and route button clicks to ModeSelectListener or
 * InfraredAcDialogClickListener with their own action numbers. Any other action dismisses the
 * activity's dialog.
 */
package infrared;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import app.dialog.TransparentBottomSheetDialog;

import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.Calendar;

public final class InfraredAcControlClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Every piece of state used here (status, targetTemp, binding, powerOn, dialog) lives on this
     * activity; the listener keeps none of its own between clicks.
     */
    public final ActivityDeviceInfraredACKP5C1 activity;

    public InfraredAcControlClickListener(ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1, int i) {
        this.action = i;
        this.activity = activityDeviceInfraredACKP5C1;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1 = this.activity;
        switch (action) {
            case 0: {
                // Actions 0 and 2 step one below or above targetTemp − 16 and write the result into
                // the low 4 bits of the status mode. The mask 65520 (0xFFF0) keeps all other bits.
                // For example, targetTemp 20 with status mode 0x0135 gives code 3 and sends 0x0133.
                // The code must stay within 0..15, or it sets bits above the low nibble.
                int modeCode = Math.max(activityDeviceInfraredACKP5C1.targetTemp - 1 - 16, 0);
                // A missing status mode reads as 0, so every upper bit is then sent cleared.
                activityDeviceInfraredACKP5C1.sendCommand(JsonUtil.newObjectNode().put("mode", modeCode | (activityDeviceInfraredACKP5C1.status.path("mode").asInt(0) & 65520)));
                return;
            }
            case 1:
                // powerOn is the inverse of the button's selected state, so k_close equals that
                // state. A selected button sends k_close true.
                boolean powerOn = !activityDeviceInfraredACKP5C1.binding.powerButton.isSelected();
                ObjectNode createObjectNode = JsonUtil.newObjectNode();
                // When getSpecialShutdown().first is true, its second value is sent as shutdown
                // and k_close is left out, so the button state plays no part.
                if (activityDeviceInfraredACKP5C1.getSpecialShutdown().first) {
                    createObjectNode.put("shutdown", activityDeviceInfraredACKP5C1.getSpecialShutdown().second);
                } else {
                    createObjectNode.put("k_close", !powerOn);
                }
                activityDeviceInfraredACKP5C1.sendCommand(createObjectNode);
                return;
            case 2: {
                // This works like action 0 with a step of +1. For example, targetTemp 20 gives code
                // 5.
                int modeCode = activityDeviceInfraredACKP5C1.targetTemp + 1 - 16;
                activityDeviceInfraredACKP5C1.sendCommand(JsonUtil.newObjectNode().put("mode", modeCode | (activityDeviceInfraredACKP5C1.status.path("mode").asInt(0) & 65520)));
                return;
            }
            case 3:
                ObjectNode createObjectNode2 = JsonUtil.newObjectNode();
                // Three ways to toggle swing are tried in order: a single code from getSwingCode,
                // then a start/stop pair from getSwingStopCodes, and otherwise bit 7 of the status
                // mode.
                if (activityDeviceInfraredACKP5C1.getSwingCode().first) {
                    createObjectNode2.put("swing", activityDeviceInfraredACKP5C1.getSwingCode().second);
                } else if (activityDeviceInfraredACKP5C1.getSwingStopCodes().first) {
                    // With the swing button selected, the command is swing 0 plus the pair's
                    // second value as stopswing. Otherwise it is the pair's first value as swing
                    // with stopswing 0. The casts require the pair's second member to be a Pair of
                    // Integers.
                    if (activityDeviceInfraredACKP5C1.binding.swingButton.isSelected()) {
                        createObjectNode2.put("swing", 0);
                        createObjectNode2.put("stopswing", (Integer) ((Pair) activityDeviceInfraredACKP5C1.getSwingStopCodes().second).second);
                    } else {
                        createObjectNode2.put("swing", (Integer) ((Pair) activityDeviceInfraredACKP5C1.getSwingStopCodes().second).first);
                        createObjectNode2.put("stopswing", 0);
                    }
                } else {
                    int asInt = activityDeviceInfraredACKP5C1.status.path("mode").asInt(0);
                    // 第 7 位为摆风开关，取反后写回
                    int swingBit = (asInt >> 7) & 1;
                    // 65407 is 0xFF7F, which clears only bit 7 before the flipped bit is ORed back
                    // in. For example, mode 0x0085 becomes 0x0005, and 0x0005 becomes 0x0085.
                    createObjectNode2.put("mode", (activityDeviceInfraredACKP5C1.status.path("mode").asInt(0) & 65407) | ((swingBit == 1 ? 0 : 1) << 7));
                }
                activityDeviceInfraredACKP5C1.sendCommand(createObjectNode2);
                return;
            case 4:
                FanSetDialogBinding inflate = FanSetDialogBinding.inflate(LayoutInflater.from(activityDeviceInfraredACKP5C1));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activityDeviceInfraredACKP5C1);
                transparentBottomSheetDialog.setContentView(inflate.root);
                transparentBottomSheetDialog.makeSheetTransparent();
                transparentBottomSheetDialog.show();
                // Each speed button gets its own ModeSelectListener, with codes 0 to 3 given to
                // threeButton, twoButton, oneButton and autoButton in that order. All of them
                // share the sheet so they can close it.
                ModeSelectListener highListener = new ModeSelectListener(activityDeviceInfraredACKP5C1, inflate, transparentBottomSheetDialog, 0);
                View highButton = inflate.threeButton;
                highButton.setOnClickListener(highListener);
                ModeSelectListener mediumListener = new ModeSelectListener(activityDeviceInfraredACKP5C1, inflate, transparentBottomSheetDialog, 1);
                View mediumButton = inflate.twoButton;
                mediumButton.setOnClickListener(mediumListener);
                ModeSelectListener lowListener = new ModeSelectListener(activityDeviceInfraredACKP5C1, inflate, transparentBottomSheetDialog, 2);
                View lowButton = inflate.oneButton;
                lowButton.setOnClickListener(lowListener);
                ModeSelectListener autoListener = new ModeSelectListener(activityDeviceInfraredACKP5C1, inflate, transparentBottomSheetDialog, 3);
                View autoButton = inflate.autoButton;
                autoButton.setOnClickListener(autoListener);
                int modeValue = activityDeviceInfraredACKP5C1.status.path("mode").asInt(0);
                // Bits 4 to 6 of the status mode pick the AcMode whose configuration is read. For
                // example, mode 0x0135 gives (0x13 & 7) = 3. A flag missing from that
                // configuration disables its button.
                JsonNode modeConfig = activityDeviceInfraredACKP5C1.getModeConfig(ActivityDeviceInfraredACKP5C1.AcMode.fromCode((modeValue >> 4) & 7).getKey());
                autoButton.setEnabled(modeConfig.path("fan_speed_auto").asBoolean(false));
                lowButton.setEnabled(modeConfig.path("fan_speed_low").asBoolean(false));
                mediumButton.setEnabled(modeConfig.path("fan_speed_medium").asBoolean(false));
                highButton.setEnabled(modeConfig.path("fan_speed_high").asBoolean(false));
                return;
            case 5:
                AcModeSetBinding inflateAirConditionerMode = AcModeSetBinding.inflateAirConditionerMode(LayoutInflater.from(activityDeviceInfraredACKP5C1));
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activityDeviceInfraredACKP5C1);
                transparentBottomSheetDialog2.setContentView(inflateAirConditionerMode.root);
                transparentBottomSheetDialog2.makeSheetTransparent();
                transparentBottomSheetDialog2.show();
                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for the season check
                // below.
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                boolean hasCool = false;
                boolean hasHeat = false;
                JsonNode node = activityDeviceInfraredACKP5C1.getModeSupport();
                View heatButton = inflateAirConditionerMode.autoHotButton;
                View windButton = inflateAirConditionerMode.autoAirButton;
                View dryButton = inflateAirConditionerMode.dehumidifyButton;
                View coolButton = inflateAirConditionerMode.refrigerateButton;
                View autoModeButton = inflateAirConditionerMode.autoKp5Button;
                // Without mode support, the buttons keep their layout state and hasCool and
                // hasHeat stay false, so no shortcuts appear. Only the presence of each key is
                // checked, not its value. Every button also requires powerOn.
                if (node != null) {
                    hasCool = node.has("cool");
                    hasHeat = node.has("heat");
                    autoModeButton.setEnabled(activityDeviceInfraredACKP5C1.powerOn && node.has("auto"));
                    coolButton.setEnabled(activityDeviceInfraredACKP5C1.powerOn && hasCool);
                    dryButton.setEnabled(activityDeviceInfraredACKP5C1.powerOn && node.has("dry"));
                    windButton.setEnabled(activityDeviceInfraredACKP5C1.powerOn && node.has("wind"));
                    heatButton.setEnabled(activityDeviceInfraredACKP5C1.powerOn && hasHeat);
                }
                // 3 到 10 月优先显示夏季快捷模式，其余月份优先显示冬季
                ArrayList layouts = new ArrayList();
                // For example, month 12 with both keys present gives the pages [winter, summer],
                // and month 6 gives [summer, winter].
                if (month >= 11 || month <= 2) {
                    if (hasHeat) {
                        layouts.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_winter));
                    }
                    if (hasCool) {
                        layouts.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_summer));
                    }
                } else {
                    if (hasCool) {
                        layouts.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_summer));
                    }
                    if (hasHeat) {
                        layouts.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_winter));
                    }
                }
                // The shortcut area is removed when neither heat nor cool is
                // supported.
                if (layouts.size() == 0) {
                    inflateAirConditionerMode.fastModeLayout.setVisibility(View.GONE);
                }
                // The banner is still given an adapter and started when the list is empty and its
                // area is hidden.
                Banner banner = inflateAirConditionerMode.banner;
                banner.setIndicator(new CircleIndicator(banner.getContext()));
                banner.isAutoLoop(false);
                banner.setAdapter(new BinderBannerAdapter(layouts, new ShortcutViewBinder(activityDeviceInfraredACKP5C1, transparentBottomSheetDialog2)));
                banner.start();
                // In InfraredAcDialogClickListener, actions 13, 12, 11, 10 and 9 call selectMode
                // with 4, 3, 2, 1 and 0. So heat is 4, wind 3, dry 2, cool 1 and auto 0, and each
                // call dismisses this sheet first.
                heatButton.setOnClickListener(new InfraredAcDialogClickListener(activityDeviceInfraredACKP5C1, transparentBottomSheetDialog2, 13));
                windButton.setOnClickListener(new InfraredAcDialogClickListener(activityDeviceInfraredACKP5C1, transparentBottomSheetDialog2, 12));
                dryButton.setOnClickListener(new InfraredAcDialogClickListener(activityDeviceInfraredACKP5C1, transparentBottomSheetDialog2, 11));
                coolButton.setOnClickListener(new InfraredAcDialogClickListener(activityDeviceInfraredACKP5C1, transparentBottomSheetDialog2, 10));
                autoModeButton.setOnClickListener(new InfraredAcDialogClickListener(activityDeviceInfraredACKP5C1, transparentBottomSheetDialog2, 9));
                return;
            case 6:
                // Actions 6 and 7, and any other code, only dismiss the self-def dialog.
                activityDeviceInfraredACKP5C1.dialog.dismiss();
                return;
            case 7:
                activityDeviceInfraredACKP5C1.dialog.dismiss();
                return;
            default:
                activityDeviceInfraredACKP5C1.dialog.dismiss();
                return;
        }
    }
}
