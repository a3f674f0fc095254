/*
 * Reacts to RxJava events for the socket power setting screen, picking the branch by the action
 * code fixed at construction. Action 0 shows loading when a subscription starts, and action 1
 * fills the energy switch, name and power fields from a JSON reply. Action 2 toasts an error's
 * localized message. Every other code handles after-text-change events on the name field by
 * cutting it to 64 bytes.
 */
package app.device.mapping;

import android.text.Editable;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100PowerSet;

import app.dialog.ToastHelper;
import app.device.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import io.reactivex.rxjava3.disposables.Disposable;

public final class PowerSetResultHandler implements Consumer {

    public final ActivityDeviceSocketKP03C0100PowerSet activity;
    public final int action;

    public PowerSetResultHandler(ActivityDeviceSocketKP03C0100PowerSet activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public void accept(Object obj) {
        switch (action) {
            case 0: {
                final Disposable r = (Disposable) obj;
                final ActivityDeviceSocketKP03C0100PowerSet activity = this.activity;
                activity.showLoading();
                break;
            }
            case 1: {
                final JsonNode r = (JsonNode) obj;
                final ActivityDeviceSocketKP03C0100PowerSet activity = this.activity;
                // Missing keys fall back to false, an empty name and power 0.
                boolean isShow = r.path("E_is_show").asBoolean(false);
                ((SwitchCompat) activity.binding.switchShowEnergy).setChecked(isShow);
                String devName = r.path("dev_name").asText("");
                activity.binding.editDeviceName.setText(devName);
                int power = r.path("E_const").asInt(0);
                activity.binding.editPower.setText(String.valueOf(power));
                break;
            }
            case 2: {
                final Throwable t = (Throwable) obj;
                final ActivityDeviceSocketKP03C0100PowerSet activity = this.activity;
                ToastHelper.show(activity, t.getLocalizedMessage());
                break;
            }
            default: {
                final TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) obj;
                final ActivityDeviceSocketKP03C0100PowerSet activity = this.activity;
                final Editable editable = event.getEditable();
                if (editable != null) {
                    String name = editable.toString().trim();
                    final int maxLength = 64; // 名称最大字节数
                    // getBytes uses the platform default charset, so a multi-byte character counts
                    // as more than one byte; only names over the limit are rewritten, so ordinary
                    // typing leaves the text and cursor alone.
                    if (name.getBytes().length > maxLength) {
                        // 截取合理的字符串
                        name = ViewUtils.truncateBytes(maxLength, name);
                        activity.binding.editDeviceName.setText(name);
                        // 设置光标位置到文本末尾
                        activity.binding.editDeviceName.setSelection(name.length());
                    }
                }
            }
        }
    }
}
