/*
 * Immutable pair of an integer mode code and its display label.
 */
package app.device.base;

public final class ModeOption {
    public final int code;
    public final String label;

    public ModeOption(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
