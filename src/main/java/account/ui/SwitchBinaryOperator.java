/*
 * Puts several two-argument reducers behind one BinaryOperator and picks one by the int type fixed
 * at construction. Selectors 2 to 7 and 11 to 18 add two Doubles, 8 to 10 pass two Strings to
 * DeviceUtils.concatStrings with "/" as the middle argument, and 0, 1, 19 and every value outside
 * 0 to 19 pass two Strings to DeviceUtils.concat. CancelAccountFragment uses selector 1 inside
 * Stream.reduce to build its pin. The arguments are cast without checks, so a caller must pass the
 * types its selector expects, or apply throws ClassCastException.
 */
package account.ui;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;

import app.json.DeviceUtils;
import app.login.SmsInputCodeFragment;

import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Function;

/**
 * The raw type means apply takes and returns Object, and each branch casts its arguments itself.
 */
public final class SwitchBinaryOperator implements BinaryOperator {
    /**
     * Fixed for the life of the instance, and the only input to the switch in apply.
     */
    public final int type;

    public SwitchBinaryOperator(int n) {
        this.type = n;
    }

    @Override // java.util.function.BiFunction
    public final BiFunction andThen(Function function) {
        // Every case, default included, delegates to the interface's default andThen, so for every
        // selector the result is function applied to the value of apply.
        switch (type) {
            case 0:
                return BinaryOperator.super.andThen(function);
            case 1:
                return BinaryOperator.super.andThen(function);
            case 2:
                return BinaryOperator.super.andThen(function);
            case 3:
                return BinaryOperator.super.andThen(function);
            case 4:
                return BinaryOperator.super.andThen(function);
            case 5:
                return BinaryOperator.super.andThen(function);
            case 6:
                return BinaryOperator.super.andThen(function);
            case 7:
                return BinaryOperator.super.andThen(function);
            case 8:
                return BinaryOperator.super.andThen(function);
            case 9:
                return BinaryOperator.super.andThen(function);
            case 10:
                return BinaryOperator.super.andThen(function);
            case 11:
                return BinaryOperator.super.andThen(function);
            case 12:
                return BinaryOperator.super.andThen(function);
            case 13:
                return BinaryOperator.super.andThen(function);
            case 14:
                return BinaryOperator.super.andThen(function);
            case 15:
                return BinaryOperator.super.andThen(function);
            case 16:
                return BinaryOperator.super.andThen(function);
            case 17:
                return BinaryOperator.super.andThen(function);
            case 18:
                return BinaryOperator.super.andThen(function);
            case 19:
                return BinaryOperator.super.andThen(function);
            default:
                return BinaryOperator.super.andThen(function);
        }
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        switch (type) {
            // Argument order matters for the String branches: in a reduce, first is the text
            // accumulated so far and second is the next element.
            case 0: {
                String left = (String) first;
                String right = (String) second;
                int zero = CancelAccountFragment.ZERO;
                return DeviceUtils.concat(left, right);
            }
            case 1: {
                String left = (String) first;
                String right = (String) second;
                int zero = CancelAccountFragment.ZERO;
                return DeviceUtils.concat(left, right);
            }
            case 2: {
                // Addition makes argument order irrelevant here; for example 1.5 and 2.25 give
                // 3.75, and a null argument fails when it is unboxed.
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 3: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 4: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 5: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 6: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 7: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 8: {
                // Unlike selectors 0 and 1, these join through concatStrings with "/" passed
                // between the two operands.
                String left = (String) first;
                String right = (String) second;
                int initialValue = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                return DeviceUtils.concatStrings(left, "/", right);
            }
            case 9: {
                String left = (String) first;
                String right = (String) second;
                int initialValue = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                return DeviceUtils.concatStrings(left, "/", right);
            }
            case 10: {
                String left = (String) first;
                String right = (String) second;
                int initialValue = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                return DeviceUtils.concatStrings(left, "/", right);
            }
            case 11: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 12: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 13: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 14: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 15: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 16: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 17: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 18: {
                double value = ((Double) first).doubleValue();
                return Double.valueOf(((Double) second).doubleValue() + value);
            }
            case 19: {
                String left = (String) first;
                String right = (String) second;
                int defaultFlag = SmsInputCodeFragment.DEFAULT_FLAG;
                return DeviceUtils.concat(left, right);
            }
            // Catches negative selectors and those above 19, and behaves like 0, 1 and 19.
            default: {
                String left = (String) first;
                String right = (String) second;
                int defaultFlag = SmsInputCodeFragment.DEFAULT_FLAG;
                return DeviceUtils.concat(left, right);
            }
        }
    }
}
