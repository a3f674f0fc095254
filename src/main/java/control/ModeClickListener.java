/*
 * Handles the main KD7P2 controls: temperature down and up, power, swing, the mode dialog and the
 * fan-speed dialog. Temperature and the default swing path edit a packed integer "mode" and send
 * it back through sendControl as a one-field JSON object. Power and the special swing cases send
 * dedicated fields instead. The mode and fan dialogs are new bottom sheets whose buttons are
 * enabled from the activity's deviceState capability data. Their clicks go to DialogClickListener
 * and DialogOptionClickListener.
 */
package control;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.AcModeSetBinding;
import app.binding.FanSetDialogBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.ArrayList;

import app.util.JsonUtil;

public final class ModeClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceInfraredACKD7P2 activity;

    public ModeClickListener(ActivityDeviceInfraredACKD7P2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceInfraredACKD7P2 a = activity;

        switch (action) {
            // 降温按钮
            case 0: {
                // The low 4 bits of mode hold the temperature minus 16, and the result is kept at
                // 0 or above. Example: targetTemp 26 gives 9.
                int temp = Math.max(a.targetTemp - 1 - 16, 0);
                int mode = a.status.path("mode").asInt(0);
                // & binds before |, so the upper bits of the current mode are kept and the low
                // nibble is replaced: mode 0x25 with temp 9 becomes 0x20 | 9 = 0x29.
                var action = JsonUtil.newObjectNode().put("mode", temp | mode & 0xfff0);
                a.sendControl(action);
                break;
            }
            case 1: {
                // Same power logic as the D7P2 screen: a selected power button makes newState
                // false, so k_close goes out as true unless the special shutdown pair applies.
                boolean newState = !((ImageButton) a.binding.buttonPower).isSelected();
                ObjectNode action = JsonUtil.newObjectNode();

                if (a.getShutdownSpecial().first) {
                    action.put("shutdown", a.getShutdownSpecial().second);
                } else {
                    action.put("k_close", !newState);
                }
                a.sendControl(action);
                break;
            }
            // 升温按钮
            case 2: {
                // Example: targetTemp 26 gives 11, which is merged into the low nibble the same
                // way as for the down button.
                int temp = a.targetTemp + 1 - 16;
                int mode = a.status.path("mode").asInt(0);

                var action = JsonUtil.newObjectNode().put("mode", temp | mode & 0xfff0);
                a.sendControl(action);
                break;
            }
            // 摆风按钮
            case 3: {
                ObjectNode action = JsonUtil.newObjectNode();

                // Three swing encodings are tried in order: a fixed swing-only value, a
                // swing/stopswing pair picked by the button state, and otherwise a toggle of bit 7
                // of mode.
                if (a.getSwingOnlySpecial().first) {
                    action.put("swing", a.getSwingOnlySpecial().second);
                } else if (a.getSwingStopSpecial().first) {
                    // With the swing button selected, swing 0 is sent with the pair's stop value;
                    // otherwise the pair's start value is sent with stopswing 0.
                    if (a.binding.buttonSwing.isSelected()) {
                        action.put("swing", 0);
                        action.put("stopswing", a.getSwingStopSpecial().second.second);
                    } else {
                        action.put("swing", a.getSwingStopSpecial().second.first);
                        action.put("stopswing", 0);
                    }
                } else {
                    // 翻转 mode 的第 7 位
                    int mode = a.status.path("mode").asInt(0);
                    // Bit 7 is read from status, but the other bits come from acMode. Example:
                    // status mode 0x80 gives swing 0, so bit 7 of acMode is cleared.
                    int swing = (mode >> 7 & 1) != 1 ? 1 : 0;
                    action.put("mode", a.acMode & 0xff7f | swing << 7);
                }
                a.sendControl(action);
                break;
            }
            // 切换模式按钮
            case 4: {
                // 设置空调模式弹窗
                var adb = AcModeSetBinding.inflate(LayoutInflater.from(a));
                var dialog = new TransparentBottomSheetDialog(a);
                dialog.setContentView(adb.root);
                dialog.expand();
                dialog.show();

                // Without deviceState the mode buttons are left as inflated and hasCool is false.
                JsonNode state = a.deviceState;
                boolean hasCool;
                if (state != null) {
                    hasCool = state.has("cool");
                    boolean hasHeat = state.has("heat");

                    // Each mode button needs both power on and a matching key in deviceState.
                    adb.buttonAuto.setEnabled(a.powerOn && state.has("auto"));
                    adb.buttonCool.setEnabled(a.powerOn && hasCool);
                    adb.buttonDry.setEnabled(a.powerOn && state.has("dry"));
                    adb.buttonWind.setEnabled(a.powerOn && state.has("wind"));
                    adb.buttonHeat.setEnabled(a.powerOn && hasHeat);
                } else {
                    hasCool = false;
                }

                var bannerData = new ArrayList<Integer>();
                if (hasCool) {
                    bannerData.add(R.layout.view_thermostat_fast_mode_summer);
                }
                // Only a device with a cool mode gets the summer fast-mode page; with no pages the
                // fast-mode area is hidden, though the banner is still set up.
                if (bannerData.size() == 0) {
                    adb.fastModeLayout.setVisibility(View.GONE);
                }

                Banner banner = adb.banner;
                banner.setIndicator(new CircleIndicator(banner.getContext()));
                banner.isAutoLoop(false);
                banner.setAdapter(new BinderBannerAdapter(bannerData, new ShortcutItemBinder(a, dialog)));
                banner.start();
                // These map to DialogClickListener actions 4 to 8, which dismiss this sheet and
                // call setFanSpeed with 0 to 4.
                adb.buttonAuto.setOnClickListener(new DialogClickListener(a, dialog, 4));
                adb.buttonCool.setOnClickListener(new DialogClickListener(a, dialog, 5));
                adb.buttonDry.setOnClickListener(new DialogClickListener(a, dialog, 6));
                adb.buttonWind.setOnClickListener(new DialogClickListener(a, dialog, 7));
                adb.buttonHeat.setOnClickListener(new DialogClickListener(a, dialog, 8));
                break;
            }
            // 风速选择按钮
            default: {
                var adb = FanSetDialogBinding.inflate(LayoutInflater.from(a));
                var dialog = new TransparentBottomSheetDialog(a);
                dialog.setContentView(adb.root);
                dialog.expand();
                dialog.show();

                // High, Medium, Low and Auto map to DialogOptionClickListener actions 0 to 3.
                adb.buttonHigh.setOnClickListener(new DialogOptionClickListener(a, adb, dialog, 0));
                adb.buttonMedium.setOnClickListener(new DialogOptionClickListener(a, adb, dialog, 1));
                adb.buttonLow.setOnClickListener(new DialogOptionClickListener(a, adb, dialog, 2));
                adb.buttonAuto.setOnClickListener(new DialogOptionClickListener(a, adb, dialog, 3));

                int mode = a.status.path("mode").asInt(0);
                // The current work mode is read from bits 4 to 6 of mode and turned into the key
                // under which deviceState holds that mode's features.
                var modeName = ActivityDeviceInfraredACKD7P2.modeName(mode >> 4 & 7);

                var state = a.deviceState;
                if (state != null) {
                    var features = state.path(modeName).path("features");

                    // A missing feature flag leaves its button disabled; without deviceState the
                    // buttons are not changed.
                    adb.buttonAuto.setEnabled(features.path("fan_speed_auto").asBoolean(false));
                    adb.buttonLow.setEnabled(features.path("fan_speed_low").asBoolean(false));
                    adb.buttonMedium.setEnabled(features.path("fan_speed_medium").asBoolean(false));
                    adb.buttonHigh.setEnabled(features.path("fan_speed_high").asBoolean(false));
                }
                break;
            }
        }
    }
}
