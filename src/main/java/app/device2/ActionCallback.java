/*
 * Single-method callback with no arguments and no result, invoked only for its side effects.
 */
package app.device2;

public interface ActionCallback {
    void invoke();
}
