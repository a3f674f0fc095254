/*
 * Predicate whose test depends on the kind chosen at construction. It checks the stored list on
 * each call, so changes to that list change later results.
 */
package app.datachart;

import app.infrared.ui.InfraredDeviceType;

import java.util.function.Predicate;

import java.util.List;

/**
 * Kind 0 keeps Strings that are absent from `values`. Any other kind keeps InfraredDeviceTypes
 * whose typeId is present in `values`.
 */
public final class ListMembershipPredicate implements Predicate {
    public final int kind;
    public final List values;

    public ListMembershipPredicate(int i, List list) {
        this.kind = i;
        this.values = list;
    }

    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        // Every switch branch falls through to the default Predicate combinators, so and, negate
        // and or behave the same for each kind.
        switch (this.kind) {
            case 0:
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        switch (this.kind) {
            case 0:
            default:
                return Predicate.super.negate();
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0:
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // A value that is not a String fails here with ClassCastException, as does a value
                // other than an InfraredDeviceType for any other kind.
                return !this.values.contains((String) obj);
            default:
                return this.values.contains(((InfraredDeviceType) obj).typeId);
        }
    }
}
