/*
 * Tests an InfraredDeviceType against a list of type ids. Mode 1 accepts types whose typeId is not
 * in the list, and every other mode accepts types whose typeId is in it. Modes 0 and 1 therefore
 * split any list into two disjoint parts.
 */
package app.infrared.handler;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

import app.infrared.ui.InfraredDeviceType;

import java.util.function.Predicate;

import java.util.ArrayList;

public final class InfraredTypeFilter implements Predicate<Object> {
    public final int $id$;
    public final java.util.List $source$;

    /**
     * source is kept by reference, so later changes to that list change the results of test.
     */
    public InfraredTypeFilter(int id, java.util.List source) {
        this.$id$ = id;
        this.$source$ = source;
    }

    @Override
    public boolean test(Object t) {
        return switch (this.$id$) {
            case 0 -> {
                // Any argument that is not an InfraredDeviceType throws ClassCastException. typeId
                // is boxed to Integer for contains, which compares with equals, so the list must
                // hold Integer values; a list of Long ids would match nothing.
                InfraredDeviceType type = (InfraredDeviceType)t;
                int type1 = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                yield $source$.contains(((InfraredDeviceType)t).typeId);
            }
            case 1 -> {
                InfraredDeviceType type = (InfraredDeviceType)t;
                int type1 = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                yield !$source$.contains(((InfraredDeviceType)t).typeId);
            }
            case 2 -> {
                InfraredDeviceType type = (InfraredDeviceType)t;
                int type1 = ActivityDeviceInfraredACKP5C1ControlType.DEFAULT_VALUE;
                yield $source$.contains(((InfraredDeviceType)t).typeId);
            }
            case 3 -> {
                InfraredDeviceType type = (InfraredDeviceType)t;
                int type1 = KP5C1LiteActivity.DEFAULT_VALUE;
                yield $source$.contains(((InfraredDeviceType)t).typeId);
            }
            default -> {
                InfraredDeviceType type = (InfraredDeviceType)t;
                int type1 = ActivityDeviceInfraredACKP5C9ControlType.DEFAULT_VALUE;
                yield $source$.contains(((InfraredDeviceType)t).typeId);
            }
        };
    }
}
