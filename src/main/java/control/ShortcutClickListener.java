/*
 * Builds and sends one of four preset air-conditioner commands when a shortcut button is tapped,
 * with the constructor's int choosing the preset. Each preset reads capabilities from
 * deviceState's "cool" features and starts from the current status "mode" word. It forces the
 * run-mode field to 1, then sets temperature, fan speed and swing as far as the device supports
 * them. The word goes out through sendControl in a JSON object flagged "is_shortcut", with any
 * special "swing" or "stopswing" fields. The sheet is dismissed whether or not anything was sent.
 */
package control;

import android.util.Pair;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;

public final class ShortcutClickListener implements View.OnClickListener {

    /**
     * ShortcutItemBinder attaches 0 to buttonShortCutStrong, 1 to buttonShortCutChild, 2 to
     * buttonShortCutConform and 3 to buttonShortCutSleep; any value other than 0-2 runs the last
     * preset.
     */
    public final int kind;

    /**
     * Used only to reach the activity whose deviceState, status and sendControl every preset works
     * on.
     */
    public final ShortcutItemBinder owner;

    public final TransparentBottomSheetDialog dialog;

    public ShortcutClickListener(ShortcutItemBinder shortcutItemBinder, TransparentBottomSheetDialog transparentBottomSheetDialog, int i) {
        this.kind = i;
        this.owner = shortcutItemBinder;
        this.dialog = transparentBottomSheetDialog;
    }

