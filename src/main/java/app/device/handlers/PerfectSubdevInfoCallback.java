/*
 * Handles events for the sub-device info screen, choosing its behaviour from the kind fixed at
 * construction: 0 for keyboard editor actions, 1 for name-field text changes, 2 for a successful
 * JSON response, and any other value for an error. The caller must pair each kind with the
 * matching argument type, or the cast throws ClassCastException.
 */
package app.device.handlers;

import android.text.Editable;
import android.widget.EditText;

import app.dialog.ToastHelper;
import app.device.ViewUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayPerfectSubdevInfo;


import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;

public final class PerfectSubdevInfoCallback implements Consumer {

    /**
     * Selects the branch of accept and never changes after construction.
     */
    public final int kind;
    public final ActivityDeviceInfraredGatewayPerfectSubdevInfo info;

    public PerfectSubdevInfoCallback(ActivityDeviceInfraredGatewayPerfectSubdevInfo info, int kind) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public void accept(Object arg) {
        var info = this.info;
        switch (kind) {
            case 0 -> {
                var data = (TextViewEditorActionEvent) arg;
                // 输入完成按键
                if (data.getActionId() == 6) {
                    // Action id 6 is the keyboard's done action, and clicking the confirm button
                    // sends it through the same handler as a tap.
                    info.binding.confirmButton.callOnClick();
                }
            }
            case 1 -> {
                var value = (TextViewAfterTextChangeEvent) arg;
                // 检查 字节长度不能超过30个字节
                Editable editable = value.getEditable();
                if (editable != null) {
                    String name = editable.toString().trim();
                    // The limit counts encoded bytes in the platform default charset, not
                    // characters, so fewer multi-byte characters fit, and the length is measured
                    // after trimming.
                    if (name.getBytes().length > 30) {
                        // The truncated, trimmed text replaces the field, and the cursor is moved
                        // to its end so typing continues after it.
                        String truncated = ViewUtils.truncateBytes(30, name);
                        ((EditText) info.binding.nameEdit).setText(truncated);
                        ((EditText) info.binding.nameEdit).setSelection(truncated.length());
                    }
                }
            }
            case 2 -> {
                var data = (JsonNode) arg;
                // The response body is not read, so any success closes the screen.
                info.finish();
            }
            default -> {
                // Any kind other than 0 to 2 takes this path and shows the error's message as a
                // toast.
                var error = (Throwable) arg;
                ToastHelper.show(info, error.getLocalizedMessage());
            }
        }
    }
}
