/*
 * Empty generic interface with no members, so implementers take on no methods.
 */
package app.device2;

public interface Marker<T> {
}
