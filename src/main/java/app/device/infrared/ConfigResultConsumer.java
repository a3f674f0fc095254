/*
 * Rx consumer for the channel configuration screen, chosen by mode: 0 cleans up the typed channel
 * number, 1 closes the screen after a successful call, and other modes toast an error.
 */
package app.device.infrared;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

/* text change, RPC result and error consumers */
public final class ConfigResultConsumer implements Consumer {

    public final int type;
    public final ActivityDeviceSelraRiaAndStbConfigChannel activity;

    public ConfigResultConsumer(
            ActivityDeviceSelraRiaAndStbConfigChannel a,
            int type) {
        this.type = type;
        this.activity = a;
    }

    @Override
    public void accept(Object payload) {
        switch (type) {
            case 0:
                TextViewAfterTextChangeEvent e = (TextViewAfterTextChangeEvent) payload;
                String t = e.getEditable().toString().trim();
                // strip a leading zero from the channel number
                if (t.startsWith("0") && t.length() > 1) {
                    // Only one zero is dropped per event, and only when more characters follow:
                    // "007" becomes "07", while a lone "0" stays. The trimmed text is written back
                    // only in this case, and then the cursor moves to the end.
                    t = t.substring(1);
                    ((EditText)
                            activity.binding.secondView).setText(t);
                    ((EditText)
                            activity.binding.secondView).setSelection(t.length());
                }
                break;

            case 1:
                // The response body is not used; any success simply closes the screen.
                JsonNode ignore = (JsonNode) payload;
                activity.finish();
                break;

            default:
                Throwable err = (Throwable) payload;
                ToastHelper.show(activity,
                        err.getLocalizedMessage());
                break;
        }
    }
}
