/*
 * Works as a two-input RxJava combiner: each time either source emits, apply turns the latest
 * power flag and set point into one Boolean for the button.
 */
package combine;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510LiteActivity;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Combines the power state with the set point of the KP01C1510 lite screen into the enabled state
 * of its second temperature button: stepping is possible while the device is on and the set point
 * is below 35, the cap the step itself applies (LiteStateConsumer).
 */
public final class StateCombiner implements BiFunction<Object, Object, Object> {
    public final KP01C1510LiteActivity activity;
    public final int kind;

    public StateCombiner(KP01C1510LiteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object powerOn, Object setPoint) {
        // Both inputs are cast, so they must be a Boolean and an Integer; for example, power on
        // with set point 34 gives true, while 35 or power off gives false.
        return (Boolean) powerOn && (Integer) setPoint < 35;
    }
}
