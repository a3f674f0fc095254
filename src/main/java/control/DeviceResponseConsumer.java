/*
 * Receives the results of the D7P2 screen's device requests as RxJava consumers, with the int
 * given at construction choosing the branch. Actions 0, 2 and 4 take a JsonNode reply and write it
 * into the activity: custom-key labels and states, TV and set-top box brand and model codes, and
 * cached function data. Actions 6, 8 and 10 ignore their argument and only play feedback. Odd
 * actions 1 to 9 and the default cast the argument to Throwable and show its localized message as
 * a toast, so passing a JsonNode to one of them would fail the cast.
 */
package control;

import android.content.Context;
import android.content.SharedPreferences;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;

import com.orhanobut.logger.Logger;

import app.ui.anim.IrRemoteHelper;

import io.reactivex.rxjava3.functions.Consumer;

import app.device.AppSettings;

public final class DeviceResponseConsumer implements Consumer {
    /**
     * Any value above 10 or below 0 reaches the default branch and is handled as an error.
     */
    public final int action;
    public final ActivityDeviceInfraredACD7P2ControlType activity;

    public DeviceResponseConsumer(ActivityDeviceInfraredACD7P2ControlType activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        ActivityDeviceInfraredACD7P2ControlType a = activity;

        switch (action) {
            // 自定义按键 01 ~ 04
            case 0: {
                // A reply without "keys" yields a missing node, so each key below falls back to
                // its number as the label and to unselected.
                var s = (JsonNode) arg;
                JsonNode keys = s.path("keys");
                if (keys != null) {
                    JsonNode key1 = keys.path("01");
                    if (key1 != null) {
                        // The label defaults to the key number. "valid" drives the selected flag,
                        // which D7P2ControlClickListener actions 6 to 9 read to choose between
                        // sending the channel and opening custom-key setup.
                        String name = key1.path("key_name").asText("01");
                        ((MaterialButton) a.binding.buttonKey1).setText(name);
                        ((MaterialButton) a.binding.buttonKey1).setSelected(key1.path("valid").asBoolean(false));
                    }
                    JsonNode key2 = keys.path("02");
                    if (key2 != null) {
                        String name = key2.path("key_name").asText("02");
                        ((MaterialButton) a.binding.buttonKey2).setText(name);
                        ((MaterialButton) a.binding.buttonKey2).setSelected(key2.path("valid").asBoolean(false));
                    }
                    JsonNode key3 = keys.path("03");
                    if (key3 != null) {
                        String name = key3.path("key_name").asText("03");
                        ((MaterialButton) a.binding.buttonKey3).setText(name);
                        ((MaterialButton) a.binding.buttonKey3).setSelected(key3.path("valid").asBoolean(false));
                    }
                    JsonNode key4 = keys.path("04");
                    if (key4 != null) {
                        String name = key4.path("key_name").asText("04");
                        ((MaterialButton) a.binding.buttonKey4).setText(name);
                        ((MaterialButton) a.binding.buttonKey4).setSelected(key4.path("valid").asBoolean(false));
                    }
                }
                break;
            }
            case 1: {
                var t = (Throwable) arg;
                // Error branch; the toast shows whatever localized message the Throwable carries.
                ToastHelper.show(a, t.getLocalizedMessage());
                break;
            }
            // 电视与机顶盒的品牌 (pp) 和型号 (xh)
            case 2: {
                var s = (JsonNode) arg;
                JsonNode tvInfo = s.path("tv_info");
                if (tvInfo != null) {
                    // Missing fields become empty strings, so each of the four code fields ends up
                    // holding a non-null string after this branch.
                    a.brandCode = tvInfo.path("pp").asText("");
                    a.modelCode = tvInfo.path("xh").asText("");
                }
                JsonNode stbInfo = s.path("stb_info");
                if (stbInfo != null) {
                    a.remoteBrandCode = stbInfo.path("pp").asText("");
                    a.remoteModelCode = stbInfo.path("xh").asText("");
                }
                break;
            }
            case 3: {
                var t = (Throwable) arg;
                ToastHelper.show(a, t.getLocalizedMessage());
                break;
            }
            case 4: {
                var s = (JsonNode) arg;
                // The whole reply is logged before any part of it is used.
                Logger.d("getFunctionSuccess:%s", s);
                // modeData keeps its old value when the reply has no "mode", but the full
                // reply is still cached below.
                if (s.has("mode")) {
                    a.modeData = s.path("mode");
                }
                // The full reply is saved as a string under the device id in the private
                // "RemoteControl" preferences, replacing any earlier entry for that device; apply
                // writes in the background.
                SharedPreferences.Editor editor = a.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE).edit();
                editor.putString(a.device.id, s.toString());
                editor.apply();
                break;
            }
            case 5: {
                var t = (Throwable) arg;
                ToastHelper.show(a, t.getLocalizedMessage());
                break;
            }
            case 6: {
                // The argument is not read; feedback plays only when the feedback setting is on.
                if (AppSettings.isFeedbackEnabled()) {
                    new IrRemoteHelper(a).perform();
                }
                break;
            }
            case 7: {
                var t = (Throwable) arg;
                ToastHelper.show(a, t.getLocalizedMessage());
                break;
            }
            case 8: {
                if (AppSettings.isFeedbackEnabled()) {
                    new IrRemoteHelper(a).perform();
                }
                break;
            }
            case 9: {
                var t = (Throwable) arg;
                ToastHelper.show(a, t.getLocalizedMessage());
                break;
            }
            case 10: {
                if (AppSettings.isFeedbackEnabled()) {
                    new IrRemoteHelper(a).perform();
                }
                break;
            }
            default: {
                // Catches action 11 and any other value, treating the argument as a Throwable.
                var t = (Throwable) arg;
                ToastHelper.show(a, t.getLocalizedMessage());
                break;
            }
        }
    }
}