    // The "mode" word packs bits 0-3 temperature above 16, bits 4-6 run mode, bit 7 up/down swing,
    // bit 8 left/right swing and bits 9-11 fan speed.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        ShortcutItemBinder shortcutItemBinder = this.owner;
        switch (i) {
            case 0:
                ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2 = shortcutItemBinder.activity;
                // Without "cool" in deviceState no command is built, but the sheet is still
                // dismissed at the end; AcStatusCallback fills deviceState from a fetched JSON's
                // "mode" member.
                if (activityDeviceInfraredACKD7P2.deviceState.has("cool")) {
                    JsonNode path = activityDeviceInfraredACKD7P2.deviceState.path("cool").path("features");
                    // Missing capability fields read as 0 or false, so a device that reports
                    // nothing gets no temperature change and no fan or swing override.
                    int asInt = path.path("min_temperature").asInt(0);
                    int asInt2 = path.path("max_temperature").asInt(0);
                    boolean asBoolean = path.path("up_down_swing").asBoolean(false);
                    boolean asBoolean2 = path.path("left_right_swing").asBoolean(false);
                    boolean asBoolean3 = path.path("fan_speed_auto").asBoolean(false);
                    boolean asBoolean4 = path.path("fan_speed_low").asBoolean(false);
                    boolean asBoolean5 = path.path("fan_speed_medium").asBoolean(false);
                    boolean asBoolean6 = path.path("fan_speed_high").asBoolean(false);
                    // A 0-0 range, or one whose maximum is below its minimum, is marked -1 so the
                    // temperature bits stay as in status. A single-value range keeps that value.
                    // Otherwise the lowest temperature is used, but never below 16: for example,
                    // 16-30 gives 16 and 18-30 gives 18.
                    if ((asInt == 0 && asInt2 == 0) || asInt2 < asInt) {
                        asInt = -1;
                    } else if (asInt2 != asInt) {
                        asInt = Math.max(asInt, 16);
                    }
                    // 0xFF8F clears bits 4-6 and OR 16 sets the run mode to 1, while every other
                    // field is kept from the current status word; a status mode of 0 gives 16.
                    int i3 = (activityDeviceInfraredACKD7P2.status.path("mode").asInt(0) & 65423) | 16;
                    if (asInt != -1) {
                        // Stores the temperature as an offset from 16 in bits 0-3; for example, 18
                        // becomes 2 and the word goes from 16 to 18.
                        i3 = (i3 & 65520) | (asInt - 16);
                    }
                    // Fan speed is chosen by priority high, auto, medium, low, writing 5, 0, 3 or
                    // 1 into bits 9-11. If none is supported, fanCleared is discarded and the fan
                    // bits stay as in status. With status 0, range 16-30 and high supported, the
                    // word is 16 | 2560 = 2576.
                    int fanCleared = i3 & 61951;
                    if (asBoolean6) {
                        i3 = fanCleared | 2560;
                    } else if (asBoolean3) {
                        i3 = fanCleared;
                    } else if (asBoolean5) {
                        i3 = fanCleared | 1536;
                    } else if (asBoolean4) {
                        i3 = fanCleared | 512;
                    }
                    ObjectNode newObjectNode = JsonUtil.newObjectNode();
                    newObjectNode.put("is_shortcut", true);
                    // Swing is also chosen by priority. A swing-only special puts its value in
                    // "swing"; otherwise a swing-stop special puts the first value of its inner
                    // pair in "swing" and sends "stopswing" 0. Only when neither applies does the
                    // word get bit 7 (up/down) or else bit 8 (left/right), and in the special
                    // cases the swing bits stay as in status. Continuing the example, up/down
                    // support gives 2576 | 128 = 2704.
                    if (activityDeviceInfraredACKD7P2.getSwingOnlySpecial().first) {
                        newObjectNode.put("swing", activityDeviceInfraredACKD7P2.getSwingOnlySpecial().second);
                    } else if (activityDeviceInfraredACKD7P2.getSwingStopSpecial().first) {
                        newObjectNode.put("swing", (Integer) ((Pair) activityDeviceInfraredACKD7P2.getSwingStopSpecial().second).first);
                        newObjectNode.put("stopswing", 0);
                    } else if (asBoolean) {
                        i3 = (i3 & 65407) | 128;
                    } else if (asBoolean2) {
                        i3 = (i3 & 65279) | 256;
                    }
                    // The whole mode word is sent, so every field not set above keeps the device's
                    // current value from status.
                    newObjectNode.put("mode", i3);
                    activityDeviceInfraredACKD7P2.sendControl(newObjectNode);
                }
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P22 = shortcutItemBinder.activity;
                if (activityDeviceInfraredACKD7P22.deviceState.has("cool")) {
                    JsonNode path2 = activityDeviceInfraredACKD7P22.deviceState.path("cool").path("features");
                    int asInt3 = path2.path("min_temperature").asInt(0);
                    int asInt4 = path2.path("max_temperature").asInt(0);
                    boolean asBoolean7 = path2.path("up_down_swing").asBoolean(false);
                    boolean asBoolean8 = path2.path("left_right_swing").asBoolean(false);
                    boolean asBoolean9 = path2.path("fan_speed_low").asBoolean(false);
                    if ((asInt3 == 0 && asInt4 == 0) || asInt4 < asInt3) {
                        asInt3 = -1;
                    } else if (asInt4 != asInt3) {
                        // This preset takes the highest supported temperature capped at 26; for
                        // example, range 16-30 gives 26, offset 10, so with status 0 the word is
                        // 16 | 10 = 26.
                        asInt3 = Math.min(asInt4, 26);
                    }
                    int asInt5 = (activityDeviceInfraredACKD7P22.status.path("mode").asInt(0) & 65423) | 16;
                    if (asInt3 != -1) {
                        asInt3 -= 16;
                        asInt5 = (asInt5 & 65520) | asInt3;
                    }
                    // Only low fan speed is applied here; without it the fan bits stay as in
                    // status, and with it 26 becomes 26 | 512 = 538.
                    if (asBoolean9) {
                        asInt5 = (asInt5 & 61951) | 512;
                    }
                    ObjectNode newObjectNode2 = JsonUtil.newObjectNode();
                    newObjectNode2.put("is_shortcut", true);
                    if (activityDeviceInfraredACKD7P22.getSwingOnlySpecial().first) {
                        newObjectNode2.put("swing", activityDeviceInfraredACKD7P22.getSwingOnlySpecial().second);
                    } else if (activityDeviceInfraredACKD7P22.getSwingStopSpecial().first) {
                        newObjectNode2.put("swing", (Integer) ((Pair) activityDeviceInfraredACKD7P22.getSwingStopSpecial().second).first);
                        newObjectNode2.put("stopswing", 0);
                    } else if (asBoolean7) {
                        asInt5 = (asInt5 & 65407) | 128;
                    } else if (asBoolean8) {
                        asInt5 = (asInt5 & 65279) | 256;
                    }
                    newObjectNode2.put("mode", asInt5);
                    activityDeviceInfraredACKD7P22.sendControl(newObjectNode2);
                }
                transparentBottomSheetDialog.dismiss();
                return;
            case 2:
                ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P23 = shortcutItemBinder.activity;
                if (activityDeviceInfraredACKD7P23.deviceState.has("cool")) {
                    JsonNode path3 = activityDeviceInfraredACKD7P23.deviceState.path("cool").path("features");
                    int asInt6 = path3.path("min_temperature").asInt(0);
                    int asInt7 = path3.path("max_temperature").asInt(0);
                    boolean asBoolean10 = path3.path("up_down_swing").asBoolean(false);
                    boolean asBoolean11 = path3.path("left_right_swing").asBoolean(false);
                    boolean asBoolean12 = path3.path("fan_speed_auto").asBoolean(false);
                    if ((asInt6 == 0 && asInt7 == 0) || asInt7 < asInt6) {
                        asInt6 = -1;
                    } else if (asInt7 != asInt6) {
                        // Capped at 24 instead of 26: range 16-30 gives 24, offset 8, word 16 | 8
                        // = 24, while range 16-22 gives 22.
                        asInt6 = Math.min(asInt7, 24);
                    }
                    int asInt8 = (activityDeviceInfraredACKD7P23.status.path("mode").asInt(0) & 65423) | 16;
                    if (asInt6 != -1) {
                        asInt6 -= 16;
                        asInt8 = (asInt8 & 65520) | asInt6;
                    }
                    // Clearing bits 9-11 selects auto fan (value 0); without auto support the fan
                    // bits stay as in status.
                    if (asBoolean12) {
                        asInt8 = 61951 & asInt8;
                    }
                    ObjectNode newObjectNode3 = JsonUtil.newObjectNode();
                    newObjectNode3.put("is_shortcut", true);
                    if (activityDeviceInfraredACKD7P23.getSwingOnlySpecial().first) {
                        newObjectNode3.put("swing", activityDeviceInfraredACKD7P23.getSwingOnlySpecial().second);
                    } else if (activityDeviceInfraredACKD7P23.getSwingStopSpecial().first) {
                        newObjectNode3.put("swing", (Integer) ((Pair) activityDeviceInfraredACKD7P23.getSwingStopSpecial().second).first);
                        newObjectNode3.put("stopswing", 0);
                    } else if (asBoolean10) {
                        asInt8 = (asInt8 & 65407) | 128;
                    } else if (asBoolean11) {
                        asInt8 = (asInt8 & 65279) | 256;
                    }
                    newObjectNode3.put("mode", asInt8);
                    activityDeviceInfraredACKD7P23.sendControl(newObjectNode3);
                }
                transparentBottomSheetDialog.dismiss();
                return;
            default:
                ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P24 = shortcutItemBinder.activity;
                if (activityDeviceInfraredACKD7P24.deviceState.has("cool")) {
                    JsonNode path4 = activityDeviceInfraredACKD7P24.deviceState.path("cool").path("features");
                    int asInt9 = path4.path("min_temperature").asInt(0);
                    int asInt10 = path4.path("max_temperature").asInt(0);
                    boolean asBoolean13 = path4.path("up_down_swing").asBoolean(false);
                    boolean asBoolean14 = path4.path("left_right_swing").asBoolean(false);
                    boolean asBoolean15 = path4.path("fan_speed_auto").asBoolean(false);
                    if ((asInt9 == 0 && asInt10 == 0) || asInt10 < asInt9) {
                        asInt9 = -1;
                    } else if (asInt10 != asInt9) {
                        // Same temperature rule as the second preset, with the maximum capped at
                        // 26; this preset differs from the third only in that cap.
                        asInt9 = Math.min(asInt10, 26);
                    }
                    int asInt11 = (activityDeviceInfraredACKD7P24.status.path("mode").asInt(0) & 65423) | 16;
                    if (asInt9 != -1) {
                        asInt9 -= 16;
                        asInt11 = (asInt11 & 65520) | asInt9;
                    }
                    if (asBoolean15) {
                        asInt11 = 61951 & asInt11;
                    }
                    ObjectNode newObjectNode4 = JsonUtil.newObjectNode();
                    newObjectNode4.put("is_shortcut", true);
                    if (activityDeviceInfraredACKD7P24.getSwingOnlySpecial().first) {
                        newObjectNode4.put("swing", activityDeviceInfraredACKD7P24.getSwingOnlySpecial().second);
                    } else if (activityDeviceInfraredACKD7P24.getSwingStopSpecial().first) {
                        newObjectNode4.put("swing", (Integer) ((Pair) activityDeviceInfraredACKD7P24.getSwingStopSpecial().second).first);
                        newObjectNode4.put("stopswing", 0);
                    } else if (asBoolean13) {
                        asInt11 = (asInt11 & 65407) | 128;
                    } else if (asBoolean14) {
                        asInt11 = (asInt11 & 65279) | 256;
                    }
                    newObjectNode4.put("mode", asInt11);
                    activityDeviceInfraredACKD7P24.sendControl(newObjectNode4);
                }
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }
}
