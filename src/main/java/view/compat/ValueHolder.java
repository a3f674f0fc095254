/*
 * Wraps one object reference, which may be null, in a final field.
 */
package view.compat;

public final class ValueHolder {

    public final Object value;
    public ValueHolder(Object value) {
        this.value = value;
    }
}
