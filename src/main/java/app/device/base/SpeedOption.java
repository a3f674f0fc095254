/*
 * Immutable pair of an integer speed code and its display label.
 */
package app.device.base;

public final class SpeedOption {
    public final int code;
    public final String label;

    public SpeedOption(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
