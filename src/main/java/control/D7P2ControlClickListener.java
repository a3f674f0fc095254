/*
 * Routes clicks on the D7P2 control screen to one action, chosen by the int given at construction,
 * so each button gets its own listener instance. Each send action first checks whether the
 * activity already has the codes or key selection it needs. If it does not, the press opens the
 * matching setup screen (AC, set-top box, TV or custom keys) instead of sending. AC commands go
 * out as JSON object nodes through sendControl, set-top box keys through sendRemoteCodeType3 and
 * TV keys through sendRemoteCodeType2. The key-button selected flags read here are set by
 * DeviceResponseConsumer action 0 from the device's key list.
 */
package control;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;

import app.util.JsonUtil;

public final class D7P2ControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 18 reaches the default, which opens
     * the TV setup screen.
     */
    public final int action;
    public final ActivityDeviceInfraredACD7P2ControlType activity;

    public D7P2ControlClickListener(ActivityDeviceInfraredACD7P2ControlType activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityDeviceInfraredACD7P2ControlType a = activity;

        switch (action) {
            // 空调开关
            case 0: {
                if (a.hasIrLibInfo()) {
                    // newState is the inverse of the power button's selected flag, so with the
                    // button selected newState is false and k_close goes out as true.
                    boolean newState = !a.binding.buttonAcPower.isSelected();
                    ObjectNode action = JsonUtil.newObjectNode();
                    // When the shutdown-state pair's first flag is set, its second value is sent
                    // under "shutdown" and k_close is left out of the command.
                    if (a.getShutdownState().first) {
                        action.put("shutdown", a.getShutdownState().second);
                    } else {
                        action.put("k_close", !newState);
                    }
                    a.sendControl(action);
                } else {
                    // Without IR library info there is nothing to send, so the press opens the AC
                    // setup screen instead.
                    a.openAcActivity();
                }
                break;
            }
            case 1: {
                // Actions 1 to 4 send set-top box keys by name ("power", "mute", "ch+", "ch-") and
                // fall back to the set-top box setup screen when no remote codes are held.
                if (a.hasRemoteCodes()) {
                    a.sendRemoteCodeType3("power");
                } else {
                    a.openStbActivity();
                }
                break;
            }
            case 2: {
                if (a.hasRemoteCodes()) {
                    a.sendRemoteCodeType3("mute");
                } else {
                    a.openStbActivity();
                }
                break;
            }
            case 3: {
                if (a.hasRemoteCodes()) {
                    a.sendRemoteCodeType3("ch+");
                } else {
                    a.openStbActivity();
                }
                break;
            }
            case 4: {
                if (a.hasRemoteCodes()) {
                    a.sendRemoteCodeType3("ch-");
                } else {
                    a.openStbActivity();
                }
                break;
            }
            case 5: {
                // Action 5 opens the set-top box setup screen whatever codes are held.
                a.openStbActivity();
                break;
            }
            case 6: {
                // Actions 6 to 9 send channels 0 to 3, and each is gated on its own key button
                // (buttonKey1 to buttonKey4) being selected. Otherwise the custom-key setup screen opens.
                if (((MaterialButton) a.binding.buttonKey1).isSelected()) {
                    a.sendChannelCommand(0);
                } else {
                    a.openCustomActivity();
                }
                break;
            }
            case 7: {
                if (((MaterialButton) a.binding.buttonKey2).isSelected()) {
                    a.sendChannelCommand(1);
                } else {
                    a.openCustomActivity();
                }
                break;
            }
            case 8: {
                if (((MaterialButton) a.binding.buttonKey3).isSelected()) {
                    a.sendChannelCommand(2);
                } else {
                    a.openCustomActivity();
                }
                break;
            }
            case 9: {
                if (((MaterialButton) a.binding.buttonKey4).isSelected()) {
                    a.sendChannelCommand(3);
                } else {
                    a.openCustomActivity();
                }
                break;
            }
            case 10: {
                // Action 10 opens the custom-key setup screen unconditionally, whatever the key
                // buttons' states are.
                a.openCustomActivity();
                break;
            }
            case 11: {
                // Actions 11 to 13 send a temperature shortcut; only the minimum-temperature
                // shortcut passes true as the second argument.
                a.sendAcShortcut(a.minTemperature, true);
                break;
            }
            case 12: {
                a.sendAcShortcut(a.startTemperature, false);
                break;
            }
            case 13: {
                a.sendAcShortcut(a.endTemperature, false);
                break;
            }
            case 14: {
                // Action 14 opens the AC setup screen even when IR library info is present.
                a.openAcActivity();
                break;
            }
            case 15: {
                // Actions 15 to 18 send TV keys by name through the type 2 path and fall back to
                // the TV setup screen when no brand codes are held.
                if (a.hasBrandCodes()) {
                    a.sendRemoteCodeType2("power");
                } else {
                    a.openTvActivity();
                }
                break;
            }
            case 16: {
                if (a.hasBrandCodes()) {
                    a.sendRemoteCodeType2("OK");
                } else {
                    a.openTvActivity();
                }
                break;
            }
            case 17: {
                if (a.hasBrandCodes()) {
                    a.sendRemoteCodeType2("vol+");
                } else {
                    a.openTvActivity();
                }
                break;
            }
            case 18: {
                if (a.hasBrandCodes()) {
                    a.sendRemoteCodeType2("vol-");
                } else {
                    a.openTvActivity();
                }
                break;
            }
            default: {
                // Catches action 19 and any other value not listed above.
                a.openTvActivity();
                break;
            }
        }
    }
}
