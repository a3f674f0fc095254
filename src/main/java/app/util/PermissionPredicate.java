/*
 * Per-permission test used with Stream.anyMatch. Index 0 asks whether the Activity wants a
 * rationale shown for the permission; any other index tests whether the permission is still not
 * granted.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.function.Predicate;

public final class PermissionPredicate implements Predicate {

    public final int index;
    public final Activity activity;

    public PermissionPredicate(Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * and, negate and or ignore index and return the interface's default compositions.
     */
    @Override
    public final Predicate and(Predicate predicate) {
        switch (this.index) {
            case 0:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.index) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.index) {
            case 0:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    /**
     * Values must be permission-name Strings. Both Activity checks exist from API 23 on, and
     * MultiPermissionRequester calls this only on API 31 and above.
     */
    @Override
    public final boolean test(Object value) {
        int index = this.index;
        Activity activity = this.activity;
        boolean result;
        switch (index) {
            case 0:
                result = activity.shouldShowRequestPermissionRationale((String) value);
                return result;
            default:
                String permission = (String) value;
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }

                // Inverted so that true means not granted: PERMISSION_DENIED gives false from the
                // comparison, then true here.
                result = !result;

                return result;
        }
    }
}
