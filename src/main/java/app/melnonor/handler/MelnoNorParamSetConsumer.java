/*
 * Supplies the parameter screen's Rx pieces. apply maps a backlight flag or a main data index to a
 * display label. accept writes those labels into the screen's three text views. accept also shows
 * the loading indicator when a request starts, reads the device time zone from a response into the
 * timezone subject, and toasts errors. run hides the loading indicator again.
 */
package app.melnonor.handler;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.neutral.R;


import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * One object serves as mapper, callback and consumer for the parameter screen. Both apply and
 * accept read kind, so one number picks a branch in each. Kind 0, for example, labels a backlight
 * flag in apply and fills the backlight text in accept.
 */
public final class MelnoNorParamSetConsumer implements Function, Action, Consumer {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemK01C0500ParamSet paramSet;

    public MelnoNorParamSetConsumer(ActivityDeviceMelnoNorSystemK01C0500ParamSet paramSet, int kind) {
        this.kind = kind;
        this.paramSet = paramSet;
    }

    @Override
    public void run() {
        // run takes no kind, so every instance used as an Action only hides the loading indicator.
        this.paramSet.dismissLoading();
    }

    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 0: {
                Boolean bk_light_off = (Boolean) o;
                return this.paramSet.getString(bk_light_off ? R.string.text_close : R.string.text_open_2);
            }
            default: {
                // Maps the main data index to its display label
                Integer settingValue = (Integer) o;
                String keyText;
                switch (settingValue) {
                    case 0:
                        keyText = "PM2.5";
                        break;
                    case 1:
                        keyText = "TVOC";
                        break;
                    case 2:
                        keyText = "E-CO2";
                        break;
                    case 3:
                        keyText = this.paramSet.getString(R.string.label_status_temperature);
                        break;
                    case 4:
                        keyText = this.paramSet.getString(R.string.label_status_humidity);
                        break;
                    // An index outside 0 to 4 yields an empty label instead of failing.
                    default:
                        keyText = "";
                }
                return keyText;
            }
        }
    }

    @Override
    public void accept(Object o) {
        switch (this.kind) {
            case 0: {
                String paramValue = (String) o;
                paramSet.binding.backlightText.setText(paramValue);
                break;
            }
            case 1: {
                String paramValue = (String) o;
                paramSet.binding.timeZoneText.setText(paramValue);
                break;
            }
            case 2: {
                String paramValue = (String) o;
                paramSet.binding.mainDataText.setText(paramValue);
                break;
            }
            case 3: {
                // The subscription object itself is not used. Its arrival only marks the start of
                // the request.
                Disposable response = (Disposable) o;
                paramSet.showLoading();
                break;
            }
            case 4: {
                JsonNode data = (JsonNode) o;
                JsonNode infoNode = data.path("info");
                // path() never returns null. If info or its first element is missing, time_zone
                // reads as 0, and the subject receives 0.
                if (infoNode != null) {
                    JsonNode firstInfo = infoNode.path(0);
                    if (firstInfo != null) {
                        int timezone = firstInfo.path("time_zone").asInt(0);
                        // Pushing into the timezone subject updates the value that the time zone
                        // picker later starts from and that the screen returns as its result.
                        this.paramSet.timezone.onNext(timezone);
                    }
                }
                break;
            }
            // Kind 5 and any other kind treat the item as an error and toast its message.
            default: {
                Throwable throwable = (Throwable) o;
                ToastHelper.show(paramSet, throwable.getLocalizedMessage());
            }
        }

    }
}
