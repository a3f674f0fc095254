/*
 * Click handler for the lite activity's screen, where the mode picks one action. The actions are
 * going back, returning a fast-control intent to the caller, toggling power, or sending a
 * single-field season_mode or qj_mode command through sendCommand. Season values 1, 2 and 0 come
 * from mode 1, mode 9 and the default branch; qj_mode values 1 to 4 come from modes 5 to 8.
 */
package kp1c8812;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.kp1c8812.KP1C1812LiteActivity;

import app.device.type.DeviceTypeRegistry;
import app.util.JsonUtil;

public final class LiteClickListener implements View.OnClickListener {

    public final int mode;

    public final KP1C1812LiteActivity activity;

    public LiteClickListener(KP1C1812LiteActivity instance, int i) {
        this.mode = i;
        this.activity = instance;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = KP1C1812LiteActivity.DEFAULT_INDEX;
                // Modes 0 and 2 both just go back, so two views can share that action.
                this.activity.onBackPressed();
                return;
            case 1:
                int i2 = KP1C1812LiteActivity.DEFAULT_INDEX;
                this.activity.getClass();
                ObjectNode jTongji = JsonUtil.newObjectNode().put("season_mode", 1);
                this.activity.sendCommand(jTongji);
                return;
            case 2:
                int i3 = KP1C1812LiteActivity.DEFAULT_INDEX;
                this.activity.onBackPressed();
                return;
            case 3:
                int i4 = KP1C1812LiteActivity.DEFAULT_INDEX;
                // The registry supplies a fast-control intent for this device type; when it
                // returns null, the click does nothing.
                Intent iJumpFast = DeviceTypeRegistry.forType(this.activity.device.type).getFastControlIntent(this.activity);
                if (iJumpFast != null) {
                    // The intent carries the device and is nested in the result intent under
                    // INTENT_KEY_FAST_CONTROL_INTENT, so the screen that started this one receives
                    // it with RESULT_OK.
                    iJumpFast.putExtra("device", this.activity.device);
                    Intent result = new Intent();
                    result.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", iJumpFast);
                    this.activity.setResult(Activity.RESULT_OK, result);
                    // setResult has to come before leaving, because the result is delivered only
                    // when the activity finishes.
                    this.activity.onBackPressed();
                    return;
                }
                return;
            case 4:
                // The two negations cancel, so k_close carries the current powerState value
                // unchanged.
                boolean bool = !(Boolean) this.activity.powerState.getValue(); boolean bool1 = !bool;
                ObjectNode jClose = JsonUtil.newObjectNode().put("k_close", bool1);
                this.activity.sendCommand(jClose);
                return;
            case 5:
                int i5 = KP1C1812LiteActivity.DEFAULT_INDEX;
                this.activity.getClass();
                // No button is selected here; the click only sends the command.
                ObjectNode jKooling = JsonUtil.newObjectNode().put("qj_mode", 1);
                this.activity.sendCommand(jKooling);
                return;
            case 6:
                int i6 = KP1C1812LiteActivity.DEFAULT_INDEX;
                this.activity.getClass();
                ObjectNode jFsn = JsonUtil.newObjectNode().put("qj_mode", 2);
                this.activity.sendCommand(jFsn);
                return;
            case 7:
                int i7 = KP1C1812LiteActivity.DEFAULT_INDEX;
                this.activity.getClass();
                ObjectNode jFnf = JsonUtil.newObjectNode().put("qj_mode", 3);
                this.activity.sendCommand(jFnf);
                return;
            case 8:
                int i8 = KP1C1812LiteActivity.DEFAULT_INDEX;
                this.activity.getClass();
                ObjectNode jFsnf = JsonUtil.newObjectNode().put("qj_mode", 4);
                this.activity.sendCommand(jFsnf);
                return;
            case 9:
                int i9 = KP1C1812LiteActivity.DEFAULT_INDEX;
                this.activity.getClass();
                ObjectNode bTtst = JsonUtil.newObjectNode().put("season_mode", 2);
                this.activity.sendCommand(bTtst);
                return;
            default:
                int i10 = KP1C1812LiteActivity.DEFAULT_INDEX;
                this.activity.getClass();
                // Every mode above 9 falls here and sends season_mode 0.
                ObjectNode bTst = JsonUtil.newObjectNode().put("season_mode", 0);
                this.activity.sendCommand(bTst);
                return;
        }
    }
}
