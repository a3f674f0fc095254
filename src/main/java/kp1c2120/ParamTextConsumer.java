/*
 * Routes formatted strings to the parameter screen's labels, one label per kind. Kinds 0 to 6 fill
 * the correction, tolerance, minimum, maximum, leave, comfortable and child temperature texts, and
 * every other kind fills the sleep temperature text.
 */
package kp1c2120;


import com.fenmedex.app.device.thermostat.kp1c2120.ActivityKP1C2120Param;

import io.reactivex.rxjava3.functions.Consumer;

public final class ParamTextConsumer implements Consumer {
    public final int kind;
    public final ActivityKP1C2120Param param;

    public ParamTextConsumer(final ActivityKP1C2120Param param, int i) {
        kind = i;
        this.param = param;
    }

    @Override
    public final void accept(Object arg) {
        // Each emitted value is cast to String, so the stream feeding an instance must emit
        // strings or the cast throws ClassCastException. The kind is fixed at construction, so one
        // instance serves one label for its whole life.
        switch (kind) {
            case 0: {
                final String s = (String) arg;
                this.param.binding.adjustText.setText(s);
                break;
            }
            case 1: {
                String s2 = (String) arg;
                this.param.binding.toleranceText.setText(s2);
                break;
            }
            case 2: {
                String s3 = (String) arg;
                this.param.binding.tempMinText.setText(s3);
                break;
            }
            case 3: {
                String s4 = (String) arg;
                this.param.binding.tempMaxText.setText(s4);
                break;
            }
            case 4: {
                String s5 = (String) arg;
                this.param.binding.leaveTempText.setText(s5);
                break;
            }
            case 5: {
                String s6 = (String) arg;
                this.param.binding.comfortableTempText.setText(s6);
                break;
            }
            case 6: {
                final String s7 = (String) arg;
                this.param.binding.childTempText.setText(s7);
                break;
            }
            default: {
                final String s8 = (String) arg;
                this.param.binding.sleepTempText.setText(s8);
                break;
            }
        }
    }
}
