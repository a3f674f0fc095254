/*
 * Formats integer seek bar values of the KD5P7010 parameter screen into label text and writes that
 * text into the screen's labels, serving as an RxJava Function and Consumer. apply and accept
 * switch on the same action field but number their cases separately: apply has three formats and
 * accept has seven target labels. Because of this, one instance pairs a format with a label only
 * where the two numbers happen to match.
 */
package ui.kd5p7010.listeners;


import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010Param;
import com.fenmedex.neutral.R;

import java.util.Locale;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/** Formats seek bar values of the KD5P7010 parameter screen and shows them in their labels. */
public final class ThermostatParamBinder implements Function, Consumer {
    public final int action;
    public final ActivityDeviceThermostatKD5P7010Param param;

    public ThermostatParamBinder(ActivityDeviceThermostatKD5P7010Param param, int action) {
        this.action = action;
        this.param = param;
    }

    @Override
    public void accept(Object value) {
        // Action 6 and above writes correctionTempText. value must be a String, or the cast throws
        // ClassCastException.
        switch (action) {
            case 0:
                String msg_mib1 = (String) value;
                param.b.floorHourText.setText(msg_mib1);
                return;
            case 1:
                String msg_mib = (String) value;
                param.b.floorTempText.setText(msg_mib);
                return;
            case 2:
                String msg_mib3 = (String) value;
                param.b.holidayHourText.setText(msg_mib3);
                return;
            case 3:
                String msg_mib2 = (String) value;
                param.b.protectTempText.setText(msg_mib2);
                return;
            case 4:
                String msg_sta = (String) value;
                param.b.fanDelayText.setText(msg_sta);
                return;
            case 5:
                String msg_dl = (String) value;
                param.b.durationMinutesText.setText(msg_dl);
                return;
            default:
                String msg_fb = (String) value;
                param.b.correctionTempText.setText(msg_fb);
        }
    }

    @Override
    public Object apply(Object input) {
        switch (action) {
            case 0:
                // For example, 30 becomes "30 " followed by the minutes text.
                String msg_dl = String.format(Locale.getDefault(), "%d %s", (Integer) input, param.getString(R.string.text_minutes));
                return msg_dl;
            case 1:
                // values below 2 are shown as closed
                if ((Integer) input < 2) {
                    String msg_fb1 = param.getString(R.string.text_close);
                    return msg_fb1;
                }
                String msg_fb = String.format(Locale.getDefault(), "%d℃", (Integer) input);
                return msg_fb;
            default:
                // For action 2 and above, 0 gives the close text and 48 gives "48 " followed by
                // the hour text.
                if ((Integer) input == 0) {
                    String msg_sta = param.getString(R.string.text_close);
                    return msg_sta;
                }
                String msg_fb2 = String.format(Locale.getDefault(), "%d %s", (Integer) input, param.getString(R.string.text_hour2));
                return msg_fb2;
        }
    }


}
