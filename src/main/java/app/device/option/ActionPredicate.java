/*
 * Tests an option object by comparing a fixed expected integer against one field of it, with the
 * object type and field chosen by an integer kind set at construction. Kinds 0 to 5 cast to this
 * package's ModeOption, SpeedOption or AngleOption and compare index. Kinds 6 and up cast to the
 * base-package ModeOption or SpeedOption, or to AcSwingItem, and compare code. The and, negate and
 * or overrides call the interface defaults in every branch, so composition behaves the same for
 * every kind.
 */
package app.device.option;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;

import app.device.base.AcSwingItem;
import java.util.function.Predicate;

/**
 * JAVA8 的lambda表达式 函数式接口
 */
public final class ActionPredicate implements Predicate {

    /**
     * Selects the branch in test. Values 0 to 13 each have a case, and any other value, negatives
     * included, takes the default branch, which tests an AcSwingItem's code like kind 11.
     */
    public final int kind;
    /**
     * The value that the tested object's index (kinds 0 to 5) or code (all other kinds) must
     * equal.
     */
    public final int expected;

    /**
     * Arguments come as expected then kind, the reverse of the field order. For example, new
     * ActionPredicate(2, 1) matches a SpeedOption whose index is 2.
     */
    public ActionPredicate(int expected, int kind) {
        this.kind = kind;
        this.expected = expected;
    }

    @Override
    public java.util.function.Predicate and(java.util.function.Predicate predicate) {
        // Every case returns the same default composition: this predicate is tested first, and the
        // given predicate runs only when this one returns true.
        switch (kind) {
            case 0: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 1: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 2: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 3: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 4: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 5: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 6: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 7: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 8: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 9: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 10: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 11: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 12: {
                return java.util.function.Predicate.super.and(predicate);
            }
            case 13: {
                return java.util.function.Predicate.super.and(predicate);
            }
            default: {
                return java.util.function.Predicate.super.and(predicate);
            }
        }
    }

    @Override
    public java.util.function.Predicate negate() {
        // Every case returns the default negation, so the result is the opposite of test for any
        // kind.
        switch (kind) {
            case 0: {
                return java.util.function.Predicate.super.negate();
            }
            case 1: {
                return java.util.function.Predicate.super.negate();
            }
            case 2: {
                return java.util.function.Predicate.super.negate();
            }
            case 3: {
                return java.util.function.Predicate.super.negate();
            }
            case 4: {
                return java.util.function.Predicate.super.negate();
            }
            case 5: {
                return java.util.function.Predicate.super.negate();
            }
            case 6: {
                return java.util.function.Predicate.super.negate();
            }
            case 7: {
                return java.util.function.Predicate.super.negate();
            }
            case 8: {
                return java.util.function.Predicate.super.negate();
            }
            case 9: {
                return java.util.function.Predicate.super.negate();
            }
            case 10: {
                return java.util.function.Predicate.super.negate();
            }
            case 11: {
                return java.util.function.Predicate.super.negate();
            }
            case 12: {
                return java.util.function.Predicate.super.negate();
            }
            case 13: {
                return java.util.function.Predicate.super.negate();
            }
            default: {
                return java.util.function.Predicate.super.negate();
            }
        }
    }

    @Override
    public java.util.function.Predicate or(java.util.function.Predicate predicate) {
        // Every case returns the default composition: the given predicate runs only when this one
        // returns false.
        switch (kind) {
            case 0: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 1: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 2: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 3: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 4: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 5: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 6: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 7: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 8: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 9: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 10: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 11: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 12: {
                return java.util.function.Predicate.super.or(predicate);
            }
            case 13: {
                return java.util.function.Predicate.super.or(predicate);
            }
            default: {
                return java.util.function.Predicate.super.or(predicate);
            }
        }
    }

    @Override
    public boolean test(Object obj) {
        // Kinds 0 to 2 and 3 to 5 test the same fields on the same types. Kinds 0 and 5 both use
        // ModeOption index, 1 and 3 use SpeedOption index, and 2 and 4 use AngleOption index. For
        // example, expected 3 with kind 4 returns true for an AngleOption whose index is 3.
        switch (kind) {
            case 0:
                // The cast is unchecked. An object of another type throws ClassCastException, and
                // a null object passes the cast but throws NullPointerException when its field is
                // read.
                return expected == ((ModeOption) obj).index;
            case 1:
                return expected == ((SpeedOption) obj).index;
            case 2:
                return expected == ((AngleOption) obj).index;
            case 3: {
                SpeedOption option = (SpeedOption) obj;
                int DEFAULT_ZERO = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                return option.index == expected;
            }
            case 4: {
                AngleOption option = (AngleOption) obj;
                int DEFAULT_ZERO = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                return option.index == expected;
            }
            case 5: {
                ModeOption option = (ModeOption) obj;
                int DEFAULT_ZERO = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                return option.index == expected;
            }
            // Kinds 6 to 8 cover swing, mode and speed. Kinds 9 to 11 and 12 to 13 repeat mode,
            // speed and swing, so several kinds give identical tests. For example, kinds 7, 9 and
            // 12 all match a base ModeOption whose code equals expected.
            case 6: {
                AcSwingItem item = (AcSwingItem) obj;
                int DEFAULT_INDEX = ActivityDeviceHighOrderModeSetAction.DEFAULT_INDEX;
                return expected == item.code;
            }
            case 7: {
                app.device.base.ModeOption item = (app.device.base.ModeOption) obj;
                int DEFAULT_INDEX = ActivityDeviceHighOrderModeSetAction.DEFAULT_INDEX;
                return expected == item.code;
            }
            case 8: {
                app.device.base.SpeedOption item = (app.device.base.SpeedOption) obj;
                int DEFAULT_INDEX = ActivityDeviceHighOrderModeSetAction.DEFAULT_INDEX;
                return expected == item.code;
            }
            case 9:
                return expected == ((app.device.base.ModeOption) obj).code;
            case 10:
                return expected == ((app.device.base.SpeedOption) obj).code;
            case 11:
                return expected == ((AcSwingItem) obj).code;
            case 12:
                return expected == ((app.device.base.ModeOption) obj).code;
            case 13:
                return expected == ((app.device.base.SpeedOption) obj).code;
            // Reached for any kind outside 0 to 13, so the caller must pass an AcSwingItem in that
            // case.
            default:
                return expected == ((AcSwingItem) obj).code;
        }
    }

}
